/*
 * Maps the report list response: data wraps result, a list with one ResultBean per report. Each
 * entry carries its score as a double, its questionnaire id and name, and a type code, all
 * read-only.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Check-up reports of the user (/if/enreport/getReportList).
 */
public class ExaminedTagList extends BaseBusinessBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One report: score (0-100), questionnaire and its type.
         */
        public static class ResultBean {

            /**
             * A double, so a score such as 87.5 keeps its fraction. A missing key reads as 0.0,
             * which is also a valid score.
             */
            private double reportValue;
            private int type;
            /**
             * Both the field and its getter use the spelling questionaire, with a single n.
             */
            private int questionaireId;
            private String questionaireName;

            public double getReportValue() {
                return reportValue;
            }

            public int getType() {
                return type;
            }

            public int getQuestionaireId() {
                return questionaireId;
            }

            public String getQuestionaireName() {
                return questionaireName;
            }
        }
    }
}
