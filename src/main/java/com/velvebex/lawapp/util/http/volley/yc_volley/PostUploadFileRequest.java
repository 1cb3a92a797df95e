package com.velvebex.lawapp.util.http.volley.yc_volley;

import android.webkit.MimeTypeMap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velvebex.lawapp.bean.entity.UploadFileEntity;
import com.velvebex.lawapp.util.http.volley.NetListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Uploads files as a multipart/form-data post, one part "myfile" per UploadFileEntity (its name,
 * its type from the extension, its bytes); the answer is delivered to the listener as text.
 */
public class PostUploadFileRequest extends Request<String> {

    private static final String BOUNDARY = "----LawAppFileBoundary9QK3ZCxkTrZu0gW";

    private final List<UploadFileEntity> mFiles;
    private final NetListener<String> mListener;

    public PostUploadFileRequest(String url, List<UploadFileEntity> files, NetListener<String> listener) {
        super(Method.POST, url, listener);
        mFiles = files;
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
            if (mFiles != null) {
                for (UploadFileEntity file : mFiles) {
                    byte[] bytes = file.getFileByte();
                    String head = "--" + BOUNDARY + "\r\n"
                            + "Content-Disposition: form-data; name=\"myfile\"; filename=\"" + file.getFileName() + "\"\r\n"
                            + "Content-Type: " + mimeOf(file.getMimeType()) + "\r\n\r\n";
                    bos.write(head.getBytes("UTF-8"));
                    if (bytes != null) {
                        bos.write(bytes);
                    }
                    bos.write("\r\n".getBytes("UTF-8"));
                }
            }
            bos.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            throw new AuthFailureError("upload body", e);
        }
        return bos.toByteArray();
    }

    private static String mimeOf(String extension) {
        String mime = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return mime == null ? "application/octet-stream" : mime;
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
