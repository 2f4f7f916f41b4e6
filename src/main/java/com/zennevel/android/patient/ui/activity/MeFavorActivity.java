/*
 * Shows the user's followed doctors in pages of 10, ordered by the sort chosen in a tab bar.
 * Choosing a tab or pulling down loads from offset 0, while pulling up asks for the next page
 * starting at the adapter's current item count. Each DoctorListResponse stores the total count and
 * replaces the list when its offset is 0 or appends to it otherwise. A BooleanResponse refetches
 * every row already shown in one request.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.TabLayout;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.BooleanResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.DoctorListResponse;
import com.zennevel.android.patient.ui.adapter.MeDoctorInfoAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.PullToRefreshRecyclerView;

public class MeFavorActivity extends BaseActivity {

    private MeDoctorInfoAdapter mDoctorsAdapter;
    private PullToRefreshRecyclerView mRecyclerView;
    private TabLayout mPageTab;
    /**
     * Sort key sent with each request, set from the tab position in onSortTabSelected.
     */
    private int mSortBy = 0;
    /**
     * Total from the last reply's paging; stays 0 until the first reply arrives.
     */
    private int mTotalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_favor_doctors);

        //bind views
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        //doctor list
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        // BOTH enables pull-down to reload and pull-up to load more.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnRefreshListener(this::onRefreshDoctors);

        RecyclerView recyclerView = mRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getColor
                (R.color.common_divide), 1, 1));
        mDoctorsAdapter = new MeDoctorInfoAdapter(this);
        recyclerView.setAdapter(mDoctorsAdapter);

        //sort tab
        mPageTab = (TabLayout) findViewById(R.id.page_tab);
        mPageTab.setOnTabSelected(this::onSortTabSelected);
        // Starts on the first tab; requests for a sort order are made in onSortTabSelected.
        mPageTab.selectTab(0);
    }
    final void onRefreshDoctors(PullToRefreshBase<RecyclerView> refreshView) {
        // pulling down at the top reloads the first page
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            InquireApi.getAttentionDoctorList(mSortBy, 0, 10, requestTag);
        } else if (mTotalCount > 0
                && mTotalCount == mDoctorsAdapter.getItemCount()) {
            // everything is loaded already, nothing more to fetch
            mRecyclerView.onRefreshComplete();
        } else {
            // Next page starts at the number of rows already shown, e.g. total 25 with 20 shown
            // asks for offset 20 and 10 rows, while 25 of 25 shown stops above.
            InquireApi.getAttentionDoctorList(mSortBy,
                    mDoctorsAdapter.getItemCount(), 10, requestTag);
        }
    }
    final void onSortTabSelected(int pos) {
        // Tab positions map to sort keys out of order: 0 to 0, 1 to 2, 2 to 1; any other position
        // keeps the previous key but still reloads.
        switch (pos) {
            case 0:
                mSortBy = 0;
                break;
            case 1:
                mSortBy = 2;
                break;
            case 2:
                mSortBy = 1;
                break;
            default:
                break;
        }
        InquireApi.getAttentionDoctorList(mSortBy, 0, 10,requestTag);
    }
    public void onEventMainThread(DoctorListResponse doctorListResponse) {
        // The refresh is ended before the list changes, for both pull directions.
        mRecyclerView.onRefreshComplete();
        mTotalCount=doctorListResponse.paging.count;
        // Offset 0 marks a first page from a tab change or pull-down, so it replaces the list; any
        // other offset is a further page and is appended.
        if(doctorListResponse.paging.offset==0){
            mDoctorsAdapter.setDoctorInfos(doctorListResponse.doctorList);
        }else {
            mDoctorsAdapter.addDoctorInfos(doctorListResponse.doctorList);
        }
    }

    public void onEventMainThread(BooleanResponse booleanResponse) {
        // Reloads from offset 0 with a page size equal to the rows now shown, e.g. 30 rows gives
        // offset 0 and size 30, so the visible range is refreshed in a single page.
        InquireApi.getAttentionDoctorList(mSortBy, 0,
                mDoctorsAdapter.getItemCount(), requestTag);
    }

    public void onEventMainThread(ErrorBean errorBean) {
        // Only ends the refresh; the list keeps its current rows.
        mRecyclerView.onRefreshComplete();
    }

}
