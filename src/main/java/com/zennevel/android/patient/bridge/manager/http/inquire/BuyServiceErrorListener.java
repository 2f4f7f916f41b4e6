/*
 * Forwards Volley errors from the buy service request to InquireApi.onBuyServiceError. The
 * listener is stateless, so one shared instance is reused.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class BuyServiceErrorListener implements Response.ErrorListener {

    private static final BuyServiceErrorListener INSTANCE = new BuyServiceErrorListener();

    private BuyServiceErrorListener() {
    }

    /**
     * Returns the same instance on every call.
     */
    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onBuyServiceError(error);
    }
}
