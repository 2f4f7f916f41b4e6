/*
 * Passes the parsed edit-address reply to UserCenterApi.onEditAddressResponse, which hands it to
 * EventBusManager.post.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.me.response.EditAddressResponse;

final class EditAddressSuccessListener implements Response.Listener {
    // Singleton
    private final static EditAddressSuccessListener INSTANCE = new EditAddressSuccessListener();

    private EditAddressSuccessListener() {
    }

    public static Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on editAddress having asked HttpRequestManager for EditAddressResponse;
        // any other type throws ClassCastException.
        UserCenterApi.onEditAddressResponse((EditAddressResponse) response);
    }
}
