/*
 * Wraps the reply with the stored Alipay withdrawal account, nested two levels under data beside a
 * type number.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * The Alipay account kept for withdrawals.
 */
public class GetAlipayAccountBusinessBean extends BaseBusinessBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        /**
         * Null when the reply has no account key, so check before reading the name or account.
         */
        private AccountBean account;

        public int getType() {
            return type;
        }

        public AccountBean getAccount() {
            return account;
        }

        public static class AccountBean {

            /**
             * Upper-case names match the upper-case keys of the account object, unlike the
             * lower-case type and account keys one level up.
             */
            private String ALI_NAME;
            private String ALI_ACCOUNT;

            public String getALI_NAME() {
                return ALI_NAME;
            }

            public String getALI_ACCOUNT() {
                return ALI_ACCOUNT;
            }
        }
    }
}
