// Stand-in for the Testin crash-report SDK (a reporting service that can't be had here): an
// exception the app reports is written to the Android log instead of being uploaded.
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {

    private static final String TAG = "TestinAgent";

    public static void uploadException(Context context, String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
