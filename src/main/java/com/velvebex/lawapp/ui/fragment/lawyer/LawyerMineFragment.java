/*
 * Shows the signed-in account's name, balance and avatar, taken from mUserInfo, and routes taps on
 * its menu rows to other screens or to login. The display is refreshed by setAvatar on every
 * resume, after updateUserInfo calls back, and whenever a MineMessage is posted on EventBus.
 * Lifecycle order matters: the EventBus registration spans onCreate to onDestroy, while views
 * exist only between onCreateView and onDestroyView, so the event handler must check for unbound
 * views. A withdraw dialog, built once and reused, checks the typed amount against a minimum of 20
 * and the stored balance, then submits a withdrawal request and refreshes the display on success.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.common.ActivityNameConstants;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.ui.activity.my.AboutMeActivity;
import com.velvebex.lawapp.ui.activity.my.JustPreviewActivity;
import com.velvebex.lawapp.ui.activity.my.MyRecordActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.listener.MoneyTextFocusChangeListener;
import com.velvebex.lawapp.listener.MoneyTextWatcher;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;
import com.velvebex.lawapp.widget.CustomRelativeLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LawyerMineFragment extends BaseFragment {

    /**
     * Request code passed to login when the avatar is tapped while logged out; on RESULT_OK it
     * reaches the default branch of onActivityResult, which refreshes the display.
     */
    public static final int SETTING_ACTIVITY = 500;
    /**
     * Request code used when withdraw is tapped while logged out.
     */
    private static final int WITH_DRAW_DEPOSIT = 600;
    @Bind(R.id.my_order)
    LinearLayout mMyOrder;
    @Bind(R.id.feed_back)
    LinearLayout mFeedBack;
    @Bind(R.id.about_me)
    LinearLayout mAboutMe;
    @Bind(R.id.use_help)
    LinearLayout mUseHelp;
    @Bind(R.id.user_name_tv)
    TextView mUserNameTv;
    @Bind(R.id.my_count)
    TextView mMyCount;
    @Bind(R.id.my_pic)
    CircleNetImageView mAvatar;

    /**
     * Created on first use by showWithdrawDeposit and reused after that; the three fields below
     * hold views inside this dialog.
     */
    private Dialog mDialog;
    EditText mMoney;
    CustomRelativeLayout mCancel;
    CustomRelativeLayout mYes;

    boolean isRealEnvironment= true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so events can arrive while no view is bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lawyer_my, container, false);
        // Fills the @Bind fields through LawyerMineFragment$$ViewBinder and attaches the onClick
        // forwarders.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Delivered on the main thread because setAvatar changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MineMessage event) {
        // mUserNameTv is null before onCreateView and after onDestroyView; the event is ignored
        // then.
        if (mUserNameTv == null) return;
        setAvatar();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo(new UpdateUserInfoCallBack() {
            @Override
            public void doCallBack() {
                setAvatar();
            }
        });

    }

    /**
     * Logged in: shows relName, and the balance with a yuan sign, falling back to "0.00" when no
     * balance is stored. Logged out: shows fixed placeholder text. In both cases the avatar is
     * loaded from the stored photo URL, which may be null.
     */
    private void setAvatar() {
        String url = mUserInfo.getString("photo", null);
        if (mUserInfo.getBoolean("logged_on", false)) {
            mUserNameTv.setText("" + mUserInfo.getString("relName", ""));
            mMyCount.setText("¥" + MathUtils.formatMoneyTo2DotInString(mUserInfo.getString("balance", "0.00")));
            UtilsNetImage.setNetImageUrl(url, mAvatar);
        } else {
            mUserNameTv.setText("登录 / 注册");
            mMyCount.setText("-- --");
            UtilsNetImage.setNetImageUrl(url, mAvatar);
        }
    }

    private Dialog getDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_withdraw_deposit, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        // Clears the dialog window's default background so only the inflated layout's own drawing
        // shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mMoney = (EditText) view.findViewById(R.id.money);

        mCancel = (CustomRelativeLayout) view.findViewById(R.id.cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the dialog and any typed amount are kept for the next show.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        mYes = (CustomRelativeLayout) view.findViewById(R.id.yes);
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order: empty text, amount below 20, amount above balance. For example,
                // "15" is rejected, "50" with a balance of "30.00" gets the insufficient-balance
                // toast, and "25" with "30.00" is submitted.
                String withdrawDeposit = mMoney.getText().toString();

                if (TextUtils.isEmpty(withdrawDeposit)) {
                    ToastUtils.showShort(getActivity(), "提现金额不能少于20");
                } else if (Double.valueOf(withdrawDeposit) < 20) {
                    ToastUtils.showShort(getActivity(), "提现金额不能少于20");
                } else {
                    String balance = MathUtils.formatMoneyTo2DotInString(mUserInfo.getString("balance", "0.00"));
                    if (Double.valueOf(balance) < Double.valueOf(withdrawDeposit)) {
                        ToastUtils.showShort(getActivity(), "余额不足");
                    } else {
                        HttpParams params = new HttpParams();


                        // The id and type sent depend on whether the current account is a user or
                        // a lawyer; both type values come from string resources.
                        if (CommonUtils.isUser()) {
                            params.put("userid", CommonUtils.getUserId());
                            params.put("usertype", getActivity().getString(R.string.userType_user));
                        } else {
                            params.put("userid", CommonUtils.getLawyerId());
                            params.put("usertype", getActivity().getString(R.string.userType_lawyer));
                        }

                        params.put("aliname", mUserInfo.getString("relName", ""));
                        params.put("aliaccount", mUserInfo.getString("aliaccount", ""));
                        // The amount is sent as the raw field text, not the parsed number.
                        params.put("amount", mMoney.getText().toString());

                        LawApi.withdrawSaveAlipay(params, new HttpCallBack<String>() {
                            @Override
                            public void onResponse(String response) {
                                super.onResponse(response);

                                // handleRequestResult decides whether the parsed result counts as
                                // success; only then is the display refreshed and the dialog
                                // dismissed, otherwise the dialog stays open.
                                BaseBusinessBean voBaseBusinessBean = gson.fromJson(response, BaseBusinessBean.class);
                                if (handleRequestResult(voBaseBusinessBean)) {
                                    ToastUtils.showShort(getActivity(), "提现申请成功");
                                    updateUserInfo(new UpdateUserInfoCallBack() {
                                        @Override
                                        public void doCallBack() {
                                            setAvatar();
                                        }
                                    });
                                    mDialog.dismiss();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                // On a network error the dialog stays open so the user can retry.
                                ToastUtils.showShort(getActivity(), "提现申请失败，请稍后再试");
                            }
                        });
                    }

                }
            }
        });

        // Attaches the app's money text watcher and focus listener to the amount field; they are
        // added once, since the dialog is built once.
        mMoney.addTextChangedListener(new MoneyTextWatcher(mMoney));
        mMoney.setOnFocusChangeListener(new MoneyTextFocusChangeListener(mMoney));

        return dialog;
    }

    /**
     * Returns true when the top activity of the most recent running task belongs to this app's
     * package; getRunningTasks(1) returns at most one task, and an empty list gives false.
     */
    public boolean isForeground() {
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(getActivity().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private void showWithdrawDeposit() {
        if (mDialog == null) {
            mDialog = getDialog();
        }
        mDialog.show();

        // Width is set after show(). It is 70% of the display width, so a 1080-pixel-wide display
        // gives a 756-pixel dialog.
        if (mDialog != null && mDialog.isShowing()) {
            if (isForeground()) {
                if (isForeground() && !getActivity().isFinishing()) {
                    WindowManager m = getActivity().getWindowManager();
                    Display d = m.getDefaultDisplay();
                    WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
                    p.width = (int) (d.getWidth() * 0.7);
                    mDialog.getWindow().setAttributes(p);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled. 3003 follows a login started from the orders row
        // and opens the records screen; any other code, including SETTING_ACTIVITY, refreshes the
        // display.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case WITH_DRAW_DEPOSIT:

                    break;
                case 3003:
                    Intent intent = new Intent(getActivity(), MyRecordActivity.class);
                    startActivity(intent);
                    break;

                default:
                    setAvatar();
                    break;
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is what the null check in onMessageEvent relies on.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.about_me, R.id.withdraw_deposit, R.id.my_order, R.id.feed_back, R.id.use_help, R.id.my_pic})
    public void onClick(View view) {
        // A second, app-level double-click guard on top of the binder's debouncing; a tap it flags
        // is ignored.
        if (UtilsAntiShake.isDoubleClick()) return;

        switch (view.getId()) {
            // Avatar, withdraw and orders are gated on logged_on; each passes its own request code
            // to login so onActivityResult can continue the action.
            case R.id.my_pic:// 我的头像
                if (mUserInfo.getBoolean("logged_on", false)) {
                    navigatorTo(ActivityNameConstants.LawyerMySettingActivity);
                } else {
                    JumpManager.jumpToLogin(getActivity(), true, SETTING_ACTIVITY);
                }
                break;

            case R.id.withdraw_deposit:
                if (mUserInfo.getBoolean("logged_on", false)) {
                    showWithdrawDeposit();
                } else {
                    JumpManager.jumpToLogin(getActivity(), true, WITH_DRAW_DEPOSIT);
                }
                break;

            case R.id.my_order:
                if (mUserInfo.getBoolean("logged_on", false)) {
                    Intent intent = new Intent(getActivity(), MyRecordActivity.class);
                    startActivity(intent);
                } else {
                    JumpManager.jumpToLogin(getActivity(), true, 3003);
                }
                break;

            // About, help and feedback open without any login check.
            case R.id.about_me:
                Intent intents = new Intent(getContext(), AboutMeActivity.class);
                startActivity(intents);
                break;
            case R.id.use_help:
                Intent intent = new Intent(getContext(), JustPreviewActivity.class);
                // The help screen is a preview activity given a fixed page address and a title
                // string from resources as extras.
                intent.putExtra("html", "http://www.docs.example/lawManage/base/doc/u_registerAgreement.html");
                intent.putExtra("title", getString(R.string.title_use_help));
                startActivity(intent);
                break;
            case R.id.feed_back:
                JumpManager.jumpToFeedBack(getContext());
                break;

        }
    }

    /**
     * Carries no data; posting one only makes this fragment rerun setAvatar while its views are
     * bound.
     */
    public static class MineMessage {

    }

}
