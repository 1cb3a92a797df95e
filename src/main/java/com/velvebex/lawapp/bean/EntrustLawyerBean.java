/*
 * Holds one bidder: lawyer id, real name, bid price, status and paid flag. Its fields are only
 * Strings, a double and ints, so Java serialization writes it as it is.
 */
package com.velvebex.lawapp.bean;

import java.io.Serializable;

/**
 * A lawyer who bid on an entrust (old interfaces, upper-case keys).
 */
public class EntrustLawyerBean implements Serializable {

    private String LAWER_ID;
    private String REL_NAME;
    /**
     * A double, so arithmetic on bid prices carries binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double BID_PRICE;
    private int STATUS;
    private int IS_PAID;

    public String getLAWER_ID() {
        return LAWER_ID;
    }

    public String getREL_NAME() {
        return REL_NAME;
    }

    public double getBID_PRICE() {
        return BID_PRICE;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public int getIS_PAID() {
        return IS_PAID;
    }
}
