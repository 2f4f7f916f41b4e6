/*
 * Lists the doctors of one department, whose name and id come as intent extras. Doctors are sorted
 * by one of two tabs and loaded in pages of 10. Selecting a tab sets mSortBy and requests from
 * offset 0, while pulling requests from the current row count. Each DoctorListResponse replaces
 * the list when its offset is 0 and appends otherwise, and records the total that stops further
 * paging.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.TabLayout;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.doctor.DoctorApi;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.DoctorListResponse;
import com.zennevel.android.patient.ui.adapter.DoctorInfoAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.PullToRefreshRecyclerView;

/**
 * Description: 医生列表
 * <p/>
 */
public class DoctorListActivity extends BaseActivity {

    private TabLayout mPageTab;

    private PullToRefreshRecyclerView mRecyclerView;

    private DoctorInfoAdapter mDoctorInfoAdapter;

    /**
     * Total from the last response's paging; 0 until the first response arrives.
     */
    private int mTotalCount;

    /**
     * Sort key sent to the server: tab 0 gives 1 and tab 1 gives 2. The initial value 1 matches
     * tab 0.
     */
    private int mSortBy = 1;

    /**
     * Extra keys that callers use to pass the department title and id.
     */
    public static String DEPARTMENT_NAME_PARAM = "department_name";
    public static String DEPARTMENT_ID_PARAM = "department_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        toolBar.setTitle(getIntent().getStringExtra(DEPARTMENT_NAME_PARAM));
        // Falls back to -1 when no id is given, and that value is still sent with every request.
        int departmentId = getIntent().getIntExtra(DEPARTMENT_ID_PARAM, -1);

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setOnRefreshListener(refreshView -> {
            // Paging stops only when the row count equals the total exactly, and never while the
            // total is still 0.
            if (mTotalCount > 0 && mTotalCount == mDoctorInfoAdapter.getItemCount()) {
                mRecyclerView.onRefreshComplete();
                return;
            }

            // With Mode.BOTH, this single listener serves both pull directions, so pulling down
            // also fetches the next page at the current count rather than reloading from 0.
            DoctorApi.requestDoctorList(departmentId, mSortBy, mDoctorInfoAdapter.getItemCount(), 10, requestTag);
        });
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView refreshableView = mRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        mDoctorInfoAdapter = new DoctorInfoAdapter(mContext);

        refreshableView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getResources().getColor(R.color.common_divide), 1, 1);
        itemDecoration.setPadding(getResources().getDimensionPixelSize(R.dimen.common_padding), 0, 0, 0);
        refreshableView.addItemDecoration(itemDecoration);
        refreshableView.setAdapter(mDoctorInfoAdapter);

        mPageTab = (TabLayout) findViewById(R.id.page_tab);

        mPageTab.setOnTabSelected(position -> {
            switch (position) {
                case 0:
                    mSortBy = 1;
                    break;
                case 1:
                    mSortBy = 2;
                    break;
                default:
                    break;
            }

            // A tab change always restarts at offset 0, so its response replaces the rows of the
            // previous sort.
            DoctorApi.requestDoctorList(departmentId, mSortBy, 0, 10, requestTag);
        });
        // This is the only call in onCreate that can reach the tab listener, which holds the
        // offset-0 request.
        mPageTab.selectTab(0);
    }

    public void onEventMainThread(DoctorListResponse response) {
        mRecyclerView.onRefreshComplete();

        mTotalCount = response.paging.count;
        // Offset 0 replaces the list: after a switch from sort 1 to sort 2, the old rows are
        // dropped, and later pages are appended after them.
        if (response.paging.offset == 0) {
            mDoctorInfoAdapter.setDoctorInfos(response.doctorList);
        } else {
            mDoctorInfoAdapter.addDoctorInfos(response.doctorList);
        }
    }

    public void onEventMainThread(ErrorBean error) {
        mRecyclerView.onRefreshComplete();
    }
}
