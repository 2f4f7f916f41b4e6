/*
 * Gson-serialized request body carrying a department id and an order value alongside the inherited
 * list parameters.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor.request;

import com.zennevel.android.base.app.ServerAPI;
import com.google.gson.annotations.SerializedName;

public class DepartmentOrderRequest extends ServerAPI.ListParamsHolder {
    @SerializedName("department_id")
    public int departmentId;
    @SerializedName("order")
    public int order;
}
