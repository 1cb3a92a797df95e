/*
 * Shows a toast of short or long length; both public methods go through one helper that does
 * nothing when the context is null.
 */
package com.velvebex.lawapp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts; a null context shows nothing.
 */
public class ToastUtils {

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        // The toast is built on the application context rather than the caller's; String.valueOf
        // turns a null message into the text "null" instead of failing.
        Toast.makeText(context.getApplicationContext(), String.valueOf(message), duration).show();
    }
}
