/*
 * Shared, stateless Volley error listener that routes each failure of a changePassword call to
 * UserHttpManager.handleChangePasswordError, which posts it as an event.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ChangePasswordErrorListener implements Response.ErrorListener {

	private static final ChangePasswordErrorListener INSTANCE = new ChangePasswordErrorListener();

	private ChangePasswordErrorListener() {
	}

	public static Response.ErrorListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		UserHttpManager.handleChangePasswordError(error);
	}
}
