/*
 * Plain holder for one dictionary entry: a numeric id, a code, a value and a note, each set and
 * read unchanged.
 */
package com.velvebex.lawapp.bean;

public class DictBean {

    private int DICT_ID;
    private String DICT_CODE;
    private String DICT_VALUE;
    private String NOTE;
    public int getDICT_ID() {
        return DICT_ID;
    }
    /**
     * Parameter names differ from the fields only in case, so these bare assignments still write
     * the fields.
     */
    public void setDICT_ID(int dICT_ID) {
        DICT_ID = dICT_ID;
    }
    public String getDICT_CODE() {
        return DICT_CODE;
    }
    public void setDICT_CODE(String dICT_CODE) {
        DICT_CODE = dICT_CODE;
    }
    public String getDICT_VALUE() {
        return DICT_VALUE;
    }
    public void setDICT_VALUE(String dICT_VALUE) {
        DICT_VALUE = dICT_VALUE;
    }
    public String getNOTE() {
        return NOTE;
    }
    public void setNOTE(String nOTE) {
        NOTE = nOTE;
    }


}
