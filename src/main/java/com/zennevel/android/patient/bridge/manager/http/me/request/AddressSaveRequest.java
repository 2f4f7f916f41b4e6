/*
 * Request body with every field of one address to save, mapped by Gson to the snake_case keys.
 */
package com.zennevel.android.patient.bridge.manager.http.me.request;

import com.google.gson.annotations.SerializedName;

public class AddressSaveRequest {

	@SerializedName("user_id")
	public String userId;

	@SerializedName("address_id")
	public long addressId;

	@SerializedName("consignee")
	public String consignee;
	@SerializedName("mobile")
	public String mobile;
	/**
	 * Province, city and district go as integer codes, so one left unset is sent as 0.
	 */
	@SerializedName("province")
	public int province;
	@SerializedName("city")
	public int city;
	@SerializedName("district")
	public int district;
	@SerializedName("address")
	public String address;
	@SerializedName("is_default")
	public int isDefault;
	@SerializedName("zipcode")
	public String zipcode;
}
