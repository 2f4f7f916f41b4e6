/*
 * Request body with no fields; Gson writes it as an empty object.
 */
package com.zennevel.android.patient.bridge.manager.http.me.request;

public class EmptyRequest {

	public EmptyRequest() {
	}
}
