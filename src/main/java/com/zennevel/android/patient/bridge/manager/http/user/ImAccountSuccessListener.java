/*
 * Per-request success listener that keeps the caller's IMAccountCallback, casts the reply to
 * ImAccountResponse and passes both to UserHttpManager.handleImAccountSuccess.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.zennevel.android.base.bridge.manager.http.user.response.ImAccountResponse;

final class ImAccountSuccessListener implements Response.Listener {

	private final UserHttpManager.IMAccountCallback mCallback;

	private ImAccountSuccessListener(UserHttpManager.IMAccountCallback callback) {
		mCallback = callback;
	}

	/**
	 * Created fresh for each fetch, unlike the shared singletons, so concurrent fetches reach
	 * their own callbacks.
	 */
	public static Response.Listener create(UserHttpManager.IMAccountCallback callback) {
		return new ImAccountSuccessListener(callback);
	}

	@Override
	public void onResponse(Object response) {
		UserHttpManager.handleImAccountSuccess(mCallback, (ImAccountResponse) response);
	}
}
