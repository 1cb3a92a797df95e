/*
 * Wraps the reply to creating a temporary order, holding only its order number.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 生成临时订单（/if/orderTemp/save）的返回，data.ordernum 为订单号
 */
public class TempOrderBusinessBean extends BaseBusinessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Setters on both levels let a caller build this reply by hand as well as from JSON.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * The key is lower-case ordernum here, unlike ORDERNUM and ORDER_NUM in other replies. The
         * field name must match it exactly.
         */
        private String ordernum;

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }
    }
}
