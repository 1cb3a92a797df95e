package com.velvebex.lawapp.openim;

/**
 * 聊天界面自定义UI（注册到 PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT）。
 * The app keeps the IM's default chat page, so this advice class changes nothing.
 */
public class ChattingUICustom {
}
