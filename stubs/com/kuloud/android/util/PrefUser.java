// Stand-in for the kuloud library's PrefUser: one SharedPreferences file per signed-in user.
package com.kuloud.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefUser {
    private static SharedPreferences sPrefs;

    private PrefUser() {
    }

    /** Opens the preferences of the user; the user counts as signed in until release(). */
    public static void init(Context context, String userId) {
        sPrefs = context.getApplicationContext().getSharedPreferences("user_" + userId, Context.MODE_PRIVATE);
    }

    public static boolean isInitialized() {
        return sPrefs != null;
    }

    public static boolean isLoggedIn() {
        return sPrefs != null;
    }

    public static void release() {
        sPrefs = null;
    }

    public static String getString(String key, String defValue) {
        return sPrefs == null ? defValue : sPrefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        if (sPrefs != null) sPrefs.edit().putString(key, value).apply();
    }
}
