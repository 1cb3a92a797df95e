// Stand-in for the OpenIM (Alibaba Baichuan IM) SDK, an IM service that can't be had here:
// the IM server environments.
package com.alibaba.tcms.env;

public enum YWEnvType {
    ONLINE
}
