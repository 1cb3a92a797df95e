/*
 * Registers the chat-screen UI customizer and the notification customizer with the messaging SDK's
 * advice binder, so each pointcut is handled by its class.
 */
package com.velvebex.lawapp.openim;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class CustomUIHelper {
    /**
     * 初始化自定义界面切面操作
     */
    public static void initCustomUI() {
        //聊天页面自定义UI切面初始化
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustom.class);
        //通知栏自定义切面注册
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitHelper.class);
    }


}
