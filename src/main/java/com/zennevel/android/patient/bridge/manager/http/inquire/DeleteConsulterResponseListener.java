/*
 * Passes the ServiceCreateResponse delivered for the delete consulter request to
 * InquireApi.onDeleteConsulterResult; the listener does nothing else with it.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ServiceCreateResponse;

final class DeleteConsulterResponseListener implements Response.Listener<ServiceCreateResponse> {

    private static final DeleteConsulterResponseListener INSTANCE = new DeleteConsulterResponseListener();

    private DeleteConsulterResponseListener() {
    }

    /**
     * Returns the one stateless instance on every call.
     */
    public static Response.Listener<ServiceCreateResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(ServiceCreateResponse response) {
        InquireApi.onDeleteConsulterResult(response);
    }
}
