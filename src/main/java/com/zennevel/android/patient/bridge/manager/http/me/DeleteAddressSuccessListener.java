/*
 * Passes the parsed delete-address reply to UserCenterApi.onDeleteAddressResponse, which hands it
 * unchanged to EventBusManager.post.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.me.response.DeleteAddressResponse;

final class DeleteAddressSuccessListener implements Response.Listener {
    // Singleton
    private final static DeleteAddressSuccessListener INSTANCE = new DeleteAddressSuccessListener();

    private DeleteAddressSuccessListener() {
    }

    public static Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // deleteAddress requests DeleteAddressResponse, and any other delivered type makes this
        // cast throw ClassCastException.
        UserCenterApi.onDeleteAddressResponse((DeleteAddressResponse) response);
    }
}
