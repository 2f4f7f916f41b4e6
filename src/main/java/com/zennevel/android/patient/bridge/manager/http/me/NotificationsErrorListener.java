/*
 * Relays each Volley failure of the notifications call to UserCenterApi.onNotificationsError,
 * which posts it as an ErrorBean.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NotificationsErrorListener implements Response.ErrorListener {
    // Singleton
    private final static NotificationsErrorListener INSTANCE = new NotificationsErrorListener();

    private NotificationsErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UserCenterApi.onNotificationsError(error);
    }
}
