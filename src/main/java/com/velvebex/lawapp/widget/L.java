package com.velvebex.lawapp.widget;

import android.util.Log;

import com.orhanobut.logger.Logger;

/**
 * Log helper of the app. Nothing is written while isDebug is false (LawApplication turns it off).
 */
public class L {

    private static final String TAG = "lawapp";

    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Prints a JSON text pretty-printed.
     */
    public static void json(String json) {
        if (isDebug) {
            Logger.json(json);
        }
    }
}
