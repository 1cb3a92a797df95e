package com.velvebex.lawapp.pay.alipay;

import android.content.Context;

import com.velvebex.lawapp.bean.entity.OrderInfoEntity;

/**
 * 支付宝支付：the older callers' form (subject, body, amount, order number), paid through
 * AlipayV3, which fetches the signed order info for the order number from the server.
 */
public class Alipay {

    public interface PayCallback extends AlipayV3.PayCallback {
    }

    private final AlipayV3 mAlipayV3;
    private final String mOrderNum;

    public Alipay(Context context, String subject, String body, double amount, String orderNum, PayCallback payCallback) {
        OrderInfoEntity orderInfo = new OrderInfoEntity();
        orderInfo.setSubject(subject);
        orderInfo.setBody(body);
        orderInfo.setOrderNum(orderNum);
        orderInfo.setOtherPayNum(amount);
        mAlipayV3 = new AlipayV3(context, orderInfo, payCallback);
        mOrderNum = orderNum;
    }

    /**
     * @return 支付的订单号
     */
    public String pay() {
        mAlipayV3.startPay();
        return mOrderNum;
    }
}
