/*
 * Shared Volley success listener that casts each parsed reply to GetPersonalInfoResponse and hands
 * it to UserCenterApi.onPersonalInfoResponse.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.me.response.GetPersonalInfoResponse;

final class PersonalInfoResponseListener implements Response.Listener {

	private static final PersonalInfoResponseListener INSTANCE = new PersonalInfoResponseListener();

	private PersonalInfoResponseListener() {
	}

	public static Response.Listener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onResponse(Object response) {
		// The raw Listener hands over an Object, so a reply of another type throws
		// ClassCastException here.
		UserCenterApi.onPersonalInfoResponse((GetPersonalInfoResponse) response);
	}
}
