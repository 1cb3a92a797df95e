/*
 * Holds one reply to a consult in either of two shapes: camelCase fields for the new reply list,
 * and upper-case fields for the old interfaces. A parsed object fills only the set whose keys the
 * reply used, and the other set keeps its defaults. The class is Serializable, so a reply can be
 * passed in an Intent.
 */
package com.velvebex.lawapp.bean;

import java.io.Serializable;

/**
 * A reply to a consult. The old interfaces send the upper-case keys (ID, CASE_ID, LAWER_ID,
 * REPLY_COMENT ...), the new reply list sends camelCase keys (id, caseId, lawyerId, beUserId,
 * createDate, status); LAWER_NAME and LAWER_PHOTO come with both.
 */
public class ReviewBean implements Serializable {

    /**
     * The camelCase ids are ints and default to 0 when the reply uses the upper-case shape. Code
     * must know which interface it came from before trusting them.
     */
    private int id;
    private int caseId;
    private int lawyerId;
    private int beUserId;
    private long createDate;
    /**
     * status is a String, so compare it with equals rather than ==.
     */
    private String status;
    /**
     * The upper-case ids are Strings, while the camelCase ones are ints. The same id therefore
     * needs conversion when compared across the two shapes.
     */
    private String ID;
    private String CASE_ID;
    private String USER_ID;
    private String LAWER_ID;
    private String BE_USER_ID;
    private String BE_LAWER_ID;
    private String REPLY_COMENT;
    private String PHOTO;
    private long CREATE_DATE;
    private String LAWER_NAME;
    private String LAWER_PHOTO;

    public int getId() {
        return id;
    }

    public int getCaseId() {
        return caseId;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public int getBeUserId() {
        return beUserId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getStatus() {
        return status;
    }

    public String getID() {
        return ID;
    }

    public String getCASE_ID() {
        return CASE_ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    /**
     * USER_ID, REPLY_COMENT, PHOTO and CREATE_DATE are the only fields with setters. A reply can
     * therefore be built on the client, with these fields filled by hand.
     */
    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getLAWER_ID() {
        return LAWER_ID;
    }

    public String getBE_USER_ID() {
        return BE_USER_ID;
    }

    public String getBE_LAWER_ID() {
        return BE_LAWER_ID;
    }

    public String getREPLY_COMENT() {
        return REPLY_COMENT;
    }

    public void setREPLY_COMENT(String REPLY_COMENT) {
        this.REPLY_COMENT = REPLY_COMENT;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }

    public long getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(long CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getLAWER_NAME() {
        return LAWER_NAME;
    }

    public String getLAWER_PHOTO() {
        return LAWER_PHOTO;
    }
}
