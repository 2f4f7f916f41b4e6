/*
 * Hands each parsed ActiveServiceOrderResponse that Volley delivers to
 * InquireApi.onGetActiveServiceOrderResult, so the response is handled in InquireApi rather than
 * here.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ActiveServiceOrderResponse;

final class ActiveServiceOrderResponseListener implements Response.Listener<ActiveServiceOrderResponse> {

    private static final ActiveServiceOrderResponseListener INSTANCE = new ActiveServiceOrderResponseListener();

    private ActiveServiceOrderResponseListener() {
    }

    /**
     * The listener has no fields, so every caller gets this one instance and it can be attached to
     * any number of requests.
     */
    public static Response.Listener<ActiveServiceOrderResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(ActiveServiceOrderResponse response) {
        InquireApi.onGetActiveServiceOrderResult(response);
    }
}
