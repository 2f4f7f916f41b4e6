/*
 * Single shared error listener for changePasswordForLoginUser requests. It forwards each
 * VolleyError to UserHttpManager, which wraps it in an ErrorBean naming that endpoint and posts
 * it.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ChangePasswordForLoginUserErrorListener implements Response.ErrorListener {

	private static final ChangePasswordForLoginUserErrorListener INSTANCE = new ChangePasswordForLoginUserErrorListener();

	private ChangePasswordForLoginUserErrorListener() {
	}

	public static Response.ErrorListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		UserHttpManager.handleChangePasswordForLoginUserError(error);
	}
}
