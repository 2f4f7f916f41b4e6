package com.zennevel.android.patient.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MeAddressRefreshListener
implements PullToRefreshBase.OnRefreshListener
{
  private final MeAddressActivity activity;

  private MeAddressRefreshListener(MeAddressActivity activity)
  {
    this.activity = activity;
  }

  public static PullToRefreshBase.OnRefreshListener of(MeAddressActivity activity)
  {
    return new MeAddressRefreshListener(activity);
  }

  @Override
  public void onRefresh(PullToRefreshBase refreshView)
  {
    this.activity._lambda$onCreate$0(refreshView);
  }
}
