/*
 * Passes the PaymentParamsResponse returned by the buy service request to
 * InquireApi.onBuyServiceResult and leaves all processing to InquireApi.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PaymentParamsResponse;

final class BuyServiceResponseListener implements Response.Listener<PaymentParamsResponse> {

    /**
     * One instance is enough because the listener keeps no per-request data.
     */
    private static final BuyServiceResponseListener INSTANCE = new BuyServiceResponseListener();

    private BuyServiceResponseListener() {
    }

    public static Response.Listener<PaymentParamsResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(PaymentParamsResponse response) {
        InquireApi.onBuyServiceResult(response);
    }
}
