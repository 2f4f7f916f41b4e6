/*
 * Order-list query built by three factories that preset the status filter lists; none of them sets
 * userId, so the caller fills it before sending.
 */
package com.zennevel.android.patient.bridge.manager.http.me.request;

import com.zennevel.android.base.app.ServerAPI;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderListRequest extends ServerAPI.ListParamsHolder {

	@SerializedName("user_id")
	public String userId;

	@SerializedName("order_status")
	public List<Integer> orderStatus;

	@SerializedName("pay_status")
	public List<Integer> payStatus;

	@SerializedName("shipping_status")
	public List<Integer> shippingStatus;

	/**
	 * All three filters stay null.
	 */
	public static OrderListRequest createEmpty() {
		return new OrderListRequest();
	}

	/**
	 * Traced: order_status [0], pay_status [0], shipping_status stays null.
	 */
	public static OrderListRequest createUnpaid() {
		final OrderListRequest request = new OrderListRequest();
		request.orderStatus = new ArrayList<>();
		request.orderStatus.add(0);
		request.payStatus = new ArrayList<>();
		request.payStatus.add(0);
		return request;
	}

	/**
	 * Traced: order_status [1, 0], pay_status [2], shipping_status [0, 3]. Each factory builds new
	 * lists, so changing one request never touches another.
	 */
	public static OrderListRequest createInProgress() {
		final OrderListRequest request = new OrderListRequest();
		request.orderStatus = new ArrayList<>();
		request.orderStatus.add(1);
		request.orderStatus.add(0);
		request.payStatus = new ArrayList<>();
		request.payStatus.add(2);
		request.shippingStatus = new ArrayList<>();
		request.shippingStatus.add(0);
		request.shippingStatus.add(3);
		return request;
	}
}
