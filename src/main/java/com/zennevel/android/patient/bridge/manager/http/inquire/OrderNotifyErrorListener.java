/*
 * Shared error listener for the create-order notify call. Each failure goes to
 * InquireApi.onCreateOrderNotifyError, which posts an ErrorBean tagged with that call's URL.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class OrderNotifyErrorListener implements Response.ErrorListener {
    private static final OrderNotifyErrorListener INSTANCE = new OrderNotifyErrorListener();

    private OrderNotifyErrorListener() {
    }

    public static com.android.volley.Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        InquireApi.onCreateOrderNotifyError(e);
    }
}
