/*
 * Fetches a signed Alipay order string from the server for one order, runs the Alipay SDK payment
 * on a background thread, and reports the outcome on the thread that built this object. startPay
 * posts the order's subject, body and orderNum. On success, the JSON reply is parsed with Gson and
 * its order info string goes to pay. pay sends the SDK's raw result string to mHandler, which
 * branches on the status code. Because pay casts the context, it must be an Activity.
 */
package com.velvebex.lawapp.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.bean.json.common.TotalPayGetAlipayOrderInfoJsonV2;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.L;
import com.google.gson.Gson;

import java.util.HashMap;

public class AlipayV3 {

    private Context mContext;
    /**
     * Optional listener; it is null when the two-argument constructor is used, and then a
     * successful payment is only logged.
     */
    private PayCallback payCallback;

    public interface PayCallback {
        void paySuccess();
    }

    private OrderInfoEntity mOrderInfo;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    public AlipayV3(Context context, OrderInfoEntity orderInfo) {
        // Passing null means no success callback is fired.
        this(context, orderInfo, null);
    }

    public AlipayV3(Context context, OrderInfoEntity orderInfo, PayCallback payCallback) {

        this.mContext = context;
        this.payCallback = payCallback;
        mOrderInfo = orderInfo;
    }

    public void startPay() {
        getAlipayInfo();
    }

    private void getAlipayInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        // These three order fields are the only data the server gets for building the signed order
        // string.
        params.put("subject", mOrderInfo.getSubject());
        params.put("body", mOrderInfo.getBody());
        params.put("orderNum", mOrderInfo.getOrderNum());
        LawApi.netTotalPayGetAlipayOrderInfo(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                TotalPayGetAlipayOrderInfoJsonV2 jsonV2 = (new Gson()).fromJson(response, TotalPayGetAlipayOrderInfoJsonV2.class);
                // The signed string is passed on unchanged; pay does not inspect or alter it.
                pay(jsonV2.getData().getOrderInfo());
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {

            }
        }, mContext);
    }

    /**
     * 支付
     *
     * @param alipayInfo 支付宝支付加密信息
     */
    public void pay(final String alipayInfo) {
        // PayTask.pay blocks until the user finishes in the Alipay flow, so it runs on a new
        // thread rather than the caller's.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // This cast throws ClassCastException if the object was built with a non-Activity
                // context.
                PayTask alipay = new PayTask((Activity) mContext);
                String result = alipay.pay(alipayInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes through the Handler so that the toasts and paySuccess run on the
                // Handler's thread, not the payment thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs AlipayV3, so
     * construction must happen on a Looper thread such as the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult splits the raw SDK string into its fields; only the status code
                    // drives the branches below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        L.e("支付宝回调支付成功");
                        if (payCallback != null) {
                            payCallback.paySuccess();
                        }
                    } else {
                        // Status 8000 shows a pending-confirmation toast and does not call
                        // paySuccess, so the caller gets no success signal in that case.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShort(mContext, "支付结果确认中");
                        } else {
                            // 其他值均按支付取消提示
                            ToastUtils.showShort(mContext, "支付取消");
                        }
                    }
                    break;
                case SDK_CHECK_FLAG: {
                    ToastUtils.showShort(mContext, "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

}
