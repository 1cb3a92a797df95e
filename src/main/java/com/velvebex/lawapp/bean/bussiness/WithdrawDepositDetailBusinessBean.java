/*
 * Extends BaseBusinessBean with a single WithdrawDepositDetailBean in data, which reads null until
 * setData is called, and getData hands back that same reference.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.WithdrawDepositDetailBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class WithdrawDepositDetailBusinessBean extends BaseBusinessBean {

    private WithdrawDepositDetailBean data;

    public WithdrawDepositDetailBean getData() {
        return data;
    }

    public void setData(WithdrawDepositDetailBean data) {
        this.data = data;
    }
}
