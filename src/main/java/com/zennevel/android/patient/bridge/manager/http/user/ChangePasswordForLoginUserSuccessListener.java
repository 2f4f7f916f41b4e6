/*
 * Single shared success listener for changePasswordForLoginUser. It casts the parsed reply to
 * ChangeLoginPasswordResponse and passes it to UserHttpManager for posting on the event bus.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.zennevel.android.base.bridge.manager.http.bean.response.ChangeLoginPasswordResponse;

final class ChangePasswordForLoginUserSuccessListener implements Response.Listener {

	private static final ChangePasswordForLoginUserSuccessListener INSTANCE = new ChangePasswordForLoginUserSuccessListener();

	private ChangePasswordForLoginUserSuccessListener() {
	}

	public static Response.Listener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onResponse(Object response) {
		// Any other reply type throws ClassCastException.
		UserHttpManager.handleChangePasswordForLoginUserSuccess((ChangeLoginPasswordResponse) response);
	}
}
