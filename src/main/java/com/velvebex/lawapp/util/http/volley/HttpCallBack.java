/*
 * Base for network callbacks. Both Volley listener methods do nothing by default, so subclasses
 * override only what they need. A CustomRequest can be attached through a chaining setter and read
 * back later.
 */
package com.velvebex.lawapp.util.http.volley;

import com.android.volley.VolleyError;

public abstract class HttpCallBack<T> implements NetListener<T> {
    public void onResponse(T response) {
    }

    public void onErrorResponse(VolleyError error) {}

    VolleyWrapper.CustomRequest mCustomRequest = null;

    public VolleyWrapper.CustomRequest getCustomRequest() {
        return mCustomRequest;
    }

    public HttpCallBack setInvokeCallBack(VolleyWrapper.CustomRequest customRequest) {
        mCustomRequest = customRequest;
        return this;
    }
}
