/*
 * Forwards Volley errors to InquireApi.onGetConsulterListError, passing the VolleyError through
 * unchanged.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DefaultErrorListener implements Response.ErrorListener {

    /**
     * The listener is stateless, so one instance is shared by every request that uses it.
     */
    private static final DefaultErrorListener INSTANCE = new DefaultErrorListener();

    private DefaultErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onGetConsulterListError(error);
    }
}
