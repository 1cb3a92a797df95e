/*
 * Wraps the questionnaire list reply. The envelope comes from BaseBusinessBean, data.result holds
 * one HomeScreenBean per questionnaire, and each carries the id of its first question. Only the
 * title can be changed after parsing.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Questionnaires of the legal check-up (homeScreenList, userExaminationList); JSON as in
 * MockHomeScreenInfo.
 */
public class SceneBean extends BaseBusinessBean {

    /**
     * Null when the reply has no data, so guard before calling getResult.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null if the key is missing and empty if the server sends []. Callers must handle both
         * cases.
         */
        private List<HomeScreenBean> result;

        public List<HomeScreenBean> getResult() {
            return result;
        }

        /**
         * One questionnaire; isShow 0 means not open yet, type 0 enterprise, 1 dispute.
         */
        public static class HomeScreenBean {

            private int id;
            private String title;
            private int isShow;
            private int type;
            /**
             * An int id, so a missing value reads 0.
             */
            private int firstQuestionId;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            /**
             * setTitle is the only setter, so the title is the only field client code can rewrite.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public int getIsShow() {
                return isShow;
            }

            public int getType() {
                return type;
            }

            public int getFirstQuestionId() {
                return firstQuestionId;
            }
        }
    }
}
