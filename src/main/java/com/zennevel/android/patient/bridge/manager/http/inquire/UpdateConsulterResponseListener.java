package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PatientDeleteResponse;

/**
 * Stateless and shared by every request. The PatientDeleteResponse is passed unchanged to
 * InquireApi.onUpdateConsulterResult, so both types must change together.
 */
final class UpdateConsulterResponseListener implements Response.Listener<PatientDeleteResponse> {

    private static final UpdateConsulterResponseListener INSTANCE = new UpdateConsulterResponseListener();

    private UpdateConsulterResponseListener() {
    }

    public static Response.Listener<PatientDeleteResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(PatientDeleteResponse response) {
        InquireApi.onUpdateConsulterResult(response);
    }
}
