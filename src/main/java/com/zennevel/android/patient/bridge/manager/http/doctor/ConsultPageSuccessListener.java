/*
 * Stateless singleton Volley success listener for the doctor consult page request, handing the
 * decoded reply to DoctorApi.handleConsultPage.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.DoctorDetail;

final class ConsultPageSuccessListener implements Response.Listener{

    private static final ConsultPageSuccessListener INSTANCE = new ConsultPageSuccessListener();

    private ConsultPageSuccessListener(){
    }

    public static Response.Listener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // requestConsultPage declares DoctorDetail as the reply class; a reply of any other type
        // would throw ClassCastException here.
        DoctorApi.handleConsultPage((DoctorDetail) response);
    }
}
