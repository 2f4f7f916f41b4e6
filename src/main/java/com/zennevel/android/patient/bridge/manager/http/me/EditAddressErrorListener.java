/*
 * Relays each Volley failure of the edit-address call to UserCenterApi.onEditAddressError, which
 * posts it as an ErrorBean.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EditAddressErrorListener implements Response.ErrorListener {
    // Singleton
    private final static EditAddressErrorListener INSTANCE = new EditAddressErrorListener();

    private EditAddressErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UserCenterApi.onEditAddressError(error);
    }
}
