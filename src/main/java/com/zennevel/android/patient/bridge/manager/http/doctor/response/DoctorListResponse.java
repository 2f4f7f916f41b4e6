/*
 * Response carrying the doctor_list array parsed into DoctorInfo entries, plus the list parameters
 * inherited from ServerAPI.ListParamsHolder.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor.response;

import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.patient.model.DoctorInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorListResponse extends ServerAPI.ListParamsHolder {
    @SerializedName("doctor_list")
    public List<DoctorInfo> doctorList;
}
