// Stand-in for the Umeng share SDK (a share and sign-in service that can't be had here): takes
// the app keys the app registers per platform; no platform is reached, so they are not kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
