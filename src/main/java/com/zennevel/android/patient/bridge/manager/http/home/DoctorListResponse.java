/*
 * Holds a doctor list reply for Gson. The JSON "list" array fills doctors, and the other list
 * fields come from ServerAPI.ListParamsHolder.
 */
package com.zennevel.android.patient.bridge.manager.http.home;

import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.patient.model.DoctorInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorListResponse extends ServerAPI.ListParamsHolder {

    @SerializedName("list")
    public List<DoctorInfo> doctors;
}
