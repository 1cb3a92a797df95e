package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 充值的业务BEAN (/law/if/transflow/save).
 * data carries the account amounts after the operation.
 */
public class RechargeBussniseBean extends BaseBusinessBean {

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
