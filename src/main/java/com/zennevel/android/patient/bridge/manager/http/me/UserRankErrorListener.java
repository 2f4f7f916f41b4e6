/*
 * Relays failures of the user-rank call to UserCenterApi.onUserRankError, which posts an ErrorBean
 * with the homepage.php path.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class UserRankErrorListener implements Response.ErrorListener {

    /**
     * Single instance made at class load; it keeps no state.
     */
    private final static UserRankErrorListener INSTANCE = new UserRankErrorListener();

    private UserRankErrorListener(){}

    public static Response.ErrorListener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UserCenterApi.onUserRankError(error);
    }

}
