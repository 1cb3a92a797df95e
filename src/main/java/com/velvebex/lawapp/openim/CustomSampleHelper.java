/*
 * Registers two custom advice classes with the IM SDK: one for the chatting screen UI and one for
 * status-bar push notifications.
 */
package com.velvebex.lawapp.openim;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class CustomSampleHelper {

    public static void initCustom() {
        // 设置聊天界面自定义的advice
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustom.class);
        // 设置云旺push通知栏进行自定义的advice
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitHelper.class);
    }
}
