/*
 * Extracts the extension from a file name or path.
 */
package com.velvebex.lawapp.util;

import android.text.TextUtils;

/**
 * File name helpers.
 */
public class FileUtils {

    /**
     * 文件扩展名（不含点），如 "/a/b.png" 得 "png"；没有扩展名时为 ""
     */
    public static String getFileFormat(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        // A dot inside a directory name, or a trailing dot, gives "". So "/a.b/c" and "a." give
        // "", while "a.tar.gz" gives "gz".
        if (dot < 0 || dot < slash || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1);
    }
}
