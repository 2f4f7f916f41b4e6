/*
 * Shared success listener for registration: it casts the parsed reply to TokenCredential and
 * passes it to UserHttpManager.handleRegisterSuccess, which saves the new user's id and token when
 * present and posts the credential.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.zennevel.android.base.bridge.manager.http.user.response.TokenCredential;

final class RegisterSuccessListener implements Response.Listener {

	private static final RegisterSuccessListener INSTANCE = new RegisterSuccessListener();

	private RegisterSuccessListener() {
	}

	public static Response.Listener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onResponse(Object response) {
		UserHttpManager.handleRegisterSuccess((TokenCredential) response);
	}
}
