/*
 * Sends Volley errors from the update consulter request to InquireApi.onUpdateConsulterError,
 * passing the error through unchanged.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class UpdateConsulterErrorListener implements Response.ErrorListener {

    /**
     * The listener is stateless, so this one instance is shared by all requests.
     */
    private static final UpdateConsulterErrorListener INSTANCE = new UpdateConsulterErrorListener();

    private UpdateConsulterErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onUpdateConsulterError(error);
    }
}
