/*
 * Stateless singleton Volley error listener for the app version request; each failure is forwarded
 * unchanged to AppApi.handleAppVersionError, which posts it on the event bus.
 */
package com.zennevel.android.patient.bridge.manager.http.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AppVersionErrorListener implements Response.ErrorListener{
    private static final AppVersionErrorListener INSTANCE = new AppVersionErrorListener();

    private AppVersionErrorListener(){
    }

    public static Response.ErrorListener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppApi.handleAppVersionError(error);
    }
}
