/*
 * Adds a service_name key to the inherited user_id and content body.
 */
package com.zennevel.android.patient.bridge.manager.http.me.request;

import com.google.gson.annotations.SerializedName;

public class ServiceRequest extends ContentRequest {

	@SerializedName("service_name")
	public String serviceName;
}
