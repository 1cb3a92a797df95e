package com.velvebex.lawapp.business;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.bean.bussiness.SubmitInformBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 咨询相关的业务
 */
public class ConsultService implements Response.ErrorListener {
    private Context mContext;
    private VolleyWrapper volleyWrapper;
    private Gson gson;

    public interface SubmitInformCallback {
        void doCallback();
    }

    public ConsultService(Context context, VolleyWrapper volleyWrapper) {
        gson = new Gson();
        mContext = context;
        this.volleyWrapper = volleyWrapper;
    }

    /**
     * 举报一条回复 (/if/inform/save): userid and usertype name the one reported, caseid/replyid the
     * reply, consultname and replyoldcom its consultation title and text. The server's resultdesc
     * is shown; the callback, when given, runs on success.
     */
    public void submitInform(boolean isShowLoadingDialog, HashMap<String, String> submitParams,
                             final SubmitInformCallback callback) {
        if (isShowLoadingDialog) {
            CommonUtils.showLoadingProgressDialog(mContext);
        }
        volleyWrapper.post("submitInform", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/inform/save",
                submitParams, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.dismissProgressDialog();
                        SubmitInformBusinessBean submitInform = gson.fromJson(response, SubmitInformBusinessBean.class);
                        if (CommonUtils.handleRequestResult(mContext, submitInform)) {
                            ToastUtils.showShort(mContext, submitInform.getResultdesc());
                            if (callback != null) {
                                callback.doCallback();
                            }
                        }
                    }
                }, this, 0);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.dismissProgressDialog();
        ToastUtils.showShort(mContext, "网络异常，请稍后重试。");
    }
}
