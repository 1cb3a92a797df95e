package com.velvebex.lawapp.openim;

/**
 * 用户资料（昵称、头像）提供给IM。
 */
public class UserProfileHelper {

    /**
     * 初始化用户资料回调：the app gives the IM no profiles of its own, so the IM shows its
     * default names and avatars.
     */
    public static void initProfileCallback() {
    }
}
