/*
 * Relays failures of the improvement-feedback call to UserCenterApi.onFeedbackError, which posts
 * an ErrorBean.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FeedbackErrorListener implements Response.ErrorListener {
    // Singleton
    private final static FeedbackErrorListener INSTANCE = new FeedbackErrorListener();

    private FeedbackErrorListener(){}

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UserCenterApi.onFeedbackError(error);
    }

}
