/*
 * Request body pairing string user and doctor ids, without the ServerAPI.ListParamsHolder base the
 * other doctor requests extend.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor.request;

import com.google.gson.annotations.SerializedName;

public class DoctorUserRequest {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("doctor_id")
    public String doctorId;
}
