/*
 * Relays each Volley failure of the goods-order-list call to UserCenterApi.onGoodsOrderListError,
 * which posts an ErrorBean.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class GoodsOrderListErrorListener implements Response.ErrorListener {
    // Singleton
    private final static GoodsOrderListErrorListener INSTANCE = new GoodsOrderListErrorListener();

    private GoodsOrderListErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UserCenterApi.onGoodsOrderListError(error);
    }
}
