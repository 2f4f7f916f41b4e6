/*
 * Wraps SplashActivity.launchAfterDelay in a plain Runnable, so that activity step can be
 * scheduled or posted like any task.
 */
package com.zennevel.android.patient.ui.activity;

final class SplashDelayedIntoRunnable implements Runnable {

    private final SplashActivity activity;

    private SplashDelayedIntoRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SplashActivity activity) {
        return new SplashDelayedIntoRunnable(activity);
    }

    @Override
    public void run() {
        activity.launchAfterDelay();
    }
}
