/*
 * Request body with a single user_id string field.
 */
package com.zennevel.android.patient.bridge.manager.http.me.request;

import com.google.gson.annotations.SerializedName;

public class UserIdRequest {

	@SerializedName("user_id")
	public String userId;
}
