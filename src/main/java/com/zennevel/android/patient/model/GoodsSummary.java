/*
 * Gson fills a goods id, name, goods_thumb string and brief text, each from its snake_case JSON
 * key.
 */
package com.zennevel.android.patient.model;

import com.google.gson.annotations.SerializedName;

/**
 * 商品摘要
 */
public class GoodsSummary {

    @SerializedName("goods_id")
    public long goodsId;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("goods_thumb")
    public String goodsThumb;
    @SerializedName("goods_brief")
    public String goodsBrief;
}
