// Stand-in for the kuloud library's ViewUtils: show/hide a view, clear a text field.
package com.kuloud.android.util;

import android.view.View;
import android.widget.TextView;

public class ViewUtils {
    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void clearText(TextView view) {
        if (view != null) view.setText("");
    }
}
