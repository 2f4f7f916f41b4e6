/*
 * Request body carrying a user id and a free-text content string.
 */
package com.zennevel.android.patient.bridge.manager.http.me.request;

import com.google.gson.annotations.SerializedName;

public class ContentRequest {

	@SerializedName("user_id")
	public String userId;

	@SerializedName("content")
	public String content;
}
