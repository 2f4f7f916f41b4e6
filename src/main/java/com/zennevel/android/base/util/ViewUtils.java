package com.zennevel.android.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zennevel.android.base.ui.widget.KWebView;

public class ViewUtils {

    /**
     * Only the view itself changes; its children keep their own state. A null view is ignored.
     */
    public static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /**
     * Shows or hides the soft keyboard for the focused view. A null view (no focus) is ignored.
     */
    public static void setSoftInputVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Resumes or pauses the page's timers and media, e.g. when the screen leaves the foreground.
     */
    public static void setWebViewActive(KWebView view, boolean active) {
        if (view == null) {
            return;
        }
        if (active) {
            view.getWebView().onResume();
        } else {
            view.getWebView().onPause();
        }
    }
}
