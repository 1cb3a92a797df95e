package com.velvebex.lawapp.util.http.volley.yc_volley;

import android.webkit.MimeTypeMap;

import com.velvebex.lawapp.bean.entity.UploadFileEntity;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.util.http.volley.customrequest.PostUploadRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Uploads files as a multipart/form-data post, one part "myfile" per UploadFileEntity (its name,
 * its type from the extension, its bytes); the answer is delivered to the listener as text.
 */
public class PostUploadFileRequest extends PostUploadRequest {

    private final List<UploadFileEntity> mFiles;

    public PostUploadFileRequest(String url, List<UploadFileEntity> files, NetListener<String> listener) {
        super(url, null, listener);
        mFiles = files;
    }

    @Override
    protected void writeParts(ByteArrayOutputStream bos) throws IOException {
        if (mFiles != null) {
            for (UploadFileEntity file : mFiles) {
                writePart(bos, "myfile", file.getFileName(), mimeOf(file.getMimeType()), file.getFileByte());
            }
        }
    }

    private static String mimeOf(String extension) {
        String mime = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return mime == null ? "application/octet-stream" : mime;
    }
}
