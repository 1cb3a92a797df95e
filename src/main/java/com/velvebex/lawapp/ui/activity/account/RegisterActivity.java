/*
 * Registration screen that collects a phone number, SMS captcha, password and optional invite
 * code, and sends them through RegisterPresenterImpl. Intent extras read in initVariables choose
 * the plain or third-party flow, which changes both the captcha request and the final verify call.
 * The captcha view is locked when a request starts and becomes clickable again only through the
 * RegisterContract.View callbacks cutdown or unlockHqyzm. Both bound buttons reach onClick, which
 * drops double clicks and then validates input before calling the presenter.
 */
package com.velvebex.lawapp.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.mvp.contract.RegisterContract;
import com.velvebex.lawapp.mvp.presenter.RegisterPresenterImpl;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;

@SuppressWarnings("FieldCanBeLocal")
public class RegisterActivity extends AppBaseActivity implements RegisterContract.View {

    @Bind(R.id.rigister_phone_number)
    EditText mRigisterPhoneNumber;
    @Bind(R.id.register_qsryzm)
    EditText mRegisterQsryzm;
    @Bind(R.id.hqyzm)
    TextView mHqyzm;
    @Bind(R.id.register_qsrxmm)
    EditText mRegisterQsrxmm;
    @Bind(R.id.register)
    Button mRegister;
    @Bind(R.id.register_invited_code)
    EditText mRegisterInvitedCode;

    /**
     * Created in initVariables during onCreate, so it exists before either button can be clicked.
     */
    private RegisterPresenterImpl mRegisterPresentImpl;

    private String mUserType;
    /**
     * Comes from the "thirdparty" extra and is false when the extra is absent; when true, mUid
     * from "thirdpartyUid" is sent with the verify request.
     */
    private boolean mIsThirdParty;
    private String mUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        // Must follow setContentView because binding looks up the inflated views; setTitleBar
        // below also needs the title bar views from this layout.
        ButterKnife.bind(this);

        setTitleBar("我要注册");
        initVariables();
        initViews();
        initData();
    }


    private void initData() {


    }

    private void initViews() {

    }

    private void initVariables() {
        mRegisterPresentImpl = new RegisterPresenterImpl(this,this);
        if (getIntent() != null){
            mUserType = getIntent().getStringExtra("userType");
            mIsThirdParty = getIntent().getBooleanExtra("thirdparty",false);
            mUid = getIntent().getStringExtra("thirdpartyUid");
        }
    }

    /**
     * Validates only the phone number; the first failing check shows a toast and no request is
     * sent.
     */
    private void checkInputAndGetCaptcha() {
        if (TextUtils.isEmpty(mRigisterPhoneNumber.getText().toString())) {
            ToastUtils.showShort(getContext(),"请输入手机号码");
        }
        else if(!InputValidateUtils.isMobileNo(mRigisterPhoneNumber.getText().toString())){
            ToastUtils.showShort(getContext(), "不是可用的手机号码");
        }
        else{
            //点击后立即锁定按钮，待计时完成后再放开
            CommonUtils.hideSoftKeyboard(mHqyzm);
            // Locking before the request goes out stops repeat sends while the loading dialog
            // shows; only cutdown's last tick or unlockHqyzm make it clickable again.
            mHqyzm.setClickable(false);
            CommonUtils.showLoadingProgressDialog(getContext());
            //发送验证码
            if (mIsThirdParty) {
                mRegisterPresentImpl.getThirdPartyCaptcha(mRigisterPhoneNumber.getText().toString().trim());
            }
            else{
                mRegisterPresentImpl.getCaptcha(mUserType,mRigisterPhoneNumber.getText().toString().trim());
            }
        }
    }

    @Override
    public void cutdown() {
        //开始倒计时60秒锁定发送短信按钮
        Runnable jgRunnable = new Runnable() {
            // The counter is decremented before it is shown. The first tick, 1 s after cutdown,
            // shows "59 s" and the 59th shows "1 s". The 60th tick finds 1 and restores the
            // button, about 60 s in all.
            private int countdown_time = 60;//记录计时时长
            @Override
            public void run() {
                if (countdown_time != 1) {
                    mHqyzm.setText(--countdown_time + " s");
                    // Re-posts this same Runnable, so the counter value carries over between
                    // ticks.
                    mHqyzm.postDelayed(this, 1000);
                } else {
                    mHqyzm.setClickable(true);
                    mHqyzm.setText("获取验证码");
                }
            }
        };
        mHqyzm.postDelayed(jgRunnable, 1000);
    }

    @Override
    public void unlockHqyzm() {
        mHqyzm.setClickable(true);
        mHqyzm.setText("获取验证码");
    }

    @Override
    public boolean checkAllInput() {

        boolean check = false;

        if (TextUtils.isEmpty(mRigisterPhoneNumber.getText().toString())) {
            ToastUtils.showShort(getContext(), "请输入手机号码");

        } else if (!InputValidateUtils.isMobileNo(mRigisterPhoneNumber.getText()
                .toString())) {
            ToastUtils.showShort(getContext(), "不是可用的手机号码");

        } else if (TextUtils.isEmpty(mRegisterQsryzm.getText().toString())) {
            ToastUtils.showShort(getContext(), "请输入验证码");
            mRegisterQsryzm.requestFocus();

        } else if (TextUtils.isEmpty(mRegisterQsrxmm.getText())){
            ToastUtils.showShort(getContext(), "请输入密码");
            mRegisterQsrxmm.requestFocus();

        } else if (mRegisterQsrxmm.getText().toString().trim().length() < 6) {
            // Length is counted after trim, so six spaces pass the empty check above but are
            // rejected here with length 0.
            ToastUtils.showShort(getContext(), "密码长度不能小于6位");
            mRegisterQsrxmm.requestFocus();
            // Moves the cursor to the end of the password text.
            mRegisterQsrxmm.setSelection(mRegisterQsrxmm.length());

        } else {
            check = true;
        }


        return check;
    }

    @OnClick({R.id.hqyzm, R.id.register})
    public void onClick(View view) {
        // A click reported as a double click is dropped before any validation or request.
        if (UtilsAntiShake.isDoubleClick()){
            return;
        }

        switch (view.getId()) {
            case R.id.hqyzm:
                checkInputAndGetCaptcha();
                break;

            case R.id.register:
                if (checkAllInput()) {
                    // The two presenter calls take their arguments in different orders. The
                    // third-party call adds mUid and ends with user type, then invite code. The
                    // plain call passes the fixed type "0" and ends with invite code, then user
                    // type.
                    if (mIsThirdParty) {
                        mRegisterPresentImpl.vertifyThirdPartyCaptcha(mRigisterPhoneNumber.getText().toString().trim(),
                                mRegisterQsryzm.getText().toString().trim(),
                                mUid,
                                CommonUtils.mixPhone(mRigisterPhoneNumber.getText()
                                        .toString().trim()),
                                mRegisterQsrxmm.getText().toString().trim(),mUserType
                                ,mRegisterInvitedCode.getText().toString().trim());
                    }else{
                        String type = "0";
                        mRegisterPresentImpl.verifyCaptcha(mRigisterPhoneNumber.getText().toString().trim(),
                                mRegisterQsryzm.getText().toString().trim(),
                                CommonUtils.mixPhone(mRigisterPhoneNumber.getText()
                                        .toString()),
                                mRegisterQsrxmm.getText().toString().trim(),type
                                ,mRegisterInvitedCode.getText().toString().trim(),mUserType);
                    }
                }
                break;

            default:
                break;
        }
    }
}
