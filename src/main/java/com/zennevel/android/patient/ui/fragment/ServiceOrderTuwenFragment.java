/*
 * Shows one tab of the TYPE_TUWEN consult orders as a list loaded 10 rows at a time by pull-down
 * and pull-up. setFragmentType must be called before the view is created, since the adapter and
 * the first request read it. The static requestDataForFragment sends a request whose response
 * class marks the tab. The matching onEventMainThread handler passes the response to bindView.
 * bindView fills in unread message counts on the PROCESSING tab and replaces or appends rows by
 * the echoed offset. Cancel and EmptyModel events reload the first page, and errors close the
 * refresh indicator.
 */
package com.zennevel.android.patient.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.model.Paging;
import com.zennevel.android.base.ui.fragment.BaseFragment;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.im.IMManager;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.InquireRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.OrderCancelResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ServiceListResponse;
import com.zennevel.android.patient.model.EmptyModel;
import com.zennevel.android.patient.model.ServiceOrder;
import com.zennevel.android.patient.ui.adapter.ServiceOrderTuwenAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderTuwenFragment extends BaseFragment {

    private PullToRefreshRecyclerView mPullToRefresh;

    private ServiceOrderTuwenAdapter mAdapter;

    /**
     * One of the FusionCode.TuwenServiceOrderList tab codes; the consult type is fixed to
     * TYPE_TUWEN everywhere in this class.
     */
    private int mFragmentType;

    /**
     * Only stores the value. Set it before onCreateView, which builds the adapter and sends the
     * first request with it.
     */
    public void setFragmentType(int fragmentType) {
        mFragmentType = fragmentType;
    }

    private ServiceOrderTuwenAdapter createAdapter() {
        return new ServiceOrderTuwenAdapter(getContext(), mFragmentType, getActivity().getFragmentManager());
    }

    /**
     * append true adds after the rows shown, false replaces them all.
     */
    private void addOrders(boolean append, List<ServiceOrder> orders) {
        if (append) {
            mAdapter.addOrders(orders);
        } else {
            mAdapter.setOrders(orders);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);

        // Must come before getRefreshableView below, which reads mPullToRefresh.
        initPullToRefresh(view);

        RecyclerView recyclerView = mPullToRefresh.getRefreshableView();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mAdapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getColor(R.color.common_divide), 1, 1));
        recyclerView.setAdapter(mAdapter);

        // First page at offset 0. The offset 0 echoed in the response makes bindView replace the
        // list.
        requestDataForFragment(new int[]{mFragmentType}, 0, 10);
        return view;
    }

    private void initPullToRefresh(View view) {
        mPullToRefresh = (PullToRefreshRecyclerView) view.findViewById(R.id.ptr_container);
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                HttpRequestManager.getInstance().cancelRequests(requestTag);
                requestDataForFragment(new int[]{mFragmentType}, 0, 10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                HttpRequestManager.getInstance().cancelRequests(requestTag);
                // The next page starts at the adapter's item count. bindView keeps every row it
                // receives, so after a first page of 10 the next request asks for offset 10, size
                // 10, as long as the adapter counts one item per order.
                requestDataForFragment(new int[]{mFragmentType}, mAdapter.getItemCount(), 10);
            }
        });
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * No row is filtered out. On the PROCESSING tab, each order's msgData.unreadCount is
     * overwritten with the IMManager count for its imDoctorName before the row is added; other
     * tabs keep the count as received. An echoed offset of 0 replaces the list, and any other
     * offset appends.
     */
    private void bindView(ServiceListResponse response) {
        List<ServiceOrder> list = new ArrayList<>();
        for (ServiceOrder order : response.serviceList) {
            if (mFragmentType == FusionCode.TuwenServiceOrderList.PROCESSING) {
                order.msgData.unreadCount = IMManager.getInstance().getUnreadCount(order.msgData.imDoctorName);
            }
            list.add(order);
        }
        addOrders(response.paging.offset != 0, list);
        mPullToRefresh.onRefreshComplete();
    }

    /**
     * ServiceListShipping is the class the UNPAY request names, so only that tab binds it.
     */
    public void onEventMainThread(ServiceListResponse.ServiceListShipping response) {
        if (mFragmentType == FusionCode.TuwenServiceOrderList.UNPAY) {
            bindView(response);
        }
    }

    /**
     * The PROCESSING request names ServiceListPaid, so only that tab binds it.
     */
    public void onEventMainThread(ServiceListResponse.ServiceListPaid response) {
        if (mFragmentType == FusionCode.TuwenServiceOrderList.PROCESSING) {
            bindView(response);
        }
    }

    /**
     * The FINISHED request names ServiceListPending, so only that tab binds it.
     */
    public void onEventMainThread(ServiceListResponse.ServiceListPending response) {
        if (mFragmentType == FusionCode.TuwenServiceOrderList.FINISHED) {
            bindView(response);
        }
    }

    /**
     * The toast shows on the UNPAY tab only, so a single cancel gives one message. The UNPAY and
     * PROCESSING tabs reload from offset 0.
     */
    public void onEventMainThread(OrderCancelResponse response) {
        if (mFragmentType == FusionCode.TuwenServiceOrderList.UNPAY) {
            Toast.makeText(getContext(), R.string.order_consult_cancel_succeeded, Toast.LENGTH_SHORT).show();
        }
        if (mFragmentType == FusionCode.TuwenServiceOrderList.UNPAY || mFragmentType == FusionCode.TuwenServiceOrderList.PROCESSING) {
            requestDataForFragment(new int[]{mFragmentType}, 0, 10);
        }
    }

    /**
     * Reloads the first page of the same two tabs as a cancel does, but without a toast.
     */
    public void onEvent(EmptyModel model) {
        if (mFragmentType == FusionCode.TuwenServiceOrderList.UNPAY || mFragmentType == FusionCode.TuwenServiceOrderList.PROCESSING) {
            requestDataForFragment(new int[]{mFragmentType}, 0, 10);
        }
    }

    /**
     * Both ErrorBean handlers close the refresh indicator, so a failed pull does not leave it
     * open; this one only logs the error.
     */
    public void onEvent(ErrorBean error) {
        Logger.debug(error.toString());
        mPullToRefresh.onRefreshComplete();
    }

    public void onEventMainThread(ErrorBean error) {
        Toast.makeText(getContext(), error.msg, Toast.LENGTH_SHORT).show();
        mPullToRefresh.onRefreshComplete();
    }

    /**
     * Static, so tabs can be loaded without an instance. Each code in types sends one TYPE_TUWEN
     * request, and codes outside the three cases send nothing.
     */
    public static void requestDataForFragment(int[] types, int offset, int size) {
        for (int fragmentType : types) {
            Class<?> responseClass = null;
            InquireRequest request = null;
            switch (fragmentType) {
                case FusionCode.TuwenServiceOrderList.UNPAY:
                    request = InquireRequest.forPending(FusionCode.ConsultService.TYPE_TUWEN);
                    responseClass = ServiceListResponse.ServiceListShipping.class;
                    break;
                case FusionCode.TuwenServiceOrderList.PROCESSING:
                    request = InquireRequest.forPaid(FusionCode.ConsultService.TYPE_TUWEN);
                    responseClass = ServiceListResponse.ServiceListPaid.class;
                    break;
                case FusionCode.TuwenServiceOrderList.FINISHED:
                    request = InquireRequest.forAll(FusionCode.ConsultService.TYPE_TUWEN);
                    responseClass = ServiceListResponse.ServiceListPending.class;
                    break;
            }
            if (request != null && responseClass != null) {
                // offset and size choose the page: offset 0 and size 10 ask for the first ten
                // rows.
                request.paging = new Paging(offset, size, Integer.MAX_VALUE);
                // The tag is this class name, the requestTag that the pull listeners cancel.
                InquireApi.getServiceOrders(request, responseClass, ServiceOrderTuwenFragment.class.getName());
            }
        }
    }
}
