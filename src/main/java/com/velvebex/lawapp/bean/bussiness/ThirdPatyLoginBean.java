/*
 * Extends BaseBusinessBean with a single data field holding a nested DataBean, which pairs an int
 * ifexist with a LoginBean account. Reaching the account takes two steps, getData() then
 * getAccount(), and either step may yield null if nothing was set. A further nested AccountBean
 * declares twenty-one fields, each with a getter and setter, but DataBean's account field is typed
 * LoginBean, so an AccountBean is not what getAccount returns.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.LoginBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class ThirdPatyLoginBean extends BaseBusinessBean {

    /**
     * Null until setData runs, so callers must check it before calling getAccount on the result.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself, so changes made through it are seen by this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be built and filled in without an enclosing
     * ThirdPatyLoginBean.
     */
    public static class DataBean {

        /**
         * Plain int, so an absent value reads as 0; this class gives no meaning to particular
         * values.
         */
        private int ifexist;
        /**
         * Typed as the top-level LoginBean, not the AccountBean declared below, so setAccount
         * accepts and getAccount returns only LoginBean instances.
         */
        private LoginBean account;

        public int getIfexist() {
            return ifexist;
        }

        public void setIfexist(int ifexist) {
            this.ifexist = ifexist;
        }

        public LoginBean getAccount() {
            return account;
        }

        public void setAccount(LoginBean account) {
            this.account = account;
        }

        /**
         * Static nested inside DataBean with no declared constructor, so Java's default
         * no-argument one applies and every field starts at zero or null.
         */
        public static class AccountBean {

            private int ID;
            private String USERNAME;
            private String PASSWORD;
            private String MY_PHONE;
            /**
             * BALANCE, FROZEN_AMOUNT and PACKET are double, which is binary floating point; for
             * example, 0.1 plus 0.2 gives 0.30000000000000004, so sums and equality checks on
             * these amounts need rounding or BigDecimal.
             */
            private double BALANCE;
            private double FROZEN_AMOUNT;
            private String MY_INVITED_CODE;
            private String ATTENTION;
            private String REL_NAME;
            /**
             * SEX, STATUS and USER_LEVEL are int codes whose meanings this class does not define;
             * each reads 0 when unset.
             */
            private int SEX;
            private String PROVINCE;
            private String CITY;
            private String ADDRESS;
            private String EMAIL;
            private String PHOTO;
            private int STATUS;
            private int USER_LEVEL;
            private double PACKET;
            /**
             * CREATE_DATE and UPDATE_DATE are long, so values past the int limit of 2147483647 are
             * stored without truncation.
             */
            private long CREATE_DATE;
            private long UPDATE_DATE;
            /**
             * Declared last but given the first getter and setter pair below; the order of members
             * has no effect on behaviour.
             */
            private String THIRD_PARTY;

            public String getTHIRD_PARTY() {
                return THIRD_PARTY;
            }

            public void setTHIRD_PARTY(String THIRD_PARTY) {
                this.THIRD_PARTY = THIRD_PARTY;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public String getPASSWORD() {
                return PASSWORD;
            }

            public void setPASSWORD(String PASSWORD) {
                this.PASSWORD = PASSWORD;
            }

            public String getMY_PHONE() {
                return MY_PHONE;
            }

            public void setMY_PHONE(String MY_PHONE) {
                this.MY_PHONE = MY_PHONE;
            }

            public double getBALANCE() {
                return BALANCE;
            }

            public void setBALANCE(double BALANCE) {
                this.BALANCE = BALANCE;
            }

            public double getFROZEN_AMOUNT() {
                return FROZEN_AMOUNT;
            }

            public void setFROZEN_AMOUNT(double FROZEN_AMOUNT) {
                this.FROZEN_AMOUNT = FROZEN_AMOUNT;
            }

            public String getMY_INVITED_CODE() {
                return MY_INVITED_CODE;
            }

            public void setMY_INVITED_CODE(String MY_INVITED_CODE) {
                this.MY_INVITED_CODE = MY_INVITED_CODE;
            }

            public String getATTENTION() {
                return ATTENTION;
            }

            public void setATTENTION(String ATTENTION) {
                this.ATTENTION = ATTENTION;
            }

            public String getREL_NAME() {
                return REL_NAME;
            }

            public void setREL_NAME(String REL_NAME) {
                this.REL_NAME = REL_NAME;
            }

            public int getSEX() {
                return SEX;
            }

            public void setSEX(int SEX) {
                this.SEX = SEX;
            }

            public String getPROVINCE() {
                return PROVINCE;
            }

            public void setPROVINCE(String PROVINCE) {
                this.PROVINCE = PROVINCE;
            }

            public String getCITY() {
                return CITY;
            }

            public void setCITY(String CITY) {
                this.CITY = CITY;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            public String getEMAIL() {
                return EMAIL;
            }

            public void setEMAIL(String EMAIL) {
                this.EMAIL = EMAIL;
            }

            public String getPHOTO() {
                return PHOTO;
            }

            public void setPHOTO(String PHOTO) {
                this.PHOTO = PHOTO;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public int getUSER_LEVEL() {
                return USER_LEVEL;
            }

            public void setUSER_LEVEL(int USER_LEVEL) {
                this.USER_LEVEL = USER_LEVEL;
            }

            public double getPACKET() {
                return PACKET;
            }

            public void setPACKET(double PACKET) {
                this.PACKET = PACKET;
            }

            public long getCREATE_DATE() {
                return CREATE_DATE;
            }

            public void setCREATE_DATE(long CREATE_DATE) {
                this.CREATE_DATE = CREATE_DATE;
            }

            public long getUPDATE_DATE() {
                return UPDATE_DATE;
            }

            public void setUPDATE_DATE(long UPDATE_DATE) {
                this.UPDATE_DATE = UPDATE_DATE;
            }
        }
    }
}
