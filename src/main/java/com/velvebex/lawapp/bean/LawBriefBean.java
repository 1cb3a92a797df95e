/*
 * Serializable holder for one document summary: ids and flags as longs, PRO_UNIT as a double, and
 * names, texts, addresses and URLs as strings, all reached through plain accessors.
 */
package com.velvebex.lawapp.bean;

import java.io.Serializable;

/**
 * 类说明：法律概要
 */
public class LawBriefBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape;
     * adding, removing or retyping a field changes it and stops older serialized copies from
     * loading.
     */
    private long THEME_ID;
    /**
     * IS_DEFAULT is a long, not a boolean, and this class attaches no true or false meaning to its
     * value.
     */
    private long IS_DEFAULT;
    private long ID;
    private long CASE_TYPE;
    private double PRO_UNIT;
    /**
     * CREATE_DATE is a long but UPDATE_DATE below is a String, so the two dates cannot be compared
     * without converting one of them.
     */
    private long CREATE_DATE;
    private String COMBINATION;
    private String ICON;
    private String DOC_NAME;
    private String VOLUME;
    private String DOC_DESC;
    private String LEGAL_CONTENT;
    private String FILE_ADDRESS;
    /**
     * HTML_URL and FILE_ADDRESS are plain strings, stored without any format check.
     */
    private String HTML_URL;
    private String UPDATE_DATE;
    private String NOTES;

    public long getTHEME_ID() {
        return THEME_ID;
    }

    public void setTHEME_ID(long THEME_ID) {
        this.THEME_ID = THEME_ID;
    }

    public long getIS_DEFAULT() {
        return IS_DEFAULT;
    }

    public void setIS_DEFAULT(long IS_DEFAULT) {
        this.IS_DEFAULT = IS_DEFAULT;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * These one-line accessors behave like the multi-line ones: a direct read or write of the
     * field.
     */
    public long getCASE_TYPE() { return CASE_TYPE; }

    public void setCASE_TYPE(long CASE_TYPE) { this.CASE_TYPE = CASE_TYPE; }

    public double getPRO_UNIT() { return PRO_UNIT; }

    public void setPRO_UNIT(double PRO_UNIT) { this.PRO_UNIT = PRO_UNIT; }

    public long getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(long CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getCOMBINATION() {
        return COMBINATION;
    }

    public void setCOMBINATION(String COMBINATION) {
        this.COMBINATION = COMBINATION;
    }

    public String getDOC_NAME() {
        return DOC_NAME;
    }

    public void setDOC_NAME(String DOC_NAME) {
        this.DOC_NAME = DOC_NAME;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getVOLUME() {
        return VOLUME;
    }

    public void setVOLUME(String VOLUME) {
        this.VOLUME = VOLUME;
    }

    public String getDOC_DESC() {
        return DOC_DESC;
    }

    public void setDOC_DESC(String DOC_DESC) {
        this.DOC_DESC = DOC_DESC;
    }

    public String getLEGAL_CONTENT() {
        return LEGAL_CONTENT;
    }

    public void setLEGAL_CONTENT(String LEGAL_CONTENT) {
        this.LEGAL_CONTENT = LEGAL_CONTENT;
    }

    public String getFILE_ADDRESS() {
        return FILE_ADDRESS;
    }

    public void setFILE_ADDRESS(String FILE_ADDRESS) {
        this.FILE_ADDRESS = FILE_ADDRESS;
    }

    public String getHTML_URL() {
        return HTML_URL;
    }

    public void setHTML_URL(String HTML_URL) {
        this.HTML_URL = HTML_URL;
    }

    public String getUPDATE_DATE() {
        return UPDATE_DATE;
    }

    public void setUPDATE_DATE(String UPDATE_DATE) {
        this.UPDATE_DATE = UPDATE_DATE;
    }

    public String getNOTES() {
        return NOTES;
    }

    public void setNOTES(String NOTES) {
        this.NOTES = NOTES;
    }
}
