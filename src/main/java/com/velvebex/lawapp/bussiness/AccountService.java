/*
 * Logs accounts in through LawApi and turns each reply into local state and UI. login sends
 * credentials tagged with a user or lawyer type; on success it stores the returned user info, the
 * account name and a logged_on flag, saves a User row, then calls back. thirdLogin does the same
 * round trip for a third-party account, records userType and hands the account to its callback, or
 * opens RegisterActivity on most failures. Both share one Gson and the Context that also hosts
 * toasts and the loading dialog.
 */
package com.velvebex.lawapp.bussiness;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.activeandroid.query.Select;
import com.velvebex.lawapp.bean.LoginBean;
import com.velvebex.lawapp.bean.bussiness.LoginBussniseBean;
import com.velvebex.lawapp.bean.bussiness.ThirdPartyLoginBussniseBean;
import com.velvebex.lawapp.model.User;
import com.velvebex.lawapp.ui.activity.account.RegisterActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DeviceInfoUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.widget.L;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

/**
 * 账号相关的业务
 * 
 */
public class AccountService {

    public interface LoginCallback {
        // 返回登录类型 0 or 1
        void doCallback(String loginType);
    }

    public interface RegisterCallback {
        void doCallback();
    }

    private Context mContext;
    private Gson gson;

    public AccountService(Context context) {
        gson = new Gson();
        mContext = context;
    }

    /**
     * loginType "0" means user and "1" lawyer; it picks both the type parameter and the integer
     * passed to setUserInfo. loginParams is changed in place, since type and versioncode are added
     * to it. The callback runs only when the reply passes handleRequestResult and carries data.
     */
    public void login(final boolean isShowLoading, HashMap<String, String> loginParams, String loginType, @NonNull final LoginCallback callback) {
        if (isShowLoading) {
            CommonUtils.showLoadingProgressDialog(mContext);
        }

        NetListener<String> listener = new NetListener<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(mContext, "网络异常请稍后再试");
                CommonUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(String s) {
                LoginBussniseBean loginBussniseBean = gson.fromJson(s, LoginBussniseBean.class);
                // The server's result text is toasted before the result is checked, so it shows on
                // success and failure alike.
                ToastUtils.showShort(mContext, loginBussniseBean.getResultdesc().toString());
                if (CommonUtils.handleRequestResult(mContext, loginBussniseBean)) {
                    if (loginBussniseBean.getData() == null) {
                        CrashReport.postCatchedException(new Throwable("登录失败loginBussniseBean.getData为空"));
                        ToastUtils.showShort(mContext, "登录失败");
                        CommonUtils.dismissProgressDialog();
                        return;
                    }
                    // Any loginType other than "0" is stored as 1; for example "1" gives 1.
                    CommonUtils.setUserInfo(loginBussniseBean.getData(), loginType.equals("0") ? 0 : 1);
                    CommonUtils.userInfo(mContext).edit().putString("account", loginParams.get("account")).apply();
                    // The account is kept on the device (model.User) for the password check of ModifyPasswordActivity.
                    User user = new Select().from(User.class).where("Account=?", loginParams.get("account")).executeSingle();
                    // Reuses the row found for this account or creates one; either way account and
                    // password are set from loginParams and saved.
                    if (user == null) user = new User();
                    user.account = loginParams.get("account");
                    user.password = loginParams.get("password");
                    user.save();
                    // logged_on is set only after the user info and the User row are stored.
                    CommonUtils.userInfo(mContext).edit().putBoolean("logged_on", true).apply();

                    callback.doCallback(loginType);
                }
                // Reached after both branches of the check, so the dialog closes whether or not
                // login succeeded.
                CommonUtils.dismissProgressDialog();
            }
        };

        // Any other loginType adds no type entry, and the request goes out without one.
        switch (loginType) {
            case "0":
                loginParams.put("type", "user");
                break;
            case "1":
                loginParams.put("type", "lawyer");
                break;
        }
        loginParams.put("versioncode", "" + DeviceInfoUtils.getVersionCode(mContext));
        LawApi.login(loginParams, listener);
    }

    public interface ThirdLoginCallback {
        void doCallback(final LoginBean loginBean, final String loginType);
    }

    /**
     * user true means user and false lawyer; it only decides the userType extra for
     * RegisterActivity, so true gives "0". thirdparty is passed on as thirdpartyUid. After a
     * success, the account type comes from the reply, not from this argument.
     */
    public void thirdLogin(final boolean isShowLoading, HashMap<String, String> thirdPartyLoginParams, String thirdparty, Boolean user, final ThirdLoginCallback callback) {
        L.e("2.thirdLogin false代表律师，true代表用户" + user);
        if (isShowLoading) {
            CommonUtils.showLoadingProgressDialog(mContext);
        }
        thirdPartyLoginParams.put("versioncode", "" + DeviceInfoUtils.getVersionCode(mContext));
        LawApi.thirdLogin(thirdPartyLoginParams, new NetListener<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(mContext, "网络异常请稍后再试");
                // Unlike login, the dialog is closed only if this call opened it.
                if (isShowLoading) {
                    CommonUtils.dismissProgressDialog();
                }
            }

            @Override
            public void onResponse(String s) {
                ThirdPartyLoginBussniseBean thirdPartyLoginBussniseBean = gson.fromJson(s, ThirdPartyLoginBussniseBean.class);
                if (CommonUtils.handleRequestResult(mContext, thirdPartyLoginBussniseBean, true, false, null)) {
                    if (callback != null) {
                        ThirdPartyLoginBussniseBean.Data thirdPartyData = thirdPartyLoginBussniseBean.getData();
                        if (thirdPartyData != null) {
                            // Reply type 0 maps to "user" in preferences and "0" for the callback;
                            // any other value maps to "lawyer" and "1".
                            CommonUtils.userInfo(mContext).edit().putString("userType", thirdPartyData.getType() == 0 ? "user" : "lawyer").apply();
                            LoginBean loginBean = thirdPartyData.getAccount();
                            callback.doCallback(loginBean, thirdPartyLoginBussniseBean.getData().getType() == 0 ? "0" : "1");
                        }
                    }
                } else {
                    // Result code 7103 only shows the server text; every other failure also opens
                    // registration with the third-party uid.
                    if (TextUtils.equals("7103", thirdPartyLoginBussniseBean.getResultcode())) {
                        ToastUtils.showShort(mContext, thirdPartyLoginBussniseBean.getResultdesc());
                    } else {
                        ToastUtils.showShort(mContext, thirdPartyLoginBussniseBean.getResultdesc());
                        // 跳转到注册
                        Intent intent = new Intent(mContext, RegisterActivity.class);
                        intent.putExtra("thirdparty", true);
                        intent.putExtra("thirdpartyUid", thirdparty);
                        intent.putExtra("userType", user ? "0" : "1");
                        mContext.startActivity(intent);
                    }
                }
                if (isShowLoading) {
                    CommonUtils.dismissProgressDialog();
                }

            }
        });
    }

}
