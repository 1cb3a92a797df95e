/*
 * Describes one file to upload by path, name and a type string, which the Uri and single-path
 * constructors take from the text after the last dot in the name. getFileByte returns bytes set
 * earlier, or else reads the file at the path through UtilsFile. getFileUri builds a Uri from the
 * path once and caches it.
 */
package com.velvebex.lawapp.bean.entity;

import android.net.Uri;

import com.velvebex.lawapp.util.UtilsFile;

/**
 * Description:上传文件的文件实体类
 */
public class UploadFileEntity {
    private String mFilePath;
    private String mFileName;
    private String mMimeType;
    private byte[] mFileByte = null;
    private Uri mFileUri = null;

    /**
     * 构造Entity的时候调用,初始化参数
     */
    public UploadFileEntity(Uri fileUri) {
        mFileUri = fileUri;
        mFilePath = fileUri.getPath();
        mFileName = fileUri.getLastPathSegment();
        // Without a dot, lastIndexOf gives -1, so the whole name becomes the type. For report.PDF
        // the type is PDF, which isPdfMimeType does not match because it compares
        // case-sensitively.
        mMimeType = mFileName.substring(mFileName.lastIndexOf(".") + 1);
    }

    /**
     * 构造Entity的时候调用,初始化参数
     */
    public UploadFileEntity(String filePath) {
        mFilePath = filePath;
        // For /data/docs/a.pdf the name is a.pdf and the type is pdf; a path with no slash keeps
        // the whole path as the name.
        mFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        mMimeType = mFileName.substring(mFileName.lastIndexOf(".") + 1);
    }

    /**
     * 构造Entity的时候调用,初始化参数
     */
    public UploadFileEntity(String filePath, String fileName, String mime) {
        mFilePath = filePath;
        mFileName = fileName;
        mMimeType = mime;
    }

    /**
     * 获取保存在手机上的文件路径
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * 设置保存在手机上的文件路径
     */
    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    /**
     * 获取文件名
     */
    public String getFileName() {
        return mFileName;
    }

    /**
     * 设置文件名
     */
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * 设置文件类型
     */
    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    /**
     * 获取文件类型
     */
    public String getMimeType() {
        return mMimeType;
    }


    /**
     * 获取文件字节类型
     */
    public byte[] getFileByte() {
        // Read bytes are not stored, so each call without preset bytes reads the file again.
        return mFileByte == null ? UtilsFile.fileToBytes(mFilePath) : mFileByte;
    }

    /**
     * 设置文件字节类型
     */
    public void setFileByte(byte[] fileByte) {
        mFileByte = fileByte;
    }

    /**
     * 获取文件Uri类型
     */
    public Uri getFileUri() {
        if (mFileUri == null) {
            mFileUri = Uri.parse(mFilePath);
        }
        return mFileUri;
    }

    /**
     * 判断文件是否为pdf
     */
    public boolean isPdfMimeType() {
        return mMimeType != null && mMimeType.equals("pdf");
    }

    /**
     * 去掉文件的扩展名
     *
     * @return 返回不包含文件扩展名的文件名
     */
    public String getFileNameNotExtension() {
        int dotIndex = mFileName.lastIndexOf(".");
        // Only the last dot counts: a.tar.gz gives a.tar, and a name without a dot is returned
        // unchanged.
        return dotIndex < 0 ? mFileName : mFileName.substring(0, dotIndex);
    }
}
