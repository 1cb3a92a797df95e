/*
 * Holds one consult row, with fields named after the upper-case keys of the response. Only getters
 * are declared, so the values are set when the object is built and are read-only after that.
 */
package com.velvebex.lawapp.bean;

/**
 * One consult of the old paged consult lists (upper-case keys).
 */
public class ConsultBean {

    private String ID;
    private String USER_ID;
    private String LOWER_ID;
    private String USERNAME;
    private String TITLE;
    private String CASE_TYPE_NAME;
    private String CITY;
    /**
     * STATUS is a primitive and CREATE_DATE is a primitive long, so an absent key reads as 0, not
     * null. The String fields stay null instead.
     */
    private int STATUS;
    private long CREATE_DATE;

    public String getID() {
        return ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public String getLOWER_ID() {
        return LOWER_ID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getCASE_TYPE_NAME() {
        return CASE_TYPE_NAME;
    }

    public String getCITY() {
        return CITY;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public long getCREATE_DATE() {
        return CREATE_DATE;
    }
}
