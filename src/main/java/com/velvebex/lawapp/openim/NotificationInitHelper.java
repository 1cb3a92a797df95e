package com.velvebex.lawapp.openim;

/**
 * 通知栏自定义（注册到 PointCutEnum.NOTIFICATION_POINTCUT）。
 */
public class NotificationInitHelper {

    /**
     * 初始化通知栏设置：the app keeps the IM's default notification settings.
     */
    public static void init() {
    }
}
