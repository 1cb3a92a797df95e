/*
 * Carries the order string that the server returns for paying an order through Alipay. It sits
 * under data, with getters only and no setters.
 */
package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * The signed Alipay order string of an order (netTotalPayGetAlipayOrderInfo).
 */
public class TotalPayGetAlipayOrderInfoJsonV2 extends BaseBusinessBeanV2 {

    private AlipayOrderInfoData data;

    public AlipayOrderInfoData getData() {
        return data;
    }

    public static class AlipayOrderInfoData {

        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
