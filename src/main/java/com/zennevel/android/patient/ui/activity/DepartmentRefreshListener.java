package com.zennevel.android.patient.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DepartmentRefreshListener
implements PullToRefreshBase.OnRefreshListener
{
  private final DepartmentListActivity activity;

  private DepartmentRefreshListener(DepartmentListActivity activity)
  {
    this.activity = activity;
  }

  public static PullToRefreshBase.OnRefreshListener of(DepartmentListActivity activity)
  {
    return new DepartmentRefreshListener(activity);
  }

  @Override
  public void onRefresh(PullToRefreshBase refreshView)
  {
    this.activity._lambda$onCreate$0(refreshView);
  }
}
