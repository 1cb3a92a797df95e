/*
 * Asks the server for the latest app version and offers an update when the server's version code
 * is higher than the installed one. The constructor decides once whether the check is interactive:
 * only then is a non-cancelable progress dialog created and shown during the request, and only
 * then are network errors and the already-up-to-date case reported. The new-version prompt appears
 * in both modes. Confirming it hands the server's version record to the RequestPermissions caller,
 * so setCaller must be called before the user can confirm.
 */
package com.velvebex.lawapp.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.bean.VersionBean;
import com.velvebex.lawapp.bean.bussiness.GetAppLatestVersionInfoBusinessBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DeviceInfoUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.widget.L;
import com.google.gson.Gson;

import java.util.HashMap;

public class CheckUpdateManager {

    Gson gson = new Gson();
    private Context mContext;
    private ProgressDialog mWaitDialog;
    private boolean mIsShowDialog;
    /**
     * Reused across checks; each call writes the same keys again, so values from an earlier check
     * are replaced.
     */
    HashMap<String, String> mQueryParams = new HashMap<>();
    private RequestPermissions mCaller;


    public CheckUpdateManager(Context context, boolean showWaitingDialog) {
        mContext = context;
        mIsShowDialog = showWaitingDialog;
        if (mIsShowDialog) {
            // Only created in interactive mode; every later use is guarded by mIsShowDialog, so in
            // silent mode it is never touched.
            mWaitDialog = DialogHelper.getProgressDialog(mContext);
            mWaitDialog.setMessage("正在检查中...");
            mWaitDialog.setCancelable(false);
            mWaitDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 请求查询最新版本
     */
    public void checkUpdate() {

        if (mIsShowDialog) {
            mWaitDialog.show();
        }
        mQueryParams.put("appType", "0");
        // type is 0 when CommonUtils reports a user account and 1 otherwise; appType is always 0.
        if (CommonUtils.isUser()) {
            mQueryParams.put("type", "0");
        } else {
            mQueryParams.put("type", "1");
        }
        LawApi.checkVersionInfo(mQueryParams, new NetListener<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mIsShowDialog) {
                    mWaitDialog.dismiss();
                    DialogHelper.getMessageDialog(mContext, "网络异常，无法获取新版本信息").show();
                }
            }

            @Override
            public void onResponse(String response) {
                L.json(response);
                if (mIsShowDialog) {
                    mWaitDialog.dismiss();
                }
                final GetAppLatestVersionInfoBusinessBean getLatesVersionInfo = gson.fromJson(response, GetAppLatestVersionInfoBusinessBean.class);
                // Any other result code, or a missing version map, ends the check without a
                // message, even in interactive mode.
                if (getLatesVersionInfo.getResultcode().equals("0000")) {
                    final VersionBean version = getLatesVersionInfo.getData();
                    final VersionBean.AppMap appMap = version.getAppMap();
                    if (appMap != null) {
                        // Example: installed code 5 against server code 6 shows the prompt; codes
                        // 6 and 6 count as up to date.
                        if (DeviceInfoUtils.getVersionCode(mContext) < appMap.getVERSION_CODE()) {

                            AlertDialog.Builder dialog = DialogHelper.getConfirmDialog(mContext, appMap.getRELEASE_NOTE(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Only passes the version record on; whatever happens after
                                    // confirming is left to the registered caller.
                                    mCaller.call(appMap);
                                }
                            });
                            dialog.setTitle("发现新版本");
                            dialog.show();

                        } else {
                            if (mIsShowDialog) {
                                DialogHelper.getMessageDialog(mContext, "已经是新版本了").show();
                            }
                        }
                    }
                }
            }
        });
    }

    public void setCaller(RequestPermissions caller) {
        mCaller = caller;
    }

    public interface RequestPermissions {
        void call(VersionBean.AppMap map);
    }
}
