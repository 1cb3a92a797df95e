/*
 * Holds one row of an entrust list, with upper-case keys and getters only. The int flags
 * IS_APPOINT, STATUS, ACCEPT_STATUS and TYPE default to 0 when their key is absent. Because of
 * that, a real 0 cannot be told apart from a missing value.
 */
package com.velvebex.lawapp.bean;

/**
 * One case entrust of the old paged entrust lists (upper-case keys).
 */
public class EntrustBean {

    private String ID;
    private int IS_APPOINT;
    private int STATUS;
    private int ACCEPT_STATUS;
    private int TYPE;
    /**
     * CREATE_DATE is a long that reads as 0 when absent, while the String fields below stay null.
     */
    private long CREATE_DATE;
    private String USERNAME;
    private String CASE_TYPE_NAME;
    private String TITLE;
    private String CITY;

    public String getID() {
        return ID;
    }

    public int getIS_APPOINT() {
        return IS_APPOINT;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public int getACCEPT_STATUS() {
        return ACCEPT_STATUS;
    }

    public int getTYPE() {
        return TYPE;
    }

    public long getCREATE_DATE() {
        return CREATE_DATE;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public String getCASE_TYPE_NAME() {
        return CASE_TYPE_NAME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getCITY() {
        return CITY;
    }
}
