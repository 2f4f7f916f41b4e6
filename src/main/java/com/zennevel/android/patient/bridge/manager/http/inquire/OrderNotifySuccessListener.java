/*
 * Shared success listener for the create-order notify call. onResponse casts the untyped reply to
 * ConsultationResponse, so the request must be parsed as that class, then passes it to
 * InquireApi.onCreateOrderNotifyResult.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ConsultationResponse;

final class OrderNotifySuccessListener implements Response.Listener {
    private static final OrderNotifySuccessListener INSTANCE = new OrderNotifySuccessListener();

    private OrderNotifySuccessListener() {
    }

    public static com.android.volley.Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        InquireApi.onCreateOrderNotifyResult((ConsultationResponse) response);
    }
}
