// Stand-in for the Tencent XG push SDK (a push service that can't be had here): takes the app's
// push settings; no push server is reached, so they are not kept.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
    }

    public static void setAccessId(Context context, long accessId) {
    }

    public static void setAccessKey(Context context, String accessKey) {
    }
}
