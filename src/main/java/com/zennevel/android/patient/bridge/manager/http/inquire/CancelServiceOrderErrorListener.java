/*
 * Routes Volley failures of the cancel service order request to
 * InquireApi.onCancelServiceOrderError with the error unchanged.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CancelServiceOrderErrorListener implements Response.ErrorListener {

    /**
     * Shared by all requests, as the listener has no fields.
     */
    private static final CancelServiceOrderErrorListener INSTANCE = new CancelServiceOrderErrorListener();

    private CancelServiceOrderErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onCancelServiceOrderError(error);
    }
}
