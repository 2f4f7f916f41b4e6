/*
 * Request body that Gson serializes with snake_case keys to look up a user's active service order
 * with one doctor for one service type.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.google.gson.annotations.SerializedName;

public class ActiveServiceOrderRequest {
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    public String userId;
    /**
     * 医生用户ID
     */
    @SerializedName("doctor_user_id")
    public String doctorUserId;
    /**
     * 服务类型
     */
    @SerializedName("service_type")
    public int serviceType;
}
