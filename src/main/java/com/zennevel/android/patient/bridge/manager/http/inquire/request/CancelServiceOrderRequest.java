/*
 * Request body serialized by Gson that names the user and the order number of the service order to
 * cancel.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.google.gson.annotations.SerializedName;

public class CancelServiceOrderRequest {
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
