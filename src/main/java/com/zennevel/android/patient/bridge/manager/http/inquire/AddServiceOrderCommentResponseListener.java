/*
 * Passes the ConsulterSaveResponse from the add-comment request on to
 * InquireApi.onAddServiceOrderCommentResult; the listener does nothing with the response itself.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ConsulterSaveResponse;

final class AddServiceOrderCommentResponseListener implements Response.Listener<ConsulterSaveResponse> {

    private static final AddServiceOrderCommentResponseListener INSTANCE = new AddServiceOrderCommentResponseListener();

    private AddServiceOrderCommentResponseListener() {
    }

    /**
     * Always hands back the single shared instance, since there is no per-request state to keep.
     */
    public static Response.Listener<ConsulterSaveResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(ConsulterSaveResponse response) {
        InquireApi.onAddServiceOrderCommentResult(response);
    }
}
