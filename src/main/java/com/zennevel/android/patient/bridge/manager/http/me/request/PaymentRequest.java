package com.zennevel.android.patient.bridge.manager.http.me.request;

import com.google.gson.annotations.SerializedName;

public class PaymentRequest {

	@SerializedName("user_id")
	public String userId;

	/**
	 * A float, so decimal amounts are held as the nearest binary value.
	 */
	@SerializedName("amount")
	public float amount;

	@SerializedName("pay_id")
	public int payId;
}
