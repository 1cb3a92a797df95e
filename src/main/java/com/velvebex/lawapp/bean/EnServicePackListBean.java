/*
 * Maps the service pack list response: data is a plain list with one getter-only DataBean per
 * pack. Its fields match EnServicePackDetailBean.DataBean, except that content is absent and isHot
 * is added.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Enterprise service packs (enServicePackList).
 */
public class EnServicePackListBean extends BaseBusinessBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One service pack; isHot 1 hot, 2 new.
     */
    public static class DataBean {

        private int id;
        private String iconUrl;
        private String title;
        private String feature;
        private String price;
        /**
         * An int that defaults to 0 when the key is absent. A value other than 1 or 2 fits neither
         * of the documented meanings.
         */
        private int isHot;

        public int getId() {
            return id;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getFeature() {
            return feature;
        }

        public String getPrice() {
            return price;
        }

        public int getIsHot() {
            return isHot;
        }
    }
}
