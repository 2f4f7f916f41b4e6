/*
 * Passes the parsed rank-list reply to UserCenterApi.onUserRankResponse, which hands it to
 * EventBusManager.post.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.me.response.UserRankResponse;

final class UserRankSuccessListener implements Response.Listener {

    private final static UserRankSuccessListener INSTANCE = new UserRankSuccessListener();

    private UserRankSuccessListener(){}

    public static Response.Listener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // getUserRankList asks for UserRankResponse, and any other delivered type makes this cast
        // throw ClassCastException.
        UserCenterApi.onUserRankResponse((UserRankResponse) response);
    }

}
