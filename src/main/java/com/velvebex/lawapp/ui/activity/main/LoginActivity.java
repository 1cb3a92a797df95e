/*
 * Shows the login screen: account and password fields, a user/lawyer radio choice, and buttons for
 * login, registration, password reset and two third-party logins. Taps reach onClick, which hands
 * the work to LoginPresenterImpl. The presenter reads the role back through isUser and
 * needCallBack and closes the screen through finishedActivity. The role is kept in mIsUser, which
 * the radio group's listener updates, while isUser reads the radio button itself. Third-party
 * results must be forwarded to umShareAPI in onActivityResult, and finish posts refresh events
 * before closing.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.mvp.contract.LoginContract;
import com.velvebex.lawapp.mvp.presenter.LoginPresenterImpl;
import com.velvebex.lawapp.ui.activity.account.ForgetPasswordActivity;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.fragment.LawyerWritFragment;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.HomeMessage;
import com.velvebex.lawapp.util.event.RoutineMessage;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends AppBaseActivity implements LoginContract.LoginView, View.OnClickListener {

    @Bind(R.id.user_name)
    EditText mUserName;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.user_rb)
    RadioButton mUser;
    @Bind(R.id.lawyer_rb)
    RadioButton mLawyer;
    @Bind(R.id.id_identify)
    RadioGroup mRadioGroup;
    @Bind(R.id.login_btn)
    Button mLogin;
    @Bind(R.id.register_tv)
    TextView mRegisterBtn;
    @Bind(R.id.forget_password_tv)
    TextView mForget;
    @Bind(R.id.qq_login)
    ImageView mQQLogin;
    @Bind(R.id.weixin_login)
    ImageView mWeiXin;

    private LoginPresenterImpl mLoginPresenterImpl = null;
    /**
     * Role chosen in the radio group, true for user; onCreate resets it from CommonUtils.isUser(),
     * and register and thirdLogin receive it.
     */
    private boolean mIsUser = true;
    /**
     * Copied from the launching intent's CommonData.NeedCallBack extra; stays false when there are
     * no extras or the key is absent.
     */
    private boolean needCallBack;

    //第三方分享
    private UMShareAPI umShareAPI;//第三方登录
    private UMAuthListener umAuthListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads only the intent extras and needs no views, so it may run before the layout exists.
        initVariables();
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since the binder looks the views up in the inflated layout.
        ButterKnife.bind(this);
        setTitleBar("登录");

        umShareAPI = UMShareAPI.get(getContext());

        mLoginPresenterImpl = new LoginPresenterImpl(this, this);
        mLoginPresenterImpl.initialized();

        // Listeners go on before the radio click below, so the checked-change listener already
        // sees that click.
        initListener();

        if (CommonUtils.isUser()) {
            // performClick checks the button and fires the group listener, which also sets
            // mIsUser. The explicit assignment keeps the value right even if the button was
            // already checked and no change fired.
            mUser.performClick();
            mIsUser = true;
        } else {
            mLawyer.performClick();
            mIsUser = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initVariables() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            needCallBack = bundle.getBoolean(CommonData.NeedCallBack, false);
        }
    }

    @Override
    protected void setTitleLeftButtonAction(View v) {
        this.finish();
    }

    @Override
    public void finish() {
        // Refresh events go out only when CommonUtils.isUser() holds at close time, whichever path
        // closed the screen.
        if (CommonUtils.isUser()){
            EventBus.getDefault().post(new RoutineMessage());
            EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());
            EventBus.getDefault().post(new HomeMessage());
        }
        super.finish();
        // Called after super.finish(), where the platform applies a closing transition: no enter
        // animation, plus this screen's exit animation.
        overridePendingTransition(0, R.anim.animate_activity_exit);
    }

    private void initListener() {
        mLogin.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mForget.setOnClickListener(this);
        mQQLogin.setOnClickListener(this);
        mWeiXin.setOnClickListener(this);

        /**
         * 用户或者律师
         */
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Ids other than the two buttons fall through and leave mIsUser unchanged.
                switch (i) {
                    case R.id.user_rb://用户
                        mIsUser = true;
                        break;
                    case R.id.lawyer_rb://律师
                        mIsUser = false;
                        break;
                }
            }
        });
        //软件盘
        mUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView trv, int actionId, KeyEvent event) {
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs.
                return false;
            }
        });

        // 输入11位手机号后 自动跳到密码框
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires only when the length is exactly 11, for example on typing the 11th digit
                // or pasting 11 at once. A 12th character does not fire it, but deleting back from
                // 12 to 11 moves focus again.
                if (charSequence.length()==11){
                    mPassword.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    @Override
    public void initializedView() {
    }

    @Override
    public void finishedActivity() {
        this.finishActivity();
    }

    @Override
    public boolean isUser() {
        // Reads the radio button directly rather than mIsUser; both follow the same group.
        return mUser.isChecked();
    }

    @Override
    public boolean needCallBack() {
        return needCallBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Left to AppBaseActivity.onKeyDown, whose finish() reaches the override above
                // (refresh events, exit animation) and which also calls removeLatestActivity.
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * QQ、微信第三方登录回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result on to the share SDK so that a pending third-party authorization can
        // complete.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        // A tap that UtilsAntiShake reports as a repeat is dropped before any action, so rapid
        // taps do not start two logins.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.login_btn://登录
                CommonUtils.hideSoftKeyboard(view);
                mLoginPresenterImpl.login(view, mUserName, mPassword);
                break;
            case R.id.register_tv://注册
                mLoginPresenterImpl.register(mIsUser);
                break;
            case R.id.forget_password_tv://忘记密码
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.qq_login://qq登录
                // The two third-party cases differ only in the SHARE_MEDIA value; both pass the
                // current role.
                mLoginPresenterImpl.thirdLogin(SHARE_MEDIA.QQ, umShareAPI, umAuthListener, mIsUser);
                break;
            case R.id.weixin_login://微信登录
                mLoginPresenterImpl.thirdLogin(SHARE_MEDIA.WEIXIN, umShareAPI, umAuthListener, mIsUser);
                break;
        }
    }
}
