package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 账户金额的业务BEAN (/law/if/user/getmoney, /law/if/lawyer/getmoney). The pay and recharge replies
 * carry the same account amounts (after the operation) and extend it.
 */
public class QueryMoneyBussniseBean extends BaseBusinessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private double BALANCE;
        private double PACKET;
        private double FROZEN_AMOUNT;
        private double PROFIT;

        public double getBALANCE() {
            return BALANCE;
        }

        public double getPACKET() {
            return PACKET;
        }

        public double getFROZEN_AMOUNT() {
            return FROZEN_AMOUNT;
        }

        public double getPROFIT() {
            return PROFIT;
        }
    }
}
