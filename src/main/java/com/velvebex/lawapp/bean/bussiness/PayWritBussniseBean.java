package com.velvebex.lawapp.bean.bussiness;

import com.google.gson.annotations.SerializedName;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Reply of a payment (/if/pay/save and the like): the account record, of which the balance left is
 * read.
 */
public class PayWritBussniseBean extends BaseBusinessBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("BALANCE")
        private double balance;

        public double getBalance() {
            return balance;
        }
    }
}
