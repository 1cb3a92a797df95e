/*
 * Base class for the app's screens: it hides the window title, registers each screen with
 * LawApplication, prepares shared helpers (image loader, Volley wrapper, three SharedPreferences,
 * Gson) and reports page start and end to MobclickAgent analytics. Subclasses call setTitleBar
 * after their layout is in place and override the two title-button hooks. Rx subscriptions added
 * through addSubscrebe are collected in one composite and are released in onDestroy, along with
 * the progress dialog and the application's reference to this screen.
 */
package com.velvebex.lawapp.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.velvebex.lawapp.util.image.PicassoImageLoader;
import com.google.gson.Gson;
import com.melvetix.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class AppNewBaseActivity extends BaseActivity {
    protected PicassoImageLoader mPImageLoader;
    protected VolleyWrapper mVolleyWrapper;
    protected CompositeSubscription mCompositeSubscription;
    /**
     * Uses the runtime class name, so each subclass reports its own name as the analytics page
     * name.
     */
    private final String mPackageNameUmeng = this.getClass().getName();
    protected LinearLayout mToolbar;

    protected TextView mTitleBarMiddleText;
    protected ImageView mShareAdd;
    protected TextView mTitleBarRightText;
    protected TextView mTitleBarLeftText;

    protected LinearLayout mTitleLeftClk;
    protected LinearLayout mTitleRightClk;
    protected Gson gson = new Gson();
    protected SharedPreferences mUserInfo;
    protected SharedPreferences mDictInfo;
    protected SharedPreferences mSysInfo;
    protected boolean mIsGetBanlanceSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so it comes before
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Pairs with removeActivity(this) in onDestroy, which drops the screen from the
        // application's list again.
        LawApplication.getInstance().addActivity(this);
        mPImageLoader = PicassoImageLoader.newInstance();
        mVolleyWrapper = VolleyWrapper.newVolleyWrapper();
        mUserInfo = CommonUtils.userInfo(this);
        mDictInfo = CommonUtils.dictInfo(this);
        mSysInfo = CommonUtils.sysInfo(this);
        MobclickAgent.setDebugMode(false);
        // Automatic activity duration tracking is turned off because pages are reported by hand
        // through onPageStart and onPageEnd in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    protected Context getContext() {
        return this;
    }

    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟数据统计
        MobclickAgent.onPageStart(mPackageNameUmeng);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟数据统计
        MobclickAgent.onPageEnd(mPackageNameUmeng);
        MobclickAgent.onPause(this);

    }

    /**
     * Finishes the screen and removes the application's most recent entry; onDestroy will also
     * remove this instance by reference.
     */
    protected void finishActivity() {
        finish();
        LawApplication.getInstance().removeLatestActivity();
    }

    /**
     * Left empty so a subclass can override it.
     */
    protected void setTitleBar() {

    }

    protected void setTitleBar(String title) {
        setTitleBar(title, null);
    }

    /**
     * The layout must contain all these ids, and the method must run after the content view is
     * set; otherwise findViewById returns null and the setText calls throw. A null right_text
     * leaves the right text blank and attaches no listener to it.
     */
    protected void setTitleBar(String title, String right_text) {
        mToolbar = (LinearLayout) findViewById(R.id.title_bar);
        mTitleLeftClk = (LinearLayout) findViewById(R.id.title_left_clk);
        mTitleBarLeftText = (TextView) findViewById(R.id.back_text);
        mTitleBarMiddleText = (TextView) findViewById(R.id.title_middle_tv);
        mTitleBarRightText = (TextView) findViewById(R.id.title_right_tv);
        mTitleRightClk = (LinearLayout) findViewById(R.id.title_right_clk);
        mShareAdd = (ImageView) findViewById(R.id.title_share_add);

        mTitleBarMiddleText.setText(title);
        mTitleBarRightText.setText(right_text);
        if (right_text != null)
            mTitleBarRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTitleRightButtonAction(view);
                }
            });
        mTitleLeftClk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTitleLeftButtonAction(view);
            }
        });
    }

    /**
     * Has no effect by default; only reached when a non-null right_text was given.
     */
    protected void setTitleRightButtonAction(View view) {
    }

    /**
     * Default back behaviour: the same finish plus removeLatestActivity as finishActivity.
     */
    protected void setTitleLeftButtonAction(View view) {
        this.finish();
        LawApplication.getInstance().removeLatestActivity();
    }

    /**
     * Delegates to CommonUtils with this activity as the context; callers treat true as a
     * successful result.
     */
    public boolean handleRequestResult(BaseBusinessBean bean) {
        return CommonUtils.handleRequestResult(this, bean);
    }

    public boolean handleRequestResult(BaseBusinessBeanV2 bean) {
        return CommonUtils.handleRequestResult(this, bean);
    }

    public boolean handleRequestResult(BaseBusinessBean bean, boolean noToast, boolean showErrorInfo, String errorInfo) {
        return CommonUtils.handleRequestResult(this, bean, noToast, showErrorInfo, errorInfo);
    }

    public void navigatorTo(String activityName) {
        navigatorTo(activityName, new Intent());
    }

    /**
     * The composite is only created on the first addSubscrebe, so it can still be null here.
     */
    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    protected void addSubscrebe(Subscription subscription) {
        // Created lazily. After unsubscribe, RxJava 1 unsubscribes anything later added to the
        // same composite at once.
        if (mCompositeSubscription == null) {
            // 主要用来管理订阅对象subscription，mCompositeSubscription.add(subscription)来添加订阅。
            // unsubscribe来退订。
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog opened for this screen, so it does not outlive the activity.
        CommonUtils.dismissProgressDialog();
        LawApplication.getInstance().removeActivity(this);

        // Stops pending Rx work, so its callbacks no longer reach the destroyed screen.
        unSubscribe();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is handled here without calling super, so the framework's default back handling
            // is skipped. The screen is finished and the latest application entry is removed.
            // Other keys go to super.
            case KeyEvent.KEYCODE_BACK: {
                this.finish();
                LawApplication.getInstance().removeLatestActivity();
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);

    }
}
