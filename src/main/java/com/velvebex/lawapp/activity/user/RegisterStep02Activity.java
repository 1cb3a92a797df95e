/*
 * Validates the form locally, then makes two requests in a chain through RegisterModelImpl: the
 * code check and, only when handleRequestResult returns true for it, the registration. One loading
 * dialog spans both; every ending path dismisses it, and a successful registration replaces this
 * screen with the login screen. Title-bar clicks are handled by BaseActivity through
 * super.onClick.
 */
package com.velvebex.lawapp.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.bussiness.GetCaptchaBusinessBean;
import com.velvebex.lawapp.bean.bussiness.RegisterBusinessBean;
import com.velvebex.lawapp.mvp.model.RegisterModelImpl;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.NetListener;

/**
 * 描述：注册步骤2. Step 1 has sent the SMS code to "phone"; here the user types the code and a
 * password. The code is checked, the account is registered for "role" ("user" or "lawyer"), and
 * the user is sent to the login screen.
 */
public class RegisterStep02Activity extends BaseActivity {

    private TextView phone_tv;
    private EditText captcha;
    private EditText password;
    private EditText password_confirm;
    private Button btn_register;

    /**
     * phone and role come from the step-1 intent and are read once in onCreate.
     */
    private String phone;
    private String role;
    private RegisterModelImpl registerModel = new RegisterModelImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_02);
        setTitleBar("注册");
        phone = getIntent().getStringExtra("phone");
        role = getIntent().getStringExtra("role");

        phone_tv = (TextView) findViewById(R.id.phone_tv);
        captcha = (EditText) findViewById(R.id.captcha);
        password = (EditText) findViewById(R.id.password);
        password_confirm = (EditText) findViewById(R.id.password_confirm);
        btn_register = (Button) findViewById(R.id.btn_register);

        phone_tv.setText(phone);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle title-bar clicks before this screen's own cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_register:
                // Checks run in order and stop at the first failure: empty code, empty password,
                // then mismatch; an empty confirm with a non-empty password counts as a mismatch.
                if (TextUtils.isEmpty(captcha.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请输入密码");
                    return;
                }
                // Compared exactly, spaces included.
                if (!password.getText().toString().equals(password_confirm.getText().toString())) {
                    ToastUtils.showShort(getContext(), "两次输入的密码不一致");
                    return;
                }
                CommonUtils.hideSoftKeyboard(v);
                CommonUtils.showLoadingProgressDialog(getContext());
                registerModel.verifyCaptcha(phone, captcha.getText().toString(), new NetListener<GetCaptchaBusinessBean>() {
                    @Override
                    public void onResponse(GetCaptchaBusinessBean getCaptchaBusinessBean) {
                        // On success the dialog stays open; register dismisses it when its own
                        // request ends.
                        if (handleRequestResult(getCaptchaBusinessBean)) {
                            register();
                        } else {
                            CommonUtils.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Passes the error to the activity's handler, then closes the dialog.
                        RegisterStep02Activity.this.onErrorResponse(volleyError);
                        CommonUtils.dismissProgressDialog();
                    }
                });
                break;
        }
    }

    /**
     * The login type is "0" for a user and "1" for a lawyer; the name defaults to the masked
     * phone number, as on the current register screen.
     */
    private void register() {
        // Any role other than "user", null included, registers as "1".
        String loginType = "user".equals(role) ? "0" : "1";
        registerModel.register(phone, phone, password.getText().toString(), "0", "", loginType,
                new NetListener<RegisterBusinessBean>() {
                    @Override
                    public void onResponse(RegisterBusinessBean registerBusinessBean) {
                        // Dismissed before the result is checked, so it closes on accepted and
                        // rejected replies alike.
                        CommonUtils.dismissProgressDialog();
                        if (handleRequestResult(registerBusinessBean)) {
                            ToastUtils.showShort(getContext(), registerBusinessBean.getResultdesc());
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            // If a login screen is already in this task, the activities above it
                            // are cleared and it is brought forward; finish then closes this
                            // screen in either case.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        RegisterStep02Activity.this.onErrorResponse(volleyError);
                        CommonUtils.dismissProgressDialog();
                    }
                });
    }
}
