// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): its toast, an Android Toast.
package com.foxit.uiextensions.utils;

import android.content.Context;
import android.widget.Toast;

public class UIToast {

    private final Context mContext;

    private UIToast(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UIToast getInstance(Context context) {
        return new UIToast(context);
    }

    public void show(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
