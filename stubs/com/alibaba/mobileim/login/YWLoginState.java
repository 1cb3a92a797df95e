// Stand-in for the OpenIM (Alibaba Baichuan IM) SDK, an IM service that can't be had here:
// the login states of an IM account.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle(0),
    success(1),
    fail(2),
    logining(3);

    private final int mValue;

    YWLoginState(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
