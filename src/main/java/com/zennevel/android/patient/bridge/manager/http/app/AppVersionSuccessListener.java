/*
 * Stateless singleton Volley success listener for the app version request, handing the decoded
 * reply to AppApi.handleAppVersion.
 */
package com.zennevel.android.patient.bridge.manager.http.app;

import com.android.volley.Response;
import com.zennevel.android.base.bridge.manager.http.appinfo.VersionInfo;

final class AppVersionSuccessListener implements Response.Listener{

    private static final AppVersionSuccessListener INSTANCE = new AppVersionSuccessListener();

    private AppVersionSuccessListener(){
    }

    public static Response.Listener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // The request declares VersionInfo as its reply class; a reply of any other type would
        // throw ClassCastException here.
        AppApi.handleAppVersion((VersionInfo) response);
    }
}
