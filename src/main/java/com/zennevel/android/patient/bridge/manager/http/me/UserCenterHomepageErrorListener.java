/*
 * Relays each Volley failure of the homepage call to UserCenterApi.onUserCenterHomepageError,
 * which posts an ErrorBean built from that path.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class UserCenterHomepageErrorListener implements Response.ErrorListener {

    //Singleton
    private final static UserCenterHomepageErrorListener INSTANCE = new UserCenterHomepageErrorListener();

    private UserCenterHomepageErrorListener(){}

    public static Response.ErrorListener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UserCenterApi.onUserCenterHomepageError(error);
    }

}
