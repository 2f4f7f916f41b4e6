/*
 * Lets the shared MyNotificationsActivity load pages through the patient app's API: a stateless
 * singleton from getInstance() turns each page request into a UserCenterApi.getNotifications call,
 * passing page index, page size and the caller's request tag through unchanged.
 */
package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.activity.MyNotificationsActivity;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;

final class PatientNotificationSource
  implements MyNotificationsActivity.NotificationSource
{
  private static final PatientNotificationSource INSTANCE = new PatientNotificationSource();

  private PatientNotificationSource()
  {
  }

  public static MyNotificationsActivity.NotificationSource getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void getNotificationInfos(int pageIndex, int pageSize, String requestTag)
  {
    UserCenterApi.getNotifications(pageIndex, pageSize, requestTag);
  }
}
