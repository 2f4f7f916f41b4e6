package com.zennevel.android.patient.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Forwards every pull-to-refresh to DiagnoseFragment.onPullRefresh. The private constructor means
 * instances come only from create.
 */
final class DiagnoseRefreshListener implements PullToRefreshBase.OnRefreshListener {

    private final DiagnoseFragment fragment;

    private DiagnoseRefreshListener(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    public static PullToRefreshBase.OnRefreshListener create(DiagnoseFragment fragment) {
        return new DiagnoseRefreshListener(fragment);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.onPullRefresh(refreshView);
    }
}
