package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ConsulterDeleteResponse;

/**
 * One shared instance. It forwards the ConsulterDeleteResponse to the delete-consulter result
 * handler without inspecting or checking it first.
 */
final class DeleteConsulterResponseListener implements Response.Listener<ConsulterDeleteResponse> {

    private static final DeleteConsulterResponseListener INSTANCE = new DeleteConsulterResponseListener();

    private DeleteConsulterResponseListener() {
    }

    public static Response.Listener<ConsulterDeleteResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(ConsulterDeleteResponse response) {
        InquireApi.onDeleteConsulterResult(response);
    }
}
