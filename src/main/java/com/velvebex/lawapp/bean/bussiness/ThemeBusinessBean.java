/*
 * Specializes NewBasePagedDataBusiness with the nested DataBean as its element type. DataBean
 * holds twelve fields with one getter and one setter each and no logic between them, so any value
 * passes through unchanged.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.NewBasePagedDataBusiness;

public class ThemeBusinessBean extends NewBasePagedDataBusiness<ThemeBusinessBean.DataBean>{

        /**
         * Static nested with no declared constructor, so Java supplies the public no-argument one
         * and unset fields read back as zero or null.
         */
        public static class DataBean {

            /**
             * CREATE_DATE and UPDATE_DATE are long rather than int, so values beyond the int range
             * are kept whole.
             */
            private long CREATE_DATE;
            private int CASE_TYPE;
            private int STATUS;
            /**
             * Typed Object rather than a concrete class, so getNOTES gives no guarantee about the
             * value's type and callers must check with instanceof before casting.
             */
            private Object NOTES;
            private int THEME_TYPE;
            private int ID;
            /**
             * CASE_TYPE_NAME is a separate String beside the numeric CASE_TYPE; nothing here keeps
             * the two consistent, so each one is set on its own.
             */
            private String CASE_TYPE_NAME;
            private String NAME;
            private String ICON;
            /**
             * Also typed Object, so the same runtime type check applies before IS_MAIN is read as
             * a flag or a number.
             */
            private Object IS_MAIN;
            private String THEME_DESC;
            private long UPDATE_DATE;

            public long getCREATE_DATE() {
                return CREATE_DATE;
            }

            public void setCREATE_DATE(long CREATE_DATE) {
                this.CREATE_DATE = CREATE_DATE;
            }

            public int getCASE_TYPE() {
                return CASE_TYPE;
            }

            public void setCASE_TYPE(int CASE_TYPE) {
                this.CASE_TYPE = CASE_TYPE;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public Object getNOTES() {
                return NOTES;
            }

            public void setNOTES(Object NOTES) {
                this.NOTES = NOTES;
            }

            public int getTHEME_TYPE() {
                return THEME_TYPE;
            }

            public void setTHEME_TYPE(int THEME_TYPE) {
                this.THEME_TYPE = THEME_TYPE;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getCASE_TYPE_NAME() {
                return CASE_TYPE_NAME;
            }

            public void setCASE_TYPE_NAME(String CASE_TYPE_NAME) {
                this.CASE_TYPE_NAME = CASE_TYPE_NAME;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getICON() {
                return ICON;
            }

            public void setICON(String ICON) {
                this.ICON = ICON;
            }

            public Object getIS_MAIN() {
                return IS_MAIN;
            }

            public void setIS_MAIN(Object IS_MAIN) {
                this.IS_MAIN = IS_MAIN;
            }

            public String getTHEME_DESC() {
                return THEME_DESC;
            }

            public void setTHEME_DESC(String THEME_DESC) {
                this.THEME_DESC = THEME_DESC;
            }

            public long getUPDATE_DATE() {
                return UPDATE_DATE;
            }

            public void setUPDATE_DATE(long UPDATE_DATE) {
                this.UPDATE_DATE = UPDATE_DATE;
            }
        }
}
