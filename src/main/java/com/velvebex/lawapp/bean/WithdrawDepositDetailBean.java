/*
 * Holds one withdrawal read from an old-style reply: the type, status and amount asked for, the
 * amount actually paid out, a note, and where the money goes. The destination is either an Alipay
 * name and account or a company's invoicing and bank details. The outer bean and both nested types
 * implement Serializable, so the whole record can be passed on as one object. A nested type that
 * dropped Serializable would make serializing the outer bean fail.
 */
package com.velvebex.lawapp.bean;

import java.io.Serializable;

/**
 * Detail of a withdrawal (old interfaces, upper-case keys): to Alipay or to a company account.
 */
public class WithdrawDepositDetailBean implements Serializable {

    private int WITHDRAW_TYPE;
    private int STATUS;
    private double AMOUNT;
    /**
     * Kept apart from AMOUNT because the two may differ. A reply without this key leaves it at
     * 0.0.
     */
    private double ACTUAL_AMOUNT;
    private String NOTES;
    /**
     * Only one destination is filled in practice. The other stays null when its key is absent, so
     * check both getters before reading.
     */
    private AlipayBean alipay;
    private TobusinessBean tobusiness;

    public int getWITHDRAW_TYPE() {
        return WITHDRAW_TYPE;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public double getAMOUNT() {
        return AMOUNT;
    }

    public double getACTUAL_AMOUNT() {
        return ACTUAL_AMOUNT;
    }

    public String getNOTES() {
        return NOTES;
    }

    public AlipayBean getAlipay() {
        return alipay;
    }

    public TobusinessBean getTobusiness() {
        return tobusiness;
    }

    public static class AlipayBean implements Serializable {

        private String ALI_NAME;
        private String ALI_ACCOUNT;

        public String getALI_NAME() {
            return ALI_NAME;
        }

        public String getALI_ACCOUNT() {
            return ALI_ACCOUNT;
        }
    }

    public static class TobusinessBean implements Serializable {

        private String COMPANY;
        private String TAXPAYER;
        private String ADDRESS;
        private String TELEPHONE;
        private String LINKMAN;
        private String BANK;
        private String BANK_ACCOUNT;

        public String getCOMPANY() {
            return COMPANY;
        }

        public String getTAXPAYER() {
            return TAXPAYER;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public String getTELEPHONE() {
            return TELEPHONE;
        }

        public String getLINKMAN() {
            return LINKMAN;
        }

        public String getBANK() {
            return BANK;
        }

        public String getBANK_ACCOUNT() {
            return BANK_ACCOUNT;
        }
    }
}
