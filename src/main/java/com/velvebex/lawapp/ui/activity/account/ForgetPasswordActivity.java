/*
 * Resets an account password by phone captcha. Tapping hqyzm checks the phone number, requests an
 * SMS code and then runs a 60-second countdown. While the request and the countdown run, hqyzm
 * stays unclickable to stop repeat requests. Tapping get_yzm_btn validates the whole form,
 * verifies the code with the server, then posts the phone number and the MD5-hashed password to a
 * user or lawyer register endpoint. On success it opens LoginActivity and finishes.
 */
package com.velvebex.lawapp.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.bussiness.GetCaptchaBusinessBean;
import com.velvebex.lawapp.bean.bussiness.RegisterBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.MD5Utils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;

import java.util.HashMap;

public class ForgetPasswordActivity extends AppBaseActivity {

    @Bind(R.id.forget_phone_number)
    EditText mForgetPhoneNumber;
    @Bind(R.id.qsryzm)
    EditText mQsryzm;
    @Bind(R.id.hqyzm)
    TextView mHqyzm;
    @Bind(R.id.qsrxmm)
    EditText mQsrxmm;
    @Bind(R.id.zcssxmm)
    EditText mZcssxmm;
    @Bind(R.id.forget_user_rb)
    RadioButton mForgetUserRb;
    @Bind(R.id.get_yzm_btn)
    Button mGetYzmBtn;
    /**
     * This map is kept across calls; each register call overwrites the same four keys, so no stale
     * entries build up.
     */
    private HashMap<String, String> registerParams = new HashMap<>();

    //----------------------- Activity Lifecycle------------------------ //

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        setTitleBar("忘记密码");
        // bind must follow setContentView, or the required views are not found and binding throws.
        ButterKnife.bind(this);
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    private void loadData() {

    }

    private void initViews(final Bundle savedInstanceState) {
    }

    private void checkInputAndVertify() {
        if (TextUtils.isEmpty(mForgetPhoneNumber.getText().toString())) {
            ToastUtils.showShort(getContext(), "请输入手机号码");
        } else if (!InputValidateUtils.isMobileNo(mForgetPhoneNumber.getText().toString())) {
            ToastUtils.showShort(getContext(), "不是可用的手机号码");
        } else {
            CommonUtils.hideSoftKeyboard(mForgetPhoneNumber);
            // The button is disabled before the request. It becomes clickable again on failure or
            // when the countdown ends.
            mHqyzm.setClickable(false);
            getCaptcha();
        }
    }

    private void getCaptcha() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("myphone", mForgetPhoneNumber.getText().toString());
        requestParams.put("status", "1");
        requestParams.put("idcode", "1");
        post(true, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/common/sms", requestParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                GetCaptchaBusinessBean getCaptchaBusinessBean = gson.fromJson(response, GetCaptchaBusinessBean.class);
                // A successful result leaves hqyzm disabled and hands control to the countdown; a
                // failed one re-enables it at once.
                if (handleRequestResult(getCaptchaBusinessBean)) {
                    cutdown();

                } else {
                    mHqyzm.setClickable(true);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHqyzm.setClickable(true);
                ForgetPasswordActivity.this.onErrorResponse(error);
            }
        }, 30);
    }

    /**
     * The counter starts at 60, and each run waits one second. The first run shows "59 s", and the
     * 59th run shows "1 s". The next run sees 1, restores the label and clickability, and does not
     * repost, about 60 seconds after the start.
     */
    private void cutdown() {
        Runnable runnable = new Runnable() {
            // The counter lives in the anonymous Runnable, so each cutdown call has its own count.
            int countdown_time = 60;

            @Override
            public void run() {
                if (countdown_time == 1) {
                    mHqyzm.setClickable(true);
                    mHqyzm.setText("获取验证码");
                } else {
                    countdown_time--;
                    mHqyzm.setText(countdown_time + " s");
                    // The Runnable reposts itself on the view's message queue; the loop ends only
                    // by not reposting.
                    mHqyzm.postDelayed(this, 1000);
                }
            }
        };
        mHqyzm.postDelayed(runnable, 1000);
    }

    private void initVariables() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks run in order: phone empty, phone format, captcha, password empty, length, match. Only
     * the first failure shows its toast and moves focus. For example, a five-character password
     * fails the length check, and the cursor goes to its end.
     */
    private boolean checkAllInput() {
        boolean valid = false;
        if (TextUtils.isEmpty(mForgetPhoneNumber.getText().toString())) {
            ToastUtils.showShort(getContext(), "请输入手机号码");
        } else if (!InputValidateUtils.isMobileNo(mForgetPhoneNumber.getText().toString())) {
            ToastUtils.showShort(getContext(), "不是可用的手机号码");
        } else if (TextUtils.isEmpty(mQsryzm.getText().toString())) {
            ToastUtils.showShort(getContext(), "请输入验证码");
            mQsryzm.requestFocus();
        } else if (TextUtils.isEmpty(mQsrxmm.getText())) {
            ToastUtils.showShort(getContext(), "请输入密码");
            mQsrxmm.requestFocus();
        } else if (mQsrxmm.getText().length() < 6) {
            ToastUtils.showShort(getContext(), "密码长度不能小于6位");
            mQsrxmm.requestFocus();
            mQsrxmm.setSelection(mQsrxmm.length());
        } else if (!TextUtils.equals(mQsrxmm.getText(), mZcssxmm.getText())) {
            ToastUtils.showShort(getContext(), "两次输入的密码不一致");
            mZcssxmm.requestFocus();
            mZcssxmm.setSelection(mZcssxmm.length());
        } else {
            valid = true;
        }
        return valid;
    }

    private void vertifyCaptcha() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("myphone", mForgetPhoneNumber.getText().toString());
        requestParams.put("smsnum", mQsryzm.getText().toString());
        // This dialog is dismissed in onResponse, right after register starts its own asynchronous
        // request.
        CommonUtils.showLoadingProgressDialog(getContext());
        LawApi.verifyCaptcha(requestParams, new NetListener<GetCaptchaBusinessBean>() {
            @Override
            public void onResponse(GetCaptchaBusinessBean getCaptchaBusinessBean) {
                // The new password is submitted only after the server accepts the captcha.
                if (handleRequestResult(getCaptchaBusinessBean)) {
                    register();
                }
                CommonUtils.dismissProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ForgetPasswordActivity.this.onErrorResponse(error);
            }
        });
    }

    private void register() {
        registerParams.put("myphone", mForgetPhoneNumber.getText().toString());
        registerParams.put("type", "1");
        registerParams.put("relname", CommonUtils.mixPhone(mForgetPhoneNumber.getText().toString()));
        // Only the MD5 hash of the typed password is sent, never the plain text.
        registerParams.put("password", MD5Utils.toMD5(mQsrxmm.getText().toString()));
        String role = "";
        // The role comes from CommonUtils.isUser(), not from mForgetUserRb. It picks the path,
        // giving "/if/user/register" or "/if/lawyer/register".
        if (CommonUtils.isUser()) {
            role = "user";
        } else {
            role = "lawyer";
        }
        post(false, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/" + role + "/register", registerParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                RegisterBusinessBean registerBusinessBean = gson.fromJson(response, RegisterBusinessBean.class);
                // On success the server's resultdesc is shown, LoginActivity starts, and this
                // screen finishes so Back does not return to it.
                if (handleRequestResult(registerBusinessBean)) {
                    ToastUtils.showShort(getContext(), registerBusinessBean.getResultdesc());
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
            }
        });
    }

    @OnClick({R.id.hqyzm, R.id.get_yzm_btn})
    public void onClick(View view) {
        // A second tap within UtilsAntiShake's window is ignored, on top of ButterKnife's
        // debounce.
        if (UtilsAntiShake.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.hqyzm:
                checkInputAndVertify();
                break;
            // get_yzm_btn submits the full form; its request chain runs only when every input
            // check passes.
            case R.id.get_yzm_btn:
                if (checkAllInput()) {
                    vertifyCaptcha();
                }
                break;
        }
    }
}
