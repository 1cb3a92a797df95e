package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Lawyers who have served the user before (netUserGetEverServedLawyer).
 */
public class EverServerLawyer extends BaseBusinessBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One lawyer: id and real name.
     */
    public static class DataBean {

        private String id;
        private String relName;

        public String getId() {
            return id;
        }

        public String getRelName() {
            return relName;
        }
    }
}
