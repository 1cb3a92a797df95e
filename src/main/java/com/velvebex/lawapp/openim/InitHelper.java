/*
 * Runs IM SDK start-up in a fixed order: bind the custom advice, initialize the SDK and
 * notifications, then turn on SDK log output.
 */
package com.velvebex.lawapp.openim;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;

/**
 * SDK初始化辅助类
 */
public class InitHelper {

    /**
     * 初始化IM SDK服务
     */
    public static void initYWSDK(Application application) {
        CustomSampleHelper.initCustom();
        OpenIMHelper.getInstance().initSDK_Sample(application);

        YWAPI.enableSDKLogOutput(true);
    }
}
