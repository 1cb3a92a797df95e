/*
 * Adds one WritCustomBean field, data, to BaseBusinessBean; it reads null until setData stores a
 * reference.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.WritCustomBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class WritCustomDetailBusinessBean extends BaseBusinessBean {

    private WritCustomBean data;

    public WritCustomBean getData() {
        return data;
    }

    public void setData(WritCustomBean data) {
        this.data = data;
    }
}
