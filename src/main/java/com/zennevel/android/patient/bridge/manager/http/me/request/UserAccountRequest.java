/*
 * Request body holding only a user id, sent as user_id.
 */
package com.zennevel.android.patient.bridge.manager.http.me.request;

import com.google.gson.annotations.SerializedName;

public class UserAccountRequest {

	@SerializedName("user_id")
	public String userId;
}
