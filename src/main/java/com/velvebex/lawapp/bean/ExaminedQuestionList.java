package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * One question of a legal check-up with its choices (examinedContent); data is a single question.
 */
public class ExaminedQuestionList extends BaseBusinessBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A question; progress is the share of the questionnaire done, as a fraction string like
     * "0.23".
     */
    public static class DataBean {

        private String content;
        private String progress;
        private List<ChoicesBean> choices;

        public String getContent() {
            return content;
        }

        public String getProgress() {
            return progress;
        }

        public List<ChoicesBean> getChoices() {
            return choices;
        }

        /**
         * One choice; nextQuestionId 0 means this was the last question.
         */
        public static class ChoicesBean {

            private int id;
            private String choiceContent;
            private int nextQuestionId;

            public int getId() {
                return id;
            }

            public String getChoiceContent() {
                return choiceContent;
            }

            public int getNextQuestionId() {
                return nextQuestionId;
            }
        }
    }
}
