/*
 * Routes Volley failures of the add-comment request for a service order to
 * InquireApi.onAddServiceOrderCommentError, passing the VolleyError through unchanged.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AddServiceOrderCommentErrorListener implements Response.ErrorListener {

    /**
     * The listener is stateless, so one instance shared across all requests is enough.
     */
    private static final AddServiceOrderCommentErrorListener INSTANCE = new AddServiceOrderCommentErrorListener();

    private AddServiceOrderCommentErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onAddServiceOrderCommentError(error);
    }
}
