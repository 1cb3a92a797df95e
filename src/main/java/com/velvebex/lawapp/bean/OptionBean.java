/*
 * Holds one option as three strings: an id, its content and its result. The upper-case field names
 * match JSON keys of the same spelling, and the getters and setters only read and write them.
 */
package com.velvebex.lawapp.bean;

public class OptionBean {
    private String OPTIONID;
    private String OPTION_CONTENT;
    private String OPTION_RESULT;

    public String getOPTIONID() {
        return OPTIONID;
    }

    public void setOPTIONID(String OPTIONID) {
        this.OPTIONID = OPTIONID;
    }

    public String getOPTION_CONTENT() {
        return OPTION_CONTENT;
    }

    public void setOPTION_CONTENT(String OPTION_CONTENT) {
        this.OPTION_CONTENT = OPTION_CONTENT;
    }

    public String getOPTION_RESULT() {
        return OPTION_RESULT;
    }

    public void setOPTION_RESULT(String OPTION_RESULT) {
        this.OPTION_RESULT = OPTION_RESULT;
    }
}
