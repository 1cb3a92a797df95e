/*
 * Wraps the login reply, whose data is one LoginBean account record.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.LoginBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Reply of lawLogin: the account record.
 */
public class LoginBussniseBean extends BaseBusinessBean {

    /**
     * Null if the reply has no data key.
     */
    private LoginBean data;

    public LoginBean getData() {
        return data;
    }
}
