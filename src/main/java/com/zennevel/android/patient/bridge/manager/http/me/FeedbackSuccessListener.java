/*
 * Passes the parsed improvement-feedback reply to UserCenterApi.onFeedbackResponse, which hands it
 * to EventBusManager.post.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.me.response.ImprovementFeedbackResponse;

final class FeedbackSuccessListener implements Response.Listener {
    // Singleton
    private final static FeedbackSuccessListener INSTANCE = new FeedbackSuccessListener();

    private FeedbackSuccessListener(){}

    public static Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // This cast matches the ImprovementFeedbackResponse class that addFeedbackForImprovement
        // requests; any other type throws ClassCastException.
        UserCenterApi.onFeedbackResponse((ImprovementFeedbackResponse) response);
    }
}
