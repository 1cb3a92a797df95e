/*
 * Shortcut entry points that use the shared VolleyWrapper queue. get and post build a request
 * through Builder and queue it at once. downloadFile queues a byte-stream request. The invoke
 * overloads pass a key-based call to VolleyWrapper, which resolves the URL through
 * UrlConfigManager. Every one of them needs VolleyWrapper.initialize to have run, because
 * newVolleyWrapper throws otherwise.
 */
package com.velvebex.lawapp.util.http.volley;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.velvebex.lawapp.util.http.volley.customrequest.BasicPostStringRequest;
import com.velvebex.lawapp.util.http.volley.customrequest.InputStreamRequest;

public class VolleyUtils {
    public static void get(String url, HttpCallBack<String> callBack) {
        new VolleyUtils.Builder().method(Request.Method.GET).url(url).callback(callBack).doTask();
    }

    public static void post(String url, HttpParams queryParams, HttpCallBack<String> callBack) {
        new VolleyUtils.Builder().method(Request.Method.POST).url(url).params(queryParams).callback(callBack).doTask();
    }

    /**
     * Gathers the method, URL, parameters and callback into a RequestConfig. Nothing is sent until
     * doTask, so the setters can be called in any order before it.
     */
    public static class Builder {
        private HttpParams queryParams;
        private RequestConfig httpConfig;
        private Request<?> request;

        public Builder() {
            httpConfig = new RequestConfig();
        }

        private HttpCallBack callBack;

        public Builder url(String url) {
            httpConfig.mUrl = url;
            return this;
        }

        public Builder method(int httpMethod) {
            httpConfig.mMethod = httpMethod;
            return this;
        }

        /**
         * build runs first so that the request field is set before it is queued; each doTask
         * creates a new request.
         */
        public void doTask() {
            build();
            VolleyWrapper.newVolleyWrapper().getRequestQueue().add(request);
        }

        /**
         * 设置请求的参数
         *
         * @param queryParams
         * @return
         */
        public Builder params(HttpParams queryParams) {
            this.queryParams = queryParams;
            return this;
        }

        public Builder callback(HttpCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * GET sends a plain StringRequest and ignores the params. Every other method, not only
         * POST, goes through BasicPostStringRequest with the whole config. mMethod defaults to 0,
         * which Volley defines as GET.
         */
        private Builder build() {
            if (httpConfig.mMethod == Request.Method.GET) {
                request = new StringRequest(Request.Method.GET, httpConfig.mUrl, callBack, callBack);
            } else {
                request = new BasicPostStringRequest(httpConfig, queryParams, callBack);
            }
            return this;
        }

    }

    /**
     * 文件下载
     *
     * @param listener
     */
    public static void downloadFile(String url, HttpCallBack<byte[]> listener) {
        InputStreamRequest req = new InputStreamRequest(Request.Method.GET, url, listener);
        VolleyWrapper.newVolleyWrapper().getRequestQueue().add(req);
    }

    public static void invoke(RequestConfig requestConfig, HttpParams queryParams, HttpCallBack callBack) {
        VolleyWrapper.newVolleyWrapper().invoke(requestConfig, queryParams, callBack);
    }

    /**
     * Only the tag is set, so the request uses the RequestConfig default of 1 retry.
     */
    public static void invoke(String tag, HttpParams queryParams, HttpCallBack callBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.mTag = tag;
        VolleyWrapper.newVolleyWrapper().invoke(requestConfig, queryParams, callBack);
    }
}
