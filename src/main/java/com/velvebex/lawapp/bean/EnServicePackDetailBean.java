/*
 * Wraps the service pack detail response in one DataBean. Unlike EnServicePackListBean.DataBean,
 * every field here has a setter, and data has one too. An instance can therefore be filled field
 * by field, not only read after parsing.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 企业服务包详情（netServicePackDetail 的返回），字段与 EnServicePackListBean 的列表项相同，另有服务内容 content
 */
public class EnServicePackDetailBean extends BaseBusinessBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is a primitive int, so a missing key leaves it at 0 rather than null.
         */
        private int id;
        private String iconUrl;
        private String title;
        private String feature;
        /**
         * The price is a String, the same type as in the list item, so it is shown as sent rather
         * than computed.
         */
        private String price;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
