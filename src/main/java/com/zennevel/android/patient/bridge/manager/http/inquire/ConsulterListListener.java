/*
 * Forwards each GetConsulterListResponse from the consulter list request to
 * InquireApi.onGetConsulterListResult and does no work on it itself.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.GetConsulterListResponse;

final class ConsulterListListener implements Response.Listener<GetConsulterListResponse> {

    /**
     * The listener has no state, so this one instance is shared by every request.
     */
    private static final ConsulterListListener INSTANCE = new ConsulterListListener();

    private ConsulterListListener() {
    }

    public static Response.Listener<GetConsulterListResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(GetConsulterListResponse response) {
        InquireApi.onGetConsulterListResult(response);
    }
}
