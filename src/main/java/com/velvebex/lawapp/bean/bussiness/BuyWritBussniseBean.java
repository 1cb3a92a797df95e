package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Reply of buying a writ: the order number made.
 */
public class BuyWritBussniseBean extends BaseBusinessBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ORDER_NUM;

        public String getORDER_NUM() {
            return ORDER_NUM;
        }
    }
}
