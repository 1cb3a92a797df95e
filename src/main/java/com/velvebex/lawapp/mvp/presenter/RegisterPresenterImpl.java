/*
 * Presenter for the registration screen. It requests SMS codes, checks them, creates the account,
 * then logs in and opens the user or lawyer home screen. In the phone path, getCaptcha drives the
 * view's cutdown or unlockHqyzm. verifyCaptcha then chains into register, which logs in through
 * AccountService and OpenIM before routing. In the third-party path, vertifyThirdPartyCaptcha
 * branches on the server's ifexist value, and may register and call itself again. Results are kept
 * in shared preference stores reached through CommonUtils and LawApplication, and in the static
 * currentPageIndex fields that choose the tab to show.
 */
package com.velvebex.lawapp.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.bussiness.GetCaptchaBusinessBean;
import com.velvebex.lawapp.bean.bussiness.RegisterBusinessBean;
import com.velvebex.lawapp.bean.bussiness.ThirdPatyLoginBean;
import com.velvebex.lawapp.bussiness.AccountService;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.mvp.contract.RegisterContract;
import com.velvebex.lawapp.mvp.model.RegisterModelImpl;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.ui.activity.account.RegisterActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerLeagueActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MD5Utils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.widget.L;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class RegisterPresenterImpl implements RegisterContract.Presenter {

    /**
     * Runs every network request and reports back through a NetListener, which gets either the
     * parsed bean or a VolleyError.
     */
    RegisterModelImpl mModel;
    /**
     * Used only by vertifyThirdPartyCaptcha, whose request returns the raw response text instead
     * of a bean.
     */
    private Gson mGson = new Gson();
    Context mContext;
    /**
     * Used after a successful registration to log the new account straight in.
     */
    private AccountService mAccountService;
    /**
     * Typed as the concrete RegisterActivity, so the presenter can call cutdown and unlockHqyzm on
     * it directly.
     */
    private RegisterActivity mView;

    public RegisterPresenterImpl(Context context, RegisterActivity v) {
        mContext = context;
        mAccountService = new AccountService(mContext);
        mView = v;
        mModel = new RegisterModelImpl();
    }

    @Override
    public void register(final String myphone, String realName, final String password, String type, String inviteCode, final String userType) {
        mModel.register(myphone, realName, password, type, inviteCode, userType, new NetListener<RegisterBusinessBean>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(mContext, "网络异常");
                // A network failure during registration sends the user to the login screen instead
                // of leaving them on the form.
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }

            @Override
            public void onResponse(final RegisterBusinessBean registerBusinessBean) {
                // The chain continues only when CommonUtils.handleRequestResult accepts the
                // response bean.
                if (CommonUtils.handleRequestResult(mContext, registerBusinessBean)) {
                    HashMap<String, String> loginParams = new HashMap<>();
                    loginParams.put("account", myphone);
                    // The login uses the phone number as the account, plus the MD5 of the same
                    // password that was just registered.
                    loginParams.put("password", MD5Utils.toMD5(password));
                    mAccountService.login(false, loginParams, userType, new AccountService.LoginCallback() {
                        @Override
                        public void doCallback(String userType1) {
                            // The IM login is asynchronous and the routing below does not wait for
                            // it. Its outcome is only recorded in the open_im_login_success flag.
                            OpenIMHelper.getInstance().login(myphone, MD5Utils.toMD5(password), new IWxCallback() {
                                @Override
                                public void onSuccess(Object... arg0) {
                                    CommonUtils.userInfo(mContext).edit().putBoolean("open_im_login_success", true).apply();
                                }

                                @Override
                                public void onProgress(int i) {

                                }

                                @Override
                                public void onError(int i, String s) {
                                    CommonUtils.userInfo(mContext).edit().putBoolean("open_im_login_success", false).apply();

                                }
                            });
                            // Maps CommonUtils.isUser() to the same codes as userType: true gives
                            // "0", false gives "1", so the two can be compared with equals.
                            String sysUserType;
                            if (CommonUtils.isUser()) {
                                sysUserType = "0";
                            } else {
                                sysUserType = "1";
                            }
                            // Example: userType "0" with isUser() true gives a match, so three
                            // activities are popped. With isUser() false, the stored type becomes
                            // "user" and MainActivity opens on tab 3.
                            if (userType.equals("0")) {
                                if (userType.equals(sysUserType)) {
                                    LawApplication.getInstance().popupLatestActivity(3);
                                } else {
                                    LawApplication.getInstance().sysInfo().edit().putString("userType", "user").apply();
                                    CommonUtils.dismissProgressDialog();
                                    ToastUtils.showShort(mContext, registerBusinessBean.getResultdesc());
                                    // The static index must be set before startActivity so that
                                    // MainActivity reads it when it opens.
                                    MainActivity.currentPageIndex = 3;
                                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                                    // Runs after MainActivity has been started, so the activity
                                    // being kept already exists.
                                    LawApplication.getInstance().exitExceptMainActivity();
                                }
                            } else {
                                // Any userType other than "0" takes this path.
                                // LawyerLeagueActivity is started here whether or not the types
                                // match.
                                LawApplication.getInstance().sysInfo().edit().putString("userType", "lawyer").apply();
                                Intent intent = new Intent(mContext, LawyerLeagueActivity.class);
                                mContext.startActivity(intent);
                                // Example: userType "1" with isUser() false matches, so three
                                // activities are popped. Otherwise LawyerMainActivity is also
                                // started, on tab 2.
                                if (userType.equals(sysUserType)) {
                                    LawApplication.getInstance().popupLatestActivity(3);
                                } else {
                                    CommonUtils.sysInfo().edit().putString("userType", "lawyer").apply();
                                    LawyerMainActivity.currentPageIndex = 2;
                                    mContext.startActivity(new Intent(mContext, LawyerMainActivity.class));
                                    LawApplication.getInstance().exitExceptLawyerMainActivity();
                                }
                            }
                        }
                    });
                } else {
                    // A rejected registration only closes the dialog. No login is attempted.
                    CommonUtils.dismissProgressDialog();
                }
            }
        });
    }

    @Override
    public void verifyThirdPartyCaptcha() {
    }

    @Override
    public void verifyCaptcha(final String phone, String vertifyCode, final String realName, final String password, final String type, final String inviteCode, final String userType) {
        // The SMS code goes only to this check and is not passed to register. Registration starts
        // only after the check is accepted.
        mModel.verifyCaptcha(phone, vertifyCode, new NetListener<GetCaptchaBusinessBean>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showShort(mContext, "网络异常");
                CommonUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(GetCaptchaBusinessBean getCaptchaBusinessBean) {
                if (CommonUtils.handleRequestResult(mContext, getCaptchaBusinessBean)) {
                    register(phone, realName, password, type, inviteCode, userType);
                }
                // Runs right after register has been started, because register is asynchronous. A
                // later dismiss inside register's callbacks may find the dialog already closed.
                CommonUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    public void getCaptcha(final String type, String phone) {
        // Exactly one of cutdown or unlockHqyzm is called per request: cutdown on an accepted
        // result, unlockHqyzm on a rejected result or a network error.
        mModel.getCaptcha(type, phone, new NetListener<GetCaptchaBusinessBean>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mView.unlockHqyzm();
                ToastUtils.showShort(mContext, "网络异常");
                CommonUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(GetCaptchaBusinessBean getCaptchaBusinessBean) {
                if (CommonUtils.handleRequestResult(mContext, getCaptchaBusinessBean)) {
                    mView.cutdown();
                } else {
                    mView.unlockHqyzm();
                }
                CommonUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    public void getThirdPartyCaptcha(String phone) {
        // Follows the same view contract as getCaptcha, but with no type argument and a
        // BaseBusinessBean result.
        mModel.getThirdPartyCaptcha(phone, new NetListener<BaseBusinessBean>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mView.unlockHqyzm();
                ToastUtils.showShort(mContext, "网络异常");
                CommonUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(BaseBusinessBean getCaptchaBusinessBean) {
                if (CommonUtils.handleRequestResult(mContext, getCaptchaBusinessBean)) {
                    mView.cutdown();
                } else {
                    mView.unlockHqyzm();
                }
                CommonUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    public void vertifyThirdPartyCaptcha(final String phone, final String sms, final String thirdParty, final String relName, final String password, final String userType, final String inviteCode) {
        // The raw response text is kept so that it can be parsed here and also appended in full to
        // crash reports.
        mModel.vertifyThirdPartyCaptcha(phone, sms, thirdParty, new NetListener<String>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the other error handlers, this one leaves the progress dialog open.
                ToastUtils.showShort(mContext, "网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                ThirdPatyLoginBean getCaptchaBusinessBean = mGson.fromJson(s, ThirdPatyLoginBean.class);
                if (CommonUtils.handleRequestResult(mContext, getCaptchaBusinessBean)) {
                    // From the branches below: 0 means no account exists yet, 1 logs in as a user,
                    // and 2 logs in as a lawyer. Any other value skips every branch and only
                    // closes the dialog.
                    int types = getCaptchaBusinessBean.getData().getIfexist();
                    if (types == 0) {
                        // Account does not exist yet: register it, then verify again
                        mModel.register(phone, relName, password, "0", inviteCode, userType, new NetListener<RegisterBusinessBean>() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                ToastUtils.showShort(mContext, "网络异常,请稍后再试");
                                CommonUtils.dismissProgressDialog();
                            }

                            @Override
                            public void onResponse(RegisterBusinessBean registerBusinessBean) {
                                if (CommonUtils.handleRequestResult(mContext, registerBusinessBean)) {
                                    // Repeats the same verification with the same SMS code. The
                                    // cycle stops once a response gives an ifexist other than 0 or
                                    // fails handleRequestResult, or a request errors.
                                    vertifyThirdPartyCaptcha(phone, sms, thirdParty, relName, password, userType, inviteCode);
                                } else {
                                    CommonUtils.dismissProgressDialog();
                                }
                            }
                        });
                    } else if (types == 1) {
                        // Without an account object the session cannot be stored, so the failure
                        // is reported and the method returns before any state is written.
                        if (getCaptchaBusinessBean.getData().getAccount() == null) {
                            // The full raw response is attached to the reported exception to help
                            // diagnose the bad payload.
                            CrashReport.postCatchedException(new Throwable("第三方注册时Ifexist为1，Account为空" + s));
                            L.e("第三方注册时Ifexist为1，Account为空" + s);
                            ToastUtils.showShort(mContext, "注册失败");
                            CommonUtils.dismissProgressDialog();
                            return;
                        }
                        // Each flag is written through its own editor and apply(), so every write
                        // is saved separately and asynchronously.
                        CommonUtils.userInfo(mContext).edit().putString("userType", "user").apply();
                        CommonUtils.userInfo(mContext).edit().putBoolean("logged_on", true).apply();
                        LawApplication.getInstance().sysInfo().edit().putString("userType", "user").apply();
                        // The second argument follows this branch's role: 0 for user here, 1 in
                        // the lawyer branch.
                        CommonUtils.setUserInfo(getCaptchaBusinessBean.getData().getAccount(), 0);
                        LawApplication.getInstance().userInfo().edit().putString("password", getCaptchaBusinessBean.getData().getAccount().getPassword()).apply();
                        // The other activities are closed before MainActivity starts, which is the
                        // reverse of the order used in register.
                        LawApplication.getInstance().exitExceptMainActivity();
                        Intent intent = new Intent(mContext, MainActivity.class);
                        MainActivity.currentPageIndex = 0;
                        mContext.startActivity(intent);
                    } else if (types == 2) {
                        if (getCaptchaBusinessBean.getData().getAccount() == null) {
                            CrashReport.postCatchedException(new Throwable("第三方注册时Ifexist为2，Account为空" + s));
                            L.e("第三方注册时Ifexist为2，Account为空" + s);
                            ToastUtils.showShort(mContext, "注册失败");
                            CommonUtils.dismissProgressDialog();
                            return;
                        }
                        CommonUtils.userInfo(mContext).edit().putString("userType", "lawyer").apply();
                        CommonUtils.userInfo(mContext).edit().putBoolean("logged_on", true).apply();
                        LawApplication.getInstance().sysInfo().edit().putString("userType", "lawyer").apply();
                        CommonUtils.setUserInfo(getCaptchaBusinessBean.getData().getAccount(), 1);
                        LawApplication.getInstance().userInfo().edit().putString("password", getCaptchaBusinessBean.getData().getAccount().getPassword()).apply();
                        // Mirrors the user branch, but keeps LawyerMainActivity and opens it on
                        // tab 0.
                        LawApplication.getInstance().exitExceptLawyerMainActivity();
                        Intent intent = new Intent(mContext, LawyerMainActivity.class);
                        LawyerMainActivity.currentPageIndex = 0;
                        mContext.startActivity(intent);
                    }

                }
                // Reached for every response that passes through the branches above, including
                // ifexist 0 while the nested register request is still pending. The early returns
                // already closed the dialog themselves.
                CommonUtils.dismissProgressDialog();
            }
        });
    }
}
