/*
 * Routes Volley failures of the delete consulter request to InquireApi.onDeleteConsulterError with
 * the error unchanged.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DeleteConsulterErrorListener implements Response.ErrorListener {

    /**
     * Shared across requests, since the listener has no fields.
     */
    private static final DeleteConsulterErrorListener INSTANCE = new DeleteConsulterErrorListener();

    private DeleteConsulterErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onDeleteConsulterError(error);
    }
}
