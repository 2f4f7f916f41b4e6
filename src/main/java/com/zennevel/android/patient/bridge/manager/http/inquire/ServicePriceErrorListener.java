/*
 * Routes Volley failures of the service price request to InquireApi.onGetServicePriceError with
 * the VolleyError unchanged.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ServicePriceErrorListener implements Response.ErrorListener {

    /**
     * A single instance is reused by every request, since it holds no state.
     */
    private static final ServicePriceErrorListener INSTANCE = new ServicePriceErrorListener();

    private ServicePriceErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onGetServicePriceError(error);
    }
}
