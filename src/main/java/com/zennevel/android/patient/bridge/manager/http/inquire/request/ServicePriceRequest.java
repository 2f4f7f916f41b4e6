/*
 * Request body serialized by Gson that names the user, the doctor and the service type whose price
 * is asked for.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.google.gson.annotations.SerializedName;

public class ServicePriceRequest {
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
     * 咨询类型
     */
    @SerializedName("service_type")
    public int serviceType;
}
