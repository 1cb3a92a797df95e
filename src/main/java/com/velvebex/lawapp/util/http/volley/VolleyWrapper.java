/*
 * Owns the app's single Volley request queue. The queue runs over a HurlStack whose TLS socket
 * factory presents a client certificate read from the assets. initialize must run once before
 * newVolleyWrapper succeeds, and every other call goes through that instance. The invoke overloads
 * share one flow: look up the key in UrlConfigManager, report an error if it is missing, answer
 * from a mock service class when the entry names one, and otherwise send a POST with a fixed
 * timeout and the caller's retry count.
 */
package com.velvebex.lawapp.util.http.volley;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.mockservice.AMockService;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.NetworkUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.customrequest.BasicPostStringRequest;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.L;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 该类为网络请求的操作类，所有的网络请求均从此处进入
 */
public class VolleyWrapper {
    //与这个类有关的变量
    private static VolleyWrapper mVolleyWrapper;
    /**
     * Context set by the constructor; getRequestQueue reads it when it builds the queue.
     */
    private static Context mCtx;
    /**
     * Built once and then reused, so the singleton gives the whole app one queue.
     */
    private RequestQueue mRequestQueue;
    public static final int MAX_RETRY_NUM = 30;
    /**
     * Timeout for the first attempt, 20000 ms, used by post.
     */
    private int timeoutMs = 20 * 1000;
    /**
     * Stays null if the certificate cannot be loaded; HurlStack then falls back to its default
     * factory.
     */
    private static SSLSocketFactory sslSocketFactory;

    static {
        // The static block runs when the class is first loaded, so LawApplication.getInstance must
        // already return the application at that point.
        try {
            // Reads a PKCS12 keystore from the assets; the same password unlocks both the store
            // and its keys.
            InputStream is = LawApplication.getInstance().getAssets().open(CommonData.HTTPS_CERT_FILE_NAME);
            KeyStore keyStore;
            try {
                keyStore = KeyStore.getInstance("PKCS12");
                keyStore.load(is, CommonData.HTTPS_CERT_FILE_PASSWORD.toCharArray());
            } finally {
                // The stream is closed even if loading the keystore throws.
                is.close();
            }
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, CommonData.HTTPS_CERT_FILE_PASSWORD.toCharArray());
            // 实例化SSL context
            SSLContext sslContext;
            // TLS context that presents the client key. The init below passes null trust managers
            // and a null random source, which selects the platform defaults.
            sslContext = SSLContext.getInstance("TLS");

            // 初始化
            sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
            // 获取安全传输协议的工厂实例
            sslSocketFactory = sslContext.getSocketFactory();

        } catch (IOException e) {
            // Every failure is only printed, which leaves sslSocketFactory null.
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    //构造方法
    private VolleyWrapper(Context context) {
        // The static context is set before the queue is built, because getRequestQueue reads it.
        mCtx = context;
        mRequestQueue = getRequestQueue();
    }

    /**
     * 初始化类，在Application里面调用
     *
     * @param context
     */
    public static synchronized void initialize(Context context) {
        // Creates the instance only once. Later calls with another context are ignored, and the
        // first context is kept.
        if (mVolleyWrapper == null) {
            synchronized (VolleyWrapper.class) {
                if (mVolleyWrapper == null)
                    mVolleyWrapper = new VolleyWrapper(context);
            }
        }
    }

    public static VolleyWrapper newVolleyWrapper() {
        // Throws an Error instead of returning null when initialize has not run.
        if (mVolleyWrapper == null)
            throw new ExceptionInInitializerError("VolleyWrapper 尚未初始化，请在Application类中初始化");
        return mVolleyWrapper;
    }

    public RequestQueue getRequestQueue() {
        // Builds the queue lazily over HurlStack with the client-certificate factory;
        // Volley.newRequestQueue also starts the queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
        }
        return mRequestQueue;
    }

    /**
     * Creates a new, separate queue on each call over an HttpClientStack, unlike the cached queue
     * above.
     */
    public RequestQueue getHttpClientRequestQueue(Context context) {
        return Volley.newRequestQueue(context, new HttpClientStack(
                AndroidHttpClient.newInstance("")));
    }

    /**
     * Hooks that let a caller send the request itself; both methods do nothing by default. The
     * key-based invoke calls the first one instead of post.
     */
    public static abstract class CustomRequest {
        public void callback(String tag, String url, HashMap<String, String> hashMap,
                             Response.Listener listener,
                             Response.ErrorListener errorListener, int retryNum) {
        }

        public void callback(RequestConfig requestConfig, HttpParams queryParams, HttpCallBack callBack) {
        }
    }

    /**
     * 使用Post方法请求
     *
     * @param key
     * @param url
     * @param hashMap
     * @param listener
     * @param errorListener
     */
    public void post(String key, String url, HashMap<String, String> hashMap,
                     Response.Listener<String> listener,
                     Response.ErrorListener errorListener, int retryNum) {
        // Each call creates a new POST request. A non-empty key becomes its tag, which
        // RequestQueue.cancelAll(tag) can later match.
        BasicPostStringRequest postRequest = new BasicPostStringRequest(Request.Method.POST,
                url, hashMap, listener,
                errorListener);
        if (!TextUtils.isEmpty(key)) {
            postRequest.setTag(key);
        }
        //设置网络超时时间和重试次数
        postRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retryNum, 1));
        // The retry policy set above allows retryNum retries with a backoff multiplier of 1, so
        // the timeout grows on each retry: with 20000 ms and 1 retry, the attempts time out at
        // 20000 ms and then 40000 ms.
        mRequestQueue.add(postRequest);
        // Logs the URL with its parameters after queueing; Volley calls the listeners later.
        L.e(CommonUtils.getPostUrl(url, hashMap) + "\n");
    }

    /**
     * 提供新的Post方法请求
     *
     * @param key
     * @param hashMap
     * @param listener
     * @param errorListener
     * @param retryNum
     * @param customRequest
     */
    public void invoke(String key, HashMap<String, String> hashMap,
                       Response.Listener listener,
                       Response.ErrorListener errorListener, int retryNum,
                       CustomRequest customRequest) {

        // findURL may parse the XML on first use, so the first call does that work on the calling
        // thread.
        URLData urlData = UrlConfigManager.findURL(key);
        // A missing key is logged and reported through errorListener only when one was given; no
        // request is sent.
        if (urlData == null) {
            L.e("没找到对应的Url");
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("没找到对应的Url"));
            }
            return;
        }
        // A non-null MockClass means the named AMockService class is created by reflection through
        // its no-argument constructor. Its JSON then goes to listener at once, without any network
        // call.
        if (urlData.getMockClass() != null) {
            Class mClass = null;
            try {
                mClass = Class.forName(urlData.getMockClass());
                AMockService aMockService = (AMockService) mClass.newInstance();
                String responseJsonData = aMockService.getJsonData();
                // If reflection fails the failure is printed and the error listener, if any, is
                // called.
                listener.onResponse(responseJsonData);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                if (errorListener != null) errorListener.onErrorResponse(new VolleyError(e));
            } catch (InstantiationException e) {
                e.printStackTrace();
                if (errorListener != null) errorListener.onErrorResponse(new VolleyError(e));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                if (errorListener != null) errorListener.onErrorResponse(new VolleyError(e));
            }
        } else {
            // Without a CustomRequest the standard post is used; otherwise the hook receives the
            // resolved URL and sends the request itself.
            if (customRequest == null) {
                post(key, urlData.getUrl(), hashMap, listener, errorListener, retryNum);
            } else {
                customRequest.callback(key, urlData.getUrl(), hashMap, listener,
                        errorListener, retryNum);
            }
        }
    }

    public void invoke(RequestConfig requestConfig, HttpParams queryParams, HttpCallBack callBack) {
        // Same lookup flow, except that the key comes from requestConfig and callBack serves as
        // both listeners, so callBack must not be null.
        URLData urlData = UrlConfigManager.findURL(requestConfig.mTag);
        if (urlData == null) {
            L.e("没找到对应的Url");
            callBack.onErrorResponse(new VolleyError("没找到对应的Url"));
            return;
        }
        // Writes the resolved URL back into the caller's config object, so the caller sees it
        // after return.
        requestConfig.mUrl = urlData.getUrl();
        if (urlData.getMockClass() != null) {
            Class mClass = null;
            try {
                mClass = Class.forName(urlData.getMockClass());
                AMockService aMockService = (AMockService) mClass.newInstance();
                String responseJsonData = aMockService.getJsonData();
                callBack.onResponse(responseJsonData);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                callBack.onErrorResponse(new VolleyError(e));
            } catch (InstantiationException e) {
                e.printStackTrace();
                callBack.onErrorResponse(new VolleyError(e));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                callBack.onErrorResponse(new VolleyError(e));
            }
        } else {
            // queryParams must not be null, because its map is read here; the retry count comes
            // from requestConfig and is 1 unless changed.
            post(requestConfig.mTag, urlData.getUrl(), queryParams.getQueryMap(), callBack,
                    callBack, requestConfig.mRetryNum);
        }
    }

    /**
     * 提供的请求
     *
     * @param key
     * @param hashMap
     * @param netResponse
     */
    public void invoke(boolean isShowLoadingProgressDialog, String key, HashMap<String, String> hashMap,
                       NetResponse<String> netResponse, Context context) {
        // With a null context nothing is sent and netResponse gets no callback.
        if (context == null) {
            L.e("链接请求的context为空");
            return;
        }
        // When the network is off, a short toast is shown and nothing is sent, again without
        // calling netResponse.
        if (!NetworkUtils.isOpen(context)) {
            ToastUtils.showShort(context, "网络没有开启，请开启网络后重试");
            L.e("网络没有开启");
            return;
        }

        //提供给外界，是否显示请求链接时的ProgressDialog
        if (isShowLoadingProgressDialog) {
            // None of the branches below dismiss this dialog.
            CommonUtils.showLoadingProgressDialog(context);
        }

        // A fresh config supplies the key and the default retry count of 1.
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.mTag = key;
        final URLData urlData = UrlConfigManager.findURL(requestConfig.mTag);
        // An unknown key is logged and reported to netResponse as an error.
        if (urlData == null) {
            L.e("没找到对应的Url");
            netResponse.onErrorResponse(new VolleyError("没找到对应的Url"));
        } else {
            requestConfig.mUrl = urlData.getUrl();
            // This overload catches every Exception, so a failed cast, or a mock whose getJsonData
            // throws, is also reported to netResponse as an error.
            if (urlData.getMockClass() != null) {
                Class mClass = null;
                try {
                    mClass = Class.forName(urlData.getMockClass());
                    AMockService aMockService = (AMockService) mClass.newInstance();
                    String responseJsonData = aMockService.getJsonData();
                    netResponse.onResponse(responseJsonData);

                } catch (Exception e) {
                    e.printStackTrace();
                    netResponse.onErrorResponse(new VolleyError(e));
                }
            } else {
                //请求链接
                netResponse.setErrMessage(CommonUtils.getPostUrl(urlData.getUrl(), hashMap) + "\n");
                // Before sending, the URL with its parameters is stored on netResponse through
                // setErrMessage; netResponse then serves as both the success and the error
                // listener.
                post(requestConfig.mTag, urlData.getUrl(), hashMap, netResponse,
                        netResponse, requestConfig.mRetryNum);
            }
        }
    }
}
