// Stand-in for the Umeng share SDK (a share and sign-in service that can't be had here): its
// thread-pool switch.
package com.umeng.socialize.common;

public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
