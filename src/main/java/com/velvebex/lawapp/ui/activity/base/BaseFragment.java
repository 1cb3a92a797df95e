/*
 * Base fragment for the app's pages. In onCreate it loads the user, system and location
 * SharedPreferences and creates an image loader and a Volley wrapper for the subclass. The invoke
 * and post overloads can open a loading dialog and then hand the call to VolleyWrapper. Most
 * overloads fill in the defaults of retry count 0 and this fragment as the error listener, whose
 * onErrorResponse closes the dialog and shows a message. It also offers title bar setup,
 * navigation by class name, and updateUserInfo, which refreshes balance, status, name and total
 * amount in the user preferences.
 */
package com.velvebex.lawapp.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.UserDetailBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.util.image.PicassoImageLoader;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 1. 在方法onCreate()中初始化一些公共变量
 * 2. 提供一些公共方法
 */
public class BaseFragment extends Fragment implements Response.ErrorListener {
    protected PicassoImageLoader mImageLoader;
    protected VolleyWrapper mVolleyWrapper;
    protected LinearLayout mTitleLeftClk;
    protected LinearLayout mTitleRightClk;
    private ImageView mLeftBackImg;
    protected TextView mTitleBarMiddleText;
    protected TextView mTitleBarRightText;
    private TextView mTitleBarLeftText;
    protected Gson gson = new Gson();
    protected SharedPreferences mUserInfo;
    /**
     * Set only by updateUserInfo after a successful user detail response; never reset here.
     */
    protected boolean mIsGetBanlanceSuccess = false;
    protected SharedPreferences mSysInfo;
    protected SharedPreferences mLocationInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext returns the hosting activity, which is attached by the time onCreate runs.
        // Only the system preferences are opened with the application context.
        mSysInfo = CommonUtils.sysInfo(getContext().getApplicationContext());
        mUserInfo = CommonUtils.userInfo(getContext());
        mLocationInfo = CommonUtils.mLocationSp(getContext());
        mImageLoader = PicassoImageLoader.newInstance();
        mVolleyWrapper = VolleyWrapper.newVolleyWrapper();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Passes this fragment as the error listener, so a failure closes the dialog opened here. The
     * trailing argument to VolleyWrapper is always null in these calls.
     */
    protected void invoke(boolean isShowLoadingProgressDialog, String tag, HashMap<String, String> methodMap, Response.Listener<String> resListener, int retryCount) {
        if (isShowLoadingProgressDialog) {
            CommonUtils.showLoadingProgressDialog(getContext());
        }

        mVolleyWrapper.invoke(tag, methodMap, resListener, this, retryCount, null);
    }

    /**
     * The caller's error listener replaces this fragment's handler, so closing any dialog opened
     * here on failure is up to that listener.
     */
    protected void invoke(boolean isShowLoadingProgressDialog, String tag, HashMap<String, String> methodMap, Response.Listener<String> resListener, Response.ErrorListener errorLisetener, int retryCount) {
        if (isShowLoadingProgressDialog) {
            CommonUtils.showLoadingProgressDialog(getContext());
        }

        mVolleyWrapper.invoke(tag, methodMap, resListener, errorLisetener, retryCount, null);
    }

    protected void post(boolean isShowLoadingProgressDialog, String method, HashMap<String, String> methodMap, Response.Listener<String> resListener, Response.ErrorListener errorLisetener, int retryCount) {
        if (isShowLoadingProgressDialog) {
            CommonUtils.showLoadingProgressDialog(getContext());
        }
        post(method, methodMap, resListener, errorLisetener, retryCount);
    }

    /**
     * Opens the dialog through the two-argument showLoadingProgressDialog with true, then follows
     * the same path as the plain post.
     */
    protected void post(boolean isShowLoadingProgressDialog, boolean showErrorInfo, String method, HashMap<String, String> methodMap, Response.Listener<String> resListener, Response.ErrorListener errorLisetener, int retryCount) {
        if (isShowLoadingProgressDialog) {
            CommonUtils.showLoadingProgressDialog(getContext(), true);
        }
        post(method, methodMap, resListener, errorLisetener, retryCount);
    }

    /**
     * Every post overload ends here; VolleyWrapper.post receives null as its first argument and
     * the method name as its second.
     */
    protected void post(String method, HashMap<String, String> methodMap, Response.Listener<String> resListener, Response.ErrorListener errorLisetener, int retryCount) {
        mVolleyWrapper.post(null, method, methodMap, resListener, errorLisetener, retryCount);
    }

    /**
     * Same as the full form with retryCount 0.
     */
    protected void post(boolean isShowLoadingProgressDialog, String tag, HashMap<String, String> methodMap, Response.Listener<String> resListener, Response.ErrorListener errorLisetener) {
        this.post(isShowLoadingProgressDialog, tag, methodMap, resListener, errorLisetener, 0);
    }

    protected void post(boolean isShowLoadingProgressDialog, String tag, HashMap<String, String> methodMap, Response.Listener<String> resListener, int retryCount) {
        this.post(isShowLoadingProgressDialog, tag, methodMap, resListener, this, retryCount);
    }
    /**
     * Uses this fragment as the error listener and keeps the showErrorInfo dialog variant.
     */
    protected void post(boolean isShowLoadingProgressDialog, boolean showErrorInfo, String tag, HashMap<String, String> methodMap, Response.Listener<String> resListener, int retryCount) {
        this.post(isShowLoadingProgressDialog,showErrorInfo, tag, methodMap, resListener, this, retryCount);
    }

    /**
     * Both defaults at once: this fragment as the error listener and retryCount 0.
     */
    protected void post(boolean isShowLoadingProgressDialog, String tag, HashMap<String, String> methodMap, Response.Listener<String> resListener) {
        this.post(isShowLoadingProgressDialog, tag, methodMap, resListener, this, 0);
    }

    /**
     * Default error handler for the post and invoke variants that pass this fragment. It closes
     * the loading dialog they may have opened; the message is shown only while the fragment is
     * attached, as getString needs it.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.dismissProgressDialog();
        if (isAdded()) {
            ToastUtils.showShort(getActivity(), getString(R.string.common_error_message));
        }
    }

    protected void setTitleBar(View view) {
        setTitleBar(view, null);
    }

    protected void setTitleBar(View view, String title) {
        setTitleBar(view, title, null, false);
    }

    protected void setTitleBar(View rootLayOut, String title, boolean gone_back) {
        setTitleBar(rootLayOut, title, null, gone_back);
    }

    protected void setTitleBar(View view, String title, String right_text) {
        setTitleBar(view, title, right_text, false);
    }

    /**
     * view must contain the title bar ids, or findViewById returns null and the calls below throw.
     * With gone_back the arrow and back text are hidden and no listener is attached, so tapping
     * the left area does nothing. Unlike the activity version, the right area always gets a
     * listener, even when right_text is null; a null title or right_text shows as blank.
     */
    protected void setTitleBar(View view, String title, String right_text, boolean gone_back) {
        mTitleLeftClk = (LinearLayout) view.findViewById(R.id.title_left_clk);

        mLeftBackImg = ((ImageView) view.findViewById(R.id.title_left_arrow));
        mTitleBarLeftText = (TextView) view.findViewById(R.id.back_text);
        if (gone_back) {
            mLeftBackImg.setVisibility(View.GONE);
            mTitleBarLeftText.setVisibility(View.GONE);
        } else {
            mTitleLeftClk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTitleLeftButtonAction(view);
                }
            });
        }
        mTitleBarMiddleText = (TextView) view.findViewById(R.id.title_middle_tv);
        mTitleRightClk = (LinearLayout) view.findViewById(R.id.title_right_clk);
        mTitleBarRightText = (TextView) view.findViewById(R.id.title_right_tv);
        mTitleBarMiddleText.setText(title);
        mTitleBarRightText.setText(right_text);
        mTitleRightClk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTitleRightButtonAction(view);
            }
        });
    }

    protected void setTitleRightButtonAction(View view) {
    }

    /**
     * Finishes the host activity.
     */
    protected void setTitleLeftButtonAction(View view) {
        getActivity().finish();
    }

    /**
     * Callers treat true as a successful result; the context passed is the hosting activity.
     */
    public boolean handleRequestResult(BaseBusinessBean bean) {
        return CommonUtils.handleRequestResult(getContext(), bean);
    }

    public boolean handleRequestResult(BaseBusinessBeanV2 bean) {
        return CommonUtils.handleRequestResult(getContext(), bean);
    }

    //不显示错误提示
    public boolean handleRequestResult(BaseBusinessBean bean, boolean noToast, boolean showErrorInfo, String errorInfo) {
        return CommonUtils.handleRequestResult(getContext(), bean, noToast, showErrorInfo, errorInfo);
    }

    protected void finishActivity() {
        // Unlike the activity's finishActivity, this does not touch LawApplication's activity
        // list.
        getActivity().finish();
    }

    /**
     * activityNameStr must be a fully qualified class name. An unknown name or a start failure is
     * caught and printed, so nothing happens.
     */
    public void navigatorTo(String activityNameStr, Intent intent) {
        try {
            Class activityName = Class.forName(activityNameStr);
            if (activityName != null) {
                intent.setClass(getContext(), activityName);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form but with a fresh, empty Intent.
     */
    public void navigatorTo(String activityNameStr) {
        Intent intent = new Intent();
        try {
            Class activityName = Class.forName(activityNameStr);
            if (activityName != null) {
                intent.setClass(getContext(), activityName);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void navigatorToForResult(String activityNameStr, Intent intent, int requestCode) {
        try {
            Class activityName = Class.forName(activityNameStr);
            if (activityName != null) {
                intent.setClass(getContext(), activityName);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with requestCode.
                startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////////////////////获取用户信息///////////////////////////////////////////////////////
    protected void updateUserInfo(final UpdateUserInfoCallBack callBack) {
        if (mUserInfo.getBoolean("logged_on", false)) {
            String user_lawyer = (CommonUtils.isUser() ? "user" : "lawyer");
            HashMap<String, String> params = new HashMap<>();
            params.put(user_lawyer + "id", mUserInfo.getString(user_lawyer + "id", ""));
            LawApi.netUserDetail(false, params, new NetResponse<String>() {
                @Override
                public void onSuccessResponse(String response) {
                    UserDetailBean thirdPatyLoginBean = gson.fromJson(response, UserDetailBean.class);
                    //请求成功
                    if (handleRequestResult(thirdPatyLoginBean)) {
                        if (thirdPatyLoginBean.getData() != null) {
                            mUserInfo.edit()
                                    .putString("balance", "" + thirdPatyLoginBean.getData().getBalance())
                                    .apply();
                            mUserInfo.edit()
                                    .putInt("status", thirdPatyLoginBean.getData().getStatus())
                                    .apply();
                            mUserInfo.edit()
                                    .putString("relName", thirdPatyLoginBean.getData().getRelName())
                                    .apply();
                        }
                        mIsGetBanlanceSuccess = true;
                    }
                    // Runs whether or not handleRequestResult reported success.
                    if (callBack != null) {
                        callBack.doCallBack();
                    }
                }

                @Override
                public void onFailResponse(VolleyError volleyError) {

                }
            }, getContext());

            HashMap<String, String> params1 = new HashMap<>();
            // The key is always "userid", even for a lawyer, whose value comes from "lawyerid";
            // type is "1" for a user and "0" for a lawyer.
            params1.put("userid", mUserInfo.getString(user_lawyer + "id", ""));
            params1.put("type", (CommonUtils.isUser() ? 1 : 0) + "");
            LawApi.netTransflowTotalAmount(false, params1, new NetResponse<String>() {
                @Override
                public void onSuccessResponse(String response) {
                    try {
                        JSONObject jo;
                        jo = new JSONObject(response);
                        String resultcode = jo.getString("resultcode");
                        // amount is read before resultcode is checked, so a reply without
                        // data.amount throws. The exception is caught below, and callBack is then
                        // skipped.
                        String totalAmount = jo.getJSONObject("data").getString("amount");
                        // Only a "0000" result code stores the total; any other code still reaches
                        // callBack.
                        if (resultcode.equals("0000")) {
                            mUserInfo.edit()
                                    .putString("totalAmount", totalAmount + "")
                                    .apply();
                        }
                        if (callBack != null) {
                            callBack.doCallBack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailResponse(VolleyError volleyError) {

                }
            }, getContext());
        }
    }

    /**
     * Callback for updateUserInfo; it can fire once per request that finishes successfully.
     */
    public static interface UpdateUserInfoCallBack {
        void doCallBack();
    }
}
