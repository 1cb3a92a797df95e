/*
 * Attaches an EntrustChangeData payload to BaseBusinessBean; that type declares no fields, so data
 * carries no values.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class EntrustChangeBusiness extends BaseBusinessBean {

    private EntrustChangeData data;


    public EntrustChangeData getData() {
        return data;
    }

    public void setData(EntrustChangeData data) {
        this.data = data;
    }


}
