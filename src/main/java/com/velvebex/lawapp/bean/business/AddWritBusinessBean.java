/*
 * Wraps the reply to submitting a custom writ order, whose only payload is the new order number.
 */
package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 文书定制提交的业务BEAN (/law/if/docCustomize/save): data.ORDERNUM is the new order's number.
 */
public class AddWritBusinessBean extends BaseBusinessBean {

    /**
     * Null when the reply carries no data object, so check resultcode first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String ORDERNUM;

        public String getORDERNUM() {
            return ORDERNUM;
        }
    }
}
