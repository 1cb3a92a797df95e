package com.velvebex.lawapp.util.http.volley;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A picture sent as one part of a multipart upload: form field name, file name, JPEG bytes.
 */
public class FormImage {

    private String mName;
    private String mFileName;
    private final Bitmap mBitmap;

    public FormImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getMime() {
        return "image/jpeg";
    }

    /**
     * 图片的 JPEG 数据
     */
    public byte[] getValue() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return bos.toByteArray();
    }
}
