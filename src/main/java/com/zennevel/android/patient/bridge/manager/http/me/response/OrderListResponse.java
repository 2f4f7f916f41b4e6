package com.zennevel.android.patient.bridge.manager.http.me.response;

import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.patient.model.OrderInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponse extends ServerAPI.ListParamsHolder {

	@SerializedName("order_list")
	public List<OrderInfo> orderList;

	/**
	 * One reply type per order tab (all, unpaid, in progress), so each tab gets its own event.
	 */
	public static class AllOrders extends OrderListResponse {
	}

	public static class UnpaidOrders extends OrderListResponse {
	}

	public static class InProgressOrders extends OrderListResponse {
	}
}
