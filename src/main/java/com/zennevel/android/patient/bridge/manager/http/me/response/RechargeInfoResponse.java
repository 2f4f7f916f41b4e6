/*
 * Reply with the user's balance as a float and the recharge rule as text.
 */
package com.zennevel.android.patient.bridge.manager.http.me.response;

import com.google.gson.annotations.SerializedName;

public class RechargeInfoResponse {

	@SerializedName("user_money")
	public float userMoney;

	@SerializedName("recharge_rule")
	public String rechargeRule;
}
