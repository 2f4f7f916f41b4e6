/*
 * Stateless singleton Volley success listener for the doctor list request, handing the decoded
 * reply to DoctorApi.handleDoctorList.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.DoctorListResponse;

final class DoctorListSuccessListener implements Response.Listener{

    private static final DoctorListSuccessListener INSTANCE = new DoctorListSuccessListener();

    private DoctorListSuccessListener(){
    }

    public static Response.Listener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // requestDoctorList declares DoctorListResponse as the reply class; a reply of any other
        // type would throw ClassCastException here.
        DoctorApi.handleDoctorList((DoctorListResponse) response);
    }
}
