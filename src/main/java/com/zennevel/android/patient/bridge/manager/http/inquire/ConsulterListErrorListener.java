package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Holds no state, so one shared instance serves every request. Failures are forwarded to the
 * consulter-list error handler, with no request context.
 */
final class ConsulterListErrorListener implements Response.ErrorListener {

    private static final ConsulterListErrorListener INSTANCE = new ConsulterListErrorListener();

    private ConsulterListErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onGetConsulterListError(error);
    }
}
