/*
 * Normalizes JSON string values: null, empty, or the literal text "null" all become an empty
 * string; anything else is returned unchanged.
 */
package com.velvebex.lawapp.util.http.volley.yc_volley;

import android.text.TextUtils;

/**
 * UtilsJson<br>
 *
 * 对于Json的特殊处理类<br>
 *
 */
public class UtilsJson {

    //处理Json解析时为空时可能出现的"null"与""Json内容,返回空字符串
    public static String JsonFormatNull(String data) {
        if (TextUtils.isEmpty(data)) {
            data = "";
        } else if (data.equals("null")) {
            data = "";
        }
        return data;
    }

}
