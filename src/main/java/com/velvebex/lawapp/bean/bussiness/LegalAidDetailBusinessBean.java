/*
 * Extends BaseBusinessBean with one LegalAidBean held in data, which stays null until setData
 * stores a value.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.LegalAidBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class LegalAidDetailBusinessBean extends BaseBusinessBean {

    private LegalAidBean data;

    public LegalAidBean getData() {
        return data;
    }

    public void setData(LegalAidBean data) {
        this.data = data;
    }
}
