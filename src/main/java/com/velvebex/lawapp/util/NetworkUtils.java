/*
 * Reports whether the device has a default network that is connected, asking the system
 * connectivity service through the application context.
 */
package com.velvebex.lawapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtils {

    /**
     * @return true 当前有可用的网络连接
     */
    public static boolean isOpen(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service no network is reported.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Null when there is no default network at all.
        return info != null && info.isConnected();
    }
}
