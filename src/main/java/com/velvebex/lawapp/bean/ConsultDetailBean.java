/*
 * Carries a consult with its content, tip, status, times and rating fields, plus its replies as a
 * BasePagedData of ReviewBean. It is Serializable, so Java serialization also writes replylist.
 * That works only if BasePagedData and its ReviewBean items are serializable too; otherwise
 * writing throws NotSerializableException.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BasePagedData;

import java.io.Serializable;

/**
 * Detail of a consult (upper-case keys) with its replies in replylist.
 */
public class ConsultDetailBean implements Serializable {

    private String ID;
    private String USER_ID;
    /**
     * LAWER_ID and LAWYER_ID are two separate fields for two differently spelled keys, and each
     * stays null when its key is absent.
     */
    private String LAWER_ID;
    private String LAWYER_ID;
    private String USERNAME;
    private String PHOTO;
    private String TITLE;
    private String CONTENT;
    private String CASE_TYPE_NAME;
    private String CITY;
    /**
     * TIP is a double here, while EntrustDetailData keeps its TIP as a String.
     */
    private double TIP;
    private int STATUS;
    private long CREATE_DATE;
    private long UPDATE_DATE;
    /**
     * The rating fields are Strings here, whereas EntrustDetailData holds the same names as ints.
     */
    private String PROF_LEVEL;
    private String PROF_QUALITY;
    private String RESP_SPEED;
    private String ASSESS;
    /**
     * The replies come wrapped in BasePagedData, which also carries the paging counters that
     * BaseAsyncTask reads: current page, total pages, total records and page size.
     */
    private BasePagedData<ReviewBean> replylist;

    public String getID() {
        return ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public String getLAWER_ID() {
        return LAWER_ID;
    }

    public String getLAWYER_ID() {
        return LAWYER_ID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getCASE_TYPE_NAME() {
        return CASE_TYPE_NAME;
    }

    public String getCITY() {
        return CITY;
    }

    public double getTIP() {
        return TIP;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public long getCREATE_DATE() {
        return CREATE_DATE;
    }

    public long getUPDATE_DATE() {
        return UPDATE_DATE;
    }

    public String getPROF_LEVEL() {
        return PROF_LEVEL;
    }

    public String getPROF_QUALITY() {
        return PROF_QUALITY;
    }

    public String getRESP_SPEED() {
        return RESP_SPEED;
    }

    public String getASSESS() {
        return ASSESS;
    }

    public BasePagedData<ReviewBean> getReplylist() {
        return replylist;
    }
}
