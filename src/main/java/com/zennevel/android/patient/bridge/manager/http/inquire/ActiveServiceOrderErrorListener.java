/*
 * Forwards Volley errors for the active service order request to
 * InquireApi.onGetActiveServiceOrderError. The listener keeps no state, so one shared instance
 * serves every request.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ActiveServiceOrderErrorListener implements Response.ErrorListener {

    private static final ActiveServiceOrderErrorListener INSTANCE = new ActiveServiceOrderErrorListener();

    private ActiveServiceOrderErrorListener() {
    }

    /**
     * Returns the same instance on every call.
     */
    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onGetActiveServiceOrderError(error);
    }
}
