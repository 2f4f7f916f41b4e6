/*
 * Runs an Alipay payment off the calling thread and reports the outcome to a PayCallback. pay()
 * creates a Handler, and startPay runs doPay on a new thread through PayRunnable. doPay blocks on
 * PayTask.pay and posts the raw result string to the handler. handleResult then parses it with
 * PayResult and calls the matching callback method.
 */
package com.zennevel.android.patient.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

public class PayHelper {

    public void pay(
            final PayCallback callback, String orderInfo, Activity activity) {
        // This Handler is bound to the calling thread's looper, so pay must be called from a
        // looper thread such as the main one; handleResult runs there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                callback.handleResult(msg);
            }
        };

        startPay(handler, orderInfo, activity, PayCallback.PAY_RESULT_CODE);
    }

    public void startPay(Handler handler, String orderInfo, Activity activity, int resultCode) {
        Runnable payRunnable = PayRunnable.create(activity, orderInfo, resultCode, handler);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    static void doPay(Activity activity, String orderInfo, int resultCode, Handler handler) {
        PayTask alipay = new PayTask(activity);
        // Blocks until the payment screen finishes, which is why it runs on its own thread.
        String result = alipay.pay(orderInfo, true);
        Message msg = new Message();
        msg.what = resultCode;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    public static abstract class PayCallback {
        /**
         * Marks result messages from doPay; handleResult ignores messages with any other what
         * value.
         */
        static final int PAY_RESULT_CODE = 86868;

        public void handleResult(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_CODE:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" calls onPaySuccess and "8000" calls onPayProcessing; any other
                    // status, including a missing one, calls onPayFailure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            onPayProcessing();
                        } else {
                            onPayFailure();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        public abstract void onPayProcessing();

        public abstract void onPaySuccess();

        public abstract void onPayFailure();
    }
}
