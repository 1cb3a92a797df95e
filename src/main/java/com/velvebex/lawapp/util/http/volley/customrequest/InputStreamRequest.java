/*
 * Volley request that hands the raw response bytes, undecoded, to one HttpCallBack that serves as
 * both the error listener and the success listener.
 */
package com.velvebex.lawapp.util.http.volley.customrequest;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;

/**
 * Download: the answer is delivered as raw bytes; the result is not cached.
 */
public class InputStreamRequest extends Request<byte[]> {

    private final HttpCallBack<byte[]> mCallBack;

    public InputStreamRequest(int method, String url, HttpCallBack<byte[]> callBack) {
        super(method, url, callBack);
        mCallBack = callBack;
        // Volley keeps no cache entry for this request, so every call goes to the network.
        setShouldCache(false);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The body is passed on exactly as received, with no charset decoding.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        if (mCallBack != null) {
            mCallBack.onResponse(response);
        }
    }
}
