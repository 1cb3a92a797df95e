package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.OptionBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * 问题列表的业务BEAN (/law/if/question/list): the questions of one theme, in order.
 */
public class QuestionBussniseBean extends BaseBusinessBean {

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
