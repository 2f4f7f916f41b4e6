package com.zennevel.android.patient.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Forwards every pull-to-refresh to HomeFragment.onPullRefresh. Instances come only from create.
 */
final class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener {

    private final HomeFragment fragment;

    private HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static PullToRefreshBase.OnRefreshListener create(HomeFragment fragment) {
        return new HomeRefreshListener(fragment);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.onPullRefresh(refreshView);
    }
}
