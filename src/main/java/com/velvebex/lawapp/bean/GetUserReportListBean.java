/*
 * Wraps the getUserReportList reply: the envelope fields come from BaseBusinessBean, and data
 * carries one row per report. Each row has a score, a user name, a questionnaire name and a
 * creation time.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Latest check-up reports of all users (getUserReportList); JSON as in MockGetUserReportList.
 */
public class GetUserReportListBean extends BaseBusinessBean {

    /**
     * If the reply has no data key, this list stays null, so callers must check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A double, so a missing reportValue reads 0.0, the same as a real score of zero.
         */
        private double reportValue;
        private String userName;
        private String questionaireName;
        private long createDate;

        public double getReportValue() {
            return reportValue;
        }

        public String getUserName() {
            return userName;
        }

        public String getQuestionaireName() {
            return questionaireName;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
