/*
 * Stateless singleton Volley error listener for the doctor consult page request; each failure is
 * forwarded unchanged to DoctorApi.handleConsultPageError, which posts an ErrorBean on the event
 * bus.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ConsultPageErrorListener implements Response.ErrorListener{
    private static final ConsultPageErrorListener INSTANCE = new ConsultPageErrorListener();

    private ConsultPageErrorListener(){
    }

    public static Response.ErrorListener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DoctorApi.handleConsultPageError(error);
    }
}
