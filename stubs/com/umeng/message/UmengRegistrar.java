// Stand-in for Umeng push (com.umeng.message.UmengRegistrar): the device token that PushAgent keeps.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }
}
