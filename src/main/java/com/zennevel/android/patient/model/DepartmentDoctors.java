/*
 * Pairs a department id with the DoctorInfo list that Gson reads from the doctor_list key.
 */
package com.zennevel.android.patient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 部门医生结构
 */
public class DepartmentDoctors {

    @SerializedName("department_id")
    public int departmentId;

    @SerializedName("doctor_list")
    public List<DoctorInfo> doctorList;

}
