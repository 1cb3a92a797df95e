/*
 * Fetches app data through LawApi: the latest version info for this app and account type, and the
 * dictionary of codes stored in the dictInfo preferences. It also serves as the default error
 * listener for the version request, closing the loading dialog, toasting a network error and
 * opening MainActivity.
 */
package com.velvebex.lawapp.bussiness;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.bean.DictBean;
import com.velvebex.lawapp.bean.VersionBean;
import com.velvebex.lawapp.bean.bussiness.GetAppLatestVersionInfoBusinessBean;
import com.velvebex.lawapp.bean.bussiness.GetDictInfoBusinessBean;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.velvebex.lawapp.widget.L;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 获取系统相关的业务
 * 
 */
public class SystemService implements Response.ErrorListener {
    private Context mContext;
    private VolleyWrapper volleyWrapper;
    private SharedPreferences mDictInfo;
    private Gson gson;

    public interface GetAppLastVersionInfoCallBack {
        void doCallBack(Object o);
    }

    public SystemService(Context context, VolleyWrapper volleyWrapper) {
        gson = new Gson();
        mContext = context;
        this.volleyWrapper = volleyWrapper;
        this.mDictInfo = CommonUtils.dictInfo(context);
    }

    /**
     * Queries with appType 0, and with type 0 for a user account or 1 otherwise. On a result that
     * passes the check, the callback receives only the version's overImageList, not the whole
     * VersionBean.
     */
    public void getAppLatestVersionInfo(final boolean isShowingLoadingDialog, final boolean isShowDialog, final Response.ErrorListener errorListener, final GetAppLastVersionInfoCallBack callBack) {
        if (isShowingLoadingDialog) {
            CommonUtils.showLoadingProgressDialog(mContext);
        }

        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String arg0) {
                // The dialog is closed before parsing, so it also closes when the result check
                // fails.
                if (isShowingLoadingDialog) {
                    CommonUtils.dismissProgressDialog();
                }
                GetAppLatestVersionInfoBusinessBean update = gson.fromJson(arg0, GetAppLatestVersionInfoBusinessBean.class);
                L.e("hello", arg0.toString());
                // A failing result ends here, and no callback is made.
                if (CommonUtils.handleRequestResultWithoutErrorInfo(mContext,update)) {
                    VersionBean versionBean = update.getData();
                    if (callBack != null) {
                        callBack.doCallBack(versionBean.getOverImageList());
                    }
                }
            }
        };

        HashMap<String,String> queryParams = new HashMap<>();
        queryParams.put("appType","0");
        if (CommonUtils.isUser()){
            queryParams.put("type","0");
        }else{
            queryParams.put("type","1");
        }
        // When the caller gives no listener, errors go to this class's onErrorResponse.
        LawApi.appUpdateInfo(queryParams, listener, errorListener == null ? this : errorListener);
    }

    /**
     * Loads the server's dictionary into dictInfo, each DICT_VALUE under its DICT_CODE. A failure
     * is not shown: the values stored before stay.
     */
    public void getDictInfo() {
        // A code seen again overwrites its earlier value, and codes missing from the reply keep
        // what was stored.
        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String arg0) {
                GetDictInfoBusinessBean dictInfo = gson.fromJson(arg0, GetDictInfoBusinessBean.class);
                if (CommonUtils.handleRequestResultWithoutErrorInfo(mContext, dictInfo)) {
                    SharedPreferences.Editor editor = mDictInfo.edit();
                    for (DictBean dictBean : dictInfo.getData()) {
                        editor.putString(dictBean.getDICT_CODE(), dictBean.getDICT_VALUE());
                    }
                    editor.apply();
                }
            }
        };
        LawApi.dictInfo(new HashMap<String, String>(), listener, null);
    }

    /**
     * Closes the loading dialog even if none was requested, toasts the failure and opens
     * MainActivity from mContext.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.dismissProgressDialog();
        ToastUtils.showShort(mContext, "网络异常，请稍后重试。");
        Intent toIntent = new Intent(mContext, MainActivity.class);
        mContext.startActivity(toIntent);
    }
}
