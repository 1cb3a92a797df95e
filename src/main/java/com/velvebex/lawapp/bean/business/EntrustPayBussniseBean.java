package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 委托付款的业务BEAN (/law/if/entrustpaid/save).
 * data carries the account amounts after the operation.
 */
public class EntrustPayBussniseBean extends BaseBusinessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private double BALANCE;
        private double PACKET;
        private double FROZEN_AMOUNT;

        public double getBALANCE() {
            return BALANCE;
        }

        public double getPACKET() {
            return PACKET;
        }

        public double getFROZEN_AMOUNT() {
            return FROZEN_AMOUNT;
        }
    }
}
