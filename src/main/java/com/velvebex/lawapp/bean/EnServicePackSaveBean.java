/*
 * Response bean pairing the fields of BaseBusinessBean with one nested DataBean of packet, frozen
 * amount and balance figures.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class EnServicePackSaveBean extends BaseBusinessBean {

    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * packet and frozenAmount are ints while balance is a double, so only balance can hold a
         * fractional value.
         */
        private int packet;
        private int frozenAmount;
        private double balance;

        public int getPacket() {
            return packet;
        }

        public void setPacket(int packet) {
            this.packet = packet;
        }

        public int getFrozenAmount() {
            return frozenAmount;
        }

        public void setFrozenAmount(int frozenAmount) {
            this.frozenAmount = frozenAmount;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
