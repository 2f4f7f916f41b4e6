/*
 * Passes the PatientSaveResponse from the create consulter request to
 * InquireApi.onCreateConsulterResult without reading or changing it.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PatientSaveResponse;

final class CreateConsulterResponseListener implements Response.Listener<PatientSaveResponse> {

    /**
     * The listener is stateless, so getInstance can hand out this one object for every request.
     */
    private static final CreateConsulterResponseListener INSTANCE = new CreateConsulterResponseListener();

    private CreateConsulterResponseListener() {
    }

    public static Response.Listener<PatientSaveResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(PatientSaveResponse response) {
        InquireApi.onCreateConsulterResult(response);
    }
}
