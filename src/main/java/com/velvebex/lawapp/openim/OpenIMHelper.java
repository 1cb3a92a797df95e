/*
 * Wraps the OpenIM SDK behind one eagerly created singleton. The SDK is set up at start-up in any
 * process except the TCMS service process. login builds a user's IM kit, attaches the connection
 * listener and signs in. The stored kit then backs logout and the customer-service chat. When the
 * server reports the account logged in on another device, the listener clears stored user data and
 * opens the login screen. An auto-login callback records its state and broadcasts each change
 * locally.
 */
package com.velvebex.lawapp.openim;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.tcms.env.YWEnvType;
import com.alibaba.wxlib.util.SysUtil;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;

public class OpenIMHelper {

    private final String TAG = OpenIMHelper.class.getSimpleName();

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static OpenIMHelper sInstance = new OpenIMHelper();

    /**
     * Null until initIMKit or setIMKit runs. The kit-dependent methods check it first and silently
     * do nothing while it is null.
     */
    private YWIMKit mYWIMKit;

    /**
     * A single listener object is kept so addConnectionListener can remove it before adding it
     * again.
     */
    private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();

    /**
     * Starts at idle and changes only through the setter or the auto-login callback, which
     * broadcasts each new value.
     */
    private YWLoginState mAutoLoginState = YWLoginState.idle;

    /**
     * Action of the local broadcast from sendAutoLoginState; its "state" extra holds the value of
     * the YWLoginState.
     */
    public final static String ACTION_AUTO_LOGIN_STATE = "com.openim.Intent.ACTION_AUTO_LOGIN_STATE";

    public static YWEnvType sEnvType = YWEnvType.ONLINE;

    private Application mApplication;

    public static OpenIMHelper getInstance() {
        return sInstance;
    }

    public YWIMKit getIMKit() {
        return mYWIMKit;
    }

    public void setIMKit(YWIMKit mYWIMKit) {
        this.mYWIMKit = mYWIMKit;
    }

    public void initIMKit(String userId, String appKey) {
        // Each call replaces the kit with one for this user and key, then registers the connection
        // listener on the new kit's core.
        mYWIMKit = (YWIMKit) YWAPI.getIMKitInstance(userId.toString(), appKey);
        addConnectionListener();
    }

    public YWLoginState getAutoLoginState() {
        return mAutoLoginState;
    }

    public void setAutoLoginState(YWLoginState mAutoLoginState) {
        this.mAutoLoginState = mAutoLoginState;
    }

    /**
     * 初始化
     */
    public void init(Application application) {


        SysUtil.setApplication(application);
        //如果为tcms进程，则直接返回
        if (SysUtil.isTCMSServiceProcess(application)) {
            // In the TCMS service process nothing else is set up, so mApplication stays null
            // there.
            return;
        }
        InitHelper.initYWSDK(application);
    }


    public void initSDK_Sample(Application application) {
        // Kept for the disconnect handler, which uses it to show a toast, read preferences and
        // start an activity.
        mApplication = application;

        YWAPI.init(mApplication, "YOUR_APP_KEY");

        // 初始化通知栏设置
        NotificationInitHelper.init();
    }

    /**
     * 广播自动登录结果
     */
    private void sendAutoLoginState(YWLoginState state) {
        // Sent through LocalBroadcastManager, so only receivers in this app's process get it; the
        // context comes from YWChannel, not mApplication.
        Intent intent = new Intent(ACTION_AUTO_LOGIN_STATE);
        intent.putExtra("state", state.getValue());
        LocalBroadcastManager.getInstance(YWChannel.getApplication())
                .sendBroadcast(intent);

    }

    /**
     * 登录IM
     */
    public void login(String userId, String password, IWxCallback callback) {
        // A fresh kit is built on every login. If it is still null afterwards, login is skipped
        // and the callback is never called.
        getInstance().initIMKit(userId, "YOUR_APP_KEY");
        UserProfileHelper.initProfileCallback();
        if (mYWIMKit != null) {
            YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, password);
            IYWLoginService mLoginService = mYWIMKit.getLoginService();
            mLoginService.login(loginParam, callback);
        }
    }


    /**
     * 登录状态监听
     */
    //设置登录监听
    private void addConnectionListener() {
        if (mYWIMKit != null) {
            YWIMCore imCore = mYWIMKit.getIMCore();
            // Removing first stops the same listener from being registered twice on one core.
            imCore.removeConnectionListener(mYWConnectionListenerImpl);
            imCore.addConnectionListener(mYWConnectionListenerImpl);

        }
    }

    private class YWConnectionListenerImpl implements IYWConnectionListener {

        @Override
        public void onReConnecting() {

        }

        @Override
        public void onReConnected() {

        }

        /**
         * Only code -3 is acted on; reconnect events and all other disconnect codes do nothing.
         */
        @Override
        public void onDisconnect(int code, String info) {
            // -3：账号在其他设备登录
            if (code == -3) {
                //如果用户的账号在另外的设备上登录，则需要执行退出登录操作
                //同时提醒用户账号已在别处登录
                ToastUtils.showLong(mApplication,"您的账户已在其他设备登录，如非本人操作，请尽快修改密码！");

                YWLog.i(TAG, "被踢下线");

                //切换页面到登陆页面
                CommonUtils.user_sp(mApplication).edit().clear().apply();
                // The user preferences were just cleared, so open_im_login_success now reads
                // false, and contact_cs fails until something sets it again.
                Intent intent = new Intent(mApplication, LoginActivity.class);
                // mApplication is not an Activity context, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mApplication.startActivity(intent);
            }
        }
    }

    /**
     * 退出登录
     */
    public void loginOut() {
        if (mYWIMKit != null) {
            IYWLoginService mLoginService = mYWIMKit.getLoginService();
            // Logout runs with empty callbacks, so nothing here reacts to its outcome.
            mLoginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {

                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int code, String info) {
                }
            });
        }
    }

    /**
     * 自动登录结果回调
     */
    private void initAutoLoginStateCallback() {
        YWChannel.setAutoLoginCallBack(new IWxCallback() {

            // Each callback stores the state before broadcasting it, so a receiver calling
            // getAutoLoginState sees the value it was sent.
            @Override
            public void onSuccess(Object... result) {
                mAutoLoginState = YWLoginState.success;
                sendAutoLoginState(mAutoLoginState);
            }

            @Override
            public void onError(int code, String info) {
                mAutoLoginState = YWLoginState.fail;
                sendAutoLoginState(mAutoLoginState);
            }

            @Override
            public void onProgress(int progress) {
                // Every progress update broadcasts logining again, so receivers may see the same
                // state several times.
                mAutoLoginState = YWLoginState.logining;
                sendAutoLoginState(mAutoLoginState);
            }
        });
    }

    /**
     * 开启联系客服页面
     */
    public void contact_cs(Context context) {
        // With no kit nothing happens at all, not even the failure toast.
        if (mYWIMKit != null) {
            SharedPreferences user_sp=CommonUtils.user_sp(context);
            // The flag defaults to false, so a missing key counts as not logged in and gives the
            // failure toast.
            boolean login_success = user_sp.getBoolean("open_im_login_success", false);
            if (login_success) {
                EServiceContact contact = new EServiceContact("律师同行lstx", 0);
                Intent intent = mYWIMKit.getChattingActivityIntent(contact);
                context.startActivity(intent);
            } else {
                ToastUtils.showShort(context, "联系客服失败，请稍后重试！");
            }
        }
    }


}
