/*
 * Passes the parsed recharge reply to UserCenterApi.onRechargeResponse, which hands it to
 * EventBusManager.post.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.me.response.ExtendedInquireResponse;

final class RechargeSuccessListener implements Response.Listener {
    // Singleton
    private final static RechargeSuccessListener INSTANCE = new RechargeSuccessListener();

    private RechargeSuccessListener() {
    }

    public static Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // The recharge reply is parsed into ExtendedInquireResponse, the class that recharge
        // requests; any other type throws ClassCastException.
        UserCenterApi.onRechargeResponse((ExtendedInquireResponse) response);
    }
}
