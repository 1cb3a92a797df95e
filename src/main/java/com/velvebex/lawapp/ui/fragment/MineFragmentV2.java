/*
 * Shows the user's "mine" page: a header with name, balance, spending and avatar, and a fixed list
 * of rows that open other screens. onCreateView inflates and binds the views and registers for
 * events. onViewCreated fills the header and builds the list adapter, and onDestroyView undoes the
 * registration and binding. setAvatar redraws the header from mUserInfo on resume, on a
 * MineMessage event and after an activity result. The bill, coupon and avatar taps send a
 * logged-out user to login, and onActivityResult finishes the bill and coupon trips once login
 * succeeds.
 */
package com.velvebex.lawapp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.ui.activity.my.AboutMeActivity;
import com.velvebex.lawapp.ui.activity.my.CouponMineActivity;
import com.velvebex.lawapp.ui.activity.my.MyRecordActivity;
import com.velvebex.lawapp.ui.activity.my.UserHelperActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */
public class MineFragmentV2 extends BaseFragment {
    @Bind(R.id.fragment_my_user_name_tv)
    TextView mUserNameTv;//用户名

    @Bind(R.id.fragment_my_balance_tv)
    TextView mBalanceTv;//余额

    @Bind(R.id.fragment_my_consumption_amount_tv)
    TextView mConsumptionAmountTv;//消费额

    @Bind(R.id.fragment_my_head_img)
    CircleNetImageView mAvatar;//头像

    @Bind(R.id.fragment_my_lv)
    ListView mListView;


    /**
     * Built in initView; its row count comes from mString, not from any data list.
     */
    CommonAdapter mCommonAdapter;

    /**
     * Request code used when an avatar tap sends a logged-out user to login. It matches neither
     * 3003 nor 3004, so a successful return with this code takes the default branch of
     * onActivityResult and only redraws the header.
     */
    public static final int SETTING_ACTIVITY = 0x1f4;
    //条目文字
    final String[] mString = new String[]{"我的账单", "我的卡券", "关于律师同行", "用户注册协议", "意见反馈", "给我们评分", "推荐给朋友"};
    //左边图片
    final int[] mInt = new int[]{R.drawable.my_wddd, R.drawable.ic_my_coupon, R.drawable.my_gylstx, R.drawable.my_sybz, R.drawable.my_yjfk, R.drawable.my_yjfk, R.drawable.my_yjfk};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_v2, container, false);
        ButterKnife.bind(this, inflate);
        // Lets onMessageEvent refresh the header while the view exists; it is unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife.bind in onCreateView, so every bound field is set before
        // setAvatar and setAdapter touch them.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        //头像
        setAvatar();
        //【加载ListView】
        mCommonAdapter = new CommonAdapter(getContext(), R.layout.item_my) {
            @Override
            public int getCount() {
                // Seven rows, one per entry in mString. mInt is read at the same position, so both
                // arrays must keep the same length.
                return mString.length;
            }

            @Override
            public void onUpdate(BaseAdapterHelper baseAdapterHelper, Object o, final int i) {
                // The guard keeps the array reads inside mString even if the adapter asks for a
                // position past its count.
                if (i < mString.length) {
                    baseAdapterHelper.setText(R.id.item_my_mid_tv, mString[i]);
                    baseAdapterHelper.setBackgroundRes(R.id.item_my_left_img_iv, mInt[i]);
                    // The position is stored as the row's tag and read back on click, so the click
                    // goes by whatever position this recycled row view was last bound to. Example:
                    // tapping the third row reads tag 2 and opens AboutMeActivity.
                    baseAdapterHelper.setTag(R.id.item_my_rl, i);
                    baseAdapterHelper.setOnClickListener(R.id.item_my_rl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoActivity((Integer) v.getTag());//跳转到各个Activity
                        }
                    });
                }
            }
        };
        mListView.setAdapter(mCommonAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for fresh user info and redraws the header from mUserInfo once
        // updateUserInfo calls back.
        updateUserInfo(new UpdateUserInfoCallBack() {
            @Override
            public void doCallBack() {
                setAvatar();
            }
        });
    }

    /**
     * 接收到分发到事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MineMessage event) {
        // Redraws at once from the stored values, then again when updateUserInfo calls back, so
        // the header changes without waiting for the update.
        setAvatar();
        updateUserInfo(new UpdateUserInfoCallBack() {
            @Override
            public void doCallBack() {
                setAvatar();
            }
        });
    }

    private void setAvatar() {
        // Read before the branch because both branches pass it to setNetImageUrl.
        String userPhoto = mUserInfo.getString("photo", null);
        //若登陆了 显示图片、姓名、余额和消费额
        if (mUserInfo.getBoolean("logged_on", false)) {
            mUserNameTv.setText("" + mUserInfo.getString("relName", " "));//真实姓名
            // A missing balance falls back to "0.00", which is formatted and prefixed with ¥, so a
            // logged-in user with no stored balance still sees a money figure.
            mBalanceTv.setText("¥" + MathUtils.formatMoneyTo2DotInString(mUserInfo.getString("balance", "0.00")));//余额
            mConsumptionAmountTv.setText("¥" + MathUtils.formatMoneyTo2DotInString(mUserInfo.getString("totalAmount", "0.00")));//消费额
            UtilsNetImage.setNetImageUrl(userPhoto, mAvatar);
        } else {
            // Logged-out state: the default avatar drawable, a login prompt and placeholder dashes
            // instead of amounts.
            mImageLoader.displayImage(R.drawable.my_avatar, mAvatar);
            mUserNameTv.setText("登录 / 注册");//真实姓名
            mBalanceTv.setText("-- --");//余额
            mConsumptionAmountTv.setText("-- --");//消费额
            UtilsNetImage.setNetImageUrl(userPhoto, mAvatar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled return does nothing, so a user who backs out of login stays on this page
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Row 0 logs in with 3003 and row 1 with 3004, so a successful login ends on the
            // screen of the row that was tapped.
            switch (requestCode) {
                case 3003:
                    Intent intent2 = new Intent(getActivity(), MyRecordActivity.class);
                    startActivity(intent2);
                    break;
                case 3004:
                    Intent couponIntent = new Intent(getActivity(), CouponMineActivity.class);
                    startActivity(couponIntent);
                    break;
                default:
                    // Any other request code, including SETTING_ACTIVITY, just redraws the header
                    // so a fresh login shows at once.
                    setAvatar();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so onMessageEvent stops running before
        // unbind nulls the fields that setAvatar uses.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Maps a row position, taken from the row's tag, to its screen or action.
     */
    private void gotoActivity(final int position) {
        switch (position) {
            case 0:
                // The bill and coupon rows need a logged-in user; otherwise they go to login with
                // code 3003 or 3004.
                if (mUserInfo.getBoolean("logged_on", false)) {
                    Intent intent2 = new Intent(getActivity(), MyRecordActivity.class);
                    startActivity(intent2);
                } else {
                    JumpManager.jumpToLogin(getActivity(), true, 3003);
                }
                break;
            case 1:
                if (mUserInfo.getBoolean("logged_on", false)) {
                    Intent intent = new Intent(getActivity(), CouponMineActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    JumpManager.jumpToLogin(getActivity(), true, 3004);
                }
                break;
            case 2:
                Intent aboutIntent = new Intent(getContext(), AboutMeActivity.class);
                startActivity(aboutIntent);
                break;
            case 3:
                Intent userHelperIntent = new Intent(getContext(), UserHelperActivity.class);
                startActivity(userHelperIntent);
                break;
            case 4:
                JumpManager.jumpToFeedBack(getContext());
                break;
            case 5:
                // Row 5 hands off to another app through CommonUtils instead of starting an
                // activity here.
                CommonUtils.openOtherAppMarket(getActivity());
                break;
        }
    }


    @OnClick({R.id.fragment_my_head_img})
    public void onClick(View view) {
        // Only the avatar id is bound to this method, so the binder never leads into the default
        // case.
        switch (view.getId()) {
            case R.id.fragment_my_head_img://个人资料跳转
                // A logged-on user goes to settings; otherwise login is started with request code
                // SETTING_ACTIVITY.
                if (mUserInfo.getBoolean("logged_on", false)) {
                    JumpManager.jumpToSettingActivity(getContext());
                } else {
                    JumpManager.jumpToLogin(getActivity(), true, SETTING_ACTIVITY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty marker event: posting one makes onMessageEvent redraw and refresh the header; it
     * carries no data.
     */
    public static class MineMessage {}
}
