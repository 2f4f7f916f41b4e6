/*
 * Declares two methods a WebView page can call from JavaScript; a concrete subclass supplies their
 * behaviour.
 */
package com.zennevel.android.base.app;

import android.webkit.JavascriptInterface;

public abstract class JsBridge {

    @JavascriptInterface
    public abstract void startActivityForR(int resultCode, String params);

    @JavascriptInterface
    public abstract void jumpUrl(String url);

}
