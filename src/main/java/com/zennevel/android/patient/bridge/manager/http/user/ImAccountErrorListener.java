/*
 * Per-request error listener that keeps the caller's IMAccountCallback and, on failure, hands it
 * to UserHttpManager.handleImAccountError so that caller's onError runs.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ImAccountErrorListener implements Response.ErrorListener {

	private final UserHttpManager.IMAccountCallback mCallback;

	private ImAccountErrorListener(UserHttpManager.IMAccountCallback callback) {
		mCallback = callback;
	}

	/**
	 * A new instance per call, since each carries its own callback.
	 */
	public static Response.ErrorListener create(UserHttpManager.IMAccountCallback callback) {
		return new ImAccountErrorListener(callback);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		UserHttpManager.handleImAccountError(mCallback, error);
	}
}
