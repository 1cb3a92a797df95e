package com.velvebex.lawapp.util.http.volley.customrequest;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velvebex.lawapp.util.http.volley.FormImage;
import com.velvebex.lawapp.util.http.volley.NetListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Uploads pictures as a multipart/form-data post, one file part per FormImage; the answer is
 * delivered to the listener as text.
 */
public class PostUploadRequest extends Request<String> {

    private static final String BOUNDARY = "----LawAppFormBoundary7MA4YWxkTrZu0gW";

    private final List<FormImage> mFormImages;
    private final NetListener<String> mListener;

    public PostUploadRequest(String url, List<FormImage> formImages, NetListener<String> listener) {
        super(Method.POST, url, listener);
        mFormImages = formImages;
        mListener = listener;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (mFormImages != null) {
                for (FormImage image : mFormImages) {
                    String head = "--" + BOUNDARY + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + image.getName()
                            + "\"; filename=\"" + image.getFileName() + "\"\r\n"
                            + "Content-Type: " + image.getMime() + "\r\n\r\n";
                    bos.write(head.getBytes("UTF-8"));
                    bos.write(image.getValue());
                    bos.write("\r\n".getBytes("UTF-8"));
                }
            }
            bos.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            throw new AuthFailureError("upload body", e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
