/*
 * Relays each Volley failure of the address-list call to UserCenterApi.onAddressListError, which
 * posts it as an ErrorBean.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AddressListErrorListener implements Response.ErrorListener {
    // Singleton
    private final static AddressListErrorListener INSTANCE = new AddressListErrorListener();

    private AddressListErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UserCenterApi.onAddressListError(error);
    }
}
