/*
 * Wraps one ConsultDetailBean as data on top of BaseBusinessBean; data stays null until setData is
 * called.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.ConsultDetailBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class ConsultDetailBusinessBean extends BaseBusinessBean {
    private ConsultDetailBean data;

    public ConsultDetailBean getData() {
        return data;
    }

    public void setData(ConsultDetailBean data) {
        this.data = data;
    }
}
