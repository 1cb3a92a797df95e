// Stand-in for the Tencent XG push SDK (a push service that can't be had here): registration
// answers with a device token made once per install; the app's notification callback is kept so a
// host or test can deliver a notification through deliverNotifaction.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";

    private static XGPushNotifactionCallback sNotifactionCallback;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        sNotifactionCallback = callback;
    }

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        if (callback != null) {
            final String deviceToken = token;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceToken, 0);
                }
            });
        }
    }

    /**
     * Hands an arriving notification to the app's callback, or shows it when the app set none.
     */
    public static void deliverNotifaction(XGNotifaction notifaction) {
        if (sNotifactionCallback != null) {
            sNotifactionCallback.handleNotify(notifaction);
        } else {
            notifaction.doNotify();
        }
    }
}
