/*
 * First registration step: it takes a phone number and a role, asks the server for a captcha, and
 * on success opens RegisterStep02Activity. initData keeps the launching intent's thirdparty extra.
 * A click on btn_captcha validates the number and then starts GetCaptchaAsyncTask. When the
 * request succeeds, the task forwards thirdparty, the phone number and the role to the next step.
 */
package com.velvebex.lawapp.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.asynctask.base.BaseAsyncTask;
import com.velvebex.lawapp.bean.bussiness.GetCaptchaBusinessBean;
import com.velvebex.lawapp.business.RemoteService;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.ToastUtils;

import java.util.HashMap;

/**
 * 描述：注册步骤1
 */

public class RegisterStep01Activity extends BaseActivity {

    private EditText phone;
    private Button btn_captcha;
    private RadioButton user_rb;
    /**
     * Read from the launching intent and passed unchanged to step 2. It is null when the extra is
     * absent.
     */
    private String thirdparty;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_01);
        setTitleBar("注册");

        initData();
        initViews();
        initListeners();

    }

    private void initViews() {
        phone = ((EditText) findViewById(R.id.phone));
        btn_captcha = ((Button) findViewById(R.id.btn_captcha));
        user_rb = ((RadioButton) findViewById(R.id.user_rb));
    }

    private void initData() {
        intent = getIntent();
        thirdparty = intent.getStringExtra("thirdparty");
    }

    private void initListeners() {
        btn_captcha.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_captcha:
                // The empty check comes first so a blank field gets its own message before the
                // format check runs.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请输入手机号码");
                    return;
                }
                if (!InputValidateUtils.isMobileNo(phone.getText().toString())) {
                    ToastUtils.showShort(getContext(), "不是可用的手机号码");
                    return;
                }
                // Hides the soft keyboard before the request starts.
                CommonUtils.hideSoftKeyboard(v);
                // Passing true is forwarded to BaseAsyncTask as showProgressDialog.
                new GetCaptchaAsyncTask(true).execute();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private class GetCaptchaAsyncTask extends BaseAsyncTask {
        private GetCaptchaBusinessBean getCaptchaBusinessBean;

        public GetCaptchaAsyncTask(boolean showProgressDialog) {
            super(RegisterStep01Activity.this.getContext(), showProgressDialog);
        }

        @Override
        protected Void doInBackground(Void... params) {
            HashMap<String, String> requestParams = new HashMap<>();
            // The phone number is read from the EditText again at request time. status is always
            // "0".
            requestParams.put("myphone", phone.getText().toString());
            requestParams.put("status", "0");
            // idcode is "1" when user_rb is checked and "0" otherwise. The same check later sets
            // role, so idcode "1" always pairs with role "user".
            if (user_rb.isChecked()) {
                requestParams.put("idcode", "1");
            } else {
                requestParams.put("idcode", "0");
            }
            getCaptchaBusinessBean = RemoteService.getCaptcha(requestParams);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Navigation happens only on success. The phone number is read again here, so any edit
            // made during the request is what gets forwarded.
            if (handleRequestResult(getCaptchaBusinessBean)) {
                Intent intent = new Intent(getContext(), RegisterStep02Activity.class);
                intent.putExtra("thirdparty", thirdparty);
                intent.putExtra("phone", phone.getText().toString());
                if (user_rb.isChecked()) {
                    intent.putExtra("role", "user");
                } else {//is Lawyer.
                    intent.putExtra("role", "lawyer");
                }
                startActivity(intent);
            }
            // The base cleanup runs after navigation, and also when the request failed.
            super.onPostExecute(aVoid);
        }
    }
}
