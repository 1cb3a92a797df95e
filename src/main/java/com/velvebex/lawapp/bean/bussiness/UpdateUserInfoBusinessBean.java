/*
 * Wraps the reply to updating a user or lawyer profile; only the updated photo is read from the
 * returned record.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Reply of netUserUpdate / netLawyerUpdate: the updated record.
 */
public class UpdateUserInfoBusinessBean extends BaseBusinessBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no photo key.
         */
        private String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
