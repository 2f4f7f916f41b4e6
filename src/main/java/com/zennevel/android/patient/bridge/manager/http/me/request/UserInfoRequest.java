/*
 * Single-field request body: the user id under user_id.
 */
package com.zennevel.android.patient.bridge.manager.http.me.request;

import com.google.gson.annotations.SerializedName;

public class UserInfoRequest {

	@SerializedName("user_id")
	public String userId;
}
