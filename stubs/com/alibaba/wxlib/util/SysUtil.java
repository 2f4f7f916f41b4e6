// Stand-in for the Alibaba IM kit's process helper (com.alibaba.wxlib.util.SysUtil): the stand-in
// kit runs no separate IM service process, so the app always runs in its main process.
package com.alibaba.wxlib.util;

import android.content.Context;

public class SysUtil {
    private static Context application;

    public static void setApplication(Context context) {
        application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to setApplication; the kit starts its chat screen with it. */
    public static Context getApplication() {
        return application;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    public static boolean isMainProcess(Context context) {
        return true;
    }
}
