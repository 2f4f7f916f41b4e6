/*
 * Sends Volley errors from the create consulter request to InquireApi.onCreateConsulterError,
 * passing the VolleyError through as is.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CreateConsulterErrorListener implements Response.ErrorListener {

    /**
     * A single shared instance is used, since nothing varies per request.
     */
    private static final CreateConsulterErrorListener INSTANCE = new CreateConsulterErrorListener();

    private CreateConsulterErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onCreateConsulterError(error);
    }
}
