package com.velvebex.lawapp.bussiness;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Base of the small services that post their calls through a VolleyWrapper (ConsultService,
 * LawyerService, PayService): the loading dialog, dismissed on any answer, and the network-error
 * toast.
 */
public abstract class VolleyService implements Response.ErrorListener {
    protected final Context mContext;
    protected final Gson gson = new Gson();
    private final VolleyWrapper volleyWrapper;

    protected VolleyService(Context context, VolleyWrapper volleyWrapper) {
        mContext = context;
        this.volleyWrapper = volleyWrapper;
    }

    /**
     * Posts params to path (below the server's address) under key; the loading dialog, when
     * shown, is dismissed before answer runs.
     */
    protected void post(boolean isShowLoadingDialog, String key, String path, HashMap<String, String> params,
                        final Response.Listener<String> answer, int retryNum) {
        if (isShowLoadingDialog) {
            CommonUtils.showLoadingProgressDialog(mContext);
        }
        volleyWrapper.post(key, CommonData.REMOTE_REQUEST_URL_HTTP + path, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.dismissProgressDialog();
                answer.onResponse(response);
            }
        }, this, retryNum);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.dismissProgressDialog();
        ToastUtils.showShort(mContext, "网络异常，请稍后重试。");
    }
}
