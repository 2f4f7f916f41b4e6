/*
 * Lists the TYPE_JIAHAO service orders whose status is anything but CONFIRMED. onCreateView sets
 * up the RecyclerView and sends one list request with no paging. The ServiceListResponse event
 * then replaces the adapter contents with the orders that pass the filter. Errors are only logged,
 * and the list stays as it was.
 */
package com.zennevel.android.patient.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.fragment.BaseFragment;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.InquireRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ServiceListResponse;
import com.zennevel.android.patient.model.ServiceOrder;
import com.zennevel.android.patient.ui.adapter.ServiceOrderJiahaoAdapter;
import com.kuloud.android.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderJiahaoProcessFragment extends BaseFragment {

    private ServiceOrderJiahaoAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // directly.
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.layout_recycler_view, container, false);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mAdapter = new ServiceOrderJiahaoAdapter(getContext());
        view.setLayoutManager(layoutManager);
        view.addItemDecoration(new DividerItemDecoration(getResources().getColor(R.color.common_divide), 1, 1));
        view.setAdapter(mAdapter);

        // No paging is set and there is no pull widget, so the list comes from this single
        // request.
        InquireRequest request = new InquireRequest();
        request.serviceType = FusionCode.ConsultService.TYPE_JIAHAO;
        InquireApi.getServiceOrderList(request, requestTag);
        return view;
    }

    /**
     * Drops orders with orderStatus CONFIRMED and replaces the whole list.
     * ServiceOrderJiahaoDoneFragment runs the same request and keeps only those, so the two lists
     * split one response between them.
     */
    public void onEventMainThread(ServiceListResponse response) {
        List<ServiceOrder> list = new ArrayList<>();
        for (ServiceOrder order : response.serviceList) {
            if (order.orderStatus != FusionCode.OrderStatus.CONFIRMED) {
                list.add(order);
            }
        }
        mAdapter.setOrders(list);
    }

    /**
     * Only logs the error; the adapter keeps whatever rows it last held.
     */
    public void onEvent(ErrorBean error) {
        Logger.debug(error.toString());
    }
}
