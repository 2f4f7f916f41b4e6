/*
 * Request body naming one address of one user, keyed user_id and address_id.
 */
package com.zennevel.android.patient.bridge.manager.http.me.request;

import com.google.gson.annotations.SerializedName;

public class AddressIdRequest {

	@SerializedName("user_id")
	public String userId;

	@SerializedName("address_id")
	public long addressId;
}
