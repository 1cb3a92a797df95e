/*
 * Wraps the user detail reply. The envelope comes from BaseBusinessBean, and DataBean maps the
 * upper-case keys to camelCase fields through @SerializedName. It holds the phone, balance, status
 * and name, all read-only.
 */
package com.velvebex.lawapp.bean;

import com.google.gson.annotations.SerializedName;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Detail of a user (netUserDetail, updateUserInfo); upper-case keys as in MockUserDetail.
 */
public class UserDetailBean extends BaseBusinessBean {

    /**
     * Null when the reply has no data, so guard before calling any getter of DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The annotation strings decide which keys fill the fields. balance and status read 0 when
         * their keys are missing.
         */
        @SerializedName("MY_PHONE")
        private String myPhone;
        @SerializedName("BALANCE")
        private double balance;
        @SerializedName("STATUS")
        private int status;
        @SerializedName("REL_NAME")
        private String relName;

        public String getMyPhone() {
            return myPhone;
        }

        public double getBalance() {
            return balance;
        }

        public int getStatus() {
            return status;
        }

        public String getRelName() {
            return relName;
        }
    }
}
