package com.zennevel.android.patient.model;

import com.google.gson.annotations.SerializedName;

/**
 * 订单中的具体商品
 */
public class OrderGoods {

    @SerializedName("goods_id")
    public long goodsId;

    @SerializedName("goods_name")
    public String goodsName;

    /**
     * The price is a double and goodsNumber is a count, and no total is computed here.
     */
    @SerializedName("goods_price")
    public double goodsPrice;

    @SerializedName("goods_number")
    public int goodsNumber;

    @SerializedName("goods_img")
    public String goodsImg;

    /** The specification chosen for the goods, such as size or colour. */
    @SerializedName("goods_attr")
    public String goodsAttr;
}
