package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.activity.MyNotificationsActivity;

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
    PatientNotificationsActivity._lambda$new$0(pageIndex, pageSize, requestTag);
  }
}
