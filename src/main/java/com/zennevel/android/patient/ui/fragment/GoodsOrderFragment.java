/*
 * Shows one filtered, paged list of goods orders inside a pull-to-refresh RecyclerView, with the
 * filter picked by mFragmentType: all orders, unpaid ones or ones being shipped. Each filter sends
 * its own request in requestDataForFragment and gets its own response class back, so a fragment
 * binds only the responses of its own type. A pull-down or a cancelled order reloads the first
 * page, and a pull-up appends the next page. The fragment type must be set before the view is
 * created, because onCreateView sends the first request right away.
 */
package com.zennevel.android.patient.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.model.Paging;
import com.zennevel.android.base.ui.fragment.BaseFragment;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.OrderCancelResponse;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.request.OrderListRequest;
import com.zennevel.android.patient.bridge.manager.http.me.response.OrderListResponse;
import com.zennevel.android.patient.ui.adapter.MeGoodsInfoAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.PullToRefreshRecyclerView;

/**
 * 物品订单
 */
public class GoodsOrderFragment extends BaseFragment {

    //全部
    public static final int FRAGMENT_ALL = 0;
    //待付款
    public static final int FRAGMENT_PAY = 1;
    //配送中
    public static final int FRAGMENT_SHIP = 2;

    /**
     * Must be called before onCreateView, which reads mFragmentType to send the first page
     * request; changing it later affects only later refreshes and which responses get bound.
     */
    public void setFragmentType(int type) {
        this.mFragmentType = type;
    }

    /**
     * Defaults to 0, which is FRAGMENT_ALL, if setFragmentType is never called.
     */
    private int mFragmentType;

    private PullToRefreshRecyclerView mPullToRefresh;
    private MeGoodsInfoAdapter mAdapter;

    /**
     * Returns 0 before onCreateView has created the adapter, so callers can ask for it at any
     * time.
     */
    public int getDataCount() {
        return mAdapter != null ? mAdapter.getItemCount() : 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_list, container, false);

        initPullToRefresh(view);

        // initPullToRefresh has to run first, since it assigns mPullToRefresh, which this line
        // reads.
        RecyclerView recyclerView = mPullToRefresh.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mAdapter = new MeGoodsInfoAdapter(getContext(), getActivity().getFragmentManager());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getColor(R.color.common_divide), 1, 1));
        recyclerView.setAdapter(mAdapter);

        //请求订单
        requestDataForFragment(mFragmentType, 0, 10);

        return view;
    }

    /**
     * An offset of 0 means a fresh first page, so it replaces the adapter's list; any other offset
     * is a later page and is appended. For example, a pull-up with 10 rows shown asks for offset
     * 10, and the reply is added after those 10 rows.
     */
    private void bindView(OrderListResponse response) {
        if (response.paging.offset == 0) {
            mAdapter.setDatas(response.orderList);
        } else {
            mAdapter.addDatas(response.orderList);
        }
        mPullToRefresh.onRefreshComplete();
    }

    private void initPullToRefresh(View view) {
        mPullToRefresh = (PullToRefreshRecyclerView) view.findViewById(R.id.ptr_container);
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Drops any pending request before sending a new one, so an older reply cannot
                // come in after this refresh.
                HttpRequestManager.getInstance().cancelRequests(requestTag);
                requestDataForFragment(mFragmentType, 0, 10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                HttpRequestManager.getInstance().cancelRequests(requestTag);
                // The next page starts at the current row count: with 20 rows shown, this asks for
                // rows 20 to 29.
                requestDataForFragment(mFragmentType, mAdapter.getItemCount(), 10);
            }
        });
        // BOTH turns on pull-down (reload from offset 0) and pull-up (load the next page).
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Every instance gets every AllOrders reply, so only a FRAGMENT_ALL instance binds it; the
     * other two handlers filter their own types the same way.
     */
    public void onEventMainThread(OrderListResponse.AllOrders response) {
        if (mFragmentType == FRAGMENT_ALL) {
            bindView(response);
        }
    }

    public void onEventMainThread(OrderListResponse.UnpaidOrders response) {
        if (mFragmentType == FRAGMENT_PAY) {
            bindView(response);
        }
    }

    public void onEventMainThread(OrderListResponse.InProgressOrders response) {
        if (mFragmentType == FRAGMENT_SHIP) {
            bindView(response);
        }
    }

    /**
     * A cancelled order changes the all and unpaid lists, so those reload from the first page; the
     * shipping list is left alone.
     */
    public void onEventMainThread(OrderCancelResponse response) {
        if (mFragmentType == FRAGMENT_ALL || mFragmentType == FRAGMENT_PAY) {
            requestDataForFragment(mFragmentType, 0, 10);
        }
    }

    /**
     * Only stops the refresh spinner and logs the error; rows already shown stay.
     */
    public void onEvent(ErrorBean bean) {
        Logger.debug(bean.toString());
        mPullToRefresh.onRefreshComplete();
    }

    /**
     * Static, so it can be called without an instance. Each type builds its own filtered request
     * and names the response class its handler will receive. A type other than the three constants
     * matches no case, so no request is sent.
     */
    public static void requestDataForFragment(int type, int offset, int size) {

        switch (type) {
            case GoodsOrderFragment.FRAGMENT_ALL:
                OrderListRequest requestAll = OrderListRequest.createEmpty();
                // Page window: start at offset and take size rows.
                requestAll.paging = new Paging(offset, size, Integer.MAX_VALUE);
                UserCenterApi.getGoodsOrderList(requestAll, OrderListResponse.AllOrders.class, GoodsOrderFragment.class.getName());
                break;
            case GoodsOrderFragment.FRAGMENT_PAY:
                OrderListRequest requestPay = OrderListRequest.createUnpaid();
                requestPay.paging = new Paging(offset, size, Integer.MAX_VALUE);
                UserCenterApi.getGoodsOrderList(requestPay, OrderListResponse.UnpaidOrders.class, GoodsOrderFragment.class.getName());
                break;
            case GoodsOrderFragment.FRAGMENT_SHIP:
                OrderListRequest requestShip = OrderListRequest.createInProgress();
                requestShip.paging = new Paging(offset, size, Integer.MAX_VALUE);
                UserCenterApi.getGoodsOrderList(requestShip, OrderListResponse.InProgressOrders.class, GoodsOrderFragment.class.getName());
                break;
        }
    }
}
