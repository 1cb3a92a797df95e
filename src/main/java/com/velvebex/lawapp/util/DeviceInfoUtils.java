/*
 * Reads version data from the package manager, and device identity and screen size from system
 * services. The methods that take no context use the application instance instead.
 */
package com.velvebex.lawapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.velvebex.lawapp.common.LawApplication;

/**
 * Facts about the app and the device, sent to the server with requests.
 */
public class DeviceInfoUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * When the package is not found this returns null, and the callers fall back to 0 and ""
     * instead of failing.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设备标识（Android ID）
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(LawApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A missing Android ID is reported as "" rather than null.
        return id == null ? "" : id;
    }

    /**
     * WLAN 的 MAC 地址；取不到时为 null
     */
    public static String getMac() {
        // The Wi-Fi service is fetched through the application context. A missing service or
        // missing connection info gives null.
        WifiManager wifiManager = (WifiManager) LawApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    /**
     * 屏幕分辨率，如 1080*1920
     */
    public static String getResolution() {
        DisplayMetrics dm = LawApplication.getInstance().getResources().getDisplayMetrics();
        // Width comes first in the current orientation, so a rotated screen reports, for example,
        // 1920*1080.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int Dip2px(Context context, float dip) {
        // Uses the same rounding as CommonUtils.dp2px: 0.5 is added before truncating.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
