/*
 * Holds one document order as flat fields named after the response keys in the sample above. Ids
 * and counts are long, money values are double, the status is an int and the order number is a
 * string. Only getters and setters access them.
 */
package com.velvebex.lawapp.bean;

public class WritOrderBean {

    /**
     * ID : 3
     * NUM : 1
     * USER_ID : 22
     * PRO_ID : 3
     * PAYMENT : 1
     * ORDER_STATUS : 1
     * AMOUNT : 800
     * CREATE_DATE : 1505747743988
     * UPDATE_DATE : 1505747757787
     * NOTES : null
     * DOC_NAME : 婚前协议书
     * CASE_TYPE : 2
     * ICON : a5
     * ORDER_NUM : 2018010810063662669513
     */

    private long ID;
    private long NUM;
    private long USER_ID;
    private long PRO_ID;
    /**
     * Declared double here, so a JSON value of 1 is read as 1.0; WritOrderDetailBean declares the
     * same key as int.
     */
    private double PAYMENT;
    private int ORDER_STATUS;
    private double AMOUNT;
    private long CREATE_DATE;
    private long UPDATE_DATE;
    /**
     * A String whose sample value is null, so callers must guard against null before using it.
     */
    private String NOTES;
    private String DOC_NAME;
    private long CASE_TYPE;
    private String ICON;
    /**
     * Kept as a String because values like the sample's 22-digit number exceed the largest long,
     * 9223372036854775807, so no integer field could hold them.
     */
    private String ORDER_NUM;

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

    public String getNOTES() {
        return NOTES;
    }

    public void setNOTES(String NOTES) {
        this.NOTES = NOTES;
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

    public long getNUM() {
        return NUM;
    }

    public void setNUM(long NUM) {
        this.NUM = NUM;
    }

    public double getPAYMENT() {
        return PAYMENT;
    }

    public void setPAYMENT(double PAYMENT) {
        this.PAYMENT = PAYMENT;
    }

    public String getORDER_NUM() {
        return ORDER_NUM;
    }

    public void setORDER_NUM(String ORDER_NUM) {
        this.ORDER_NUM = ORDER_NUM;
    }
}
