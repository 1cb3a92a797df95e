package com.velvebex.lawapp.pay.wxpay;

import android.content.Context;

import com.velvebex.lawapp.bean.entity.OrderInfoEntity;

/**
 * 微信支付：the older callers' form (body, amount, order number), paid through WeiXinPayV3, which
 * fetches the prepay info for the order number from the server. The result comes back to
 * wxapi.WXPayEntryActivity.
 */
public class WeiXinPay {

    private final WeiXinPayV3 mWeiXinPayV3;
    private final String mOrderNum;

    public WeiXinPay(Context context, String body, double amount, String orderNum) {
        OrderInfoEntity orderInfo = new OrderInfoEntity();
        orderInfo.setBody(body);
        orderInfo.setOrderNum(orderNum);
        orderInfo.setOtherPayNum(amount);
        mWeiXinPayV3 = new WeiXinPayV3(context, orderInfo);
        mOrderNum = orderNum;
    }

    /**
     * @return 支付的订单号
     */
    public String pay() {
        mWeiXinPayV3.startPay();
        return mOrderNum;
    }
}
