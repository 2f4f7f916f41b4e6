/*
 * Shared, stateless error listener for logout requests. It forwards failures to
 * UserHttpManager.handleLogoutError, which ignores them, so a failed logout raises no event.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LogoutErrorListener implements Response.ErrorListener {

	private static final LogoutErrorListener INSTANCE = new LogoutErrorListener();

	private LogoutErrorListener() {
	}

	public static Response.ErrorListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		UserHttpManager.handleLogoutError(error);
	}
}
