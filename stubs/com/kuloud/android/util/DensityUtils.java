// Stand-in for the kuloud library's DensityUtils: dp to pixel conversion.
package com.kuloud.android.util;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
