/*
 * Routes Volley failures of the create service order request to
 * InquireApi.onCreateServiceOrderError with the error unchanged.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CreateServiceOrderErrorListener implements Response.ErrorListener {

    /**
     * One shared instance serves all requests because the listener keeps no state.
     */
    private static final CreateServiceOrderErrorListener INSTANCE = new CreateServiceOrderErrorListener();

    private CreateServiceOrderErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onCreateServiceOrderError(error);
    }
}
