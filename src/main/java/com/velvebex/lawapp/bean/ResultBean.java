/*
 * Wraps the check-up result reply. Its data holds three parts: the report (id, score, type), the
 * answers chosen, each with a risk text and a list of resolution ids, and the resolutions on
 * offer, each with a title, price and state. Every getter returns the parsed object as it is, so
 * any list may be null when its key is absent.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Result of a check-up (resultContent): the report, the chosen answers and the resolutions offered;
 * JSON as in MockResultReportInfo.
 */
public class ResultBean extends BaseBusinessBean {

    /**
     * Stays null if the reply has no data, so check it before reading report, choices or
     * resolutions.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ReportBean report;
        private List<ChoicesBean> choices;
        private List<ResolutionsBean> resolutions;

        public ReportBean getReport() {
            return report;
        }

        public List<ChoicesBean> getChoices() {
            return choices;
        }

        public List<ResolutionsBean> getResolutions() {
            return resolutions;
        }

        /**
         * reportValue is a double, and id and type are ints, so a missing key reads 0 for each.
         */
        public static class ReportBean {

            private int id;
            private double reportValue;
            private int type;

            public int getId() {
                return id;
            }

            public double getReportValue() {
                return reportValue;
            }

            public int getType() {
                return type;
            }
        }

        public static class ChoicesBean {

            private String risk;
            /**
             * Holds boxed Integers, so comparing an element with == against another Integer
             * compares references. Use equals, or unbox to int first.
             */
            private List<Integer> resolutionIds;
            private int questionValue;
            private int choiceValue;

            public String getRisk() {
                return risk;
            }

            public List<Integer> getResolutionIds() {
                return resolutionIds;
            }

            public int getQuestionValue() {
                return questionValue;
            }

            public int getChoiceValue() {
                return choiceValue;
            }
        }

        /**
         * price is a double, while resolutionState and resolutionValue are int codes. All of them
         * read 0 when missing.
         */
        public static class ResolutionsBean {

            private int id;
            private String title;
            private double price;
            private int resolutionState;
            private int resolutionValue;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public double getPrice() {
                return price;
            }

            public int getResolutionState() {
                return resolutionState;
            }

            public int getResolutionValue() {
                return resolutionValue;
            }
        }
    }
}
