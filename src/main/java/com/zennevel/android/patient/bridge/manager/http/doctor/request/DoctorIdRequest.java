/*
 * Request body that adds a string doctor id, sent as doctor_id, to the inherited list parameters.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor.request;

import com.zennevel.android.base.app.ServerAPI;
import com.google.gson.annotations.SerializedName;

public class DoctorIdRequest extends ServerAPI.ListParamsHolder {
    @SerializedName("doctor_id")
    public String doctorId;
}
