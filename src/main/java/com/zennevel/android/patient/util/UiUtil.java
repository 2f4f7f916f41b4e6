/*
 * Small view helpers for reading screen width and dismissing the soft keyboard.
 */
package com.zennevel.android.patient.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class UiUtil {

    /**
     * Returns 0 for a null context, and 1080 when the display reports a non-positive width, so any
     * non-null context gives a positive result.
     */
    public static int getScreenWidth (Context context) {
        if (context == null) {
            return 0;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        if (width <= 0) {
            width = 1080;
        }
        return width;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, View view) {
        // A null view is ignored; otherwise its window token tells the input method which window's
        // keyboard to hide.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
