package com.velvebex.lawapp.util.http.volley;

import com.android.volley.Response;

/**
 * 网络请求回调类
 */
public interface NetListener<T> extends Response.ErrorListener, Response.Listener<T> {
}
