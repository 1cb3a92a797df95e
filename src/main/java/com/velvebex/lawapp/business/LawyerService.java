package com.velvebex.lawapp.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 律师相关的业务
 */
public class LawyerService implements Response.ErrorListener {
    private Context mContext;
    private VolleyWrapper volleyWrapper;
    private SharedPreferences user_sp;
    private Gson gson;

    public interface GetLawyerInfoCallback {
        void doCallback();
    }

    public LawyerService(Context context, VolleyWrapper volleyWrapper) {
        gson = new Gson();
        mContext = context;
        this.volleyWrapper = volleyWrapper;
        this.user_sp = CommonUtils.user_sp(context);
    }

    /**
     * 刷新当前律师的信息 (/if/lawyer/detail): stores the lawyer's level (lawyerLevel) under
     * "lawerLevel", which decides whether the lawyer may reply, then runs the callback. The
     * callback runs after any answer of the server, as updateUserInfo does in the bases.
     */
    public void getLawyerInfo(boolean isShowLoadingDialog, final GetLawyerInfoCallback callback) {
        if (isShowLoadingDialog) {
            CommonUtils.showLoadingProgressDialog(mContext);
        }
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("lawyerid", user_sp.getString("lawyerid", ""));
        volleyWrapper.post("getLawyerInfo", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/lawyer/detail",
                queryParams, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.dismissProgressDialog();
                        BaseBusinessBean lawyerInfo = gson.fromJson(response, BaseBusinessBean.class);
                        if (CommonUtils.handleRequestResult(mContext, lawyerInfo)) {
                            try {
                                JSONObject data = new JSONObject(response).getJSONObject("data");
                                user_sp.edit().putInt("lawerLevel", data.getInt("lawyerLevel")).apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (callback != null) {
                            callback.doCallback();
                        }
                    }
                }, this, 30);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.dismissProgressDialog();
        ToastUtils.showShort(mContext, "网络异常，请稍后重试。");
    }
}
