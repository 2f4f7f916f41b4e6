/*
 * Forwards whatever response object Volley delivers to InquireApi.onGetServiceOrdersResult. The
 * response is typed as Object, so the listener accepts any response type.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;

final class ServiceOrdersResponseListener implements Response.Listener<Object> {

    /**
     * Shared, as the listener has no state.
     */
    private static final ServiceOrdersResponseListener INSTANCE = new ServiceOrdersResponseListener();

    private ServiceOrdersResponseListener() {
    }

    public static Response.Listener<Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        InquireApi.onGetServiceOrdersResult(response);
    }
}
