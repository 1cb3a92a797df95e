/*
 * Carries the fields of a WeChat pay request for one order, nested under data: app id, package
 * value, nonce, timestamp, prepay id and signature. All are Strings, the timestamp included, and
 * each has a getter only.
 */
package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * The WeChat pay request of an order (netTotalPayGetWxpayOrderInfo).
 */
public class TotalPayGetWxPayOrderInfoJsonV2 extends BaseBusinessBeanV2 {

    private WxPayOrderInfoData data;

    public WxPayOrderInfoData getData() {
        return data;
    }

    public static class WxPayOrderInfoData {

        private String appId;
        private String packageValue;
        private String nonceStr;
        /**
         * The timestamp is kept as a String, so no numeric conversion happens here.
         */
        private String timeStamp;
        private String prepayId;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }
    }
}
