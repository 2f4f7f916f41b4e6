/*
 * Stateless singleton Volley success listener for client registration, passing the decoded reply
 * to AppApi.handleRegister.
 */
package com.zennevel.android.patient.bridge.manager.http.app;

import com.android.volley.Response;
import com.zennevel.android.base.bridge.manager.http.appinfo.AppCredential;

final class RegisterSuccessListener implements Response.Listener{

    private static final RegisterSuccessListener INSTANCE = new RegisterSuccessListener();

    private RegisterSuccessListener(){
    }

    public static Response.Listener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds only while register keeps passing AppCredential.class as the reply type;
        // anything else throws ClassCastException.
        AppApi.handleRegister((AppCredential) response);
    }
}
