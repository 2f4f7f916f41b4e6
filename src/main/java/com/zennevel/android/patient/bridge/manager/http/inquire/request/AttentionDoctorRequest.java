/*
 * Request body that pairs a user ID and a doctor ID with a boolean attention flag.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the two ID fields, attention has no SerializedName, so its JSON key comes from Gson's
 * field naming.
 */
public class AttentionDoctorRequest {
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    public String userId;
    /**
     * 医生ID
     */
    @SerializedName("doctor_id")
    public String doctorId;
    /**
     * 是否关注
     */
    public boolean attention;
}
