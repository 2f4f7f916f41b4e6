package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ConsulterUpdateResponse;

/**
 * Stateless and shared by every request. The ConsulterUpdateResponse is passed unchanged to
 * InquireApi.onUpdateConsulterResult, so both types must change together.
 */
final class UpdateConsulterResponseListener implements Response.Listener<ConsulterUpdateResponse> {

    private static final UpdateConsulterResponseListener INSTANCE = new UpdateConsulterResponseListener();

    private UpdateConsulterResponseListener() {
    }

    public static Response.Listener<ConsulterUpdateResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(ConsulterUpdateResponse response) {
        InquireApi.onUpdateConsulterResult(response);
    }
}
