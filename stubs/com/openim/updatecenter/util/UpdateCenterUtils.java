// Stand-in for the OpenIM update center (part of the Alibaba Baichuan SDK, which can't be had
// here): the version name of the running app, "" when it has none.
package com.openim.updatecenter.util;

import android.app.Application;
import android.content.pm.PackageInfo;

public class UpdateCenterUtils {

    public static String getVersionName() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) {
                return "";
            }
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
