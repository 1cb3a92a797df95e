/*
 * Holds one lawyer row of the old list interfaces, with its field names equal to the upper-case
 * JSON keys. It is Serializable, and every field is a String, double or int, so a whole row can be
 * put into an Intent or Bundle. There are only getters, so a parsed row is read-only.
 */
package com.velvebex.lawapp.bean;

import java.io.Serializable;

/**
 * A lawyer in the old lawyer lists and bid lists (upper-case keys).
 */
public class LawyerBean implements Serializable {

    /**
     * LAWERID and LAWYERID are separate fields with different spellings. Each is filled only from
     * its own exact key, so a reader must use the getter that matches the spelling its interface
     * sends, and the other one stays null.
     */
    private String LAWERID;
    private String LAWYERID;
    private String REL_NAME;
    private String PHOTO;
    private String MY_PHONE;
    private String EMAIL;
    /**
     * DISTANCE and BID_PRICE are doubles, and LAWER_LEVEL is an int. When their keys are missing
     * they read 0, which cannot be told apart from a real zero.
     */
    private double DISTANCE;
    private int LAWER_LEVEL;
    private String WORK_TIME;
    private String LAY_FIRM;
    private String GOOD_FIELD;
    private String LICENCE_NUM;
    private String PROFILE;
    private String PROVINCE;
    private String CITY;
    private String COUNTY;
    private String LAWYER_ASSESS;
    /**
     * BID_PRICE belongs to the bid lists. A row from any other list reads 0.0 here.
     */
    private double BID_PRICE;
    private String ANALYSIS;

    public String getLAWERID() {
        return LAWERID;
    }

    public String getLAWYERID() {
        return LAWYERID;
    }

    public String getREL_NAME() {
        return REL_NAME;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public String getMY_PHONE() {
        return MY_PHONE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public double getDISTANCE() {
        return DISTANCE;
    }

    public int getLAWER_LEVEL() {
        return LAWER_LEVEL;
    }

    public String getWORK_TIME() {
        return WORK_TIME;
    }

    public String getLAY_FIRM() {
        return LAY_FIRM;
    }

    public String getGOOD_FIELD() {
        return GOOD_FIELD;
    }

    public String getLICENCE_NUM() {
        return LICENCE_NUM;
    }

    public String getPROFILE() {
        return PROFILE;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public String getCITY() {
        return CITY;
    }

    public String getCOUNTY() {
        return COUNTY;
    }

    public String getLAWYER_ASSESS() {
        return LAWYER_ASSESS;
    }

    public double getBID_PRICE() {
        return BID_PRICE;
    }

    public String getANALYSIS() {
        return ANALYSIS;
    }
}
