// Stand-in for the kuloud library's OnValidClickListener: a click listener that drops repeat taps.
package com.kuloud.android.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class OnValidClickListener implements View.OnClickListener {
    private static final long INTERVAL = 800;

    private long mLastClick = -INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick >= INTERVAL) {
            mLastClick = now;
            onValidClick(v);
        }
    }

    public abstract void onValidClick(View v);
}
