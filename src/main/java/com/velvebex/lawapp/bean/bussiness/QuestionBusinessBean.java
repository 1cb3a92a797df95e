package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.OptionBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Questions of an automatic writ (netQuestionList, /law/if/question/list), in order.
 */
public class QuestionBusinessBean extends BaseBusinessBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One question. QUE_TYPE 0 is a single choice, 2 an open answer; OPTIONLIST holds the choices.
     */
    public static class Data {

        private String ID;
        private String TOPIC;
        private int QUE_TYPE;
        private List<OptionBean> OPTIONLIST;

        public String getID() {
            return ID;
        }

        public String getTOPIC() {
            return TOPIC;
        }

        public int getQUE_TYPE() {
            return QUE_TYPE;
        }

        public List<OptionBean> getOPTIONLIST() {
            return OPTIONLIST;
        }
    }
}
