/*
 * Shows one tab of the phone or offline consult orders as a list loaded 10 rows at a time by
 * pull-down and pull-up. setFragmentType must run before the view is made, because createAdapter
 * and the first request both read the tab and consult type. The static requestDataForFragment
 * picks a request and a response class for each tab. The response comes back as an event, and each
 * tab binds only the response class its own request named. bindView then filters rows by consult
 * type and replaces or appends them in the adapter. Cancel, EmptyModel and error events reload the
 * first page, show a toast or close the refresh indicator.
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
import com.zennevel.android.base.ui.fragment.BaseFragment;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.base.model.Paging;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.InquireRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.OrderCancelResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.OrderSubmitResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ServiceListResponse;
import com.zennevel.android.patient.model.EmptyModel;
import com.zennevel.android.patient.model.ServiceOrder;
import com.zennevel.android.patient.ui.adapter.ServiceOrderDianhuaAdapter;
import com.zennevel.android.patient.ui.adapter.ServiceOrderXianxiaAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderFragment extends BaseFragment {

    private PullToRefreshRecyclerView mPullToRefresh;

    /**
     * Declared as the base adapter type because createAdapter picks one of two classes; addOrders
     * casts it back by checking mConsultServiceType.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * One of the FusionCode.ServiceOrderList tab codes; it selects both the request sent and the
     * response event class this instance binds.
     */
    private int mFragmentType;
    /**
     * TYPE_DIANHUA or TYPE_XIANXIA gives a working list; the value picks the adapter class and
     * filters each response row by row.
     */
    private int mConsultServiceType;
    /** The server offset after the last page, counting the rows that bindView filtered out. */
    private int mNextOffset;

    /**
     * Only stores the values. Call it before the fragment creates its view, since a later call
     * changes neither the adapter already made nor the request already sent.
     */
    public void setFragmentType(int fragmentType, int consultServiceType) {
        mFragmentType = fragmentType;
        mConsultServiceType = consultServiceType;
    }

    /**
     * Any consult type other than the two handled returns null, and the RecyclerView then gets no
     * adapter.
     */
    private RecyclerView.Adapter createAdapter() {
        RecyclerView.Adapter adapter = null;
        if (mConsultServiceType == FusionCode.ConsultService.TYPE_DIANHUA) {
            adapter = new ServiceOrderDianhuaAdapter(getContext(), mFragmentType, getActivity().getFragmentManager());
        } else if (mConsultServiceType == FusionCode.ConsultService.TYPE_XIANXIA) {
            adapter = new ServiceOrderXianxiaAdapter(getContext(), mFragmentType, getActivity().getFragmentManager());
        }
        return adapter;
    }

    /**
     * append true adds after the rows shown, false replaces them. Each branch casts to the same
     * class createAdapter made for that consult type, so a type that made no adapter touches
     * nothing.
     */
    private void addOrders(boolean append, List<ServiceOrder> orders) {
        if (mConsultServiceType == FusionCode.ConsultService.TYPE_DIANHUA) {
            if (append) {
                ((ServiceOrderDianhuaAdapter) mAdapter).addOrders(orders);
            } else {
                ((ServiceOrderDianhuaAdapter) mAdapter).setOrders(orders);
            }
        }
        if (mConsultServiceType == FusionCode.ConsultService.TYPE_XIANXIA) {
            if (append) {
                ((ServiceOrderXianxiaAdapter) mAdapter).addOrders(orders);
            } else {
                ((ServiceOrderXianxiaAdapter) mAdapter).setOrders(orders);
            }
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

        // First page: offset 0, size 10. The echoed offset 0 makes bindView replace the list
        // rather than append to it.
        requestDataForFragment(new int[]{mFragmentType}, mConsultServiceType, 0, 10);
        return view;
    }

    private void initPullToRefresh(View view) {
        mPullToRefresh = (PullToRefreshRecyclerView) view.findViewById(R.id.ptr_container);
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pending requests under requestTag are cancelled first, then the list restarts at
                // offset 0.
                HttpRequestManager.getInstance().cancelRequests(requestTag);
                requestDataForFragment(new int[]{mFragmentType}, mConsultServiceType, 0, 10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                HttpRequestManager.getInstance().cancelRequests(requestTag);
                // The next page starts after the server rows already read. After a first page of
                // 10 rows, this asks for offset 10 and size 10.
                requestDataForFragment(new int[]{mFragmentType}, mConsultServiceType, mNextOffset, 10);
            }
        });
        // BOTH turns on pull-down to reload and pull-up to load the next page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Keeps only orders of this fragment's consult service type, so a page may show fewer rows
     * than were requested. A list asked for another consult type is left to its own tab. An
     * echoed offset of 0 replaces the list and any other offset appends. The refresh indicator is
     * closed either way.
     */
    private void bindView(ServiceListResponse response) {
        if (response.serviceType != mConsultServiceType) {
            return;
        }
        // Uses the unfiltered row count. With offset 10 and 10 rows returned, of which 7 match,
        // mNextOffset becomes 20 while only 7 rows are appended.
        mNextOffset = response.paging.offset + response.serviceList.size();
        List<ServiceOrder> list = new ArrayList<>();
        for (ServiceOrder order : response.serviceList) {
            if (order.serviceType == mConsultServiceType) {
                list.add(order);
            }
        }
        addOrders(response.paging.offset != 0, list);
        mPullToRefresh.onRefreshComplete();
    }

    /**
     * ServiceListClosed is the class requestDataForFragment names for an UNPAY request, so only
     * the UNPAY tab binds it and the other tabs drop it.
     */
    public void onEventMainThread(ServiceListResponse.ServiceListClosed response) {
        if (mFragmentType == FusionCode.ServiceOrderList.UNPAY) {
            bindView(response);
        }
    }

    /**
     * The UNCONFIRM request names ServiceListRefunded, so only that tab binds it.
     */
    public void onEventMainThread(ServiceListResponse.ServiceListRefunded response) {
        if (mFragmentType == FusionCode.ServiceOrderList.UNCONFIRM) {
            bindView(response);
        }
    }

    /**
     * The CONFIRMED request names ServiceListCancelled, so only that tab binds it.
     */
    public void onEventMainThread(ServiceListResponse.ServiceListCancelled response) {
        if (mFragmentType == FusionCode.ServiceOrderList.CONFIRMED) {
            bindView(response);
        }
    }

    /**
     * The FINISHED request names ServiceListCompleted, so only that tab binds it.
     */
    public void onEventMainThread(ServiceListResponse.ServiceListCompleted response) {
        if (mFragmentType == FusionCode.ServiceOrderList.FINISHED) {
            bindView(response);
        }
    }

    /**
     * Only the UNPAY tab shows the toast, so one cancel gives one message when several tabs get
     * the event. Both the UNPAY and UNCONFIRM tabs reload their first page.
     */
    public void onEventMainThread(OrderCancelResponse response) {
        if (mFragmentType == FusionCode.ServiceOrderList.UNPAY) {
            Toast.makeText(getContext(), R.string.order_consult_cancel_succeeded, Toast.LENGTH_SHORT).show();
        }
        if (mFragmentType == FusionCode.ServiceOrderList.UNPAY || mFragmentType == FusionCode.ServiceOrderList.UNCONFIRM) {
            requestDataForFragment(new int[]{mFragmentType}, mConsultServiceType, 0, 10);
        }
    }

    /**
     * Only the CONFIRMED tab shows the reminder toast; no list is reloaded.
     */
    public void onEventMainThread(OrderSubmitResponse response) {
        if (mFragmentType == FusionCode.ServiceOrderList.CONFIRMED) {
            Toast.makeText(getContext(), R.string.order_appoint_reminder_sent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the first page on the same two tabs as a cancel does, but without a toast.
     */
    public void onEvent(EmptyModel model) {
        if (mFragmentType == FusionCode.ServiceOrderList.UNPAY || mFragmentType == FusionCode.ServiceOrderList.UNCONFIRM) {
            requestDataForFragment(new int[]{mFragmentType}, mConsultServiceType, 0, 10);
        }
    }

    /**
     * Logs the error and closes the indicator. The onEventMainThread handler below takes the same
     * ErrorBean and shows its msg as a toast.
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
     * Static, so a caller can load any set of tabs without an instance. Each type in types sends
     * its own request, so {UNPAY, FINISHED} sends two. Every request carries this class name as
     * its tag, which is the same for every instance.
     */
    public static void requestDataForFragment(int[] types, int consultServiceType, int offset, int size) {
        for (int fragmentType : types) {
            Class<?> responseClass = null;
            InquireRequest request = null;
            // A type outside the four cases leaves request and responseClass null, and nothing is
            // sent for it.
            switch (fragmentType) {
                case FusionCode.ServiceOrderList.UNPAY:
                    request = InquireRequest.forPending(consultServiceType);
                    responseClass = ServiceListResponse.ServiceListClosed.class;
                    break;
                case FusionCode.ServiceOrderList.UNCONFIRM:
                    request = InquireRequest.forPaid(consultServiceType);
                    responseClass = ServiceListResponse.ServiceListRefunded.class;
                    break;
                case FusionCode.ServiceOrderList.CONFIRMED:
                    request = InquireRequest.forShipping(consultServiceType);
                    responseClass = ServiceListResponse.ServiceListCancelled.class;
                    break;
                case FusionCode.ServiceOrderList.FINISHED:
                    request = InquireRequest.forAll(consultServiceType);
                    responseClass = ServiceListResponse.ServiceListCompleted.class;
                    break;
            }
            if (request != null && responseClass != null) {
                // offset and size choose the page: offset 0 and size 10 ask for the first ten
                // rows.
                request.paging = new Paging(offset, size, Integer.MAX_VALUE);
                InquireApi.getServiceOrders(request, responseClass, ServiceOrderFragment.class.getName());
            }
        }
    }
}
