/*
 * Holds one theme of the old theme lists, with field names equal to the upper-case JSON keys. NAME
 * is the one field with a setter.
 */
package com.velvebex.lawapp.bean;

/**
 * A writ/consult theme of the old theme lists (upper-case keys).
 */
public class ThemeBean {

    /**
     * ID is a String, while THEME_TYPE and CASE_TYPE are int codes that read 0 when missing.
     */
    private String ID;
    private String NAME;
    private String ICON;
    private String THEME_DESC;
    private int THEME_TYPE;
    private int CASE_TYPE;
    private String CASE_TYPE_NAME;

    public String getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }

    /**
     * The only setter, so the shown name can be changed after parsing.
     */
    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getICON() {
        return ICON;
    }

    public String getTHEME_DESC() {
        return THEME_DESC;
    }

    public int getTHEME_TYPE() {
        return THEME_TYPE;
    }

    public int getCASE_TYPE() {
        return CASE_TYPE;
    }

    public String getCASE_TYPE_NAME() {
        return CASE_TYPE_NAME;
    }
}
