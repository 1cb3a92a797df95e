// Stand-in for the OpenIM (Alibaba Baichuan IM) SDK, an IM service that can't be had here:
// the application the IM runs in and its resources.
package com.alibaba.mobileim;

import android.app.Application;
import android.content.res.Resources;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWChannel {

    private static Application sApplication;

    static void setApplication(Application application) {
        sApplication = application;
    }

    /** The application given to YWAPI.init, else the running one. */
    public static Application getApplication() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No running application", e);
            }
        }
        return sApplication;
    }

    public static Resources getResources() {
        return getApplication().getResources();
    }

    /** No login outlives the process here, so there is never an automatic login to report. */
    public static void setAutoLoginCallBack(IWxCallback callback) {
    }
}
