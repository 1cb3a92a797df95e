/*
 * Builds the "mine" screen. It shows the account name, balance, total amount and avatar, plus rows
 * that open records, coupons, settings, help, feedback, activities, app-market rating and
 * third-party sharing. Displayed values come from the mUserInfo preferences; onResume and each
 * MineMessage event ask the base class's updateUserInfo to refresh them, and setAvatar redraws in
 * its callback. Entries that need an account check "logged_on" and otherwise open login with a
 * request code. Bus registration spans onCreate to onDestroy, which is longer than the views live,
 * so setAvatar guards against unbound fields.
 */
package com.velvebex.lawapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.ui.activity.my.AboutMeActivity;
import com.velvebex.lawapp.ui.activity.my.CouponMineActivity;
import com.velvebex.lawapp.ui.activity.my.JustPreviewActivity;
import com.velvebex.lawapp.ui.activity.my.MyRecordActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;
import com.velvebex.lawapp.widget.L;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */

public class MineFragment extends BaseFragment {
    /**
     * Request code passed to the login screen when an avatar tap needs the user to log in first.
     */
    public static final int SETTING_ACTIVITY = 500;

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
    @Bind(R.id.cost_money_tv)
    TextView mCostMoneyTv;
    @Bind(R.id.my_pic)
    CircleNetImageView mAvatar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so events can arrive while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set by umShareListener: true once sharing starts or succeeds, false after an error or a
     * cancel.
     */
    private boolean mIsShared = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The account data is refreshed on every return to the screen, and setAvatar redraws once
        // updateUserInfo calls back.
        updateUserInfo(new UpdateUserInfoCallBack() {
            @Override
            public void doCallBack() {
                setAvatar();
            }
        });
    }

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MineMessage event) {
        // Redraws at once from the cached values, then again after updateUserInfo delivers fresh
        // ones.
        setAvatar();
        updateUserInfo(new UpdateUserInfoCallBack() {
            @Override
            public void doCallBack() {
                setAvatar();
            }
        });
    }

    /**
     * 设置头像
     */
    private void setAvatar() {
        // mUserNameTv is null before binding and after onDestroyView. Every field is bound and
        // cleared together, so testing this one covers the others.
        if (mUserNameTv == null) {
            return;
        }
        // 头像url
        String url = mUserInfo.getString("photo", null);
        if (mUserInfo.getBoolean("logged_on", false)) {
            // 显示 名字
            mUserNameTv.setText("" + mUserInfo.getString("relName", ""));

            // 显示 我的余额
            mMyCount.setText("\u00A5" + MathUtils.formatMoneyTo2DotInString(mUserInfo.getString("balance", "0.00")));
            // 显示  总金额
            mCostMoneyTv.setText("\u00A5" + MathUtils.formatMoneyTo2DotInString(mUserInfo.getString("totalAmount", "0.00")));
            // 显示头像
            UtilsNetImage.setNetImageUrl(url, mAvatar);
        } else {
            // The logged-out state shows the local default avatar and placeholder text instead of
            // account values.
            mImageLoader.displayImage(R.drawable.my_avatar, mAvatar);
            // 显示 名字
            mUserNameTv.setText("登录 / 注册");
            // 显示 我的余额
            mMyCount.setText("-- --");
            // 显示  总金额
            mCostMoneyTv.setText("-- --");
            UtilsNetImage.setNetImageUrl(url, mAvatar);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.my_pic, R.id.my_order, R.id.about_me, R.id.use_help, R.id.feed_back, R.id.my_coupon_ll, R.id.my_more_active_ll, R.id.my_grading_ll,  R.id.my_share_friend_ll})
    public void onClick(View view) {
        // UtilsAntiShake.isDoubleClick rejects rapid repeat taps, on top of the debouncing
        // listener.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.my_pic: // 点击头像 设置页面
                // A logged-in user goes to settings; otherwise login opens with SETTING_ACTIVITY
                // as its request code.
                if (mUserInfo.getBoolean("logged_on", false)) {
                    JumpManager.jumpToSettingActivity(getContext());
                } else {
                    JumpManager.jumpToLogin(getActivity(), true, SETTING_ACTIVITY);
                }
                break;
            case R.id.my_order: // 点击  我的记录, 未登录时跳转到登录页面
                if (mUserInfo.getBoolean("logged_on", false)) {
                    Intent intent = new Intent(getActivity(), MyRecordActivity.class);
                    startActivity(intent);
                } else {
                    // Records, like coupons below, need an account; without one, login opens with
                    // request code 3003.
                    JumpManager.jumpToLogin(getActivity(), true, 3003);
                }
                break;
            case R.id.about_me://关于我们
                Intent intents = new Intent(getContext(), AboutMeActivity.class);
                startActivity(intents);
                break;
            case R.id.use_help:
                //使用帮助
                Intent intent = new Intent(getContext(), JustPreviewActivity.class);
                // JustPreviewActivity receives the page address under "html" and the screen title
                // under "title".
                intent.putExtra("html", "http://www.law-service.example/lawManage/base/doc/u_registerAgreement.html");
                intent.putExtra("title",getString(R.string.title_use_help));
                startActivity(intent);
                break;
            case R.id.feed_back: // 点击  反馈
                JumpManager.jumpToFeedBack(getContext());
                break;
            case R.id.my_coupon_ll: // 点击  我的抵金券
                if (mUserInfo.getBoolean("logged_on", false)) {
                    Intent intent1 = new Intent(getActivity(), CouponMineActivity.class);
                    getActivity().startActivity(intent1);
                } else {
                    JumpManager.jumpToLogin(getActivity(), true, 3003);
                }
                break;
            case R.id.my_more_active_ll: // 点击  更多活动
                JumpManager.jumpToActiveListActivity(getActivity());
                break;
            case R.id.my_grading_ll: // 点击  评分
                CommonUtils.openOtherAppMarket(getActivity());
                break;
            case R.id.my_share_friend_ll: // 点击  分享给朋友
                // umShareListener receives the share outcome and reports it in a toast.
                CommonUtils.shareThird(getActivity(),umShareListener,true,"1");
                break;
        }
    }

    /**
     * 第三方分享
     *
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Each callback records the outcome in mIsShared, and every callback but onStart toasts
        // with the platform name.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            L.e("启动分享 onStart");
            mIsShared = true;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            L.e("plat platform" + platform);
            // 分享成功后回调
            mIsShared = true;
            ToastUtils.showShort(getActivity(), platform + " 分享成功!");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(getActivity(), platform + " 分享失败!");
            mIsShared = false;
            // The throwable may be null, so it is logged only when present.
            if (t != null) {
                L.e("throw throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mIsShared = false;
            ToastUtils.showShort(getActivity(), platform + " 分享取消了!");
        }
    };

    /**
     * Empty marker event; posting it makes a registered MineFragment redraw and refresh its
     * account data.
     */
    public static class MineMessage {
    }

}
