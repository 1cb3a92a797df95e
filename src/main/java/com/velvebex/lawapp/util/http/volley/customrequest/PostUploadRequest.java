/*
 * Builds a multipart/form-data POST body in memory: getBody calls writeParts, which adds one file
 * part per FormImage, then appends the closing boundary. The answer text reaches the listener
 * through TextRequest, and the same listener gets errors. Subclasses override writeParts and reuse
 * writePart to send other content in the same format. Caching is off, and the timeout is 60
 * seconds with no retry.
 */
package com.velvebex.lawapp.util.http.volley.customrequest;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.velvebex.lawapp.util.http.volley.FormImage;
import com.velvebex.lawapp.util.http.volley.NetListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Uploads pictures as a multipart/form-data post, one file part per FormImage; the answer is
 * delivered to the listener as text. PostUploadFileRequest uploads files the same way.
 */
public class PostUploadRequest extends TextRequest {

    /**
     * Separates the parts; the same value goes into the Content-Type header and into every
     * delimiter in the body, so the two must match.
     */
    private static final String BOUNDARY = "----LawAppFormBoundary7MA4YWxkTrZu0gW";

    private final List<FormImage> mFormImages;

    public PostUploadRequest(String url, List<FormImage> formImages, NetListener<String> listener) {
        super(Method.POST, url, listener, listener);
        mFormImages = formImages;
        setShouldCache(false);
        // 60 000 ms timeout and 0 retries, so a slow upload is not sent a second time.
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
            writeParts(bos);
            // The closing delimiter is the boundary followed by two dashes; it marks the end of
            // the last part. With no images the body holds only this line.
            bos.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a write failure is wrapped in it.
            throw new AuthFailureError("upload body", e);
        }
        return bos.toByteArray();
    }

    /** The file parts of the body, one per picture. */
    protected void writeParts(ByteArrayOutputStream bos) throws IOException {
        if (mFormImages != null) {
            for (FormImage image : mFormImages) {
                // getValue compresses the bitmap to JPEG at quality 80 on every call.
                writePart(bos, image.getName(), image.getFileName(), image.getMime(), image.getValue());
            }
        }
    }

    protected static void writePart(ByteArrayOutputStream bos, String name, String fileName, String mime,
                                    byte[] bytes) throws IOException {
        // Each part is a delimiter line, a disposition with field and file name, a content type, a
        // blank line, then the bytes and a closing CRLF.
        String head = "--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: " + mime + "\r\n\r\n";
        bos.write(head.getBytes("UTF-8"));
        // A null byte array gives a part with headers and no content.
        if (bytes != null) {
            bos.write(bytes);
        }
        bos.write("\r\n".getBytes("UTF-8"));
    }
}
