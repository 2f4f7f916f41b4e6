/*
 * Lists the user's notifications in a pull-to-refresh list, requested in pages of ten through
 * mNotificationSource, which this class never assigns, so nothing is fetched unless a subclass
 * sets it before the check in onCreate. Results come back through the two onEventMainThread
 * methods, and each one stops the refresh spinner. A list response at offset 0 replaces the rows,
 * while any other offset appends them. mTotalCount keeps the server's total so that pulling up
 * stops once every item is shown.
 */
package com.zennevel.android.base.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zennevel.android.base.R;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.bridge.manager.http.user.response.NotificationListResponse;
import com.zennevel.android.base.ui.adapter.MyNotificationAdapter;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.PullToRefreshRecyclerView;

public class MyNotificationsActivity extends BaseActivity {

    /**
     * Asks for up to limit notifications starting at index start; requestTag is passed through
     * from the base activity.
     */
    public interface NotificationSource {
        void getNotificationInfos(int start, int limit, String requestTag);
    }

    /**
     * Null unless a subclass assigns it; every request site checks for null first.
     */
    protected NotificationSource mNotificationSource;

    private PullToRefreshRecyclerView mRecyclerView;
    private MyNotificationAdapter mNotificationAdapter;

    /**
     * Total from the last list response's paging.count; it stays 0 until the first response
     * arrives.
     */
    private int mTotalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notifications);
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        // BOTH lets the user pull down to reload and pull up for the next page, and both go
        // through loadMore.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                loadMore(refreshView);
            }
        });
        RecyclerView recyclerView =  mRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getColor(R.color.common_divide), 1, 1));

        mNotificationAdapter = new MyNotificationAdapter(this);
        recyclerView.setAdapter(mNotificationAdapter);

        if (mNotificationSource != null) {
            // Initial load: the first page of ten from index 0.
            mNotificationSource.getNotificationInfos(0, 10, requestTag);
        }
    }

    final void loadMore(PullToRefreshBase refreshView) {
        // Pulling down at the top reloads the first page. Pulling up: total 25 with 25 items shown
        // ends the refresh with no request; a total of 0 (no response yet, or none on the server)
        // always requests again.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (mNotificationSource != null) {
                mNotificationSource.getNotificationInfos(0, 10, requestTag);
            }
        } else if(mTotalCount > 0 && mTotalCount == mNotificationAdapter.getItemCount()) {
            // The spinner is stopped here because no request is made, so no response will arrive
            // to stop it.
            mRecyclerView.onRefreshComplete();
            return;
        } else {
            if (mNotificationSource != null) {
                // The next page starts at the number of rows already shown, so 10 rows give start
                // 10.
                mNotificationSource.getNotificationInfos(mNotificationAdapter.getItemCount(), 10, requestTag);
            }
        }
    }

    public void onEventMainThread(NotificationListResponse response) {
        mRecyclerView.onRefreshComplete();
        mTotalCount = response.paging.count;
        // Offset 0 means a reload, so the rows are replaced rather than appended, which keeps the
        // first page from appearing twice after a pull-down.
        if (response.paging.offset == 0) {
            mNotificationAdapter.setNotificationInfos(response.notificationList);
        } else {
            mNotificationAdapter.addNotificationInfos(response.notificationList);
        }
    }

    /**
     * A failed request only stops the spinner; rows already shown stay as they were.
     */
    public void onEventMainThread(ErrorBean response) {
        mRecyclerView.onRefreshComplete();
    }
}
