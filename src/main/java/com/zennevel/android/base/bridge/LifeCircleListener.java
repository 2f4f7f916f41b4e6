/*
 * Callback contract for application start, given a Context, and for application quit.
 */
package com.zennevel.android.base.bridge;

import android.content.Context;

public interface LifeCircleListener {
    void onApplicationCreated(Context context);
    void onApplicationQuit();
}
