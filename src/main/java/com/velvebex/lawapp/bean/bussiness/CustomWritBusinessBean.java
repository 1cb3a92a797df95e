package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Writ and contract types that can be ordered (netListDocEnResolution); JSON as in
 * MockListDocEnResolution.
 */
public class CustomWritBusinessBean extends BaseBusinessBean {

    private List<CustomWritTypeBean> data;

    public List<CustomWritTypeBean> getData() {
        return data;
    }

    /**
     * One type: id, title and price.
     */
    public static class CustomWritTypeBean {

        private int id;
        private String title;
        private String price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }
}
