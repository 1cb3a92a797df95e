/*
 * Wraps the statement reply. The envelope comes from BaseBusinessBean, and data.result holds one
 * ResultBean per transaction, with its id, direction, amount, purpose and time.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Account statement of the user (netTransflowList).
 */
public class TradeStatementLowBean extends BaseBusinessBean {

    /**
     * Null when the reply has no data, so check it before calling getResult.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Inside DataBean, the name ResultBean means the nested class below, not the top-level
         * check-up ResultBean of the same package. Code outside must write
         * TradeStatementLowBean.DataBean.ResultBean.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One transaction; entryExitWay tells income from expense.
         */
        public static class ResultBean {

            private int id;
            private int entryExitWay;
            /**
             * A double amount whose sign meaning is not fixed here; the direction is read from
             * entryExitWay instead.
             */
            private double amount;
            private String purpose;
            private long transTime;

            public int getId() {
                return id;
            }

            public int getEntryExitWay() {
                return entryExitWay;
            }

            public double getAmount() {
                return amount;
            }

            public String getPurpose() {
                return purpose;
            }

            public long getTransTime() {
                return transTime;
            }
        }
    }
}
