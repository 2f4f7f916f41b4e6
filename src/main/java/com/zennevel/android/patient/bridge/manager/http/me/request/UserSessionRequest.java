/*
 * Request body carrying just the user id, keyed user_id.
 */
package com.zennevel.android.patient.bridge.manager.http.me.request;

import com.google.gson.annotations.SerializedName;

public class UserSessionRequest {

	@SerializedName("user_id")
	public String userId;
}
