/*
 * Passes the PriceInfoResponse returned by the service price request to
 * InquireApi.onGetServicePriceResult without reading it.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PriceInfoResponse;

final class ServicePriceResponseListener implements Response.Listener<PriceInfoResponse> {

    private static final ServicePriceResponseListener INSTANCE = new ServicePriceResponseListener();

    private ServicePriceResponseListener() {
    }

    /**
     * Returns the one shared instance; the listener has no per-request data, so sharing it loses
     * nothing.
     */
    public static Response.Listener<PriceInfoResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(PriceInfoResponse response) {
        InquireApi.onGetServicePriceResult(response);
    }
}
