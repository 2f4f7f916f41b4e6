/*
 * Hands the parsed address-list reply from Volley to UserCenterApi.onAddressListResponse, which
 * passes it to EventBusManager.post.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.me.response.GetAddressResponse;

final class AddressListSuccessListener implements Response.Listener {
    // Singleton
    private final static AddressListSuccessListener INSTANCE = new AddressListSuccessListener();

    private AddressListSuccessListener(){}

    public static Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if Volley delivers anything but a GetAddressResponse,
        // the class getAddressList asks for.
        UserCenterApi.onAddressListResponse((GetAddressResponse) response);
    }
}
