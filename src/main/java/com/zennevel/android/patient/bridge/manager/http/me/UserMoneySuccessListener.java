/*
 * Passes the parsed balance reply of getUserMoney to UserCenterApi.onUserMoneyResponse, which
 * hands it to EventBusManager.post.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.me.response.RechargeInfoResponse;

final class UserMoneySuccessListener implements Response.Listener{

    //Singleton
    private final static UserMoneySuccessListener INSTANCE = new UserMoneySuccessListener();

    private UserMoneySuccessListener(){}

    public static Response.Listener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // The cast matches RechargeInfoResponse, the class that getUserMoney requests; any other
        // type throws ClassCastException.
        UserCenterApi.onUserMoneyResponse((RechargeInfoResponse) response);
    }

}
