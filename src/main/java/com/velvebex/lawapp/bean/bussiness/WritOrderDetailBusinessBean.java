/*
 * Extends BaseBusinessBean with one WritOrderDetailBean in data, returned as stored and null until
 * setData is called.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.WritOrderDetailBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class WritOrderDetailBusinessBean extends BaseBusinessBean {

    private WritOrderDetailBean data;

    public WritOrderDetailBean getData() {
        return data;
    }

    public void setData(WritOrderDetailBean data) {
        this.data = data;
    }
}
