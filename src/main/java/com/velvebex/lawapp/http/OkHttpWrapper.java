/*
 * Sends form-encoded POST requests through one shared OkHttp client and one shared request builder
 * that puts app and device headers on every call. post turns the map into a form body, updates the
 * identity headers on the builder under its lock, and builds the request. It then runs the call on
 * the calling thread and returns the response body as text.
 */
package com.velvebex.lawapp.http;

import android.os.Build;

import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DeviceInfoUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Device header values are read once, when the class loads; the session and user headers are read
 * again for every request.
 */
public class OkHttpWrapper {
    private static OkHttpClient client;
    /**
     * Every post changes this builder, so post touches it only while holding its monitor.
     */
    private static Request.Builder requestBuilder;

    static {
        client = new OkHttpClient();
        requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Connection", "Close");
        requestBuilder.addHeader("Session", CommonUtils.getSession());
        requestBuilder.addHeader("PhoneMode", Build.MODEL);
        requestBuilder.addHeader("IMEI", DeviceInfoUtils.getDeviceId());
        requestBuilder.addHeader("ClientType", "1");
        requestBuilder.addHeader("Version", DeviceInfoUtils.getVersionName(LawApplication.getInstance()));
        requestBuilder.addHeader("OS", "android" + Build.VERSION.RELEASE);
        // When getMac returns null, the header is sent with an empty value.
        requestBuilder.addHeader("MAC", DeviceInfoUtils.getMac() != null ? DeviceInfoUtils.getMac() : "");
        requestBuilder.addHeader("Resolution", DeviceInfoUtils.getResolution());
        requestBuilder.addHeader("UserType", CommonUtils.getUserType());
        requestBuilder.addHeader("UserID", CommonUtils.getUserId());
        requestBuilder.addHeader("LawerID", CommonUtils.getLawyerId());
    }

    public static String post(String url, HashMap<String, String> form) throws IOException {
        FormEncodingBuilder params = new FormEncodingBuilder();
        if (form != null) {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                // A null value is sent as an empty field, and a null form gives an empty body.
                params.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request;
        synchronized (requestBuilder) {
            // header() replaces the value set at class load rather than adding a second one.
            requestBuilder.header("Session", CommonUtils.getSession());
            requestBuilder.header("UserType", CommonUtils.getUserType());
            requestBuilder.header("UserID", CommonUtils.getUserId());
            requestBuilder.header("LawerID", CommonUtils.getLawyerId());
            // The url and body are also set inside the lock, so concurrent posts cannot mix their
            // requests.
            request = requestBuilder.url(url).post(params.build()).build();
        }
        // This call blocks until the response arrives, and network failures reach the caller as
        // IOException. The body is read whatever the HTTP status.
        Response response = client.newCall(request).execute();
        return response.body().string();
    }
}
