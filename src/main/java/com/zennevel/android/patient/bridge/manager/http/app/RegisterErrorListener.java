/*
 * Stateless singleton Volley error listener for client registration; each failure goes to
 * AppApi.handleRegisterError, which discards it, so nothing reaches the event bus.
 */
package com.zennevel.android.patient.bridge.manager.http.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RegisterErrorListener implements Response.ErrorListener{
    private static final RegisterErrorListener INSTANCE = new RegisterErrorListener();

    private RegisterErrorListener(){
    }

    public static Response.ErrorListener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppApi.handleRegisterError(error);
    }
}
