package com.zennevel.android.patient.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Forwards every pull-to-refresh to MeFragment.onPullRefresh. Instances come only from create.
 */
final class MeRefreshListener implements PullToRefreshBase.OnRefreshListener {

    private final MeFragment fragment;

    private MeRefreshListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static PullToRefreshBase.OnRefreshListener create(MeFragment fragment) {
        return new MeRefreshListener(fragment);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.onPullRefresh(refreshView);
    }
}
