/*
 * Shows the consult home screen as a pull-to-refresh list backed by IndexConsultAdapter. The
 * homepage is requested with the fragment's requestTag once when the view is created and again on
 * every pull. The two onEventMainThread methods take a ConsultHomepageResponse or an ErrorBean,
 * and both end the refresh indicator. Only a response changes the list; an error leaves the old
 * rows.
 */
package com.zennevel.android.patient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.fragment.BaseFragment;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientApp;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.homepage.HomeApi;
import com.zennevel.android.patient.bridge.manager.http.homepage.response.ConsultHomepageResponse;
import com.zennevel.android.patient.ui.activity.PatientNotificationsActivity;
import com.zennevel.android.patient.ui.activity.SearchActivity;
import com.zennevel.android.patient.ui.adapter.IndexConsultAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.PullToRefreshRecyclerView;

public class DiagnoseFragment extends BaseFragment {

    private PullToRefreshRecyclerView mPullToRefresh;
    private IndexConsultAdapter mAdapter;

    public static DiagnoseFragment newInstance(){
        DiagnoseFragment diagnoseFragment = new DiagnoseFragment();
        diagnoseFragment.setArguments(new Bundle());
        return diagnoseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_fragment_diagnose, container, false);
        ToolBar toolBar = (ToolBar)view.findViewById(R.id.tool_bar);
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick() {
                PatientNotificationsActivity.showActivity(getActivity());
            }
        });
        mPullToRefresh = (PullToRefreshRecyclerView) view.findViewById(R.id.ptr_container);
        mPullToRefresh.setOnRefreshListener(refreshView -> {
            // Pending requests with this tag are cancelled before a new load, so only one homepage
            // load is outstanding at a time.
            HttpRequestManager.getInstance().cancelRequests(requestTag);
            HomeApi.loadConsultHomepage(requestTag);
        });
        // Refresh is by pulling from the top only; there is no pull-to-load-more.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        RecyclerView recyclerView = mPullToRefresh.getRefreshableView();
        // The layout manager and adapter use the application context rather than the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(PatientApp.getContext()));
        mAdapter = new IndexConsultAdapter(PatientApp.getContext());
        // The common padding dimension sets the divider spacing between items.
        final int size = getResources().getDimensionPixelOffset(R.dimen.common_padding);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(size);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Called after the adapter and decoration are attached to the RecyclerView.
        dividerItemDecoration.initWithRecyclerView(recyclerView);
        // First load, with no pull gesture; its result still goes through onRefreshComplete.
        HomeApi.loadConsultHomepage(requestTag);
        return view;
    }

    /**
     * Stops the refresh indicator and gives the whole response to the adapter.
     */
    public void onEventMainThread(ConsultHomepageResponse response) {
        mPullToRefresh.onRefreshComplete();
        mAdapter.setData(response);
    }

    /**
     * An error is only logged and ends the refresh; the rows already shown stay.
     */
    public void onEventMainThread(ErrorBean errorBean) {
        Logger.debug("ErrorBean:" + errorBean);
        mPullToRefresh.onRefreshComplete();
    }




}
