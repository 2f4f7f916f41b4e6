/*
 * Passes the OrderRecordResponse of a create service order call, together with the ConsultRequest
 * given to create, to InquireApi.onCreateServiceOrderResult.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.ConsultRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.OrderRecordResponse;

final class CreateServiceOrderResponseListener implements Response.Listener<OrderRecordResponse> {

    private final ConsultRequest request;

    private CreateServiceOrderResponseListener(ConsultRequest request) {
        this.request = request;
    }

    /**
     * Returns a new listener on each call because each one holds its own ConsultRequest, and a
     * single shared instance could only hold one request.
     */
    public static Response.Listener<OrderRecordResponse> create(ConsultRequest request) {
        return new CreateServiceOrderResponseListener(request);
    }

    @Override
    public void onResponse(OrderRecordResponse response) {
        InquireApi.onCreateServiceOrderResult(request, response);
    }
}
