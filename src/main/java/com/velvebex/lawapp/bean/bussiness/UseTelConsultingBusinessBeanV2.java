/*
 * Wraps the V2 reply to starting a phone consult, carrying a single id.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * A phone consult started (netTelConsultingUseTelConsulting[ById]).
 */
public class UseTelConsultingBusinessBeanV2 extends BaseBusinessBeanV2 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is 0 when the key is absent, so check resultCode before using it.
         */
        private int id;

        public int getId() {
            return id;
        }
    }
}
