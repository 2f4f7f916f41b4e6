/*
 * Stateless singleton Volley error listener for the doctor list request; each failure is forwarded
 * unchanged to DoctorApi.handleDoctorListError for posting on the event bus.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DoctorListErrorListener implements Response.ErrorListener{
    private static final DoctorListErrorListener INSTANCE = new DoctorListErrorListener();

    private DoctorListErrorListener(){
    }

    public static Response.ErrorListener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DoctorApi.handleDoctorListError(error);
    }
}
