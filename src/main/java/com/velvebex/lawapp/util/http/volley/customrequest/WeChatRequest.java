/*
 * Volley request that sends a ready-made string as the whole body, encoded as UTF-8 and labelled
 * text/xml, with headers supplied by the caller. The answer arrives as text through TextRequest.
 */
package com.velvebex.lawapp.util.http.volley.customrequest;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a prepared text as the whole request body (with the given headers); the answer is
 * delivered as text.
 */
public class WeChatRequest extends TextRequest {

    private final String mBody;
    private final HashMap<String, String> mHeaders;

    public WeChatRequest(int method, String body, String url, HashMap<String, String> headers,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mBody = body;
        mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The caller's map is returned as given; the body type is reported separately by
        // getBodyContentType.
        return mHeaders;
    }

    @Override
    public String getBodyContentType() {
        return "text/xml; charset=UTF-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A null body means the request is sent without a body.
            return mBody == null ? null : mBody.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Only reached if UTF-8 were unsupported; falls back to the platform default charset.
            return mBody.getBytes();
        }
    }
}
