/*
 * Parsed consult homepage: the departments as id-name items and, under doctor_lists, a list of
 * DepartmentDoctors groups.
 */
package com.zennevel.android.patient.bridge.manager.http.homepage.response;

import com.zennevel.android.patient.model.DepartmentDoctors;
import com.zennevel.android.patient.model.IdNameItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsultHomepageResponse {
    @SerializedName("department_list")
    public List<IdNameItem> departmentList;
    @SerializedName("doctor_lists")
    public List<DepartmentDoctors> doctorLists;
}
