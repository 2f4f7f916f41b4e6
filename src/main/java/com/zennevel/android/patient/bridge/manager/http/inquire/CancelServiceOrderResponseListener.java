/*
 * Hands the OrderCancelResponse from the cancel service order request to
 * InquireApi.onCancelServiceOrderResult; the listener adds no logic of its own.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.OrderCancelResponse;

final class CancelServiceOrderResponseListener implements Response.Listener<OrderCancelResponse> {

    private static final CancelServiceOrderResponseListener INSTANCE = new CancelServiceOrderResponseListener();

    private CancelServiceOrderResponseListener() {
    }

    /**
     * Always returns the single stateless instance.
     */
    public static Response.Listener<OrderCancelResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(OrderCancelResponse response) {
        InquireApi.onCancelServiceOrderResult(response);
    }
}
