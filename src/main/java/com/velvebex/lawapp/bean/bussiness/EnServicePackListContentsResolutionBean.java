/*
 * Wraps the list of writs a service pack content allows, each given as an id and a title.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Writs a service pack content allows (netEnServicePackListContentsResolution).
 */
public class EnServicePackListContentsResolutionBean extends BaseBusinessBean {

    /**
     * Null when the reply has no data key. An empty array gives an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Title is the only field with a setter, so a caller can replace the shown title while the
         * id stays as the server sent it.
         */
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
