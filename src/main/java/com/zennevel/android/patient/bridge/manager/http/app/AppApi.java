/*
 * Sends two app-level requests, client registration and app version lookup, through the shared
 * HttpRequestManager. Each request passes singleton Volley listeners from this package, which
 * route the reply back into the static handlers here. A registration reply only stores the
 * returned client secret. A version reply is posted on the event bus, and so is a version failure,
 * wrapped in an ErrorBean with the endpoint path.
 */
package com.zennevel.android.patient.bridge.manager.http.app;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.bridge.manager.http.appinfo.AppCredential;
import com.zennevel.android.base.bridge.manager.http.appinfo.VersionInfo;
import com.zennevel.android.base.bridge.manager.http.model.AppType;
import com.zennevel.android.base.bridge.manager.http.model.ClientInfo;
import com.zennevel.android.patient.app.PatientApp;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.util.AppUtil;

public class AppApi {
    /**
     * Builds a ClientInfo from a fixed client code and this device's id, then POSTs it expecting
     * an AppCredential. The reply arrives later, asynchronously, in handleRegister.
     */
    public static void register(){
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.clientCode = "Forever_Green_Android_1_0";
        clientInfo.hardwareId = AppUtil.getDeviceId(PatientApp.getContext());
        HttpRequestManager.getInstance()
                .sendJsonRequest(Request.Method.POST, "api/app/client.php?action=register",
                        clientInfo, AppCredential.class,
                        RegisterSuccessListener.getInstance(),
                        RegisterErrorListener.getInstance(), false, null);
    }

    /**
     * Only the credential's client secret is kept, stored through AppUtil; unlike the version
     * reply, nothing is posted on the event bus.
     */
    static void handleRegister(AppCredential newAppCredential){
        AppUtil.setClientSecret(newAppCredential.clientSecret);
    }

    // Registration failures are ignored.
    static void handleRegisterError(VolleyError error){
    }

    public static void requestAppVersion(){
        AppType param = new AppType();
        param.appType = AppType.TYPE_PATIENT;
        HttpRequestManager.getInstance()
                .sendJsonRequest(Request.Method.POST, "api/app/homepage.php?action=getAppVersion",
                        param, VersionInfo.class,
                        AppVersionSuccessListener.getInstance(),
                        AppVersionErrorListener.getInstance(), false, null);
    }

    static void handleAppVersion(VersionInfo versionInfo){
        EventBusManager.post(versionInfo);
    }

    static void handleAppVersionError(VolleyError error){
        // This path literal must stay identical to the one in requestAppVersion so the ErrorBean
        // names the endpoint that failed.
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/homepage.php?action=getAppVersion", error));
    }
}
