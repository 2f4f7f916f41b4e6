/*
 * Shows a web page in a KWebView built by KWebViewBuilder and bridges page requests to native
 * code. onCreate first sends users without a user id to LoginActivity when ARG_URL_NEED_AUTH is
 * set; otherwise it records the start URL and referrer list and calls initViews. initViews creates
 * the web view, adding auth headers when needed, and installs a listener that turns page requests
 * into payments, login redirects or activity launches. The success branches of both pay paths set
 * RESULT_OK and open MeOrderActivity. Toolbar back and system back walk the web history before
 * closing, and finish() reports RESULT_OK when the web view asks for the previous page to reload.
 */
package com.zennevel.android.patient.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.base.ui.fragment.ConfirmDialogFragment;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.base.ui.widget.KWebView;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.base.util.ViewUtils;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.KWebViewBuilder;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PaymentParamsResponse;
import com.zennevel.android.patient.pay.PayHelper;
import com.zennevel.android.patient.pay.PayHelper.PayCallback;
import com.zennevel.android.patient.wxapi.WxPayHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用在线URL显示页面
 */
public class WebViewActivity extends BaseActivity {
    public static final String ARG_URL = "ARG_URL";
    public static final String ARG_URL_NEED_AUTH = "ARG_URL_NEED_AUTH";
    /**
     * Key for the URL given to HttpRequestManager.buildHeaders for the first load, read only when
     * ARG_URL_NEED_AUTH is true.
     */
    public static final String ARG_URL_DIRECT_URL = "ARG_URL_REDIRECT_URL";
    /**
     * Key for a string list of referring URLs; onCreate copies it into initUrlRefer ahead of
     * initUrl.
     */
    public static final String ARG_URL_REFER = "ARG_URL_REFER";


    private static Map<String, String> sBtnActionMap = new HashMap<String, String>();

    //webview
    KWebView mKDWebView;
    ToolBar mToolBar;
    //初始路径
    private String initUrl;
    /**
     * Referrers from the intent, followed by initUrl as the last element; when ARG_URL is missing
     * or empty, that last entry is null.
     */
    private final ArrayList<String> initUrlRefer = new ArrayList<String>();
    // 定义Handler对象
    Handler mHanlder = new Handler() {

        // The no-argument Handler binds to the looper of the thread that builds the activity, the
        // main thread, and is passed to WxPayHelper.pay. Messages with what 86862 carry an Integer
        // in obj; only 0 leads to the order list, and any other value leaves the page open with no
        // feedback from here.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 86862: //微信支付结果
                    int payResult = (Integer) msg.obj;
                    if (payResult == 0) {
                        // The result is set before finish so the caller gets RESULT_OK together
                        // with the original intent.
                        setResult(RESULT_OK, getIntent());
                        //支付跳到全部页面
                        Intent intent = new Intent(mContext, MeOrderActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The auth check runs before anything else. With ARG_URL_NEED_AUTH true and no user id,
        // the page hands off to LoginActivity and finishes without building views, so mKDWebView
        // stays null; finish and onDestroy check for that.
        if (getIntent().getBooleanExtra(ARG_URL_NEED_AUTH, false) && TextUtils.isEmpty(PatientLogicUtils.getUserId())) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            //获得参数的数据
            String urlParam = getIntent().getStringExtra(ARG_URL);
            if (!TextUtils.isEmpty(urlParam)) {
                initUrl = urlParam;
                Logger.debug("Url in params: " + initUrl);
            }
            List<String> urlRefer = getIntent().getStringArrayListExtra(ARG_URL_REFER);
            if (urlRefer != null && !urlRefer.isEmpty()) {
                initUrlRefer.addAll(urlRefer);
            }

            initUrlRefer.add(initUrl);

            initViews();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initViews() {
        mToolBar = (ToolBar) findViewById(R.id.tool_bar);
        mToolBar.setLeftBack();
        mToolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                // Mirrors onBackPressed: step back in the web history first, and close only when
                // there is nothing to go back to.
                if (mKDWebView.getWebView().canGoBack()) {
                    mKDWebView.getWebView().goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onRightClick() {

            }
        });

        KWebViewBuilder builder = new KWebViewBuilder(this);

        KWebViewBuilder.WebViewListener listener = new KWebViewBuilder.WebViewListener() {

            @Override
            public void showConfirmDialog(ConfirmDialogFragment confirmDialogFragment) {
                confirmDialogFragment.show(getFragmentManager());
            }

            @Override
            public void setTitle(String title) {
                mToolBar.setTitle(title);
            }

            @Override
            public void startActivityForR(Intent data, int requestCode) {
                switch (requestCode) {
                    case FusionCode.PageCode.PAGE_PAY_ALIPAY: //统一下单支付
                        PayHelper payHelper = new PayHelper();
                        try {
                            String signedOrderInfo = data.getStringExtra("extra_javascript_bundle");
                            //解码
                            signedOrderInfo = URLDecoder.decode(signedOrderInfo, "UTF-8");
                            // PayResultCallback receives the outcome and shows the matching
                            // dialog.
                            payHelper.pay(new PayResultCallback(), signedOrderInfo, WebViewActivity.this);
                        } catch (UnsupportedEncodingException e) {
                            Toast.makeText(mContext, "订单支付信息获取失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case FusionCode.PageCode.PAGE_PAY_WEIXIN: ////微信支付
                        try {
                            String params = data.getStringExtra("extra_javascript_bundle");
                            //解码
                            params = URLDecoder.decode(params, "UTF-8");
                            //请求参数转换
                            String[] fields = params.split("&");
                            Map<String, String> paramsMap = new HashMap<String, String>();
                            String[] kv;
                            for (String field : fields) {
                                kv = field.split("=");
                                if (kv.length == 2) {
                                    paramsMap.put(kv[0], kv[1]);
                                }
                            }
                            // Keys absent from the map leave their fields null; packageValue is
                            // fixed rather than taken from the page.
                            PaymentParamsResponse paymentParams = new PaymentParamsResponse();
                            paymentParams.sign = paramsMap.get("sign");
                            paymentParams.appId = paramsMap.get("appid");
                            paymentParams.partnerId = paramsMap.get("partnerid");
                            paymentParams.prepayId = paramsMap.get("prepayid");
                            paymentParams.nonceStr = paramsMap.get("noncestr");
                            paymentParams.timestamp = paramsMap.get("timestamp");
                            paymentParams.packageValue = "Sign=WXPay";
                            // Passes mHanlder, whose handleMessage above holds the follow-up for
                            // this pay path.
                            WxPayHelper.pay(mHanlder, mContext, paymentParams);
                        } catch (Exception e) {
                            Toast.makeText(mContext, "订单支付信息获取失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case FusionCode.PageCode.PAGE_GOODS_CONNECTED: //登录跳转请求
                        // Without a user id this only opens LoginActivity; the web page stays as
                        // it is and the request is not repeated here.
                        if (TextUtils.isEmpty(PatientLogicUtils.getUserId())) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // View.post queues the load on the UI thread instead of loading inside
                            // this callback.
                            mKDWebView.post(() -> loadLoginRedirect(data));
                        }
                        break;
                    case FusionCode.PageCode.PAGE_GOODS_ORDER_LIST: //本地APP页面跳转
                        // Native page jump: launches the given intent as-is and closes this page.
                        startActivity(data);
                        finish();
                        break;
                    default: //页面跳转, reloaded in onActivityResult
                        startActivityForResult(data, requestCode);
                        break;
                }
            }

            final void loadLoginRedirect(Intent data) {
                String extraJavascriptBundle = data.getStringExtra("extra_javascript_bundle");
                // Loads a fixed server path resolved by ServerAPI.parseApi, with headers that
                // HttpRequestManager.buildHeaders derives from the bundle string.
                mKDWebView.getWebView().loadUrl(ServerAPI.parseApi("mobile/index.php?m=default&c=Flow&a=login_and_redirect"), HttpRequestManager.buildHeaders(extraJavascriptBundle));
            }
        };
        // The start URL and listener must be set before create(), which builds the view from them.
        builder.setInitUrl(initUrl).setWebViewListerner(listener);
        //如果该页面需要登录，则带上重定向地址生成的请求头
        if (getIntent().getBooleanExtra(ARG_URL_NEED_AUTH, false))
            mKDWebView = builder.create(HttpRequestManager.buildHeaders(getIntent().getStringExtra(ARG_URL_DIRECT_URL)));
        else
            mKDWebView = builder.create();
        ((FrameLayout) findViewById(R.id.webview_container)).addView(mKDWebView);
        mKDWebView.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewUtils.setWebViewActive(mKDWebView, true);
    }

    @Override
    protected void onPause() {
        // Deactivates before super.onPause, the reverse of the order used in onResume.
        ViewUtils.setWebViewActive(mKDWebView, false);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (mKDWebView.getWebView().canGoBack()) {
            mKDWebView.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Activity的返回处理：请求码为刷新时刷新界面，否则把结果交给页面脚本
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KWebViewBuilder.onActivityResult(mKDWebView, requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // The null check covers the login hand-off, where onCreate finishes before a web view
        // exists. When isReloadPrePage is true, any result set earlier with data, such as the
        // intent set by the pay paths, is replaced by RESULT_OK without data.
        if (mKDWebView != null && mKDWebView.isReloadPrePage()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("onDestroy");
        try {
            // The view is detached from its parent before its children are removed and it is
            // destroyed; failures are logged so super.onDestroy still runs.
            if (mKDWebView != null) {
                ViewGroup parent = (ViewGroup) mKDWebView.getParent();
                if (parent != null) {
                    parent.removeView(mKDWebView);
                }
                mKDWebView.getWebView().removeAllViews();
                mKDWebView.getWebView().destroy();
            }
        } catch (Exception e) {
            Logger.error("destroy webview failed.", e);
        }
        super.onDestroy();
    }

    /**
     * 支付回调
     */
    class PayResultCallback extends PayCallback {

        /**
         * Outcome callbacks for the PAGE_PAY_ALIPAY path. Success and processing each show a
         * dialog without a cancel option whose button sets RESULT_OK, opens MeOrderActivity and
         * closes this page.
         */
        @Override
        public void onPaySuccess() {
            ConfirmDialog confirmDialog = ConfirmDialog.createWithoutCancel(mContext.getString(R.string.order_pay_succeeded), true, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    setResult(RESULT_OK, getIntent());
                    Intent intent = new Intent(mContext, MeOrderActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            confirmDialog.show(getFragmentManager());
        }

        @Override
        public void onPayProcessing() {
            // A payment still being confirmed is handled like a success for navigation, so the
            // user lands on the order list while confirmation is pending.
            ConfirmDialog confirmDialog = ConfirmDialog.createWithoutCancel(getResources().getString(R.string.order_pay_confirming), true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    setResult(RESULT_OK, getIntent());
                    Intent intent = new Intent(mContext, MeOrderActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            confirmDialog.show(getFragmentManager());
        }

        @Override
        public void onPayFailure() {
            // With a null click listener, dismissing only closes the dialog, leaving the user on
            // the web page to try again.
            ConfirmDialog.createWithoutCancel(getString(R.string.order_pay_failed), true, null).show(getFragmentManager());
        }

    }

}
