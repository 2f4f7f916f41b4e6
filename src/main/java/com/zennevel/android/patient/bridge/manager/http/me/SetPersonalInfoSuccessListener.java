/*
 * Passes the parsed profile-update reply to UserCenterApi.onSetPersonalInfoResponse, which hands
 * it to EventBusManager.post.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.me.response.SetPersonalInfoResponse;

final class SetPersonalInfoSuccessListener implements Response.Listener {
    // Singleton
    private final static SetPersonalInfoSuccessListener INSTANCE = new SetPersonalInfoSuccessListener();

    private SetPersonalInfoSuccessListener(){}

    public static Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // setPersonalInfo asks for SetPersonalInfoResponse, and any other delivered type makes
        // this cast throw ClassCastException.
        UserCenterApi.onSetPersonalInfoResponse((SetPersonalInfoResponse) response);
    }
}
