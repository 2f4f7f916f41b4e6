// Stand-in for the Umeng OpenIM agent (called as com.umeng.openim.d in the decompiled code): gives
// the IM app key, which is the app's UMENG_APPKEY meta-data, and starts nothing.
package com.umeng.openim;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class OpenIMAgent {
    private static OpenIMAgent instance;

    private final String appKey;

    private OpenIMAgent(Context context) {
        String key = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_APPKEY") != null) {
                key = info.metaData.getString("UMENG_APPKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("OpenIMAgent", e);
        }
        appKey = key;
    }

    public static synchronized OpenIMAgent getInstance(Context context) {
        if (instance == null) {
            instance = new OpenIMAgent(context.getApplicationContext());
        }
        return instance;
    }

    public String getIMAppKey() {
        return appKey;
    }

    public void init() {
        Log.d("OpenIMAgent", "init appKey=" + appKey);
    }
}
