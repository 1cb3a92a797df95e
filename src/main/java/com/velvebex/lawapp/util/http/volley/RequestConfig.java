/*
 * Plain holder of per-request settings. In this document VolleyUtils and VolleyWrapper read mTag,
 * mUrl, mMethod and mRetryNum from it, and the retry count defaults to 1.
 */
package com.velvebex.lawapp.util.http.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;

public class RequestConfig {
    public String mTag;
    public int mTimeout = 0;
    public int mDelayTime = 0;
    public int mMethod;
    public boolean mUseServerControl;
    public int mCacheTime = 5;
    public String mUrl;
    public Boolean mShouldCache = null;
    public RetryPolicy mRetryPolicy = new DefaultRetryPolicy();
    public int mRetryNum = 1;
    public String mEncoding = "UTF-8";
    public Boolean mShouldMock = false;
}
