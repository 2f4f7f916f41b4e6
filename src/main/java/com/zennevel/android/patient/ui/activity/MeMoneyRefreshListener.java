/*
 * Connects pull-to-refresh to the money screen: a listener from of() keeps one activity and, on
 * each refresh gesture, calls that activity's onRefresh with the view that triggered it.
 */
package com.zennevel.android.patient.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MeMoneyRefreshListener
implements PullToRefreshBase.OnRefreshListener
{
  private final MeMoneyActivity activity;

  private MeMoneyRefreshListener(MeMoneyActivity activity)
  {
    this.activity = activity;
  }

  public static PullToRefreshBase.OnRefreshListener of(MeMoneyActivity activity)
  {
    return new MeMoneyRefreshListener(activity);
  }

  @Override
  public void onRefresh(PullToRefreshBase refreshView)
  {
    this.activity.onRefresh(refreshView);
  }
}
