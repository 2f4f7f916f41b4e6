/*
 * Request body that pairs a user ID with an order number for the create-order notify call.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.google.gson.annotations.SerializedName;

public class CreateOrderNotifyRequest {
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
}
