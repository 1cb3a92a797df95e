/*
 * Wraps the fee estimate reply: a lower and an upper bound under data.
 */
package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 律师费计算的业务BEAN (/law/if/common/expense): the fee range for the given case.
 */
public class CalculateBusinessBean extends BaseBusinessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Both bounds default to 0.0 when their keys are missing, so a 0 to 0 range may mean no
         * data rather than no fee.
         */
        private double MIN_EXPENSE;
        private double MAX_EXPENSE;

        public double getMIN_EXPENSE() {
            return MIN_EXPENSE;
        }

        public double getMAX_EXPENSE() {
            return MAX_EXPENSE;
        }
    }
}
