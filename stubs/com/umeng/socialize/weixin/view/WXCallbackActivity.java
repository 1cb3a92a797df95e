// Stand-in for the Umeng share SDK (a share and sign-in service that can't be had here): the
// activity the WeChat app would return a sign-in or share result to; there is none, so it closes
// at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
