/*
 * Wraps the V2 reply that tells how many phone consults the user has left.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * Phone consults left to the user (netConsultingTelConsultingCount).
 */
public class GetTelConsultingCountBusinessBeanV2 extends BaseBusinessBeanV2 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is 0 both when none are left and when the key is missing, so check resultCode
         * before trusting it.
         */
        private int count;

        public int getCount() {
            return count;
        }
    }
}
