/*
 * Parses the department_list array into items holding an id, a name and a parent id, alongside the
 * inherited list parameters. Gson fills every field by its serialized key.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor.response;

import com.zennevel.android.base.app.ServerAPI;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepartmentListResponse extends ServerAPI.ListParamsHolder {
    @SerializedName("department_list")
    public List<DepartmentItem> departmentList;


    public class DepartmentItem {
        @SerializedName("department_id")
        public int departmentId;
        @SerializedName("department_name")
        public String departmentName;
        @SerializedName("parent_id")
        public int parentId;
    }
}
