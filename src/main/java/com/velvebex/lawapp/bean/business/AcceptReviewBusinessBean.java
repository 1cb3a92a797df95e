package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 采纳回复的业务BEAN (/law/if/consulting/update with status 2): data.BALANCE is the user's balance after the tip is paid.
 */
public class AcceptReviewBusinessBean extends BaseBusinessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private double BALANCE;

        public double getBALANCE() {
            return BALANCE;
        }
    }
}
