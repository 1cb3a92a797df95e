/*
 * Lets a logged-in user change the password: onClick checks the old password against the locally
 * stored User row and checks the two new-password fields, then updateUserInfo posts the MD5 of the
 * new password to the role-specific update endpoint. The OpenIM session is logged out before the
 * request is sent. On a rejected result it is logged back in with the stored account and password,
 * while success or a network error clears user_sp and returns to LoginActivity.
 */
package com.velvebex.lawapp.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.bussiness.UpdateUserInfoBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.model.User;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MD5Utils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

public class ModifyPasswordActivity extends BaseActivity {

    private View submit;
    private EditText old_password;
    private EditText new_password_01;
    private EditText new_password_02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(),6142);
        setContentView(R.layout.activity_modify_password);
        setTitleBar("修改密码");
        // initViews must run before initListeners, which attaches the click listener to the submit
        // view found here; swapped, it would hit a null field.
        initViews();
        initData();
        initListeners();
    }

    private void initViews(){
        submit = findViewById(R.id.submit);
        old_password = (EditText) findViewById(R.id.old_password);
        new_password_01 = (EditText) findViewById(R.id.new_password_01);
        new_password_02 = (EditText) findViewById(R.id.new_password_02);
    }

    private void initData(){

    }

    private void initListeners(){
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.submit:
                // Checks run in a fixed order, and each failing one toasts, focuses its field and
                // returns, so one tap shows at most one message and sends nothing.
                if (TextUtils.isEmpty(old_password.getText().toString())){
                    ToastUtils.showShort(getContext(),"请输入原密码");
                    old_password.requestFocus();
                    return;
                }

                // The User row is found by the account saved in user_sp, and an empty string is
                // used when none is saved.
                User user = new Select()
                        .from(User.class)
                        .where("Account=?",user_sp.getString("account",""))
                        .executeSingle();

                if (user != null) {
                    // Passes only when the stored password equals MD5Utils' output for the typed
                    // text, so any other input, even with an added space, is rejected.
                    if (!TextUtils.equals(user.password, MD5Utils.toMD5(old_password.getText().toString()))) {
                        ToastUtils.showShort(getContext(),"原密码错误");
                        old_password.requestFocus();
                        old_password.setSelection(old_password.length());
                        return;
                    }
                } else {
                    // Without a local User row the old password cannot be checked, so the user is
                    // sent to LoginActivity instead.
                    ToastUtils.showShort(getContext(),"用户数据不存在，请重新登录");
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    return;
                }

                if (TextUtils.isEmpty(new_password_01.getText())){
                    ToastUtils.showShort(getContext(),"请输入新密码");
                    new_password_01.requestFocus();
                    return;
                }

                // Length is counted after trimming, so "  12345 " counts as 5 and fails, while "
                // 123456" passes and is hashed with its space, since the hashing below uses the
                // untrimmed text.
                if (new_password_01.getText().toString().trim().length() < 6){
                    ToastUtils.showShort(getContext(),"密码长度不能小于6位");
                    new_password_01.requestFocus();
                    new_password_01.setSelection(new_password_01.length());
                    return;
                }

                // Compares the two fields exactly, with no trimming, so "abc123" and "abc123 " do
                // not match.
                if (!TextUtils.equals(new_password_01.getText(),new_password_02.getText())){
                    ToastUtils.showShort(getContext(),"两次输入的新密码不一致");
                    new_password_02.requestFocus();
                    new_password_02.setSelection(new_password_02.length());
                    return;
                }

                // Ending the OpenIM session here is why updateUserInfo either logs it back in or
                // routes to login on every outcome.
                OpenIMHelper.getInstance().loginOut();

                HashMap<String, String> updateParams = new HashMap<>();
                // lawyerid is sent for lawyers and userid otherwise, matching the URL role that
                // updateUserInfo picks from the same isLawyer check.
                if (CommonUtils.isLawyer(user_sp)){
                    updateParams.put("id",user_sp.getString("lawyerid",""));
                }else{
                    updateParams.put("id",user_sp.getString("userid",""));
                }
                updateParams.put("password",MD5Utils.toMD5(new_password_01.getText().toString()));
                updateUserInfo(updateParams);
                CommonUtils.hideSoftKeyboard(v);
                break;
        }
    }

    private void updateUserInfo(HashMap<String,String> updateParams){
        String role;
        if (CommonUtils.isLawyer(user_sp)) {
            role = "lawyer";
        } else {
            role = "user";
        }

        String url;
        // The CommonData flag picks the scheme; e.g. a lawyer with the flag set posts to the https
        // URL ending in /law/if/lawyer/update.
        if (CommonData.is_https_updateUserInfo){
            url = "https://lawapp.example:443/law/if/"+role+"/update";
        }else{
            url = "http://lawapp.example/law/if/"+role+"/update";
        }
        post(true, url, updateParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UpdateUserInfoBusinessBean updateUserInfoBusinessBean
                        = gson.fromJson(response, UpdateUserInfoBusinessBean.class);
                // On success every user_sp entry is cleared, so the next login starts with nothing
                // stored.
                if (handleRequestResult(updateUserInfoBusinessBean)) {
                    ToastUtils.showShort(getContext(), "修改成功，请重新登录");
                    user_sp.edit().clear().apply();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // On a rejected update the account is re-read and OpenIM is logged in again,
                    // with the outcome stored in open_im_login_success.
                    User user = new Select()
                            .from(User.class)
                            .where("Account=?", user_sp.getString("account", ""))
                            .executeSingle();

                    if (user != null) {
                        OpenIMHelper.getInstance().login(user.account, user.password,
                                new IWxCallback() {
                                    @Override
                                    public void onSuccess(Object... objects) {
                                        user_sp.edit().putBoolean("open_im_login_success", true).apply();
                                    }

                                    @Override
                                    public void onProgress(int i) {
                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                        CrashReport.postCatchedException(new RuntimeException("阿里百川客服异常信息，错误码："+i+"，原因："+s)); //bugly收集错误信息
                                        TestinAgent.uploadException(getContext(),"阿里百川客服异常信息",new RuntimeException("阿里百川客服异常信息，错误码："+i+"，原因："+s)); //testIn收集错误信息
                                        user_sp.edit().putBoolean("open_im_login_success", false).apply();
                                    }
                                });
                    } else {
                        // With no local User nothing can be restored, so login opens without the
                        // clear-task flag and user_sp is kept.
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        finish();
                    }
                }

                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure is reported to Bugly and Testin, then handled like a logout:
                // preferences cleared and LoginActivity started.
                CrashReport.postCatchedException(error); //bugly收集错误信息
                TestinAgent.uploadException(getContext(),"调用服务器端接口报错",error); //testIn收集错误信息
                CommonUtils.dismissProgressDialog();
                user_sp.edit().clear().apply();
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
