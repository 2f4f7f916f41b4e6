package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body for paying an order, identified by orderSn together with userId, by the pay way payId.
 */
public class BuyServiceRequest {
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    public String userId;
    /**
     * 订单编号
     */
    @SerializedName("order_sn")
    public String orderSn;
    /**
     * 支付方式: 1 合家余额, 3 微信, 4 支付宝
     */
    @SerializedName("pay_id")
    public int payId;

    public BuyServiceRequest(String userId, String orderSn, int payId) {
        this.userId = userId;
        this.orderSn = orderSn;
        this.payId = payId;
    }
}
