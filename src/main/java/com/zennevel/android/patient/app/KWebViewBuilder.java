/*
 * Builds a KWebView whose inner WebView runs JavaScript and keeps caches and DOM storage. It hands
 * page alerts, confirms, titles and screen starts to a WebViewListener, and exposes a script
 * bridge named "WebJsBridge". The constructor configures the view at once through init().
 * setInitUrl must come before create(), which loads initUrl (with or without extra headers) and
 * returns the view. The WebViewClient updates mPageUrl on every page start, and isAppSite compares
 * it with initUrl's host to decide whether bridge calls and location requests are honoured. A host
 * screen passes its activity results to the static onActivityResult so they reach the page.
 */
package com.zennevel.android.patient.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennevel.android.base.app.FusionCode.PageCode;
import com.zennevel.android.base.app.JsBridge;
import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.base.ui.fragment.ConfirmDialogFragment;
import com.zennevel.android.base.ui.widget.KWebView;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.ui.activity.LoginActivity;
import com.zennevel.android.patient.ui.activity.MeOrderActivity;
import com.zennevel.android.patient.ui.activity.WebViewActivity;

import java.util.Map;

public class KWebViewBuilder {

    /**
     * Request code used for screens started by jumpUrl; onActivityResult reloads the page for this
     * code instead of passing the result to the page's script.
     */
    private static final int REQUEST_CODE_RELOAD = 0x01;
    private Context mContext;
    /**
     * May be null; every use checks it first, so dialogs, titles and bridge-started screens are
     * dropped while no listener is set.
     */
    private WebViewListener mWebViewListener;

    private KWebView mKDWebView = null;
    /**
     * Reference for isAppSite. It stays null until setInitUrl gets a non-empty url, and until then
     * isAppSite is false for every page.
     */
    private String initUrl;
    /** The page now shown; the bridge answers only pages of the site the app opened (initUrl's host). */
    private volatile String mPageUrl;

    /**
     * Tracks the current page, shows the error view on load errors, cancels loads with certificate
     * errors, and hands non-http links to other apps.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set as soon as a page starts, so bridge calls from the new page are judged by its
            // own URL. The field is volatile because bridge methods run on a different thread from
            // these callbacks.
            mPageUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.debug("error: " + errorCode + " " + description + " " + failingUrl);
            showFailPage();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Do not load pages whose certificate could not be verified
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Case-insensitive prefix test, so both http and https stay in the view. Another
            // scheme, for example "tel:123", becomes an ACTION_VIEW intent. An empty url falls
            // through to loadUrl.
            if (!TextUtils.isEmpty(url) && !url.toLowerCase().startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Logger.error("startActivity failed:" + url);
                    // When no app accepts the intent, returning false lets the WebView try the url
                    // itself.
                    return false;
                }
            } else {
                // Loads the link in this same view. The extra headers given to create() are not
                // sent again here.
                view.loadUrl(url);
            }
            // True tells the WebView the navigation was handled, either by the intent or by the
            // loadUrl above.
            return true;
        }
    };

    private void showFailPage() {
        // Reached from onReceivedError for each error the WebView reports.
        mKDWebView.showError();
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Console output only goes to the debug log; returning true suppresses the default
            // console handling.
            Logger.debug(consoleMessage.message());
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            // Returning true below tells the WebView the app shows the alert itself. The page's
            // script waits until result.confirm() runs in the dialog callback.
            final ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            confirmDialogFragment.setMessage(message);
            confirmDialogFragment.setConfirmBtnText(R.string.confirm);
            confirmDialogFragment.setOnDialogCallback(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                    confirmDialogFragment.dismissAllowingStateLoss();
                }
            });
            confirmDialogFragment.setDialogTag("WebAlert");
            if (mWebViewListener != null) mWebViewListener.showConfirmDialog(confirmDialogFragment);

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            final ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            confirmDialogFragment.setMessage(message);
            confirmDialogFragment.setConfirmBtnText(R.string.confirm);
            confirmDialogFragment.setCancelBtnText(R.string.cancel);
            confirmDialogFragment.setOnDialogCallback(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Negative cancels and positive confirms, so the script's confirm() returns
                    // false or true. Any other button value only dismisses the dialog.
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            result.cancel();
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            result.confirm();
                            break;
                    }
                    confirmDialogFragment.dismissAllowingStateLoss();
                }
            });
            if (mWebViewListener != null) mWebViewListener.showConfirmDialog(confirmDialogFragment);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's title becomes the host screen's title.
            if (mWebViewListener != null) mWebViewListener.setTitle(title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Only the app's own site gets the location, and only for this request.
            callback.invoke(origin, isAppSite(origin), false);
        }
    };

    /**
     * Methods callable from page script through the "WebJsBridge" object. Each one first checks
     * that the current page is on the app's site and otherwise does nothing.
     */
    private class WebJsBridge extends JsBridge {
        @Override
        @JavascriptInterface
        public void jumpUrl(String url) {
            // Opens url in a new WebViewActivity under REQUEST_CODE_RELOAD, so this page reloads
            // when that screen returns RESULT_OK.
            if (mWebViewListener != null && isAppSite(mPageUrl)) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("ARG_URL", url);
                mWebViewListener.startActivityForR(intent, REQUEST_CODE_RELOAD);
            }
        }

        @Override
        @JavascriptInterface
        public void startActivityForR(int requestCode, String javascriptBundle) {
            Logger.debug("url navigation request code "+ requestCode);
            if (!isAppSite(mPageUrl)) {
                return;
            }
            // No target class is set yet. The two pay cases and PAGE_GOODS_CONNECTED hand it to
            // the listener with only the script bundle and their request code.
            Intent intent = new Intent();
            switch (requestCode) {
                case PageCode.PAGE_LOGIN: {
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    break;
                }
                case PageCode.PAGE_ORDER_LIST: {
                    // The order list needs a logged-in user; an empty or missing user id sends the
                    // user to login instead.
                    if (TextUtils.isEmpty(PatientLogicUtils.getUserId())) {
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        intent.setClass(mContext, MeOrderActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                }
                case PageCode.PAGE_PAY_ALIPAY: {
                    intent.putExtra("extra_javascript_bundle", javascriptBundle);
                    if (mWebViewListener != null)
                        mWebViewListener.startActivityForR(intent, PageCode.PAGE_PAY_ALIPAY);
                    break;
                }
                case PageCode.PAGE_GOODS_CONNECTED: {
                    intent.putExtra("extra_javascript_bundle", javascriptBundle);
                    if (mWebViewListener != null)
                        mWebViewListener.startActivityForR(intent, PageCode.PAGE_GOODS_CONNECTED);
                    break;
                }
                case PageCode.PAGE_PAY_WEIXIN: {
                    intent.putExtra("extra_javascript_bundle", javascriptBundle);
                    if (mWebViewListener != null)
                        mWebViewListener.startActivityForR(intent, PageCode.PAGE_PAY_WEIXIN);
                    break;
                }
                // Opens the store's login-then-redirect page in a WebViewActivity. It passes the
                // checkout URL to go to after login and marks the page as needing auth.
                case PageCode.PAGE_LOGIN_AND_REDIRECT_PAY: {
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.putExtra("ARG_URL", ServerAPI.parseApi(PatientServerAPI.Me.LOGIN_THEN_REDIRECT));
                    intent.putExtra("ARG_URL_REDIRECT_URL", PatientServerAPI.parseGoodsOrderPayUrl());
                    intent.putExtra("ARG_URL_NEED_AUTH", true);
                    mContext.startActivity(intent);
                    break;
                }
                case PageCode.PAGE_GOODS_ORDER_LIST: {
                    if (TextUtils.isEmpty(PatientLogicUtils.getUserId())) {
                        // Not logged in: login is started the same way as request PAGE_GOODS_CONNECTED
                        intent.setClass(mContext, LoginActivity.class);
                        intent.putExtra("extra_javascript_bundle", javascriptBundle);
                        if (mWebViewListener != null)
                            mWebViewListener.startActivityForR(intent, PageCode.PAGE_GOODS_CONNECTED);
                        // This break skips the startActivityForR below, so only the login request
                        // is sent.
                        break;
                    } else {
                        intent.setClass(mContext, MeOrderActivity.class);
                    }
                    // Reached only when logged in: the order screen is started for a result under
                    // PAGE_GOODS_ORDER_LIST.
                    if (mWebViewListener != null)
                        mWebViewListener.startActivityForR(intent, PageCode.PAGE_GOODS_ORDER_LIST);
                    break;
                }
                default:
                    // No page is known for this code, and an intent without a target cannot start.
                    Logger.debug("unhandled request code " + requestCode);
                    break;
            }
        }
    }

    /**
     * Hands a result of a screen that the page started back to it: a page opened by jumpUrl
     * reloads it when it asks to, and any other result goes to the page's script.
     */
    public static void onActivityResult(KWebView webView, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_RELOAD) {
            if (resultCode == Activity.RESULT_OK) {
                webView.getWebView().reload();
            }
        } else {
            String eventKey = data != null ? data.getStringExtra("extra_data") : null;
            // For example, requestCode 3 with RESULT_OK (-1) and extra "abc" loads
            // "javascript:onActivityResult(3, -1, abc)". The extra is inserted as written, without
            // quotes, and a missing intent or extra gives the script value null.
            webView.getWebView().loadUrl(String.format("javascript:onActivityResult(%d, %d, %s)", requestCode, resultCode, eventKey));
        }
    }

    /**
     * Each builder creates and configures its own KWebView here, before any URL is known.
     */
    public KWebViewBuilder(Context context) {
        mContext = context;
        init();
    }

    public KWebViewBuilder setInitUrl(String url) {
        // A null or empty url is ignored and leaves any earlier value. mPageUrl is set too, so
        // bridge checks work before the first page start.
        if (!TextUtils.isEmpty(url)) {
            Logger.debug("init url ------> " + url);
            this.initUrl = url;
            this.mPageUrl = url;
        }
        return this;
    }

    /** Whether url is on the site that the app opened this web view at; a page a link led elsewhere is not. */
    private boolean isAppSite(String url) {
        return url != null && initUrl != null
                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(initUrl).getHost());
    }

    /**
     * The listener may be set at any time, because the callbacks read it only when they fire.
     */
    public KWebViewBuilder setWebViewListerner(WebViewListener listener) {
        this.mWebViewListener = listener;
        return this;
    }


    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    private void init() {
        mKDWebView = new KWebView(mContext);
        WebView webView = mKDWebView.getWebView();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Application cache and the geolocation database below are both kept in the app's cache
        // directory.
        settings.setAppCachePath(mContext.getCacheDir().getAbsolutePath());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);

        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(mContext.getCacheDir().getAbsolutePath());

        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);

        // Registered before any page loads, so the first page can already call the bridge.
        webView.addJavascriptInterface(new WebJsBridge(), "WebJsBridge");
    }

    public KWebView create() {

        // With no initUrl the view is returned blank. Each call loads initUrl again into the same
        // view.
        if (!TextUtils.isEmpty(initUrl)) {
            Logger.debug("load initurl:" + initUrl);
            mKDWebView.getWebView().loadUrl(initUrl);
        }
        return mKDWebView;
    }

    /**
     * The headers go only with this first load, not with later links followed in
     * shouldOverrideUrlLoading.
     */
    public KWebView create(Map additionalHttpHeaders) {

        if (!TextUtils.isEmpty(initUrl)) {
            Logger.debug("load initurl:" + initUrl);
            mKDWebView.getWebView().loadUrl(initUrl, additionalHttpHeaders);
        }
        return mKDWebView;
    }

    /**
     * Hooks the host screen supplies: show a dialog, set the title, and start a screen for a
     * result.
     */
    public interface WebViewListener {
        void showConfirmDialog(ConfirmDialogFragment confirmDialogFragment);

        void setTitle(String title);

        void startActivityForR(Intent intent, int requestCode);
    }
}
