package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 委托已付金额的业务BEAN (/law/if/entrustpaid/getpaid): data.PAID is what the user has paid so far.
 */
public class EntrustPayHistoryBussniseBean extends BaseBusinessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private double PAID;

        public double getPAID() {
            return PAID;
        }
    }
}
