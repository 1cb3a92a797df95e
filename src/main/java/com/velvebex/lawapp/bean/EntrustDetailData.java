/*
 * Holds the full entrust: case type code and name, place, title, content, telephone, tip, author
 * and times. It also holds the assigned lawyer, the review scores, and the bidders as a
 * BasePagedData of EntrustLawyerBean. Unlike ConsultDetailBean it is not Serializable, even though
 * its bidder items are. So it cannot be passed through putExtra as a Serializable.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BasePagedData;

/**
 * Detail of an entrust in the old interfaces (upper-case keys), with the lawyers who bid in
 * entrustacceptlist.
 */
public class EntrustDetailData {

    private String ID;
    private int IS_APPOINT;
    private int STATUS;
    private int WAY;
    /**
     * Spelled like EntrustLawyerBean.getLAWER_ID. Both are Strings, so they must be compared with
     * equals, not ==.
     */
    private String LAWER_ID;
    /**
     * ASSESS and the three scores are ints here but Strings in ConsultDetailBean, and they read as
     * 0 when absent.
     */
    private int ASSESS;
    private int PROF_LEVEL;
    private int PROF_QUALITY;
    private int RESP_SPEED;
    /**
     * The type code is kept as a String beside its display name in CASE_TYPE_NAME.
     */
    private String CASE_TYPE;
    private String CASE_TYPE_NAME;
    private String PROVINCE;
    private String CITY;
    private String TITLE;
    private String CONTENT;
    private String TELEPHONE;
    /**
     * The tip is text here, but a double in ConsultDetailBean.
     */
    private String TIP;
    private String AUTHOR;
    /**
     * ENTRUST_TIME and CREATE_DATE are separate longs, each 0 when its key is absent.
     */
    private long ENTRUST_TIME;
    private long CREATE_DATE;
    /**
     * The bidders come with the paging counters of BasePagedData, as the replies of
     * ConsultDetailBean do.
     */
    private BasePagedData<EntrustLawyerBean> entrustacceptlist;

    public String getID() {
        return ID;
    }

    public int getIS_APPOINT() {
        return IS_APPOINT;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public int getWAY() {
        return WAY;
    }

    public String getLAWER_ID() {
        return LAWER_ID;
    }

    public int getASSESS() {
        return ASSESS;
    }

    public int getPROF_LEVEL() {
        return PROF_LEVEL;
    }

    public int getPROF_QUALITY() {
        return PROF_QUALITY;
    }

    public int getRESP_SPEED() {
        return RESP_SPEED;
    }

    public String getCASE_TYPE() {
        return CASE_TYPE;
    }

    public String getCASE_TYPE_NAME() {
        return CASE_TYPE_NAME;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public String getCITY() {
        return CITY;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getTELEPHONE() {
        return TELEPHONE;
    }

    public String getTIP() {
        return TIP;
    }

    public String getAUTHOR() {
        return AUTHOR;
    }

    public long getENTRUST_TIME() {
        return ENTRUST_TIME;
    }

    public long getCREATE_DATE() {
        return CREATE_DATE;
    }

    public BasePagedData<EntrustLawyerBean> getEntrustacceptlist() {
        return entrustacceptlist;
    }
}
