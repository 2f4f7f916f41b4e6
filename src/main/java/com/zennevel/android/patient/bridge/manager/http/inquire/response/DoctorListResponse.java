/*
 * Page of doctors read from the doctor_list key, with list parameters inherited from
 * ServerAPI.ListParamsHolder in the same way as the request types.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.response;

import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.patient.model.DoctorInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorListResponse extends ServerAPI.ListParamsHolder {
    @SerializedName("doctor_list")
    public List<DoctorInfo> doctorList;
}
