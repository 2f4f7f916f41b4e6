/*
 * Opens the shared notifications list for patients, feeding it from UserCenterApi, and sends users
 * with an empty user id to login first.
 */
package com.zennevel.android.patient.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.bridge.manager.http.user.response.NotificationListResponse;
import com.zennevel.android.base.ui.activity.MyNotificationsActivity;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;

public class PatientNotificationsActivity extends MyNotificationsActivity {

    /**
     * Request code used when starting LoginActivity from showActivity.
     */
    public static final int FORCE_LOGIN_NOTIFICATION = 1993;

    public PatientNotificationsActivity() {
        // The notification list is fetched through UserCenterApi using the offset, page size and
        // request tag supplied by the base class.
        mNotificationSource = (start, limit, tag) -> UserCenterApi.getNotifications(start, limit, tag);
    }

    /**
     * An empty user id starts LoginActivity for a result under FORCE_LOGIN_NOTIFICATION instead of
     * the list, so the calling activity receives that result.
     */
    public static void showActivity(Activity activity) {
        if (TextUtils.isEmpty(PatientLogicUtils.getUserId())) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), FORCE_LOGIN_NOTIFICATION);
        } else {
            activity.startActivity(new Intent(activity, PatientNotificationsActivity.class));
        }
    }

    /**
     * Both event handlers only forward to the base class unchanged.
     */
    @Override
    public void onEventMainThread(NotificationListResponse data) {
        super.onEventMainThread(data);
    }

    @Override
    public void onEventMainThread(ErrorBean data) {
        super.onEventMainThread(data);
    }
}
