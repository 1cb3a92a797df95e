/*
 * Holds one custom writ order from the old lists: its id and order number, status, case type,
 * title and content, and the customer's province, city and contact details. Fields are read only
 * through getters and take their JSON keys from their own names, so renaming one breaks parsing.
 */
package com.velvebex.lawapp.bean;

/**
 * A custom writ of the old writ lists (upper-case keys).
 */
public class WritCustomBean {

    private long ID;
    private String ORDERNUM;
    private String STATUS;
    /**
     * A plain long rather than a formatted date. It is 0 when the key is absent.
     */
    private long CREATE_DATE;
    private String CASE_TYPE_NAME;
    private String TITLE;
    private String CITY;
    private String CONTENT;
    private String PROVINCE;
    private String TELPHONE;
    private String EMAIL;

    public long getID() {
        return ID;
    }

    public String getORDERNUM() {
        return ORDERNUM;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public long getCREATE_DATE() {
        return CREATE_DATE;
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

    public String getCONTENT() {
        return CONTENT;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public String getTELPHONE() {
        return TELPHONE;
    }

    public String getEMAIL() {
        return EMAIL;
    }
}
