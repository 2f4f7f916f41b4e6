/*
 * Passes each parsed notification page to UserCenterApi.onNotificationsResponse, which hands it to
 * EventBusManager.post.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.base.bridge.manager.http.user.response.NotificationListResponse;

final class NotificationsSuccessListener implements Response.Listener {
    // Singleton
    private final static NotificationsSuccessListener INSTANCE = new NotificationsSuccessListener();

    private NotificationsSuccessListener() {
    }

    public static Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // getNotifications requests NotificationListResponse, a class from the base module's
        // package, so any other delivered type throws ClassCastException.
        UserCenterApi.onNotificationsResponse((NotificationListResponse) response);
    }
}
