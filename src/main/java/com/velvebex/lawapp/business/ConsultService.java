package com.velvebex.lawapp.business;

import android.content.Context;

import com.android.volley.Response;
import com.velvebex.lawapp.bean.bussiness.SubmitInformBusinessBean;
import com.velvebex.lawapp.bussiness.VolleyService;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;

import java.util.HashMap;

/**
 * 咨询相关的业务
 */
public class ConsultService extends VolleyService {

    public interface SubmitInformCallback {
        void doCallback();
    }

    public ConsultService(Context context, VolleyWrapper volleyWrapper) {
        super(context, volleyWrapper);
    }

    /**
     * 举报一条回复 (/if/inform/save): userid and usertype name the one reported, caseid/replyid the
     * reply, consultname and replyoldcom its consultation title and text. The server's resultdesc
     * is shown; the callback, when given, runs on success.
     */
    public void submitInform(boolean isShowLoadingDialog, HashMap<String, String> submitParams,
                             final SubmitInformCallback callback) {
        post(isShowLoadingDialog, "submitInform", "/if/inform/save", submitParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SubmitInformBusinessBean submitInform = gson.fromJson(response, SubmitInformBusinessBean.class);
                if (CommonUtils.handleRequestResult(mContext, submitInform)) {
                    ToastUtils.showShort(mContext, submitInform.getResultdesc());
                    if (callback != null) {
                        callback.doCallback();
                    }
                }
            }
        }, 0);
    }
}
