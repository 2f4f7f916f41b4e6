/*
 * Carries the payment arguments onto a worker thread. run() passes them to PayHelper.doPay, which
 * blocks until the payment ends and then messages the handler. Outside code builds it only through
 * create().
 */
package com.zennevel.android.patient.pay;

import android.app.Activity;
import android.os.Handler;

final class PayRunnable implements Runnable {
    private final Activity activity;
    private final String orderInfo;
    private final int resultCode;
    private final Handler handler;

    private PayRunnable(Activity activity, String orderInfo, int resultCode, Handler handler) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.resultCode = resultCode;
        this.handler = handler;
    }

    public static Runnable create(Activity activity, String orderInfo, int resultCode, Handler handler) {
        return new PayRunnable(activity, orderInfo, resultCode, handler);
    }

    @Override
    public void run() {
        PayHelper.doPay(activity, orderInfo, resultCode, handler);
    }
}
