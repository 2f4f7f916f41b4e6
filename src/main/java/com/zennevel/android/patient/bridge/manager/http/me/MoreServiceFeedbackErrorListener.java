/*
 * Relays failures of the more-service feedback call to UserCenterApi.onMoreServiceFeedbackError,
 * which posts them as an ErrorBean.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MoreServiceFeedbackErrorListener implements Response.ErrorListener {
    // Singleton
    private final static MoreServiceFeedbackErrorListener INSTANCE = new MoreServiceFeedbackErrorListener();

    private MoreServiceFeedbackErrorListener(){}

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UserCenterApi.onMoreServiceFeedbackError(error);
    }

}
