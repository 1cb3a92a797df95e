package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.io.Serializable;

/**
 * Order made for a service pack (netServicePackAddOrder); travels to PaymentActivity as a
 * Serializable extra.
 */
public class EnServicePackAddOrderBean extends BaseBusinessBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String orderNum;
        private String price;

        public String getOrderNum() {
            return orderNum;
        }

        public String getPrice() {
            return price;
        }
    }
}
