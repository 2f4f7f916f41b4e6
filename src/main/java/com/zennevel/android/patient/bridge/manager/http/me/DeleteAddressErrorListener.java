/*
 * Relays each Volley failure of the delete-address call to UserCenterApi.onDeleteAddressError,
 * which posts an ErrorBean built from that path.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DeleteAddressErrorListener implements Response.ErrorListener {
    // Singleton
    private final static DeleteAddressErrorListener INSTANCE = new DeleteAddressErrorListener();

    private DeleteAddressErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UserCenterApi.onDeleteAddressError(error);
    }
}
