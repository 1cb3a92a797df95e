/*
 * Volley POST request that sends a form map and turns the JSON answer into an object of a given
 * class with Gson. Volley calls getParams to build the form body, then parseNetworkResponse off
 * the main thread to decode the bytes (charset from the Content-Type header, else UTF-8), then
 * deliverResponse on the main thread with the object. Network errors and parse failures go to the
 * error listener passed to the superclass.
 */
package com.velvebex.lawapp.util.http.volley.customrequest;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Form post whose JSON answer is read by Gson into clazz; an answer that does not parse is
 * delivered to the error listener as a ParseError.
 */
public class GsonPostRequest<T> extends Request<T> {

    /**
     * One Gson per request; it is only used for this request's parse.
     */
    private final Gson mGson = new Gson();
    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;
    private final Map<String, String> mParams;

    public GsonPostRequest(String url, HashMap<String, String> params, Class<T> clazz,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParams = params;
        mClazz = clazz;
        mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map into the body; a null or empty map means no body.
        return mParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The response's cache headers decide whether and for how long Volley may reuse this
            // answer. An empty body makes Gson return null, which is delivered as a success with
            // null.
            return Response.success(mGson.fromJson(json, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // A decode or JSON failure reaches the error listener instead of the success listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
