/*
 * Carries one public boolean that is false by default and is set directly, without accessors.
 */
package com.velvebex.lawapp.util.event;

public class UserOrderMessage {
    public boolean alreadyUse;      //是否为已使用列表
}
