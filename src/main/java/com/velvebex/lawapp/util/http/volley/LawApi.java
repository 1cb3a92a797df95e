/*
 * Static entry points to the app's HTTP back end, built on Volley, where each method gathers
 * request data and passes it down one of four dispatch routes. Uploads, captcha sending, WeChat
 * pay and the lawyer home queries build a concrete Request here and add it straight to a queue
 * taken from VolleyWrapper. The other methods do one of three things: pass an API key and a full
 * URL built from CommonData.REMOTE_REQUEST_URL_HTTP to VolleyWrapper.post, pass only a key and
 * HttpParams to VolleyUtils.invoke, or pass a key, a dialog flag, a Context and a NetResponse to
 * VolleyWrapper.invoke. The class has no fields, so results reach the caller only through the
 * listener or callback it supplies.
 */
package com.velvebex.lawapp.util.http.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.bussiness.GetCaptchaBusinessBean;
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseConsult;
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseDispute;
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseEntrust;
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseExamination;
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseShare;
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseWrit;
import com.velvebex.lawapp.bean.bussiness.RegisterBusinessBean;
import com.velvebex.lawapp.bean.entity.UploadFileEntity;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.http.volley.customrequest.GsonPostRequest;
import com.velvebex.lawapp.util.http.volley.customrequest.PostUploadRequest;
import com.velvebex.lawapp.util.http.volley.customrequest.WeChatRequest;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.util.http.volley.yc_volley.PostUploadFileRequest;
import com.velvebex.lawapp.widget.L;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.List;

/**
 * @description: 网络接口.
 */
public class LawApi {

    /**
     * Builds a PostUploadRequest for the file-manager upload endpoint and queues it, with listener
     * as the only callback object given to the request. This method does no checks on formImages,
     * so an empty or null list is passed to PostUploadRequest unchanged.
     */
    public static void uploadImage(final List<FormImage> formImages, final NetListener listener) {
        // 此处实现自定义请求
        String urlTest = CommonData.REMOTE_REQUEST_URL_HTTP;
        urlTest = urlTest.split("law")[0];
        String api = "FileManager/upload?origin=A1";
        Request<String> stringRequest = new PostUploadRequest(urlTest + api, formImages, listener);
        L.e(urlTest + api);
        // The tag lets callers cancel the request through the queue's tag-based cancelAll.
        // uploadFile sets the same tag, so cancelling "uploadImage" stops both kinds of upload.
        stringRequest.setTag("uploadImage");
        // Added to the queue from getRequestQueue(), not to the one from getHttpClientRequestQueue
        // that weChatPay uses.
        VolleyWrapper.newVolleyWrapper().getRequestQueue().add(stringRequest);
    }

    /**
     * Overload that can show the shared loading dialog on context before delegating. context is
     * used only when the flag is true.
     */
    public static void uploadFile(boolean isShowLoadingProgressDialog, final List<UploadFileEntity> uploadFileEntities, final NetListener listener, Context context) {
        if (isShowLoadingProgressDialog) {
            // Shown before the request is queued. This overload contains no matching call to hide
            // the dialog.
            CommonUtils.showLoadingProgressDialog(context);
        }
        uploadFile(uploadFileEntities, listener);
    }

    /**
     * Uses the same endpoint and base-URL derivation as uploadImage, but the request type is
     * PostUploadFileRequest from the yc_volley package, which takes UploadFileEntity items instead
     * of FormImage.
     */
    public static void uploadFile(final List<UploadFileEntity> uploadFileEntities, final NetListener listener) {
        // 此处实现自定义请求
        String urlTest = CommonData.REMOTE_REQUEST_URL_HTTP;
        // Must stay in step with the split in uploadImage, because both build the identical URL
        // from the same CommonData field.
        urlTest = urlTest.split("law")[0];
        String api = "FileManager/upload?origin=A1";
        Request<String> stringRequest = new PostUploadFileRequest(urlTest + api, uploadFileEntities, listener);
        L.e(urlTest + api);
        // Shares the "uploadImage" tag, so a tag-based cancel cannot tell file uploads apart from
        // image uploads.
        stringRequest.setTag("uploadImage");
        VolleyWrapper.newVolleyWrapper().getRequestQueue().add(stringRequest);
    }

    /**
     * Posts the map to /if/user/detailV300. One NetListener serves as both the success and the
     * error listener, which compiles only because NetListener can be used as both
     * Response.Listener and Response.ErrorListener.
     */
    public static void updateUserInfo(final HashMap<String, String> hashMap, final NetListener listener) {
        // The first string is an API key, separate from the URL path. The trailing number is
        // passed to VolleyWrapper.post unchanged and varies by call: 0 here and in
        // getSubmitTempOrder, 1 in checkVersionInfo and verifyThirdPartyCaptcha, and 30 in the
        // other post calls.
        VolleyWrapper.newVolleyWrapper().post("updateUserInfo", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/user/detailV300",
                hashMap, listener, listener, 0);
    }

    /**
     * Unlike the post-based calls, login goes through VolleyUtils.invoke, which takes only an API
     * key and HttpParams, so the endpoint for "lawLogin" is resolved there. The raw response
     * string is forwarded to netListener without parsing.
     */
    public static void login(final HashMap<String, String> hashMap, final NetListener<String> netListener) {
        // Places the caller's map in a new HttpParams, the only parameter form that
        // VolleyUtils.invoke accepts.
        HttpParams httpParams = new HttpParams();
        httpParams.setHashMap(hashMap);
        HttpCallBack<String> httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // super runs first, so whatever HttpCallBack does on error happens before the
                // caller's listener hears of it. Moving the forward above super would reverse that
                // order.
                super.onErrorResponse(volleyError);
                netListener.onErrorResponse(volleyError);
            }

            @Override
            public void onResponse(String response) {
                // Same ordering on success: HttpCallBack's own handling runs first, then
                // netListener gets the unchanged body.
                super.onResponse(response);
                netListener.onResponse(response);
            }
        };
        // login does not check the map, so a null or empty hashMap goes on to VolleyUtils as it
        // is.
        VolleyUtils.invoke("lawLogin", httpParams, httpCallBack);
    }

    /**
     * Posts straight to /if/thirdparty/login with a trailing 30 and delivers the unparsed body to
     * netListener for both outcomes.
     */
    public static void thirdLogin(final HashMap<String, String> hashMap, final NetListener<String> netListener) {
        VolleyWrapper.newVolleyWrapper().post("thirdLogin", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/thirdparty/login",
                hashMap, netListener, netListener, 30);
    }

    /**
     * Takes a separate Response.Listener and ErrorListener instead of one NetListener, so callers
     * may pass two different objects or lambdas. Its key "appLasetVersionInfo" differs from
     * checkVersionInfo's "getVersionInfo", although both post to /if/version/detail.
     */
    public static void appUpdateInfo(final HashMap<String, String> hashMap, Response.Listener<String> listener,
                                     Response.ErrorListener errorlistener) {
        VolleyWrapper.newVolleyWrapper().post("appLasetVersionInfo", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/version/detail",
                hashMap, listener, errorlistener, 30);
    }

    /**
     * Uses the same two-listener form as appUpdateInfo, with key "getDictInfo" and path
     * /if/dict/list.
     */
    public static void dictInfo(final HashMap<String, String> hashMap, Response.Listener<String> listener,
                                Response.ErrorListener errorlistener) {
        VolleyWrapper.newVolleyWrapper().post("getDictInfo", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/dict/list",
                hashMap, listener, errorlistener, 30);
    }

    /**
     * Key "getLawyerInfo" and path /if/lawyer/detail. The NetListener<String> receives the raw
     * body and any error.
     */
    public static void lawyerInfo(final HashMap<String, String> hashMap, final NetListener<String> listener) {
        VolleyWrapper.newVolleyWrapper().post("getLawyerInfo", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/lawyer/detail",
                hashMap, listener, listener, 30);
    }

    /**
     * Posts to /if/orderTemp/save with a trailing 0, like updateUserInfo, instead of the 30 used
     * by most other post calls.
     */
    public static void getSubmitTempOrder(final HashMap<String, String> hashMap, final NetListener<String> listener) {
        VolleyWrapper.newVolleyWrapper().post("getSubmitTempOrder", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/orderTemp/save",
                hashMap, listener, listener, 0);
    }

    /**
     * Queries /if/wxpay/query under the app's own base URL through VolleyWrapper.post. This is
     * separate from weChatPay, which sends to a URL the caller supplies.
     */
    public static void getWeChatOrderStatus(final HashMap<String, String> hashMap, final NetListener<String> listener) {
        VolleyWrapper.newVolleyWrapper().post("getWeChatOrderStatus", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/wxpay/query",
                hashMap, listener, listener, 30);
    }

    /**
     * Posts to the same /if/version/detail path as appUpdateInfo, but under key "getVersionInfo",
     * with a trailing 1 and a NetListener in place of separate listeners. Both methods are
     * affected when that endpoint changes.
     */
    public static void checkVersionInfo(final HashMap<String, String> hashMap, final NetListener<String> listener) {
        VolleyWrapper.newVolleyWrapper().post("getVersionInfo", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/version/detail",
                hashMap, listener, listener, 1);
    }

    /**
     * Sends a POST to the caller-supplied url, not to one built from CommonData, through a
     * WeChatRequest made from entity and a new empty map. listener serves as both callbacks.
     */
    public static void weChatPay(final String entity, String url, Context context, final NetListener<String> listener) {
        WeChatRequest weChatRequest = new WeChatRequest(com.android.volley.Request.Method.POST, entity, url, new HashMap<String, String>(), listener, listener);
        // Volley requests are cached by default. With caching off, every call goes to the network
        // and its reply is not stored in the cache.
        weChatRequest.setShouldCache(false);
        // The only request here placed on the queue from getHttpClientRequestQueue(context). The
        // other direct requests use getRequestQueue(), which takes no Context.
        VolleyWrapper.newVolleyWrapper().getHttpClientRequestQueue(context).add(weChatRequest);
    }

    /**
     * Registers through VolleyUtils.invoke. Unlike login, it parses the reply with Gson into
     * RegisterBusinessBean before calling listener, and userType picks the API key.
     */
    public static void register(final HashMap<String, String> param, String userType, final NetListener<RegisterBusinessBean> listener) {
        HttpParams httpParams = new HttpParams();
        httpParams.setHashMap(param);
        HttpCallBack<String> httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                listener.onErrorResponse(volleyError);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Gson gson = new Gson();
                // fromJson runs inside onResponse. A body that is not valid JSON for
                // RegisterBusinessBean is reported to the listener through onErrorResponse.
                RegisterBusinessBean baseBusinessBean;
                try {
                    // JsonSyntaxException extends JsonParseException, so both malformed JSON and
                    // type mismatches reach the catch. Gson returns null for a null or empty body
                    // instead of throwing, so listener.onResponse can receive null.
                    baseBusinessBean = gson.fromJson(response, RegisterBusinessBean.class);
                } catch (JsonParseException e) {
                    // Wrapping keeps the Gson exception as the VolleyError's cause, readable
                    // through getCause(). The return stops the success callback from also firing.
                    listener.onErrorResponse(new VolleyError(e));
                    return;
                }
                listener.onResponse(baseBusinessBean);
            }
        };
        // Only the exact string "0" selects "register". Any other value, such as "1" or "",
        // selects "registerLawyer", and a null userType throws NullPointerException here, after
        // the callback is built but before any request is made.
        if (userType.equals("0")) {
            VolleyUtils.invoke("register", httpParams, httpCallBack);
        } else {
            VolleyUtils.invoke("registerLawyer", httpParams, httpCallBack);
        }
    }

    /**
     * Same parse-then-forward shape as register, for GetCaptchaBusinessBean, with the fixed key
     * "vertifyCapticha" and no choice between keys.
     */
    public static void verifyCaptcha(final HashMap<String, String> param, final NetListener<GetCaptchaBusinessBean> listener) {
        HttpParams httpParams = new HttpParams();
        httpParams.setHashMap(param);
        HttpCallBack<String> httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                listener.onErrorResponse(volleyError);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Gson gson = new Gson();
                // As in register, a body that Gson cannot map to GetCaptchaBusinessBean is
                // reported to the listener through onErrorResponse.
                GetCaptchaBusinessBean getCaptchaBusinessBean;
                try {
                    // As in register, a null or empty body gives a null bean, which is passed to
                    // onResponse rather than treated as an error.
                    getCaptchaBusinessBean = gson.fromJson(response, GetCaptchaBusinessBean.class);
                } catch (JsonParseException e) {
                    listener.onErrorResponse(new VolleyError(e));
                    return;
                }
                listener.onResponse(getCaptchaBusinessBean);
            }
        };
        VolleyUtils.invoke("vertifyCapticha", httpParams, httpCallBack);

    }

    /**
     * Builds a GsonPostRequest directly for /if/common/sms. Conversion to GetCaptchaBusinessBean
     * happens inside that request class, so no parsing is done here and listener is typed to the
     * bean.
     */
    public static void getCaptcha(final HashMap<String, String> param, final NetListener<GetCaptchaBusinessBean> listener) {
        GsonPostRequest<GetCaptchaBusinessBean> stringRequest = new GsonPostRequest<GetCaptchaBusinessBean>(CommonData.REMOTE_REQUEST_URL_HTTP + "/if/common/sms",
                param, GetCaptchaBusinessBean.class, listener, listener);
        // The "getCaptcha" tag is shared with getThirdPartyCaptcha, so one tag-based cancel stops
        // both.
        stringRequest.setTag("getCaptcha");
        VolleyWrapper.newVolleyWrapper().getRequestQueue().add(stringRequest);
    }

    /**
     * Same direct-queue pattern as getCaptcha, but for /if/common/sentThirdSms, and the reply is
     * decoded only as BaseBusinessBean.
     */
    public static void getThirdPartyCaptcha(final HashMap<String, String> params, final NetListener<BaseBusinessBean> listener) {
        GsonPostRequest<BaseBusinessBean> stringRequest = new GsonPostRequest<>(CommonData.REMOTE_REQUEST_URL_HTTP + "/if/common/sentThirdSms",
                params, BaseBusinessBean.class, listener, listener);
        stringRequest.setTag("getCaptcha");
        VolleyWrapper.newVolleyWrapper().getRequestQueue().add(stringRequest);
    }

    /**
     * Checking the third-party code goes through VolleyWrapper.post with key "vertifyThirdParty"
     * and a trailing 1, and returns the raw string. getThirdPartyCaptcha, which sends the code,
     * returns a parsed bean instead.
     */
    public static void verifyThirdPartyCaptcha(final HashMap<String, String> params, final NetListener<String> listener) {
        VolleyWrapper.newVolleyWrapper().post("vertifyThirdParty", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/common/validateThirdSms",
                params, listener, listener, 1);
    }

    /**
     * 混合支付订单提交
     *
     * @param hashMap
     * @param listener
     */
    public static void mixPayOrderInfoSubmit(final HashMap<String, String> hashMap, final NetListener<String> listener) {
        // Posts to /if/pay/prepaid under key "MIX_PAYMENT". netPayPrepaid and netTotalPayPrepaid
        // below use the invoke route with their own keys.
        VolleyWrapper.newVolleyWrapper().post("MIX_PAYMENT", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/pay/prepaid", hashMap, listener, listener, 30);
    }

    /*===========首页调用接口===============*/
    public static void lawyerHomeCaseExamination(HashMap<String, String> param, NetListener listener) {
        // This VolleyWrapper.invoke takes a CustomRequest hook. callback receives a url, the map,
        // a listener pair and an int as parameters, and the hook decides which Request type to
        // build. This is the only lawyerHome method with a raw NetListener and a non-final map, so
        // its listener is not tied to GetLawyerCaseExamination at compile time.
        VolleyWrapper.newVolleyWrapper().invoke("lawyerHomeCaseExamination", param, listener, listener, 1,
                new VolleyWrapper.CustomRequest() {
                    @Override
                    public void callback(String apiKey, String url, HashMap<String, String> hashMap, Response.Listener listener,
                                         Response.ErrorListener errorlistener, int retryNum) {
                        // The callback's own listener and errorlistener parameters, not the outer
                        // listener, go into the request. They are raw Response types, so nothing
                        // checks their element type against GetLawyerCaseExamination.
                        Request<GetLawyerCaseExamination> request = new GsonPostRequest<GetLawyerCaseExamination>(url, hashMap,
                                GetLawyerCaseExamination.class, listener, errorlistener);
                        // The request is queued here, inside the hook, on the getRequestQueue()
                        // queue. The apiKey and retryNum that callback receives are not used by
                        // this body.
                        VolleyWrapper.newVolleyWrapper().getRequestQueue().add(request);
                    }
                });
    }

    public static void lawyerHomeCaseDispute(final HashMap<String, String> param, final NetListener<GetLawyerCaseDispute> listener) {
        // Same hook pattern as lawyerHomeCaseExamination, typed to GetLawyerCaseDispute. The outer
        // typed listener goes to invoke, and the callback gets a listener back as a raw
        // Response.Listener.
        VolleyWrapper.newVolleyWrapper().invoke("lawyerHomeCaseDispute", param, listener, listener, 1,
                new VolleyWrapper.CustomRequest() {
                    @Override
                    public void callback(String apiKey, String url, HashMap<String, String> hashMap, Response.Listener listener,
                                         Response.ErrorListener errorlistener, int retryNum) {
                        Request<GetLawyerCaseDispute> request = new GsonPostRequest<GetLawyerCaseDispute>(url, hashMap,
                                GetLawyerCaseDispute.class, listener, errorlistener);
                        VolleyWrapper.newVolleyWrapper().getRequestQueue().add(request);
                    }
                });
    }

    public static void lawyerHomeCaseConsult(final HashMap<String, String> param, final NetListener<GetLawyerCaseConsult> listener) {
        // Same pattern for GetLawyerCaseConsult. Across the six lawyerHome methods only the key
        // string and the bean class vary, and all six pass 1.
        VolleyWrapper.newVolleyWrapper().invoke("lawyerHomeCaseConsult", param, listener, listener, 1,
                new VolleyWrapper.CustomRequest() {
                    @Override
                    public void callback(String apiKey, String url, HashMap<String, String> hashMap, Response.Listener listener,
                                         Response.ErrorListener errorlistener, int retryNum) {
                        Request<GetLawyerCaseConsult> request = new GsonPostRequest<GetLawyerCaseConsult>(url, hashMap,
                                GetLawyerCaseConsult.class, listener, errorlistener);
                        VolleyWrapper.newVolleyWrapper().getRequestQueue().add(request);
                    }
                });
    }

    public static void lawyerHomeCaseEntrust(final HashMap<String, String> param, final NetListener<GetLawyerCaseEntrust> listener) {
        // When adding another lawyerHome query, copy this shape: the key goes to invoke, and the
        // Class argument sets the type GsonPostRequest produces.
        VolleyWrapper.newVolleyWrapper().invoke("lawyerHomeCaseEntrust", param, listener, listener, 1,
                new VolleyWrapper.CustomRequest() {
                    @Override
                    public void callback(String apiKey, String url, HashMap<String, String> hashMap, Response.Listener listener,
                                         Response.ErrorListener errorlistener, int retryNum) {
                        Request<GetLawyerCaseEntrust> request = new GsonPostRequest<GetLawyerCaseEntrust>(url, hashMap,
                                GetLawyerCaseEntrust.class, listener, errorlistener);
                        VolleyWrapper.newVolleyWrapper().getRequestQueue().add(request);
                    }
                });
    }

    public static void lawyerHomeCaseWrit(final HashMap<String, String> param, final NetListener<GetLawyerCaseWrit> listener) {
        // Key "lawyerHomeCaseWrit" with bean GetLawyerCaseWrit. The map reaches GsonPostRequest
        // only through the hashMap parameter of callback.
        VolleyWrapper.newVolleyWrapper().invoke("lawyerHomeCaseWrit", param, listener, listener, 1,
                new VolleyWrapper.CustomRequest() {
                    @Override
                    public void callback(String apiKey, String url, HashMap<String, String> hashMap, Response.Listener listener,
                                         Response.ErrorListener errorlistener, int retryNum) {
                        Request<GetLawyerCaseWrit> request = new GsonPostRequest<GetLawyerCaseWrit>(url, hashMap,
                                GetLawyerCaseWrit.class, listener, errorlistener);
                        VolleyWrapper.newVolleyWrapper().getRequestQueue().add(request);
                    }
                });
    }

    public static void lawyerHomeCaseShare(final HashMap<String, String> param, final NetListener<GetLawyerCaseShare> listener) {
        // Because the callback builds and queues the request itself, nothing in this method
        // reaches the network unless invoke calls callback.
        VolleyWrapper.newVolleyWrapper().invoke("lawyerHomeCaseShare", param, listener, listener, 1,
                new VolleyWrapper.CustomRequest() {
                    @Override
                    public void callback(String apiKey, String url, HashMap<String, String> hashMap, Response.Listener listener,
                                         Response.ErrorListener errorlistener, int retryNum) {
                        Request<GetLawyerCaseShare> request = new GsonPostRequest<GetLawyerCaseShare>(url, hashMap,
                                GetLawyerCaseShare.class, listener, errorlistener);
                        VolleyWrapper.newVolleyWrapper().getRequestQueue().add(request);
                    }
                });
    }

    /**
     * 获取未使用的订单列表
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void getNotUsedList(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // The key "notUsedList" differs from the Java method name. httpParams and httpCallBack
        // pass through untouched, and the callback receives the response as a String.
        VolleyUtils.invoke("notUsedList", httpParams, httpCallBack);
    }

    /**
     * 获取用户的自检报告
     *
     * @param httpCallBack
     */
    public static void userExaminationList(HttpCallBack<String> httpCallBack) {
        // Sends a new, empty HttpParams, so no caller parameters are attached to this call.
        VolleyUtils.invoke("userExaminationList", new HttpParams(), httpCallBack);
    }

    /**
     * 获取定制文件的回复的文件列表
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void docCustomizeAppendixFileInfo(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "docCustomizeAppendixFileInfo". The request content is whatever
        // the caller put in httpParams.
        VolleyUtils.invoke("docCustomizeAppendixFileInfo", httpParams, httpCallBack);
    }

    /**
     * 委托律师的文件回复列表
     */
    public static void entrustAppendixFileInfo(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "entrustAppendixFileInfo". No parameters are checked or added
        // here.
        VolleyUtils.invoke("entrustAppendixFileInfo", httpParams, httpCallBack);
    }

    /**
     * 专题商品列表
     */
    public static void themeProductList(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "themeProductList".
        VolleyUtils.invoke("themeProductList", httpParams, httpCallBack);
    }

    /**
     * 获取可接单的律师列表
     */
    public static void getlawyerAcceptableList(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Sends "getlawyerAcceptableList" through VolleyUtils. netLawyerGetlawyerAcceptableList
        // below sends its own name through VolleyWrapper.invoke instead, so the two methods use
        // different keys and callback types.
        VolleyUtils.invoke("getlawyerAcceptableList", httpParams, httpCallBack);
    }

    /**
     * 委托律师接单
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void entrustLawyerAccept(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "entrustLawyerAccept". The caller's HttpCallBack<String> receives
        // the unparsed reply.
        VolleyUtils.invoke("entrustLawyerAccept", httpParams, httpCallBack);
    }

    /**
     * 律师完成定制文件申请
     */
    public static void docCustomizeLawyerCompleteApplication(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "docCustomizeLawyerCompleteApplication".
        VolleyUtils.invoke("docCustomizeLawyerCompleteApplication", httpParams, httpCallBack);
    }

    /**
     * 定制文件选定律师
     */
    public static void docCustomizeLawyerAccept(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "docCustomizeLawyerAccept".
        VolleyUtils.invoke("docCustomizeLawyerAccept", httpParams, httpCallBack);
    }

    /**
     * @param httpCallBack
     */
    public static void getUserReportList(HttpCallBack<String> httpCallBack) {
        // Like userExaminationList, this sends an empty HttpParams with key "getUserReportList".
        VolleyUtils.invoke("getUserReportList", new HttpParams(), httpCallBack);
    }

    /**
     * enServicePackList
     *
     * @param httpCallBack
     */
    public static void enServicePackList(HttpCallBack<String> httpCallBack) {
        // Empty HttpParams again, with key "enServicePackList".
        VolleyUtils.invoke("enServicePackList", new HttpParams(), httpCallBack);
    }

    /**
     * @param isMixPay
     * @param httpParams
     * @param httpCallBack
     */
    public static void enServicePackSave(boolean isMixPay, HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // The key starts as "enServicePackSave" and becomes "mixEnServicePackSave" when isMixPay
        // is true. For example, enServicePackSave(true, p, cb) invokes "mixEnServicePackSave" with
        // p.
        String methord = "enServicePackSave";
        if (isMixPay) {
            methord = "mixEnServicePackSave";
        }

        VolleyUtils.invoke(methord, httpParams, httpCallBack);
    }

    /**
     * enServicePackMixsave
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void enServicePackSaveMix(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Sends "enServicePackMixsave", a different string from the "mixEnServicePackSave" chosen
        // by enServicePackSave(true, ...), so the two methods reach different keys.
        VolleyUtils.invoke("enServicePackMixsave", httpParams, httpCallBack);
    }

    /**
     * consultingUpdate
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void consultingUpdate(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "consultingUpdate".
        VolleyUtils.invoke("consultingUpdate", httpParams, httpCallBack);
    }

    /**
     * 律师信息更新
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void lawyerUpdate(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Sends key "lawyerUpdate" through VolleyUtils. netLawyerUpdate below sends
        // "netLawyerUpdate" through VolleyWrapper.invoke with a NetResponse.
        VolleyUtils.invoke("lawyerUpdate", httpParams, httpCallBack);
    }

    /**
     * 文件回复接口
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void docCustomizeUpdate(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "docCustomizeUpdate".
        VolleyUtils.invoke("docCustomizeUpdate", httpParams, httpCallBack);
    }

    /**
     * 获取服务包晒图图片
     *
     * @param httpCallBack
     */
    public static void enServicePackGetOverImageList(HttpCallBack<String> httpCallBack) {
        // Takes no parameters from the caller and sends an empty HttpParams with key
        // "enServicePackGetOverImageList".
        VolleyUtils.invoke("enServicePackGetOverImageList", new HttpParams(), httpCallBack);
    }

    /**
     * get entrust detail
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void entrustDetail(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "entrustDetail".
        VolleyUtils.invoke("entrustDetail", httpParams, httpCallBack);
    }

    /**
     * 委托订单更新
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void entrustUpdate(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "entrustUpdate".
        VolleyUtils.invoke("entrustUpdate", httpParams, httpCallBack);
    }

    /**
     * 提现到支付宝
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void withdrawSaveAlipay(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "withdrawSaveAlipay". Any amount or account fields must already be
        // in httpParams.
        VolleyUtils.invoke("withdrawSaveAlipay", httpParams, httpCallBack);
    }

    /**
     * 提交用户回复
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void enReplySave(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "enReplySave".
        VolleyUtils.invoke("enReplySave", httpParams, httpCallBack);
    }

    /**
     * 服务包咨询列表
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void enConsultingList(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "enConsultingList".
        VolleyUtils.invoke("enConsultingList", httpParams, httpCallBack);
    }

    /**
     * 回复列表
     *
     * @param httpParams
     * @param httpCallBack
     */
    public static void enReplyList(HttpParams httpParams, HttpCallBack<String> httpCallBack) {
        // Pass-through with key "enReplyList", the last VolleyUtils-route method in the class.
        VolleyUtils.invoke("enReplyList", httpParams, httpCallBack);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取服务包详情
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netServicePackDetail(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // From here to the end, each method passes its flag, map, NetResponse and Context to
        // VolleyWrapper.invoke with an API key equal to its own method name. What the flag and
        // context do is decided there. Renaming a method does not rename the key string it sends.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netServicePackDetail", hashMap, netResponse, context);
    }

    /**
     * 服务包订单提交
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netServicePackAddOrder(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netServicePackAddOrder". The order fields travel in hashMap, which this method
        // passes on without checks.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netServicePackAddOrder", hashMap, netResponse, context);
    }

    /**
     * 服务包内容解析列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netEnServicePackListContentsResolution(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netEnServicePackListContentsResolution". In this form the NetResponse is the only
        // result channel, with no separate error listener.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netEnServicePackListContentsResolution", hashMap, netResponse, context);
    }

    /**
     * 获取曾服务过的律师
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netUserGetEverServedLawyer(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netUserGetEverServedLawyer". context is forwarded whatever the flag's value.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netUserGetEverServedLawyer", hashMap, netResponse, context);
    }

    /**
     * 文件定制律师支持个数
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netDocCustomizeSponsor(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netDocCustomizeSponsor".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netDocCustomizeSponsor", hashMap, netResponse, context);
    }

    /**
     * 获取案件类型列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netDictGetCaseTypeList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Reaches the dictionary data by key through invoke, while dictInfo above posts by URL to
        // /if/dict/list with separate listeners.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netDictGetCaseTypeList", hashMap, netResponse, context);
    }

    /**
     * 获取问题列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netQuestionList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netQuestionList".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netQuestionList", hashMap, netResponse, context);
    }

    /**
     * 获取订单和律师相关信息
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netListDocEnResolution(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netListDocEnResolution".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netListDocEnResolution", hashMap, netResponse, context);
    }

    /**
     * 获取支付订单信息
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netPayPrepaid(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // netPayPrepaid, netTotalPayPrepaid and mixPayOrderInfoSubmit are three separate entry
        // points with different keys. Only the last one names the /if/pay/prepaid path in this
        // class.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netPayPrepaid", hashMap, netResponse, context);
    }

    /**
     * 获取订单列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netLawyerOrderList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netLawyerOrderList".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netLawyerOrderList", hashMap, netResponse, context);
    }

    /**
     * 获取接单律师列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netLawyerGetlawyerAcceptableList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Sends "netLawyerGetlawyerAcceptableList", which differs from the
        // "getlawyerAcceptableList" key used by the VolleyUtils method.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netLawyerGetlawyerAcceptableList", hashMap, netResponse, context);
    }

    /**
     * 获取律师团队
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netLawyerListV2(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netLawyerListV2".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netLawyerListV2", hashMap, netResponse, context);
    }

    /**
     * 获取用户信息
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netUserDetail(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // updateUserInfo posts to /if/user/detailV300 by URL, while this method goes by key
        // through invoke.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netUserDetail", hashMap, netResponse, context);
    }

    /**
     * 获取消息列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netMessageList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netMessageList".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netMessageList", hashMap, netResponse, context);
    }

    /**
     * 提交反馈
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netFeedbackSave(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netFeedbackSave". The feedback content is whatever the caller put in hashMap.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netFeedbackSave", hashMap, netResponse, context);
    }

    /**
     * 律师更新基本信息
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netLawyerUpdate(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // The invoke-route counterpart of lawyerUpdate, under a different key and with a
        // NetResponse in place of HttpCallBack.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netLawyerUpdate", hashMap, netResponse, context);
    }

    /**
     * 用户更新基本信息
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netUserUpdate(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netUserUpdate".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netUserUpdate", hashMap, netResponse, context);
    }

    /**
     * 获取账单列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTransflowList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // One of three keys beginning "netTransflow", with netTransflowTotalAmount and
        // netTransflowBillDetail. Each key is sent on its own.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTransflowList", hashMap, netResponse, context);
    }

    /**
     * 获取业务列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netAffairList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netAffairList".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netAffairList", hashMap, netResponse, context);
    }

    /**
     * 获取笔记
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netEnmemoGetNoteList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // First of three "netEnmemo" keys (get, delete, update). Each needs its own fields in
        // hashMap.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netEnmemoGetNoteList", hashMap, netResponse, context);
    }

    /**
     * 删除笔记
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netEnmemoDeleteNote(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netEnmemoDeleteNote".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netEnmemoDeleteNote", hashMap, netResponse, context);
    }

    /**
     * 更新笔记
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netEnmemoUpdateNote(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netEnmemoUpdateNote".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netEnmemoUpdateNote", hashMap, netResponse, context);
    }

    /**
     * 获取收入支出总额
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTransflowTotalAmount(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTransflowTotalAmount".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTransflowTotalAmount", hashMap, netResponse, context);
    }

    /**
     * 获取电话咨询次数
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netConsultingTelConsultingCount(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netConsultingTelConsultingCount".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netConsultingTelConsultingCount", hashMap, netResponse, context);
    }

    /**
     * 获取电话咨询订单信息
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTelConsultingUseTelConsulting(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTelConsultingUseTelConsulting". The next method's key adds only the suffix
        // "ById".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTelConsultingUseTelConsulting", hashMap, netResponse, context);
    }

    /**
     * 获取特定电话咨询单
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTelConsultingUseTelConsultingById(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTelConsultingUseTelConsultingById".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTelConsultingUseTelConsultingById", hashMap, netResponse, context);
    }

    /**
     * 获取电话咨询列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTelConsultingLawyerTelConsulting(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTelConsultingLawyerTelConsulting".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTelConsultingLawyerTelConsulting", hashMap, netResponse, context);
    }

    /**
     * 获取电话咨询明细
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTelConsultingTelConsultingDetail(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTelConsultingTelConsultingDetail".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTelConsultingTelConsultingDetail", hashMap, netResponse, context);
    }

    /**
     * 账单明细详情
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTransflowBillDetail(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTransflowBillDetail".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTransflowBillDetail", hashMap, netResponse, context);
    }

    /**
     * 更新电话咨询订单状态
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTelConsultingUpdateStatus(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTelConsultingUpdateStatus". The status values go in hashMap.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTelConsultingUpdateStatus", hashMap, netResponse, context);
    }

    /**
     * 增加电话咨询次数订单
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTelConsultingAddTelConsultingCountOrder(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTelConsultingAddTelConsultingCountOrder".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTelConsultingAddTelConsultingCountOrder", hashMap, netResponse, context);
    }

    /**
     * 增加电话咨询订单保存
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTelConsultingTelConsultingCountOrderSave(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Differs from the next method's key only by the missing "Mix".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTelConsultingTelConsultingCountOrderSave", hashMap, netResponse, context);
    }

    /**
     * 增加电话咨询次数订单混合支付保存
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTelConsultingTelConsultingCountOrderMixSave(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTelConsultingTelConsultingCountOrderMixSave".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTelConsultingTelConsultingCountOrderMixSave", hashMap, netResponse, context);
    }

    /**
     * 添加未接通的电话咨询
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTelConsultingAddUnConnectedTelConsulting(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTelConsultingAddUnConnectedTelConsulting".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTelConsultingAddUnConnectedTelConsulting", hashMap, netResponse, context);
    }

    /**
     * 保存文件审核
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactReviewSave(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // First of the "netContactReview" keys, which run through netContactReviewItemComplete and
        // reappear for Doc2pdf and GetAuthorizationKey.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactReviewSave", hashMap, netResponse, context);
    }

    /**
     * 获取文件审核数量
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactReviewGetCount(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactReviewGetCount".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactReviewGetCount", hashMap, netResponse, context);
    }

    /**
     * 获取文件审核 详细信息
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactReviewDetail(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactReviewDetail".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactReviewDetail", hashMap, netResponse, context);
    }

    /**
     * 获取文件审核订单列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactReviewList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactReviewList".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactReviewList", hashMap, netResponse, context);
    }

    /**
     * 文件订单邮箱发送
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactReviewSendEmail(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactReviewSendEmail". A parallel "netContactMadeSendEmail" key exists below.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactReviewSendEmail", hashMap, netResponse, context);
    }

    /**
     * 审核文件接口
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactReviewAccept(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactReviewAccept".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactReviewAccept", hashMap, netResponse, context);
    }

    /**
     * 回复文件
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactReviewLawyerComment(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactReviewLawyerComment".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactReviewLawyerComment", hashMap, netResponse, context);
    }

    /**
     * 文件订单完成状态
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactReviewItemComplete(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactReviewItemComplete".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactReviewItemComplete", hashMap, netResponse, context);
    }

    /**
     * 保存定制文件详细信息
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactMadeSave(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // First of the "netContactMade" keys. The accept, confirm and email variants follow the
        // TotalPay block.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactMadeSave", hashMap, netResponse, context);
    }

    /**
     * 获取定制文件详细
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactMadeDetail(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactMadeDetail".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactMadeDetail", hashMap, netResponse, context);
    }

    /**
     * 添加订单
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTotalPayAddOrder(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // First of five "netTotalPay" keys, covering order add, prepaid, the Alipay and Wxpay
        // order info, and save.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTotalPayAddOrder", hashMap, netResponse, context);
    }

    /**
     * 获取预支付信息
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTotalPayPrepaid(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTotalPayPrepaid".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTotalPayPrepaid", hashMap, netResponse, context);
    }

    /**
     * 获取阿里订单信息
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTotalPayGetAlipayOrderInfo(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTotalPayGetAlipayOrderInfo".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTotalPayGetAlipayOrderInfo", hashMap, netResponse, context);
    }

    /**
     * 获取微信订单信息
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTotalPayGetWxpayOrderInfo(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTotalPayGetWxpayOrderInfo". weChatPay above sends to a caller-supplied URL
        // instead.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTotalPayGetWxpayOrderInfo", hashMap, netResponse, context);
    }

    /**
     * 订单保存
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netTotalPaySaveOrder(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netTotalPaySaveOrder".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netTotalPaySaveOrder", hashMap, netResponse, context);
    }

    /**
     * 确认订单接口
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactMadeAccept(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactMadeAccept".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactMadeAccept", hashMap, netResponse, context);
    }

    /**
     * 用户回复文件
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactMadeUserConfirm(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactMadeUserConfirm". Its lawyer-side counterpart follows.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactMadeUserConfirm", hashMap, netResponse, context);
    }

    /**
     * 律师点击发送文件请求
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactMadeLawyerConfirm(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactMadeLawyerConfirm".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactMadeLawyerConfirm", hashMap, netResponse, context);
    }

    /**
     * 发送文件邮箱
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactMadeSendEmail(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactMadeSendEmail".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactMadeSendEmail", hashMap, netResponse, context);
    }

    /**
     * 生成PDF
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactReviewDoc2pdf(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactReviewDoc2pdf".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactReviewDoc2pdf", hashMap, netResponse, context);
    }

    /**
     * 编辑文件的密钥
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netContactReviewGetAuthorizationKey(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netContactReviewGetAuthorizationKey". Any reply value reaches the caller only
        // through netResponse.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netContactReviewGetAuthorizationKey", hashMap, netResponse, context);
    }

    /**
     * 获取首页活动列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netPromotionalActive(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netPromotionalActive".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netPromotionalActive", hashMap, netResponse, context);
    }

    /**
     * 获取活动详细
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netActiveDetail(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netActiveDetail".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netActiveDetail", hashMap, netResponse, context);
    }

    /**
     * 获取活动列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netActiveList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netActiveList".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netActiveList", hashMap, netResponse, context);
    }

    /**
     * 优惠劵领取接口
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netCouponGetCoupon(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netCouponGetCoupon".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netCouponGetCoupon", hashMap, netResponse, context);
    }

    /**
     * 优惠劵列表接口(我的)
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netUserCenterCouponList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netUserCenterCouponList".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netUserCenterCouponList", hashMap, netResponse, context);
    }

    /**
     * 获取可支付优惠劵列表
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netPayCouponList(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Key "netPayCouponList".
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netPayCouponList", hashMap, netResponse, context);
    }

    /**
     * 获取分享详情
     *
     * @param isShowLoadingProgressDialog
     * @param hashMap
     * @param netResponse
     * @param context
     */
    public static void netShareDetail(boolean isShowLoadingProgressDialog, HashMap<String, String> hashMap, NetResponse netResponse, Context context) {
        // Last of the invoke-route wrappers. The method returns nothing, and any result reaches
        // the caller through netResponse.
        VolleyWrapper.newVolleyWrapper().invoke(isShowLoadingProgressDialog, "netShareDetail", hashMap, netResponse, context);
    }
}
