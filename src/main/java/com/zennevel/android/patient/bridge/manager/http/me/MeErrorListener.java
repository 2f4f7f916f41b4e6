/*
 * Stateless, shared Volley error listener that passes every request failure straight to
 * UserCenterApi.onPersonalInfoError.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MeErrorListener implements Response.ErrorListener {

	/**
	 * One instance serves all requests, since the listener keeps no state.
	 */
	private static final MeErrorListener INSTANCE = new MeErrorListener();

	private MeErrorListener() {
	}

	public static Response.ErrorListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		UserCenterApi.onPersonalInfoError(error);
	}
}
