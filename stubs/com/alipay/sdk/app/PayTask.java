// Stand-in for the Alipay pay SDK (a billing service that can't be had here): a payment is never
// made; every pay answers unpaid, resultStatus 6001 (not completed).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs on the caller's thread, as the SDK's blocking call does. */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={支付未完成：此环境没有支付宝};result={}";
    }
}
