/*
 * Registers the device for Umeng push when called and, if a user is logged in, sets the user id as
 * a push alias of type "HEJIA". removeAliasPush removes that alias again. Both read the user id
 * from PatientLogicUtils, so an empty id skips the alias work.
 */
package com.zennevel.android.patient.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zennevel.android.base.util.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import org.json.JSONException;

public class UMengTool {
    public static void enableAliasPush(final Context context) {
        final PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.onAppStart();
        pushAgent.enable(new IUmengRegisterCallback() {
            @Override
            public void onRegistered(final String registrationId) {
                // The alias is set on the main thread by posting to the main looper, whatever
                // thread the callback arrives on.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override public void run() {
                        Logger.debug("device_token: " + registrationId);
                        if (!TextUtils.isEmpty(PatientLogicUtils.getUserId())) {
                            Logger.debug("Set_Alias: " + PatientLogicUtils.getUserId());
                            pushAgent.setAlias(PatientLogicUtils.getUserId(), "HEJIA");
                        }
                    }
                });
            }
        });
        // The alias is also set right away, without waiting for the registration callback.
        if (!TextUtils.isEmpty(PatientLogicUtils.getUserId())) {
            Logger.debug("Set_Alias: " + PatientLogicUtils.getUserId());
            Logger.debug("Device_token: " + pushAgent.getRegistrationId());
            Logger.debug("Device_token: " + UmengRegistrar.getRegistrationId(context));
            pushAgent.setAlias(PatientLogicUtils.getUserId(), "HEJIA");
        }
    }

    public static void removeAliasPush(Context context) {
        if (!TextUtils.isEmpty(PatientLogicUtils.getUserId())) {
            PushAgent pushAgent = PushAgent.getInstance(context);
            // Any failure while removing the alias is ignored.
            try {
                pushAgent.removeAlias(PatientLogicUtils.getUserId(), "HEJIA");
            } catch (JSONException e) {

            } catch (Exception e) {

            }
        }
    }
}
