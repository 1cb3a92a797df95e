package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.OptionBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Questions of an automatic writ (netQuestionList).
 */
public class QuestionBusinessBean extends BaseBusinessBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One question with its options.
     */
    public static class Data {

        private String ID;
        private String TOPIC;
        private List<OptionBean> OPTIONLIST;

        public String getID() {
            return ID;
        }

        public String getTOPIC() {
            return TOPIC;
        }

        public List<OptionBean> getOPTIONLIST() {
            return OPTIONLIST;
        }
    }
}
