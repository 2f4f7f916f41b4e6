// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): payment is not rebuilt, so every pay
// answers unpaid, as when the user cancels: resultStatus 6001.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call, so run it off the main thread. The answer has the form
     * "resultStatus={code};memo={text};result={text}".
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
