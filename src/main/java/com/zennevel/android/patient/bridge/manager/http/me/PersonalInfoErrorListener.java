/*
 * Stateless, shared Volley error listener that passes every request failure unchanged to
 * UserCenterApi.onUserMoneyError.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PersonalInfoErrorListener implements Response.ErrorListener {

	private static final PersonalInfoErrorListener INSTANCE = new PersonalInfoErrorListener();

	/**
	 * Private, so the single instance from getInstance is the only one.
	 */
	private PersonalInfoErrorListener() {
	}

	public static Response.ErrorListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		UserCenterApi.onUserMoneyError(error);
	}
}
