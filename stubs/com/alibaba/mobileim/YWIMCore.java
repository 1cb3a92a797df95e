// Stand-in for the OpenIM (Alibaba Baichuan IM) SDK, an IM service that can't be had here:
// keeps an account's login state and the app's connection listeners.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore {

    private final CopyOnWriteArrayList<IYWConnectionListener> mListeners = new CopyOnWriteArrayList<IYWConnectionListener>();
    private volatile YWLoginState mLoginState = YWLoginState.idle;

    YWIMCore() {
    }

    public YWLoginState getLoginState() {
        return mLoginState;
    }

    void setLoginState(YWLoginState loginState) {
        mLoginState = loginState;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        mListeners.remove(listener);
    }
}
