/*
 * Turns an auto-login result broadcast into navigation. A "state" extra equal to the success value
 * opens MainActivity. Any other value falls back to the IM kit's current login state, opening
 * MainActivity if that reports success and LoginActivity otherwise, including when no kit is
 * available. Broadcasts without a "state" extra start nothing.
 */
package com.velvebex.lawapp.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.login.YWLoginState;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.openim.OpenIMHelper;

public class OpenIMAutoLoginStateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra("state", -1);
        if (state != -1) {
            handleAutoLoginState(state);
        }
    }

    /**
     * Every path starts exactly one activity from the application context, which is not an
     * activity, so each Intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    private void handleAutoLoginState(int state) {
        if (state == YWLoginState.success.getValue()) {
            // loginSuccess
            Intent in = new Intent(LawApplication.getInstance(), MainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LawApplication.getInstance().startActivity(in);
        } else {
            // 登录已经失败，可能是网络问题，也可能是密码过期，引导用户使用账号登录
            YWIMKit mYWIMKit = OpenIMHelper.getInstance().getIMKit();
            // With no kit the login state cannot be checked, so this case is handled as a failed
            // login.
            if (mYWIMKit != null) {
                // The core's current state is consulted so that a login that has succeeded despite
                // a non-success broadcast still reaches MainActivity.
                YWLoginState loginState = mYWIMKit.getIMCore().getLoginState();
                if (loginState == YWLoginState.success) {
                    Intent in = new Intent(LawApplication.getInstance(), MainActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LawApplication.getInstance().startActivity(in);
                } else {
                    // loginFail
                    Intent in = new Intent(LawApplication.getInstance(), LoginActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LawApplication.getInstance().startActivity(in);
                }
            } else {
                // loginFail
                Intent in = new Intent(LawApplication.getInstance(), LoginActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LawApplication.getInstance().startActivity(in);
            }
        }
    }

}
