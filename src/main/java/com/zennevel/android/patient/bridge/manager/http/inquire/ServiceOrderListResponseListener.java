/*
 * Hands the ServiceListResponse from the service order list request to
 * InquireApi.onGetServiceOrderListResult and adds no handling of its own.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ServiceListResponse;

final class ServiceOrderListResponseListener implements Response.Listener<ServiceListResponse> {

    private static final ServiceOrderListResponseListener INSTANCE = new ServiceOrderListResponseListener();

    private ServiceOrderListResponseListener() {
    }

    /**
     * Always returns the same instance; with no fields there is nothing to keep apart between
     * requests.
     */
    public static Response.Listener<ServiceListResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(ServiceListResponse response) {
        InquireApi.onGetServiceOrderListResult(response);
    }
}
