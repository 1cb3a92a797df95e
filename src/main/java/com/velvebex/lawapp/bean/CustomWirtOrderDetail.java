/*
 * Response bean for one order: the fields of BaseBusinessBean plus a single nested DataBean
 * carrying the order record, read and written only through plain getters and setters.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class CustomWirtOrderDetail extends BaseBusinessBean {

    /**
     * Stays null until setData is called, so callers check getData() before reading order fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Order record: the order number is held as text, separate from the int ID, PRO_ID and
     * USER_ID, and no field is checked here.
     */
    public static class DataBean {

        private String ORDER_NUM;
        private int PRO_ID;
        private int ORDER_STATUS;
        private int USER_ID;
        /**
         * Both dates are raw long values, with no unit or conversion applied in this class.
         */
        private long UPDATE_DATE;
        private int ID;
        private long CREATE_DATE;
        /**
         * The amount is a double, so sums of amounts can show binary rounding, such as 0.1 + 0.2
         * giving 0.30000000000000004.
         */
        private double AMOUNT;

        public String getORDER_NUM() {
            return ORDER_NUM;
        }

        public void setORDER_NUM(String ORDER_NUM) {
            this.ORDER_NUM = ORDER_NUM;
        }

        public int getPRO_ID() {
            return PRO_ID;
        }

        public void setPRO_ID(int PRO_ID) {
            this.PRO_ID = PRO_ID;
        }

        public int getORDER_STATUS() {
            return ORDER_STATUS;
        }

        public void setORDER_STATUS(int ORDER_STATUS) {
            this.ORDER_STATUS = ORDER_STATUS;
        }

        public int getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(int USER_ID) {
            this.USER_ID = USER_ID;
        }

        public long getUPDATE_DATE() {
            return UPDATE_DATE;
        }

        public void setUPDATE_DATE(long UPDATE_DATE) {
            this.UPDATE_DATE = UPDATE_DATE;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public long getCREATE_DATE() {
            return CREATE_DATE;
        }

        public void setCREATE_DATE(long CREATE_DATE) {
            this.CREATE_DATE = CREATE_DATE;
        }

        public double getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(double AMOUNT) {
            this.AMOUNT = AMOUNT;
        }
    }
}
