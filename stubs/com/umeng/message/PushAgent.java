// Stand-in for Umeng push (com.umeng.message.PushAgent): the push service is not rebuilt. The
// device token is made once per install and kept in the app's preferences, as is the alias;
// no message is ever pushed.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
        Log.d(TAG, "app start");
    }

    /**
     * Registers the device and tells the callback the token from a worker thread.
     */
    public void enable(final IUmengRegisterCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = prefs.getString("device_token", "");
                if (token.isEmpty()) {
                    token = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("device_token", token).apply();
                }
                callback.onRegistered(token);
            }
        }, "umeng-register").start();
    }

    /** Empty until enable has registered the device. */
    public String getRegistrationId() {
        return prefs.getString("device_token", "");
    }

    public boolean setAlias(String alias, String type) {
        prefs.edit().putString("alias_" + type, alias).apply();
        return true;
    }

    public boolean removeAlias(String alias, String type) throws Exception {
        if (alias.equals(prefs.getString("alias_" + type, null))) {
            prefs.edit().remove("alias_" + type).apply();
            return true;
        }
        return false;
    }
}
