// Stand-in for the OpenIM (Alibaba Baichuan IM) SDK, an IM service that can't be had here:
// the result of an IM call.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
