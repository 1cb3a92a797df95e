/*
 * Holds the full detail of one document order. It repeats the order fields of WritOrderBean and
 * adds package and other payment amounts, a payment int and three text fields. It implements
 * Serializable, so a whole instance can be written to an object stream and rebuilt. ORDER_NUM
 * alone is public, yet it also has accessors.
 */
package com.velvebex.lawapp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that id, and copies serialized earlier then no longer read back.
 */
public class WritOrderDetailBean implements Serializable{

    /**
     * ID : 3
     * USER_ID : 22
     * PRO_ID : 3
     * ORDER_STATUS : 1
     * AMOUNT : 0
     * CREATE_DATE : 1505747743988
     * UPDATE_DATE : 1505747743988
     * DOC_NAME : 婚前协议书
     * CASE_TYPE : 2
     * ICON : a5
     * PACKET_PAY : 2400
     * OTHER_PAY : 1200
     * PAYMENT : 1
     * HTML_URL :
     * LEGAL_CONTENT :
     * DOC_DESC :
     */

    private long ID;
    private long USER_ID;
    private long PRO_ID;
    private int ORDER_STATUS;
    private double AMOUNT;
    private long CREATE_DATE;
    private long UPDATE_DATE;
    private String DOC_NAME;
    private long CASE_TYPE;
    private String ICON;
    /**
     * PACKET_PAY and OTHER_PAY are double, so the sample values 2400 and 1200 load as 2400.0 and
     * 1200.0.
     */
    private double PACKET_PAY;
    private double OTHER_PAY;
    /**
     * An int here but a double in WritOrderBean, so a fractional value such as 1.5 cannot be
     * parsed into this field.
     */
    private int PAYMENT;
    /**
     * HTML_URL, LEGAL_CONTENT and DOC_DESC were empty in the sample, so they may be empty as well
     * as null; check both before display.
     */
    private String HTML_URL;
    private String LEGAL_CONTENT;
    private String DOC_DESC;
    /**
     * Public, unlike the other fields, so code may read or write it directly or through
     * getORDER_NUM and setORDER_NUM, which reach the same field. It has no entry in the sample
     * above.
     */
    public String ORDER_NUM;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(long USER_ID) {
        this.USER_ID = USER_ID;
    }

    public long getPRO_ID() {
        return PRO_ID;
    }

    public void setPRO_ID(long PRO_ID) {
        this.PRO_ID = PRO_ID;
    }

    public int getORDER_STATUS() {
        return ORDER_STATUS;
    }

    public void setORDER_STATUS(int ORDER_STATUS) {
        this.ORDER_STATUS = ORDER_STATUS;
    }

    public double getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(double AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public long getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(long CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public long getUPDATE_DATE() {
        return UPDATE_DATE;
    }

    public void setUPDATE_DATE(long UPDATE_DATE) {
        this.UPDATE_DATE = UPDATE_DATE;
    }

    public String getDOC_NAME() {
        return DOC_NAME;
    }

    public void setDOC_NAME(String DOC_NAME) {
        this.DOC_NAME = DOC_NAME;
    }

    public long getCASE_TYPE() {
        return CASE_TYPE;
    }

    public void setCASE_TYPE(long CASE_TYPE) {
        this.CASE_TYPE = CASE_TYPE;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public double getPACKET_PAY() {
        return PACKET_PAY;
    }

    public void setPACKET_PAY(double PACKET_PAY) {
        this.PACKET_PAY = PACKET_PAY;
    }

    public double getOTHER_PAY() {
        return OTHER_PAY;
    }

    public void setOTHER_PAY(double OTHER_PAY) {
        this.OTHER_PAY = OTHER_PAY;
    }

    public int getPAYMENT() {
        return PAYMENT;
    }

    public void setPAYMENT(int PAYMENT) {
        this.PAYMENT = PAYMENT;
    }

    public String getHTML_URL() {
        return HTML_URL;
    }

    public void setHTML_URL(String HTML_URL) {
        this.HTML_URL = HTML_URL;
    }

    public String getLEGAL_CONTENT() {
        return LEGAL_CONTENT;
    }

    public void setLEGAL_CONTENT(String LEGAL_CONTENT) {
        this.LEGAL_CONTENT = LEGAL_CONTENT;
    }

    public String getDOC_DESC() {
        return DOC_DESC;
    }

    public String getORDER_NUM() {
        return ORDER_NUM;
    }

    public void setORDER_NUM(String ORDER_NUM) {
        this.ORDER_NUM = ORDER_NUM;
    }

    public void setDOC_DESC(String DOC_DESC) {
        this.DOC_DESC = DOC_DESC;
    }
}
