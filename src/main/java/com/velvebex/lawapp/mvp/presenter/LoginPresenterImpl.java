/*
 * Handles the login screen's three actions for a LoginContract view. login checks the typed phone
 * number and password, hashes the password with MD5Utils and sends it through AccountService.
 * thirdLogin first runs OAuth through UMShareAPI, trades the platform id for a LoginBean, then
 * feeds that account into the same AccountService.login call. After a successful account login,
 * both paths record the sign-in with MobclickAgent and log in to OpenIM; XGPushManager is
 * registered once OpenIM succeeds. They then either hand a result back to the caller or rewrite
 * the stored userType and launch the matching main activity. register only opens RegisterActivity
 * with a type extra.
 */
package com.velvebex.lawapp.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.velvebex.lawapp.bean.LoginBean;
import com.velvebex.lawapp.bussiness.AccountService;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.mvp.contract.LoginContract;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.ui.activity.account.RegisterActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MD5Utils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.widget.L;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    private Context mContext;
    private LoginContract.LoginView mLoginView = null;
    private AccountService mAccountService;
    private SharedPreferences mUserInfo;
    /**
     * Same object as mContext, cast to LoginActivity; thirdLogin calls needCallBack, setResult and
     * finishedActivity on it directly instead of through mLoginView.
     */
    private LoginActivity mLoginActivity;

    public LoginPresenterImpl(Activity activity, LoginContract.LoginView loginView) {
        this.mLoginView = loginView;
        this.mContext = activity;
        // Because of this cast the constructor throws ClassCastException unless the Activity
        // passed is a LoginActivity; login also casts mContext to LoginActivity.
        mLoginActivity = (LoginActivity) activity;
        // mUserInfo is read for myPhone and given the open_im_login_success flag in the OpenIM
        // success callbacks.
        mUserInfo = CommonUtils.userInfo(activity);
        mAccountService = new AccountService(mContext);
    }

    @Override
    public void initialized() {

    }

    @Override
    public void login(View layout, final EditText usernameEdit, final EditText pwdEdit) {
        CommonUtils.hideSoftKeyboard(layout);
        final String upUsername = usernameEdit.getText().toString().trim();
        // The phone number is trimmed but the password is taken exactly as typed, so leading or
        // trailing spaces count toward its length and its hash.
        final String upPassword = pwdEdit.getText().toString();

        // Checks run in order and stop at the first failure: empty phone, empty password, then
        // length. Each one shows a toast and focuses the field at fault without sending any
        // request.
        if (TextUtils.isEmpty(upUsername)) {
            ToastUtils.showShort(mContext, "请输入手机号");
            usernameEdit.requestFocus();
        } else if (TextUtils.isEmpty(upPassword)) {
            ToastUtils.showShort(mContext, "请输入密码");
            pwdEdit.requestFocus();
        } else if (upPassword.length() < 6) {
            ToastUtils.showShort(mContext, "密码长度不能小于6位");
            pwdEdit.requestFocus();
            pwdEdit.setSelection(pwdEdit.length());
        } else {
            // 显示进度条
            CommonUtils.showLoadingProgressDialog(mContext, true);

            // 请求登录需要的参数
            HashMap<String, String> loginParams = new HashMap<>();
            // The server receives the trimmed phone number as account and the MD5 of the password,
            // not the plain text.
            loginParams.put("account", upUsername);
            loginParams.put("password", MD5Utils.toMD5(upPassword));

            // The same hash is stored under password in the application's userInfo preferences
            // before the request is sent; apply writes in the background rather than blocking the
            // caller.
            LawApplication.getInstance().userInfo().edit()
                    .putString("password", MD5Utils.toMD5(upPassword))
                    .apply();
            // The requested type comes from the view: getUserType returns 0 when
            // mLoginView.isUser() is true, giving "0", and 1 otherwise, giving "1".
            final String userType = (getUserType() == 0) ? "0" : "1";
            // The progress dialog shown above stays up through this request; it is dismissed only
            // in the OpenIM onSuccess or onError inside doCallback.
            mAccountService.login(false, loginParams, userType, new AccountService.LoginCallback() {
                @Override
                public void doCallback(final String userTypeLogin) {
                    // MobclickAgent gets the myPhone value read from userInfo at this point.
                    // OpenIM is then logged in with the trimmed phone and the same MD5 hash that
                    // was sent to the server.
                    MobclickAgent.onProfileSignIn(CommonUtils.userInfo(mContext).getString("myPhone", ""));
                    //登录OpenIM
                    OpenIMHelper.getInstance().login(upUsername, MD5Utils.toMD5(upPassword), new IWxCallback() {
                        @Override
                        public void onSuccess(Object... arg0) {
                            // Dismissing here and in onError closes the dialog opened before the
                            // account request, whichever way OpenIM answers.
                            CommonUtils.dismissProgressDialog();
                            //登录成功之后将标识存到SharePreference中
                            mUserInfo.edit().putBoolean("open_im_login_success", true).apply();
                            // Push registration happens only after OpenIM succeeds, using the
                            // stored myPhone as the account; its outcome is only passed to L.e.
                            XGPushManager.registerPush(mContext.getApplicationContext(), mUserInfo.getString("myPhone", ""),
                                    new XGIOperateCallback() {
                                        @Override
                                        public void onSuccess(Object data, int flag) {
                                            L.e("TPush", "登陆成功 设备 token 为 : " + data);
                                        }

                                        @Override
                                        public void onFail(Object data, int errCode, String msg) {
                                            L.e("TPush", "注册失败，错误码：" + errCode + "，错误信息：" + msg);
                                        }

                                    });

                        }

                        @Override
                        public void onProgress(int arg0) {

                        }

                        @Override
                        public void onError(int arg0, String arg1) {
                            CommonUtils.dismissProgressDialog();
                            L.e("OpenIM", "登录失败，错误码：" + arg0 + "，错误信息：" + arg1);
                        }
                    });

                    // The routing below sits outside the IWxCallback, so it runs whether or not
                    // the OpenIM login succeeds. sysUserType is the type the app is currently set
                    // to: "0" when CommonUtils.isUser() is true, else "1".
                    String sysUserType = CommonUtils.isUser() ? "0" : "1";
                    // If the type chosen on screen equals the current one, nothing is switched and
                    // RESULT_OK is set only when the view asks for a callback. Otherwise the
                    // server-returned userTypeLogin decides: with screen "1", current "0" and
                    // userTypeLogin "0", the user branch still runs and MainActivity opens.
                    if (userType.equals(sysUserType)) {
                        if (mLoginView.needCallBack())
                            ((LoginActivity) mContext).setResult(Activity.RESULT_OK);
                    } else if (userTypeLogin.equals("0")) {
                        // The new type is written through both LawApplication's and CommonUtils'
                        // sysInfo accessors, so each of them holds "user" afterwards.
                        LawApplication.getInstance().sysInfo().edit()
                                .putString("userType", "user")
                                .apply();
                        CommonUtils.sysInfo().edit()
                                .putString("userType", "user")
                                .apply();
                        // Sets the static currentPageIndex to 3 before launching MainActivity,
                        // then calls exitExceptMainActivity on the application; the lawyer branch
                        // does the same with index 2 and LawyerMainActivity.
                        MainActivity.currentPageIndex = 3;
                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                        LawApplication.getInstance().exitExceptMainActivity();
                    } else {
                        CommonUtils.sysInfo().edit()
                                .putString("userType", "lawyer")
                                .apply();
                        LawApplication.getInstance().sysInfo().edit()
                                .putString("userType", "lawyer")
                                .apply();
                        LawyerMainActivity.currentPageIndex = 2;
                        mContext.startActivity(new Intent(mContext, LawyerMainActivity.class));
                        LawApplication.getInstance().exitExceptLawyerMainActivity();
                    }
                    // finishedActivity runs after every branch, including the two that have just
                    // launched a main activity.
                    mLoginView.finishedActivity();
                }
            });
        }
    }

    /**
     * 获取当前登录类型 0:个人用户,1:律师
     */
    private int getUserType() {
        // Reads the view's isUser state on each call, so the value reflects the screen at the
        // moment login is pressed.
        return mLoginView.isUser() ? 0 : 1;
    }

    @Override
    public void register(Boolean userType) {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        // The extra uses the same codes as login: true maps to "0", false to "1". A null Boolean
        // throws NullPointerException when it is unboxed here.
        if (userType) {
            intent.putExtra("userType", "0");
        } else {
            intent.putExtra("userType", "1");
        }
        mContext.startActivity(intent);
    }

    @Override
    public void thirdLogin(final SHARE_MEDIA platform, UMShareAPI umShareAPI,
                           UMAuthListener authListener, final Boolean isUser) {
        // Every OAuth result goes to this local listener, which drives the rest of the third-party
        // flow; it is the listener handed to doOauthVerify.
        UMAuthListener listener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> info) {
                // The key looked up is uid when platform is QQ and openid for any other platform;
                // for example, a QQ result holding uid=abc gives uid "abc".
                String type = (platform == SHARE_MEDIA.QQ) ? "uid" : "openid";
                String uid = null;
                // Map keys are unique, so at most one entry matches. uid stays null when the key
                // is absent, and the else branch then shows the authorization-failed toast.
                for (Map.Entry<String, String> entry : info.entrySet()) {
                    if (entry.getKey().equals(type)) {
                        uid = entry.getValue();
                    }
                }

                if (!TextUtils.isEmpty(uid)) {
                    HashMap<String, String> thirPartyParams = new HashMap<>();
                    // Only the platform id is sent, under thirdparty; isUser is passed on to
                    // AccountService.thirdLogin unchanged.
                    thirPartyParams.put("thirdparty", uid);

                    mAccountService.thirdLogin(true, thirPartyParams, uid, isUser, new AccountService.ThirdLoginCallback() {
                        @Override
                        public void doCallback(final LoginBean loginBean, final String userTypeThird) {
                            // This dialog is likewise dismissed only by the OpenIM callbacks
                            // further down.
                            CommonUtils.showLoadingProgressDialog(mContext);

                            // 请求登录需要的参数
                            HashMap<String, String> loginParams = new HashMap<>();
                            // Unlike login, the phone and password come from the returned
                            // LoginBean and are used without MD5Utils for the account request, the
                            // stored password and OpenIM.
                            loginParams.put("account", loginBean.getMyPhone());
                            loginParams.put("password", loginBean.getPassword());
                            LawApplication.getInstance().userInfo().edit()
                                    .putString("password", loginBean.getPassword())
                                    .apply();
                            // userTypeThird, the type returned by thirdLogin, is the type
                            // requested here; the callback's own userType then drives the routing
                            // below.
                            mAccountService.login(false, loginParams, userTypeThird, new AccountService.LoginCallback() {
                                @Override
                                public void doCallback(String userType) {
                                    // This overload also records the platform name together with
                                    // the stored myPhone.
                                    MobclickAgent.onProfileSignIn(platform.name(), CommonUtils.userInfo(mContext).getString("myPhone", ""));
                                    //登录OpenIM
                                    OpenIMHelper.getInstance().login(loginBean.getMyPhone()
                                            , loginBean.getPassword(), new IWxCallback() {
                                        @Override
                                        public void onSuccess(Object... arg0) {
                                            CommonUtils.dismissProgressDialog();
                                            //登录成功之后将标识存到SharePreference中
                                            mUserInfo.edit().putBoolean("open_im_login_success", true).apply();
                                            XGPushManager.registerPush(mContext.getApplicationContext(), mUserInfo.getString("myPhone", ""),
                                                    new XGIOperateCallback() {
                                                        @Override
                                                        public void onSuccess(Object data, int flag) {
                                                            L.e("TPush", "登陆成功 设备 token 为 : " + data);
                                                        }

                                                        @Override
                                                        public void onFail(Object data, int errCode, String msg) {
                                                            L.e("TPush", "注册失败，错误码：" + errCode + "，错误信息：" + msg);
                                                        }

                                                    });
                                        }

                                        @Override
                                        public void onProgress(int arg0) {

                                        }

                                        @Override
                                        public void onError(int arg0, String arg1) {
                                            CommonUtils.dismissProgressDialog();
                                            L.e("OpenIM", "登录失败，错误码：" + arg0 + "，错误信息：" + arg1);
                                        }
                                    });

                                    // Same routing as login, but the value compared with
                                    // sysUserType is the callback's userType rather than a type
                                    // chosen on screen. On a match the activity is finished right
                                    // here; otherwise that same userType picks the user or lawyer
                                    // branch.
                                    String sysUserType = CommonUtils.isUser() ? "0" : "1";
                                    if (userType.equals(sysUserType)) {
                                        if (mLoginActivity.needCallBack())
                                            mLoginActivity.setResult(Activity.RESULT_OK);
                                        // In this flow only the matching branch calls
                                        // finishedActivity; the other two launch a main activity
                                        // and call the application's exit method instead.
                                        mLoginActivity.finishedActivity();
                                    } else if (userType.equals("0")) {
                                        LawApplication.getInstance().sysInfo().edit()
                                                .putString("userType", "user")
                                                .apply();
                                        CommonUtils.sysInfo().edit()
                                                .putString("userType", "user")
                                                .apply();
                                        MainActivity.currentPageIndex = 3;
                                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                                        LawApplication.getInstance().exitExceptMainActivity();
                                    } else {
                                        CommonUtils.sysInfo().edit()
                                                .putString("userType", "lawyer")
                                                .apply();
                                        LawApplication.getInstance().sysInfo().edit()
                                                .putString("userType", "lawyer")
                                                .apply();
                                        LawyerMainActivity.currentPageIndex = 2;
                                        mContext.startActivity(new Intent(mContext, LawyerMainActivity.class));
                                        LawApplication.getInstance().exitExceptLawyerMainActivity();
                                    }
                                }
                            });

                        }
                    });
                } else {
                    // Reached when the auth map lacks the expected key or its value is empty, so
                    // no account request is made.
                    ToastUtils.showShort(mContext, "授权失败");
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                // OAuth errors and cancellations only show a toast; nothing is sent to
                // AccountService.
                Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                Toast.makeText(mContext, "取消授权", Toast.LENGTH_SHORT).show();
            }
        };
        // Starts OAuth for the chosen platform with the login activity as host; every later step
        // happens in the listener above.
        umShareAPI.doOauthVerify(mLoginActivity, platform, listener);
    }
}
