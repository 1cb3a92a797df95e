/*
 * Maps a response whose data key holds a list of products. The outer class adds that list to
 * BaseBusinessBean, and each DataBean mirrors one product's upper-case JSON keys. Keys that were
 * null in the sample, such as ICON or NOTES, are typed Object so they accept any JSON type. No
 * method does more than read or write its field.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

public class ThemeProductListBean extends BaseBusinessBean {

    /**
     * data : [{"ID":3,"DOC_NAME":"离婚产品","COMBINATION":null,"CASE_TYPE":2,"ICON":null,"VOLUME":null,"DOC_DESC":"离婚产品","PRO_UNIT":1,"LEGAL_CONTENT":null,"FILE_ADDRESS":null,"HTML_URL":null,"CREATE_DATE":1511162839381,"UPDATE_DATE":null,"NOTES":null}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so each list element can be created on its own without an outer instance.
     */
    public static class DataBean {
        /**
         * ID : 3
         * DOC_NAME : 离婚产品
         * COMBINATION : null
         * CASE_TYPE : 2
         * ICON : null
         * VOLUME : null
         * DOC_DESC : 离婚产品
         * PRO_UNIT : 1
         * LEGAL_CONTENT : null
         * FILE_ADDRESS : null
         * HTML_URL : null
         * CREATE_DATE : 1511162839381
         * UPDATE_DATE : null
         * NOTES : null
         */

        private int THEME_ID;
        private int IS_DEFAULT;
        /**
         * The Object fields keep any later non-null value in whatever form the parser produces,
         * such as a Double for a number or a map for an object.
         */
        private Object COMBINATION;
        private int ID;
        private String DOC_NAME;
        private int CASE_TYPE;
        private Object ICON;
        private Object VOLUME;
        private String DOC_DESC;
        private int PRO_UNIT;
        private Object LEGAL_CONTENT;
        private Object FILE_ADDRESS;
        private Object HTML_URL;
        /**
         * Declared long because sample values like 1511162839381 exceed the int maximum of
         * 2147483647.
         */
        private long CREATE_DATE;
        /**
         * Unlike CREATE_DATE, this field is Object, so it can hold the null seen in the sample. A
         * numeric value here comes back as a boxed number, not a long.
         */
        private Object UPDATE_DATE;
        private Object NOTES;

        public int getTHEME_ID() {
            return THEME_ID;
        }

        public void setTHEME_ID(int THEME_ID) {
            this.THEME_ID = THEME_ID;
        }

        public int getIS_DEFAULT() {
            return IS_DEFAULT;
        }

        public void setIS_DEFAULT(int IS_DEFAULT) {
            this.IS_DEFAULT = IS_DEFAULT;
        }

        public Object getCOMBINATION() {
            return COMBINATION;
        }

        public void setCOMBINATION(Object COMBINATION) {
            this.COMBINATION = COMBINATION;
        }

        /**
         * The accessors keep the key spelling, so getID returns the ID key's value, which is 3 in
         * the sample.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getDOC_NAME() {
            return DOC_NAME;
        }

        public void setDOC_NAME(String DOC_NAME) {
            this.DOC_NAME = DOC_NAME;
        }

        public int getCASE_TYPE() {
            return CASE_TYPE;
        }

        public void setCASE_TYPE(int CASE_TYPE) {
            this.CASE_TYPE = CASE_TYPE;
        }

        public Object getICON() {
            return ICON;
        }

        public void setICON(Object ICON) {
            this.ICON = ICON;
        }

        public Object getVOLUME() {
            return VOLUME;
        }

        public void setVOLUME(Object VOLUME) {
            this.VOLUME = VOLUME;
        }

        public String getDOC_DESC() {
            return DOC_DESC;
        }

        public void setDOC_DESC(String DOC_DESC) {
            this.DOC_DESC = DOC_DESC;
        }

        public int getPRO_UNIT() {
            return PRO_UNIT;
        }

        public void setPRO_UNIT(int PRO_UNIT) {
            this.PRO_UNIT = PRO_UNIT;
        }

        public Object getLEGAL_CONTENT() {
            return LEGAL_CONTENT;
        }

        public void setLEGAL_CONTENT(Object LEGAL_CONTENT) {
            this.LEGAL_CONTENT = LEGAL_CONTENT;
        }

        public Object getFILE_ADDRESS() {
            return FILE_ADDRESS;
        }

        public void setFILE_ADDRESS(Object FILE_ADDRESS) {
            this.FILE_ADDRESS = FILE_ADDRESS;
        }

        public Object getHTML_URL() {
            return HTML_URL;
        }

        public void setHTML_URL(Object HTML_URL) {
            this.HTML_URL = HTML_URL;
        }

        public long getCREATE_DATE() {
            return CREATE_DATE;
        }

        public void setCREATE_DATE(long CREATE_DATE) {
            this.CREATE_DATE = CREATE_DATE;
        }

        public Object getUPDATE_DATE() {
            return UPDATE_DATE;
        }

        public void setUPDATE_DATE(Object UPDATE_DATE) {
            this.UPDATE_DATE = UPDATE_DATE;
        }

        public Object getNOTES() {
            return NOTES;
        }

        public void setNOTES(Object NOTES) {
            this.NOTES = NOTES;
        }
    }
}
