/*
 * Shows the about screen: an app version label and seven contact rows for social accounts, phone,
 * email, website and business cooperation. Most rows copy a string resource to the clipboard and
 * then show a dialog. The social rows' dialogs open the matching app from their right button. The
 * phone row and the website row act directly, without copying. Views and clicks are wired by
 * ButterKnife.bind after the layout is set.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DeviceInfoUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.widget.CommonDialogV2;
import com.openim.updatecenter.util.UpdateCenterUtils;

public class AboutMeActivity extends AppBaseActivity {

    @Bind(R.id.about_versionName)
    TextView mVersionName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        setTitleBar(getString(R.string.title_about_me));
        // Binding must follow setContentView because the views must exist, and initView must
        // follow binding since it writes mVersionName.
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        String apkVersion = UpdateCenterUtils.getVersionName();
        // The label is written only when UpdateCenterUtils reports a non-empty name, but its text
        // uses DeviceInfoUtils.getVersionName; otherwise the layout's own text stays. For example,
        // a version name of 2.1 gives the label 律师同行 V2.1.
        if (!apkVersion.isEmpty()) {
            mVersionName.setText("律师同行 " + "V" + DeviceInfoUtils.getVersionName(this));
        }
    }

    @OnClick({
            R.id.about_me_weixin_subscription_ll,
            R.id.about_me_weixin_public_ll,
            R.id.about_me_xinlang_ll,
            R.id.about_me_customer_service_ll,
            R.id.about_me_customer_email_ll,
            R.id.about_me_official_website_ll,
            R.id.about_me_business_cooperation_ll,
    })
    public void onClick(View view) {
        // Repeat taps reported by UtilsAntiShake are ignored, on top of the binder's debouncing.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.about_me_weixin_subscription_ll://微信订阅号
                // The number is copied before the dialog, so it is already on the clipboard when
                // the dialog's right button opens the app.
                CommonUtils.copyToSystemClipboard(getActivity(), getString(R.string.weixin_subscription_num));
                UtilsDialog.showAboutDialog(getContext(), getString(R.string.dialog_title_open),
                        getString(R.string.dialog_msg_weixin_subscription),
                        new CommonDialogV2.OnRightListener() {
                            @Override
                            public void onRightListener() {
                                CommonUtils.openWeixin(getActivity());
                            }
                        });
                break;
            case R.id.about_me_weixin_public_ll://微信公众号
                CommonUtils.copyToSystemClipboard(getActivity(), getString(R.string.weixin_public_num));
                UtilsDialog.showAboutDialog(getContext(), getString(R.string.dialog_title_open),
                        getString(R.string.dialog_msg_weixin_public),
                        new CommonDialogV2.OnRightListener() {
                            @Override
                            public void onRightListener() {
                                CommonUtils.openWeixin(getActivity());
                            }
                        });
                break;
            case R.id.about_me_xinlang_ll://新浪微博
                CommonUtils.copyToSystemClipboard(getActivity(), getString(R.string.xinlang));
                UtilsDialog.showAboutDialog(getContext(), getString(R.string.dialog_title_open),
                        getString(R.string.dialog_msg_xinlang),
                        new CommonDialogV2.OnRightListener() {
                            @Override
                            public void onRightListener() {
                                CommonUtils.openWeibo(getActivity());
                            }
                        });
                break;
            case R.id.about_me_customer_service_ll://客户服务
                // Hands the number to JumpManager.jumpToTel without copying it or showing a
                // dialog.
                JumpManager.jumpToTel(getActivity(), getString(R.string.customer_tel));
                break;
            case R.id.about_me_customer_email_ll://客服信箱
                CommonUtils.copyToSystemClipboard(getActivity(), getString(R.string.customer_email));
                // Passes no listener, so the dialog's button triggers no extra action here.
                UtilsDialog.showCommonSingleDialog(getContext(), getString(R.string.dialog_msg_customer_email), null);
                break;
            case R.id.about_me_official_website_ll://官方网站
                // The link is opened directly, with no clipboard copy or dialog.
                CommonUtils.openLinkBySystem(getActivity(), getString(R.string.official_website));
                break;
            case R.id.about_me_business_cooperation_ll://合作洽谈
                CommonUtils.copyToSystemClipboard(getActivity(), getString(R.string.business_cooperation));
                UtilsDialog.showCommonSingleDialog(getContext(), getString(R.string.dialog_msg_business_cooperation), null);
                break;
        }
    }
}
