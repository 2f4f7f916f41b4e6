/*
 * Relays failures of the recharge call to UserCenterApi.onRechargeError, which posts an ErrorBean
 * built from the recharge path.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RechargeErrorListener implements Response.ErrorListener {
    // Singleton
    private final static RechargeErrorListener INSTANCE = new RechargeErrorListener();

    private RechargeErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UserCenterApi.onRechargeError(error);
    }

}
