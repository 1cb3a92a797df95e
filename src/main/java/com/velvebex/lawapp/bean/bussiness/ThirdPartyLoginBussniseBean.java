package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.LoginBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Reply of /if/thirdparty/login: the account bound to the third-party uid and its type.
 */
public class ThirdPartyLoginBussniseBean extends BaseBusinessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * type 0 user, otherwise lawyer.
     */
    public static class Data {

        private int type;
        private LoginBean account;

        public int getType() {
            return type;
        }

        public LoginBean getAccount() {
            return account;
        }
    }
}
