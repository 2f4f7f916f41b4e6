/*
 * Stateless singleton Volley success listener for the department list request, handing the decoded
 * reply to DoctorApi.handleDepartments.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.DepartmentListResponse;

final class DepartmentSuccessListener implements Response.Listener{

    private static final DepartmentSuccessListener INSTANCE = new DepartmentSuccessListener();

    private DepartmentSuccessListener(){
    }

    public static Response.Listener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // requestDepartments declares DepartmentListResponse as the reply class, so this cast
        // holds; a reply of any other type would throw ClassCastException here.
        DoctorApi.handleDepartments((DepartmentListResponse) response);
    }
}
