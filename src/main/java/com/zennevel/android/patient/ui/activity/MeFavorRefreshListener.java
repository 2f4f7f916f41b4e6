/*
 * Bridges a pull-to-refresh gesture to the favourites screen: of() wraps one activity, and each
 * onRefresh passes the view that fired the gesture, unchanged, to its onRefreshDoctors.
 */
package com.zennevel.android.patient.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MeFavorRefreshListener
implements PullToRefreshBase.OnRefreshListener
{
  private final MeFavorActivity activity;

  private MeFavorRefreshListener(MeFavorActivity activity)
  {
    this.activity = activity;
  }

  public static PullToRefreshBase.OnRefreshListener of(MeFavorActivity activity)
  {
    return new MeFavorRefreshListener(activity);
  }

  @Override
  public void onRefresh(PullToRefreshBase refreshView)
  {
    this.activity.onRefreshDoctors(refreshView);
  }
}
