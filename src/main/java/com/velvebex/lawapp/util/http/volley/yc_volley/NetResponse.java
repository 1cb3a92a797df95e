/*
 * Adapts Volley callbacks into two abstract hooks, so one instance can serve as both the success
 * and the error listener of a request. Each callback first dismisses the shared progress dialog
 * and then calls the subclass hook inside a try block. A throw from subclass code is therefore
 * logged and reported through CrashReport instead of escaping into Volley. mErrMessage only adds
 * context to those logs; it starts empty, so it should be set before the request is sent.
 */
package com.velvebex.lawapp.util.http.volley.yc_volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.widget.L;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * NetResponse.<br>
 *
 * 请求初始化加载页面的封装Listener<br>
 *
 */
public abstract class NetResponse<T> implements Response.Listener<T>, Response.ErrorListener {
    private String mErrMessage = "";

    public String getErrMessage() {
        return mErrMessage;
    }

    public void setErrMessage(String errMessage) {
        this.mErrMessage = errMessage;
    }

    /**
     * 加载Response 封装<br>
     */
    @Override
    public void onResponse(T response) {
        try {
            CommonUtils.dismissProgressDialog();
            onSuccessResponse(response);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("onSuccessResponse()方法里数据处理异常:" + mErrMessage));
            L.e("onSuccessResponse()方法异常,链接:" + mErrMessage + "异常信息:" + e.getMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            CommonUtils.dismissProgressDialog();
            // The hook runs before the null check, so a subclass may receive a null error and must
            // handle it.
            onFailResponse(volleyError);
            if (null != volleyError) {
                L.e("onErrorResponse!错误信息:" + mErrMessage + ":" + volleyError.getMessage());
                CrashReport.postCatchedException(new Throwable("网络异常!错误信息:" + mErrMessage));
            } else {
                L.e("onErrorResponse!错误信息为空");
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("onSuccessResponse()方法里数据处理异常:" + mErrMessage));
            L.e("onFailResponse()方法里异常,链接:" + mErrMessage + "异常信息:" + e.getMessage());
        }
    }

    public abstract void onSuccessResponse(T response);

    public abstract void onFailResponse(VolleyError volleyError);

}
