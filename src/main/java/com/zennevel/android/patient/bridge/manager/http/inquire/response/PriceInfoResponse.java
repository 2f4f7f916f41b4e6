/*
 * Price figures for a service, held as floats: the selling price, the discount amount and the
 * user's balance, read from snake_case keys.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.response;

import com.google.gson.annotations.SerializedName;

public class PriceInfoResponse {
    /**
     * 商品售价
     */
    @SerializedName("shop_price")
    public float shopPrice;

    /**
     * 优惠金额
     */
    @SerializedName("discount_price")
    public float discountPrice;

    /**
     * 用户余额
     *
     */
    @SerializedName("user_money")
    public float userMoney;
}
