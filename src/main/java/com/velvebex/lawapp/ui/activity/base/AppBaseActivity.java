/*
 * Common base for the app's screens. onCreate prepares shared state before a subclass runs: it
 * registers the screen with LawApplication, creates the image loader and the VolleyWrapper that
 * every post and invoke overload uses, and opens the user, dictionary and system
 * SharedPreferences. Request helpers default the error listener to this activity, whose
 * onErrorResponse closes the loading dialog and shows a network-error toast. setTitleBar wires up
 * the title bar of whatever layout the subclass has set, and updateUserInfo refreshes the stored
 * balance for a logged-in user. Umeng page statistics are recorded by hand in onResume and
 * onPause.
 */
package com.velvebex.lawapp.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.UserDetailBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.fragment.MineFragment;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.velvebex.lawapp.util.image.PicassoImageLoader;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public abstract class AppBaseActivity extends AppCompatActivity implements Response.ErrorListener {

    //使用本类的子类名
    private final String mPackageNameUmeng = getClass().getName();

    /**
     * Set to true only by updateUserInfo, after a successful response that carries data; this
     * class never sets it back to false.
     */
    protected boolean mIsGetBanlanceSuccess;//重新查询余额是否成功

    protected SharedPreferences mUserInfo;
    protected SharedPreferences mSysInfo;
    protected SharedPreferences mDictInfo;

    //title标题栏
    protected LinearLayout mToolbar;
    protected TextView mTitleBarLeftText;
    protected TextView mTitleBarMiddleText;
    protected TextView mTitleBarRightText;
    protected ImageView mShareAdd;
    protected LinearLayout mTitleLeftClk;
    protected LinearLayout mTitleRightClk;

    protected PicassoImageLoader mPImageLoader;

    /**
     * Shared parser that updateUserInfo uses to turn response text into a UserDetailBean.
     */
    protected Gson gson = new Gson();

    /**
     * 工具层
     */
    protected VolleyWrapper mVolleyWrapper;

    /**
     * Both return this activity, which is the context handed to CommonUtils for dialogs, toasts
     * and result handling.
     */
    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void finish() {
        if (getContext() != null) {
            super.finish();
        }
    }

    /**
     * 根据请求结果处理</br>
     *
     * @return true-表示接口前执行完成；false- 表示服务端处理错误
     */
    public boolean handleRequestResult(BaseBusinessBean businessbean) {
        return CommonUtils.handleRequestResult(getContext(), businessbean);
    }

    public boolean handleRequestResult(BaseBusinessBeanV2 businessbean) {
        return CommonUtils.handleRequestResult(getContext(), businessbean);
    }

    /**
     * Forwards the error display options unchanged to CommonUtils.handleRequestResult.
     */
    public boolean handleRequestResult(BaseBusinessBean businessbean,
                                       boolean hideErrorInfo, boolean showDefaultErrorInfo,
                                       String customMsg) {
        return CommonUtils.handleRequestResult(getContext(), businessbean,
                hideErrorInfo, showDefaultErrorInfo, customMsg);
    }

    /**
     * 共用的错误处理方法，统一弹出提示信息</br>
     * It also closes the loading dialog that post or invoke may have opened.
     */
    @Override
    public void onErrorResponse(VolleyError arg0) {
        CommonUtils.dismissProgressDialog();
        ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
    }

    /**
     * 发送请求
     */
    protected void post(boolean showLoadingDialog, String url, HashMap<String, String> params,
                        Response.Listener<String> listener, Response.ErrorListener errorListener, int retryNum) {

        // The dialog is opened here. The shared onErrorResponse and onDestroy close it.
        if (showLoadingDialog) {
            CommonUtils.showLoadingProgressDialog(getContext());
        }

        // Only the errorListener passed in reaches VolleyWrapper, so when it is not this activity,
        // the shared onErrorResponse does not run for this request and does not close the dialog
        // opened above.
        post(url, params, listener, errorListener, retryNum);
    }

    /**
     * Every post overload ends here; this level never shows a dialog, so callers that use this
     * form directly get none.
     */
    protected void post(String url, HashMap<String, String> params,
                        Response.Listener<String> listener, Response.ErrorListener errorListener, int retryNum) {
        mVolleyWrapper.post(null, url, params, listener, errorListener, retryNum);
    }

    /**
     * 发送请求
     */
    protected void post(boolean showLoadingDialog, String url, HashMap<String, String> params,
                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same as the six-argument form with retryNum set to 0.
        post(showLoadingDialog, url, params, listener, errorListener, 0);
    }

    // 原子网络请求接口
    protected void post(boolean showLoadingDialog, String url, HashMap<String, String> params,
                        Response.Listener<String> listener, int retryNum) {
        // Uses this activity as the error listener, so a failure closes the dialog and shows the
        // shared toast.
        post(showLoadingDialog, url, params, listener, this, retryNum);
    }

    protected void post(boolean showLoadingDialog, String url, HashMap<String, String> params,
                        Response.Listener<String> listener) {
        post(showLoadingDialog, url, params, listener, this, 0);
    }

    /**
     * @description 调用接口
     * @param: apiKey : 要调用的接口
     */
    protected void invoke(boolean showLoadingDialog, String apiKey, HashMap<String, String> params, Response.Listener<String> listener, int retryNum) {
        if (showLoadingDialog) {
            CommonUtils.showLoadingProgressDialog(getContext());
        }
        // Handles the dialog the same way post does, but addresses the request by apiKey and
        // passes this activity as the error listener.
        mVolleyWrapper.invoke(apiKey, params, listener, this, retryNum, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs first, ahead
        // of a subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Every screen registers with LawApplication here. The back key path in onKeyDown calls
        // removeLatestActivity, and onDestroy drops the screen however it was finished.
        LawApplication.getInstance().addActivity(this);

        mPImageLoader = PicassoImageLoader.newInstance();

        // Every post and invoke goes through this wrapper, so none of them can be called before
        // super.onCreate has run.
        mVolleyWrapper = VolleyWrapper.newVolleyWrapper();

        mUserInfo = CommonUtils.userInfo(this);
        mDictInfo = CommonUtils.dictInfo(this);
        mSysInfo = CommonUtils.sysInfo(this);

        //关闭日志
        MobclickAgent.setDebugMode(false);
        // 关闭Activity自带的页面统计
        MobclickAgent.openActivityDurationTrack(false);
        //设置场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void onResume() {
        // Pages are named by mPackageNameUmeng, taken from getClass(), so the register screen is
        // reported as com.velvebex.lawapp.ui.activity.account.RegisterActivity rather than as this
        // base class.
        super.onResume();
        //友盟页面统计开始
        MobclickAgent.onPageStart(mPackageNameUmeng);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page started in onResume under the same name, so each start has a matching end.
        MobclickAgent.onPageEnd(mPackageNameUmeng);
        MobclickAgent.onPause(this);
    }

    /**
     * 结束当前Activity
     */
    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /***
     * 设置标题栏
     */
    protected void setTitleBar() {

    }

    /**
     * 设置标题栏
     */
    protected void setTitleBar(String centerTitle) {
        setTitleBar(centerTitle, null);
    }

    /**
     * 设置标题栏
     */
    protected void setTitleBar(String centerTitle, String rightTitle) {
        // Looks the views up in the current content view, so this must run after setContentView; a
        // layout without title_middle_tv, title_right_tv or title_left_clk makes the calls below
        // fail on null.
        mToolbar = (LinearLayout) findViewById(R.id.title_bar);

        mTitleLeftClk = (LinearLayout) findViewById(R.id.title_left_clk);
        mTitleBarLeftText = (TextView) findViewById(R.id.back_text);
        mTitleBarMiddleText = (TextView) findViewById(R.id.title_middle_tv);
        mTitleBarRightText = (TextView) findViewById(R.id.title_right_tv);
        mTitleRightClk = (LinearLayout) findViewById(R.id.title_right_clk);
        mShareAdd = (ImageView) findViewById(R.id.title_share_add);

        mTitleBarMiddleText.setText(centerTitle);
        mTitleBarRightText.setText(rightTitle);
        // The right text gets a click handler only when a right title is given; with null it shows
        // no text and this method never wires it to setTitleRightButtonAction.
        if (rightTitle != null) {
            mTitleBarRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTitleRightButtonAction(v);
                }
            });
        }
        mTitleLeftClk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitleLeftButtonAction(v);
            }
        });

    }

    /**
     * 右侧按钮的响应事件
     */
    protected void setTitleRightButtonAction(View v) {

    }

    /**
     * 左侧按钮的响应事件
     */
    protected void setTitleLeftButtonAction(View v) {
        // Same two steps as the back key in onKeyDown, so the title bar's left button acts like
        // back.
        finish();
        LawApplication.getInstance().removeLatestActivity();
    }

    /**
     * @description 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super is not called, so the framework's default back handling does not
        // start from this key press; every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //返回键需要进行的操作
                finish();
                LawApplication.getInstance().removeLatestActivity();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * activityName must be a fully qualified class name. If it cannot be loaded, the exception is
     * printed and nothing starts.
     */
    public void navigatorTo(String activityName, Intent intent) {
        try {
            Class<?> cls = Class.forName(activityName);
            if (cls != null) {
                intent.setClass(this, cls);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void navigatorTo(String activityName) {
        Intent intent = new Intent();
        navigatorTo(activityName, intent);
    }

    /**
     * Like navigatorTo but uses startActivityForResult, so the result comes back to
     * onActivityResult with requestCode.
     */
    public void navigatorToForResult(String activityName, Intent intent, int requestCode) {
        try {
            Class<?> cls = Class.forName(activityName);
            if (cls != null) {
                intent.setClass(this, cls);
                startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface UpdateUserInfoCallBack {
        void doCallBack();
    }

    /**
     * @description 刷新用户信息
     */
    protected void updateUserInfo(final UpdateUserInfoCallBack callBack) {
        // When the logged_on flag is false, nothing is sent and the callback is not called.
        if (this.mUserInfo.getBoolean("logged_on", false)) {
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("userid", mUserInfo.getString("userid", ""));
            LawApi.updateUserInfo(queryMap, new NetListener<String>() {
                @Override
                public void onResponse(String response) {
                    UserDetailBean thirdPatyLoginBean = gson.fromJson(response, UserDetailBean.class);
                    if (handleRequestResult(thirdPatyLoginBean)) {
                        if (thirdPatyLoginBean.getData() != null) {
                            // The balance is stored as text through string concatenation, then a
                            // MineFragment.MineMessage is posted on EventBus so subscribers can
                            // react to the new value.
                            mUserInfo.edit().putString("balance", thirdPatyLoginBean.getData().getBalance() + "").apply();
                            EventBus.getDefault().post(new MineFragment.MineMessage());
                            mIsGetBanlanceSuccess = true;
                        }
                    }

                    // Runs after any parsed response, whether or not handleRequestResult accepted
                    // it; a network error goes to the empty onErrorResponse below, so the callback
                    // is skipped.
                    if (callBack != null) {
                        callBack.doCallBack();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        CommonUtils.dismissProgressDialog();
        LawApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
