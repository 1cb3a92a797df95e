/*
 * Refreshes the signed-in lawyer's details and saves the lawyer level into the user
 * SharedPreferences. getLawyerInfo reads lawyerid from that same store and posts it through the
 * VolleyService base. It then checks the reply's result, pulls data.lawyerLevel from the raw JSON
 * and finally runs the callback.
 */
package com.velvebex.lawapp.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bussiness.VolleyService;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 律师相关的业务
 */
public class LawyerService extends VolleyService {
    private SharedPreferences user_sp;

    public interface GetLawyerInfoCallback {
        void doCallback();
    }

    public LawyerService(Context context, VolleyWrapper volleyWrapper) {
        super(context, volleyWrapper);
        this.user_sp = CommonUtils.user_sp(context);
    }

    /**
     * 刷新当前律师的信息 (/if/lawyer/detail): stores the lawyer's level (lawyerLevel) under
     * "lawerLevel", which decides whether the lawyer may reply, then runs the callback. The
     * callback runs after any answer of the server, as updateUserInfo does in the bases.
     */
    public void getLawyerInfo(boolean isShowLoadingDialog, final GetLawyerInfoCallback callback) {
        HashMap<String, String> queryParams = new HashMap<>();
        // An absent lawyerid is sent as an empty string rather than left out.
        queryParams.put("lawyerid", user_sp.getString("lawyerid", ""));
        post(isShowLoadingDialog, "getLawyerInfo", "/if/lawyer/detail", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BaseBusinessBean lawyerInfo = gson.fromJson(response, BaseBusinessBean.class);
                if (CommonUtils.handleRequestResult(mContext, lawyerInfo)) {
                    try {
                        // Read from the raw JSON, since the parsed BaseBusinessBean is used only
                        // for the result check. A missing data or lawyerLevel only prints the
                        // JSONException and keeps the level stored before.
                        JSONObject data = new JSONObject(response).getJSONObject("data");
                        // apply() writes to disk in the background, but the in-memory value is
                        // visible at once, so the callback that follows already reads the new
                        // level.
                        user_sp.edit().putInt("lawerLevel", data.getInt("lawyerLevel")).apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.doCallback();
                }
            }
        }, 30);
    }
}
