/*
 * Sends Volley errors from the service order list request to
 * InquireApi.onGetServiceOrderListError, passing the error through unchanged.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ServiceOrderListErrorListener implements Response.ErrorListener {

    /**
     * One shared instance is enough because the listener keeps no state.
     */
    private static final ServiceOrderListErrorListener INSTANCE = new ServiceOrderListErrorListener();

    private ServiceOrderListErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onGetServiceOrderListError(error);
    }
}
