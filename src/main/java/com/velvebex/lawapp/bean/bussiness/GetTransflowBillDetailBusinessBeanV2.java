/*
 * Wraps the V2 reply for one account transaction: amount and balance, order number, the payment
 * way and order type codes, and the time.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * Detail of one transaction (netTransflowBillDetail).
 */
public class GetTransflowBillDetailBusinessBeanV2 extends BaseBusinessBeanV2 {

    private GetTransflowBillDetailBeanV2 data;

    public GetTransflowBillDetailBeanV2 getData() {
        return data;
    }

    public static class GetTransflowBillDetailBeanV2 {

        private double amount;
        private double balance;
        private String orderNum;
        /**
         * Both transWay and orderType are int codes that this class does not map to names. A
         * missing key reads as 0.
         */
        private int transWay;
        private int orderType;
        /**
         * A plain long, 0 if the key is missing.
         */
        private long transTime;

        public double getAmount() {
            return amount;
        }

        public double getBalance() {
            return balance;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public int getTransWay() {
            return transWay;
        }

        public int getOrderType() {
            return orderType;
        }

        public long getTransTime() {
            return transTime;
        }
    }
}
