/*
 * Single shared success listener for changePassword: it casts each parsed reply to EmptyResult and
 * hands it to UserHttpManager.handleChangePasswordSuccess, which posts it unchanged.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.zennevel.android.base.bridge.manager.http.user.response.EmptyResult;

final class ChangePasswordSuccessListener implements Response.Listener {

	private static final ChangePasswordSuccessListener INSTANCE = new ChangePasswordSuccessListener();

	private ChangePasswordSuccessListener() {
	}

	public static Response.Listener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onResponse(Object response) {
		// Matches the EmptyResult class the request is parsed into.
		UserHttpManager.handleChangePasswordSuccess((EmptyResult) response);
	}
}
