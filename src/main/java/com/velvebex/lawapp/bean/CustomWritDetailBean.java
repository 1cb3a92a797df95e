/*
 * Wraps the custom writ detail response: the envelope from BaseBusinessBean plus one DataBean with
 * title, content, price, creation time, status, user and lawyer ids, contact phone and order
 * number. Both the outer class and DataBean are Serializable, because serializing the outer object
 * also writes data. The fields inherited from BaseBusinessBean are written only if that class is
 * itself Serializable.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.io.Serializable;

/**
 * Detail of a custom writ (customWritDetail); travels to PaymentActivity as a Serializable extra.
 */
public class CustomWritDetailBean extends BaseBusinessBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * status: the writ order state, see CustomWritDetailActivity.initDatas.
     */
    public static class DataBean implements Serializable {

        private String title;
        private String content;
        /**
         * The price is kept as text. setPrice and setStatus are the only setters, so these are the
         * only two fields that can change after the bean is built.
         */
        private String price;
        private long createDate;
        private int status;
        private String userId;
        private String relName;
        private String lawyerId;
        private String myPhone;
        /**
         * Spelled ordernum, whereas EnServicePackAddOrderBean and ExaminationDetailBean use
         * orderNum.
         */
        private String ordernum;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUserId() {
            return userId;
        }

        public String getRelName() {
            return relName;
        }

        public String getLawyerId() {
            return lawyerId;
        }

        public String getMyPhone() {
            return myPhone;
        }

        public String getOrdernum() {
            return ordernum;
        }
    }
}
