package com.velvebex.lawapp.util.http.volley.customrequest;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.RequestConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Form post (application/x-www-form-urlencoded) whose answer is delivered as text (UTF-8 unless
 * the server names another charset).
 */
public class BasicPostStringRequest extends TextRequest {

    private final Map<String, String> mParams;

    public BasicPostStringRequest(int method, String url, HashMap<String, String> params,
                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mParams = params;
    }

    /**
     * The request described by a RequestConfig (method, URL, retry policy, tag, caching) with the
     * parameters of queryParams; callBack gets both the answer and the error.
     */
    public BasicPostStringRequest(RequestConfig requestConfig, HttpParams queryParams, HttpCallBack<String> callBack) {
        this(requestConfig.mMethod, requestConfig.mUrl,
                queryParams == null ? new HashMap<String, String>() : queryParams.getQueryMap(),
                callBack, callBack);
        setRetryPolicy(requestConfig.mRetryPolicy);
        if (requestConfig.mTag != null) {
            setTag(requestConfig.mTag);
        }
        if (requestConfig.mShouldCache != null) {
            setShouldCache(requestConfig.mShouldCache);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }
}
