/*
 * Login mock whose getJsonData builds a LoginBean and then returns null, not JSON text.
 */
package com.velvebex.lawapp.mockservice;

import com.velvebex.lawapp.bean.LoginBean;

public class MockLoginSuccessInfo extends AMockService {

    @Override
    public String getJsonData() {

        LoginBean bean = new LoginBean();
        return null;
    }
}
