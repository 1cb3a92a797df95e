// Stand-in for the Umeng share SDK (a share and sign-in service that can't be had here): the
// sign-in asks no platform; it answers onComplete with an account made from the platform's name
// (uid, openid, name), so the app's third-party login path can run.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    /** The action code reported with a sign-in. */
    static final int ACTION_AUTHORIZE = 0;

    private static UMShareAPI sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> account = new HashMap<String, String>();
        String id = platform.name().toLowerCase(Locale.ROOT) + "_user";
        account.put("uid", id);
        account.put("openid", id);
        account.put("name", platform.name() + " user");
        listener.onStart(platform);
        // Answered later on the main thread, as a platform app would answer.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTHORIZE, account);
            }
        });
    }

    /** No platform activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
