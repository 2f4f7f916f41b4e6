package com.zennevel.android.patient.wxapi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PaymentParamsResponse;

/**
 * 微信支付: sends the server's pay parameters to the WeChat app. The result comes back to
 * WXPayEntryActivity and goes to the handler as what 86862 with obj the Integer errCode
 * (0 paid, -2 cancelled, anything else failed).
 */
public class WxPayHelper {
    public static final int WX_PAY_RESULT = 86862;

    /** The app id of the pay in progress; WXPayEntryActivity reads the answer with it. */
    static String appId;
    private static Handler resultHandler;

    public static void startPay(Handler handler, Context context, PaymentParamsResponse params) {
        appId = params.appId;
        resultHandler = handler;
        IWXAPI api = WXAPIFactory.createWXAPI(context, params.appId);
        api.registerApp(params.appId);
        if (!api.isWXAppInstalled()) {
            // 未安装微信: not paid
            Logger.debug("WeChat is not installed");
            onPayResult(BaseResp.ErrCode.ERR_UNSUPPORT);
            return;
        }
        PayReq req = new PayReq();
        req.appId = params.appId;
        req.partnerId = params.partnerId;
        req.prepayId = params.prepayId;
        req.packageValue = params.packageValue;
        req.nonceStr = params.nonceStr;
        req.timeStamp = params.timestamp;
        req.sign = params.sign;
        if (!api.sendReq(req)) {
            onPayResult(BaseResp.ErrCode.ERR_SENT_FAILED);
        }
    }

    public static void pay(Handler handler, Context context, PaymentParamsResponse params) {
        startPay(handler, context, params);
    }

    static void onPayResult(int errCode) {
        Handler handler = resultHandler;
        resultHandler = null;
        if (handler != null) {
            Message msg = handler.obtainMessage(WX_PAY_RESULT, Integer.valueOf(errCode));
            handler.sendMessage(msg);
        }
    }
}
