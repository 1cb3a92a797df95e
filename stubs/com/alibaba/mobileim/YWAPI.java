// Stand-in for the OpenIM (Alibaba Baichuan IM) SDK, an IM service that can't be had here:
// its entry point: keeps the application and one IM kit per account.
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {

    private static final Map<String, YWIMKit> sKits = new HashMap<String, YWIMKit>();

    public static void init(Application application, String appKey) {
        YWChannel.setApplication(application);
    }

    /** The same kit, with its login state, for every call with the same account. */
    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = sKits.get(userId);
        if (kit == null) {
            kit = new YWIMKit();
            sKits.put(userId, kit);
        }
        return kit;
    }

    public static void enableSDKLogOutput(boolean enable) {
    }
}
