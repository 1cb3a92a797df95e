// Stand-in for the OpenIM (Alibaba Baichuan IM) SDK, an IM service that can't be had here:
// one account's IM kit. Login answers onSuccess and the state is kept; the chat intent opens the
// SDK's chat screen (ChattingActivity) for the contact.
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.login.YWLoginState;

public class YWIMKit {

    /** The action of the chat intent. */
    public static final String ACTION_CHATTING = "com.alibaba.mobileim.action.CHATTING";
    public static final String EXTRA_CONTACT_ID = "contactId";
    public static final String EXTRA_GROUP_ID = "groupId";

    private final YWIMCore mIMCore = new YWIMCore();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final IYWLoginService mLoginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, final IWxCallback callback) {
            mIMCore.setLoginState(YWLoginState.logining);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mIMCore.setLoginState(YWLoginState.success);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }

        @Override
        public void logout(final IWxCallback callback) {
            mIMCore.setLoginState(YWLoginState.idle);
            if (callback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        }
    };

    YWIMKit() {
    }

    public YWIMCore getIMCore() {
        return mIMCore;
    }

    public IYWLoginService getLoginService() {
        return mLoginService;
    }

    public Intent getChattingActivityIntent(EServiceContact contact) {
        Intent intent = new Intent(ACTION_CHATTING);
        intent.setClass(YWChannel.getApplication(), ChattingActivity.class);
        intent.putExtra(EXTRA_CONTACT_ID, contact.getContactId());
        intent.putExtra(EXTRA_GROUP_ID, contact.getGroupId());
        return intent;
    }
}
