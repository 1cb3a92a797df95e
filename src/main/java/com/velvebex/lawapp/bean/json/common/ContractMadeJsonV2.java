/*
 * Holds the order number the server returns once a contract order is made. The number sits one
 * level down, under data, and both levels offer getters only.
 */
package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * Reply of netContactMadeSave: the order made for the contract.
 */
public class ContractMadeJsonV2 extends BaseBusinessBeanV2 {

    private ContactReviewCountData data;

    public ContactReviewCountData getData() {
        return data;
    }

    public static class ContactReviewCountData {

        private String ordernum;

        public String getOrdernum() {
            return ordernum;
        }
    }
}
