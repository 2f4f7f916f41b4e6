package com.zennevel.android.patient.ui.activity;

import android.content.Intent;

/**
 * Keeps the intent captured at creation so it can be handed to owner when run later.
 */
final class WebViewLaunchRunnable implements Runnable {

    private final WebViewActivity$2 owner;
    private final Intent intent;

    private WebViewLaunchRunnable(WebViewActivity$2 owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    public static Runnable create(WebViewActivity$2 owner, Intent intent) {
        return new WebViewLaunchRunnable(owner, intent);
    }

    @Override
    public void run() {
        owner.loadLoginRedirect(intent);
    }
}
