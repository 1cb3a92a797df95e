/*
 * Holds one follow relation, with the follower and the followee each being either a user or a
 * lawyer, plus their names, photos and a consult title. The reply values can only be read through
 * getters. status is the one field with a setter, so it is the only value client code can change
 * after parsing.
 */
package com.velvebex.lawapp.bean;

/**
 * A follow relation (old interfaces, upper-case keys): who follows (USER_ID or LAWER_ID) and who is
 * followed (ATTEN_USER_ID or ATTEN_LAWER_ID); an id the reply leaves out stays -1. status is kept
 * on the client.
 */
public class FansBean {

    /**
     * The four ids start at -1 rather than Java's default 0, so a missing id can be told apart
     * from a real id of 0. Code that tests for "absent" must compare with -1.
     */
    private long USER_ID = -1;
    private long LAWER_ID = -1;
    private long ATTEN_USER_ID = -1;
    private long ATTEN_LAWER_ID = -1;
    private String USERNAME;
    private String USERPHOTO;
    private String LAWYERNAME;
    private String LAWYERPHOTO;
    private String ATTENUSERNAME;
    private String ATTENUSERPHOTO;
    private String ATTENLAWYERNAME;
    private String ATTENLAWYERPHOTO;
    private String CONSULTTITLE;
    /**
     * As a plain int, status reads 0 until setStatus is called, and setStatus is the only writer
     * in this class.
     */
    private int status;

    public long getUSER_ID() {
        return USER_ID;
    }

    public long getLAWER_ID() {
        return LAWER_ID;
    }

    public long getATTEN_USER_ID() {
        return ATTEN_USER_ID;
    }

    public long getATTEN_LAWER_ID() {
        return ATTEN_LAWER_ID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public String getUSERPHOTO() {
        return USERPHOTO;
    }

    public String getLAWYERNAME() {
        return LAWYERNAME;
    }

    public String getLAWYERPHOTO() {
        return LAWYERPHOTO;
    }

    public String getATTENUSERNAME() {
        return ATTENUSERNAME;
    }

    public String getATTENUSERPHOTO() {
        return ATTENUSERPHOTO;
    }

    public String getATTENLAWYERNAME() {
        return ATTENLAWYERNAME;
    }

    public String getATTENLAWYERPHOTO() {
        return ATTENLAWYERPHOTO;
    }

    public String getCONSULTTITLE() {
        return CONSULTTITLE;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
