/*
 * Hands each PatientDeleteResponse that Volley delivers to InquireApi.onUpdateConsulterResult and
 * leaves all processing to InquireApi.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PatientDeleteResponse;

final class DefaultResponseListener implements Response.Listener<PatientDeleteResponse> {

    /**
     * The listener holds no state, so this single instance can be attached to any number of
     * requests.
     */
    private static final DefaultResponseListener INSTANCE = new DefaultResponseListener();

    private DefaultResponseListener() {
    }

    public static Response.Listener<PatientDeleteResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(PatientDeleteResponse response) {
        InquireApi.onUpdateConsulterResult(response);
    }
}
