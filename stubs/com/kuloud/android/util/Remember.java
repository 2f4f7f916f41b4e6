// Stand-in for the kuloud library's Remember: app-wide SharedPreferences behind static methods.
package com.kuloud.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class Remember {
    private static SharedPreferences sPrefs;

    private Remember() {
    }

    public static void init(Context context, String prefsName) {
        sPrefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sPrefs == null ? defValue : sPrefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        if (sPrefs != null) sPrefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sPrefs == null ? defValue : sPrefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        if (sPrefs != null) sPrefs.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPrefs == null ? defValue : sPrefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        if (sPrefs != null) sPrefs.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        if (sPrefs != null) sPrefs.edit().remove(key).apply();
    }
}
