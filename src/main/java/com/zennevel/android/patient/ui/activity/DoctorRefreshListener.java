package com.zennevel.android.patient.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DoctorRefreshListener
implements PullToRefreshBase.OnRefreshListener
{
  private final DoctorListActivity activity;
  private final int value;

  private DoctorRefreshListener(DoctorListActivity activity, int value)
  {
    this.activity = activity;
    this.value = value;
  }

  public static PullToRefreshBase.OnRefreshListener of(DoctorListActivity activity, int value)
  {
    return new DoctorRefreshListener(activity, value);
  }

  @Override
  public void onRefresh(PullToRefreshBase refreshView)
  {
    this.activity._lambda$onCreate$0(this.value, refreshView);
  }
}
