/*
 * Pages of the lawyer's own orders: paging comes from NewBasePagedDataBusiness, and each row is a
 * DataBean. A row carries the client's name, photo and phone, together with the order's state code
 * and state text.
 */
package com.velvebex.lawapp.bean;

import com.google.gson.annotations.SerializedName;
import com.velvebex.lawapp.bean.base.NewBasePagedDataBusiness;

/**
 * Orders of the lawyer (netLawyerOrderList); rows as in MockLawyerOrderList.
 */
public class LawyerOrderListBean extends NewBasePagedDataBusiness<LawyerOrderListBean.DataBean> {

    /**
     * One order; affairType is the CommonData.AffairTypeEnum ordinal.
     */
    public static class DataBean {

        /**
         * Binds the reply key "AffairTypeEnum" to affairType. The string must match the reply
         * exactly.
         */
        @SerializedName("AffairTypeEnum")
        private int affairType;
        private String title;
        private String content;
        private String userRelName;
        /**
         * state is the numeric code and stateName is the text the server sends for it. Both come
         * from the reply, and nothing here keeps them in step.
         */
        private int state;
        private String stateName;
        /**
         * An int here. The acceptable-order list keeps the same value as a String.
         */
        private int foreignTablePkId;
        private String photo;
        private String myPhone;

        public int getAffairType() {
            return affairType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUserRelName() {
            return userRelName;
        }

        public int getState() {
            return state;
        }

        public String getStateName() {
            return stateName;
        }

        public int getForeignTablePkId() {
            return foreignTablePkId;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMyPhone() {
            return myPhone;
        }
    }
}
