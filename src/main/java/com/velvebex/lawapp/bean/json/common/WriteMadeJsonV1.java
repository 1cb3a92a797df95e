package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Reply of netDocCustomizeSponsor: the order made for the custom writ.
 */
public class WriteMadeJsonV1 extends BaseBusinessBean {

    private WriteMadeData data;

    public WriteMadeData getData() {
        return data;
    }

    public static class WriteMadeData {

        private String ordernum;

        public String getOrdernum() {
            return ordernum;
        }
    }
}
