// Stand-in for the OpenIM (Alibaba Baichuan IM) SDK, an IM service that can't be had here:
// the account and password of an IM login.
package com.alibaba.mobileim;

public class YWLoginParam {

    private YWLoginParam() {
    }

    /** The stand-in checks no password: there is no IM server to ask. */
    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam();
    }
}
