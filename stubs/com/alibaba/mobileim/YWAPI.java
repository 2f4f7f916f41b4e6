// Stand-in for the Alibaba IM kit's entry point (com.alibaba.mobileim.YWAPI): the IM service is not
// rebuilt; it hands out one stand-in kit per account and app key.
package com.alibaba.mobileim;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static final Map<String, YWIMKit> kits = new HashMap<>();
    static boolean logEnabled = true;

    public static void enableSDKLogOutput(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = userId + "|" + appKey;
        YWIMKit kit = kits.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            kits.put(key, kit);
        }
        return kit;
    }
}
