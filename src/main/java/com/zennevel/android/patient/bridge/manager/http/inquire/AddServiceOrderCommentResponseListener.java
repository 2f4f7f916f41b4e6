package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ServiceOrderCommentResponse;

/**
 * Shared stateless instance. Its type, ServiceOrderCommentResponse, is what
 * onAddServiceOrderCommentResult receives, so the two must change together.
 */
final class AddServiceOrderCommentResponseListener implements Response.Listener<ServiceOrderCommentResponse> {

    private static final AddServiceOrderCommentResponseListener INSTANCE = new AddServiceOrderCommentResponseListener();

    private AddServiceOrderCommentResponseListener() {
    }

    public static Response.Listener<ServiceOrderCommentResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(ServiceOrderCommentResponse response) {
        InquireApi.onAddServiceOrderCommentResult(response);
    }
}
