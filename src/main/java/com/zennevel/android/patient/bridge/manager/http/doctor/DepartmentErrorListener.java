/*
 * Stateless singleton Volley error listener for the department list request; each failure is
 * forwarded unchanged to DoctorApi.handleDepartmentsError for posting on the event bus.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DepartmentErrorListener implements Response.ErrorListener{
    private static final DepartmentErrorListener INSTANCE = new DepartmentErrorListener();

    private DepartmentErrorListener(){
    }

    public static Response.ErrorListener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DoctorApi.handleDepartmentsError(error);
    }
}
