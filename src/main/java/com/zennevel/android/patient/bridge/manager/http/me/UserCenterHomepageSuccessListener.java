/*
 * Passes the parsed user-center homepage reply to UserCenterApi.onUserCenterHomepageResponse,
 * which hands it unchanged to EventBusManager.post.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.me.response.GetUserCenterHomepageResponse;

final class UserCenterHomepageSuccessListener implements Response.Listener{
    //Singleton
    private final static UserCenterHomepageSuccessListener INSTANCE = new UserCenterHomepageSuccessListener();

    private UserCenterHomepageSuccessListener(){}

    public static Response.Listener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // getUserCenterHomepage asks for GetUserCenterHomepageResponse, and any other delivered
        // type makes this cast throw ClassCastException.
        UserCenterApi.onUserCenterHomepageResponse((GetUserCenterHomepageResponse) response);
    }

}
