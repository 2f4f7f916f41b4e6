/*
 * Response whose notification_list array Gson turns into Notification objects, next to the fields
 * that ServerAPI.ListParamsHolder contributes.
 */
package com.zennevel.android.base.bridge.manager.http.user.response;

import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.base.model.Notification;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListResponse extends ServerAPI.ListParamsHolder {

    @SerializedName("notification_list")
    public List<Notification> notificationList;

}
