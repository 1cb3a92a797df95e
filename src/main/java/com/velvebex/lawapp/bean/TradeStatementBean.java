/*
 * Holds one line of the old account statement, with field names equal to the upper-case JSON keys.
 * It exposes only getters, and its int codes, money amount and time read 0 when their keys are
 * missing.
 */
package com.velvebex.lawapp.bean;

/**
 * One line of the old account statement (upper-case keys).
 */
public class TradeStatementBean {

    /**
     * ENTRY_EXIT_WAY, ORDER_TYPE, WITHDRAW_TYPE, STATUS and TRANS_WAY are int codes. Nothing in
     * this class maps them to text.
     */
    private int ENTRY_EXIT_WAY;
    private int ORDER_TYPE;
    private String ORDER_NUM;
    /**
     * A double, so totals summed from many lines can show rounding error.
     */
    private double AMOUNT;
    private int WITHDRAW_TYPE;
    private int STATUS;
    private int TRANS_WAY;
    private String OTHER_ACCOUNT;
    private String PURPOSE;
    private String WITHDRAW_ACCOUNT;
    /**
     * A long timestamp; 0 when the key is missing.
     */
    private long TRANS_TIME;

    public int getENTRY_EXIT_WAY() {
        return ENTRY_EXIT_WAY;
    }

    public int getORDER_TYPE() {
        return ORDER_TYPE;
    }

    public String getORDER_NUM() {
        return ORDER_NUM;
    }

    public double getAMOUNT() {
        return AMOUNT;
    }

    public int getWITHDRAW_TYPE() {
        return WITHDRAW_TYPE;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public int getTRANS_WAY() {
        return TRANS_WAY;
    }

    public String getOTHER_ACCOUNT() {
        return OTHER_ACCOUNT;
    }

    public String getPURPOSE() {
        return PURPOSE;
    }

    public String getWITHDRAW_ACCOUNT() {
        return WITHDRAW_ACCOUNT;
    }

    public long getTRANS_TIME() {
        return TRANS_TIME;
    }
}
