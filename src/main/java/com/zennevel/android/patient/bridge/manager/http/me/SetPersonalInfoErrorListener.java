/*
 * Relays failures of the profile-update call to UserCenterApi.onSetPersonalInfoError, which posts
 * an ErrorBean.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SetPersonalInfoErrorListener implements Response.ErrorListener {
    // Singleton
    private final static SetPersonalInfoErrorListener INSTANCE = new SetPersonalInfoErrorListener();

    private SetPersonalInfoErrorListener(){}

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UserCenterApi.onSetPersonalInfoError(error);
    }

}
