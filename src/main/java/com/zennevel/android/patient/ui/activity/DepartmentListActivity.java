/*
 * Shows a list of departments that DoctorApi loads in pages of up to 100, with pull-from-end to
 * load more. onCreate sets up the toolbar, list and adapter, then requests the first page at
 * offset 0. Each DepartmentListResponse appends its departments and records the server's total
 * count. The refresh listener compares that total with the adapter size to decide whether another
 * page is needed. An ErrorBean only ends the refresh state.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.doctor.DoctorApi;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.DepartmentListResponse;
import com.zennevel.android.patient.ui.adapter.DepartmentListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.PullToRefreshRecyclerView;

public class DepartmentListActivity extends BaseActivity {

    private PullToRefreshRecyclerView mRecyclerView;

    private DepartmentListAdapter mDepartmentInfoAdapter;

    /**
     * Total reported by the last response's paging. It is 0 until a response arrives, and the
     * refresh check treats 0 as unknown, so it keeps requesting.
     */
    private int mTotalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);

        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        toolBar.setTitle(R.string.p_home_category_title_department);

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setOnRefreshListener(refreshView -> {
            // Stops once the adapter holds at least the total. With a total of 150 and 100 rows
            // loaded, it requests offset 100; with 150 rows it just closes the spinner.
            if (mTotalCount > 0 && (mTotalCount <= mDepartmentInfoAdapter.getItemCount())) {
                mRecyclerView.onRefreshComplete();
                return;
            }

            // The current row count is the next offset, so pages follow on from one another as
            // long as each response is appended before the next pull.
            DoctorApi.requestDepartments(requestTag, mDepartmentInfoAdapter.getItemCount(), 100);
    });
    mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    RecyclerView refreshableView = mRecyclerView.getRefreshableView();
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

    mDepartmentInfoAdapter = new DepartmentListAdapter(mContext);

    refreshableView.setLayoutManager(layoutManager);
    DividerItemDecoration itemDecoration = new DividerItemDecoration(getResources().getColor(R.color.common_divide), 1, 1);
    itemDecoration.setPadding(getResources().getDimensionPixelSize(R.dimen.common_padding), 0, 0, 0);
    refreshableView.addItemDecoration(itemDecoration);
        refreshableView.setAdapter(mDepartmentInfoAdapter);
        // First page at offset 0; later pages come only from pulling at the end of the list.
        DoctorApi.requestDepartments(requestTag, 0, 100);
    }

    public void onEventMainThread(DepartmentListResponse response) {
        mRecyclerView.onRefreshComplete();

        // Rows are appended rather than replaced, which matches the offset taken from the
        // adapter's count.
        mDepartmentInfoAdapter.addDatas(response.departmentList);
        mTotalCount = response.paging.count;

    }

    public void onEventMainThread(ErrorBean error) {
        mRecyclerView.onRefreshComplete();
    }
}
