/*
 * Passes the parsed more-service feedback reply to UserCenterApi.onMoreServiceFeedbackResponse,
 * which hands it unchanged to EventBusManager.post.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.me.response.MoreServiceFeedbackResponse;

final class MoreServiceFeedbackSuccessListener implements Response.Listener {
    // Singleton
    private final static MoreServiceFeedbackSuccessListener INSTANCE = new MoreServiceFeedbackSuccessListener();

    private MoreServiceFeedbackSuccessListener(){}

    public static Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // addFeedbackForMoreService asks for MoreServiceFeedbackResponse, and any other delivered
        // type makes this cast throw ClassCastException.
        UserCenterApi.onMoreServiceFeedbackResponse((MoreServiceFeedbackResponse) response);
    }
}
