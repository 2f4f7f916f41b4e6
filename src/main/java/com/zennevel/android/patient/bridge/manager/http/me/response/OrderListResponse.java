package com.zennevel.android.patient.bridge.manager.http.me.response;

import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.patient.model.OrderInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponse extends ServerAPI.ListParamsHolder {

	@SerializedName("order_list")
	public List<OrderInfo> orderList;

	/**
	 * Non-static inner classes: constructing one with new needs an enclosing OrderListResponse
	 * instance.
	 */
	public class OrderListVariantA extends OrderListResponse {
	}

	public class OrderListVariantB extends OrderListResponse {
	}

	public class OrderListVariantC extends OrderListResponse {
	}
}
