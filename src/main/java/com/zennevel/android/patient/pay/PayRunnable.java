package com.zennevel.android.patient.pay;

import android.app.Activity;
import android.os.Handler;

final class PayRunnable implements Runnable {
    private final Activity activity;
    private final String orderInfo;
    private final int requestCode;
    private final Handler handler;

    private PayRunnable(Activity activity, String orderInfo, int requestCode, Handler handler) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.requestCode = requestCode;
        this.handler = handler;
    }

    public static Runnable create(Activity activity, String orderInfo, int requestCode, Handler handler) {
        return new PayRunnable(activity, orderInfo, requestCode, handler);
    }

    @Override
    public void run() {
        PayHelper.doPay(activity, orderInfo, requestCode, handler);
    }
}
