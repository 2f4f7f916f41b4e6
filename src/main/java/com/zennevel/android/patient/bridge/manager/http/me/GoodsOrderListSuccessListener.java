/*
 * Passes the goods-order-list reply, of whatever class the caller chose, to
 * UserCenterApi.onGoodsOrderListResponse.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;

final class GoodsOrderListSuccessListener implements Response.Listener {
    // Singleton
    private final static GoodsOrderListSuccessListener INSTANCE = new GoodsOrderListSuccessListener();

    private GoodsOrderListSuccessListener() {
    }

    public static Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // There is no cast here, since getGoodsOrderList takes the response class as a parameter.
        UserCenterApi.onGoodsOrderListResponse(response);
    }
}
