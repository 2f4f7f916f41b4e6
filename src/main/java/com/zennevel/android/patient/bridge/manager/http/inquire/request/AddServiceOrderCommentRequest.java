/*
 * Request body serialized by Gson that carries a user ID, an order number and the comment text to
 * attach to that service order.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.google.gson.annotations.SerializedName;

public class AddServiceOrderCommentRequest {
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
     * 评论内容
     */
    @SerializedName("comment")
    public String comment;
}
