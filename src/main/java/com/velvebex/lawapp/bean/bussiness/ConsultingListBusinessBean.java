/*
 * Holds a consult list response with its own paging block rather than the generic
 * NewBasePagedData. The outer data field holds a DataBean that carries the paging counters and a
 * list of ResultBean records. A reader calls getData, then getResult, and then walks the records.
 * Nothing here computes or checks anything, so every counter and record is exactly what was set.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

public class ConsultingListBusinessBean extends BaseBusinessBean {

    /**
     * Stays null until setData is called, so getData().getResult() throws NullPointerException on
     * an unfilled bean.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The paging block: six int counters plus the record list. None of these values is derived
     * from another, so changing total leaves totalPage as it was.
     */
    public static class DataBean {

        /**
         * Reads as 0 when never set, like every int counter in this block.
         */
        private int offset;
        /**
         * No relation to the length of result is enforced; a list longer or shorter than limit is
         * stored as given.
         */
        private int limit;
        private int rows;
        /**
         * Stored as given, with no check against totalPage; page 5 of totalPage 3 is accepted.
         */
        private int page;
        /**
         * Set apart from totalPage. With total 45 and limit 10, totalPage is not filled in as 5
         * here; it keeps whatever was set.
         */
        private int total;
        private int totalPage;
        /**
         * Null until set, and distinct from an empty list; callers iterating it must handle both.
         */
        private List<ResultBean> result;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show in this
         * bean.
         */
        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Stores the given reference directly; later changes to the caller's list show here too.
         */
        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One consult record whose 22 fields match ConsultBusinessBean.DataBean by name and type.
         */
        public static class ResultBean {

            /**
             * A primitive int, so it reads as 0 when never set.
             */
            private int ID;
            private String CASE_TYPE;
            private String CASE_TYPE_NAME;
            private int STATUS;
            private String TITLE;
            private String CONTENT;
            private String EMAIL;
            private String AUTHOR;
            /**
             * This and the other Object fields (NOTES, RESP_SPEED, PROF_LEVEL, ASSESS, LAWYER_ID)
             * keep any value or null; readers must check the type before casting.
             */
            private Object PROF_QUALITY;
            private Object NOTES;
            private Object RESP_SPEED;
            private Object PROF_LEVEL;
            private Object ASSESS;
            private int USER_ID;
            /**
             * A long, as is UPDATE_DATE; both read as 0 when never set, and nothing orders one
             * against the other.
             */
            private long CREATE_DATE;
            private long UPDATE_DATE;
            private String USERNAME;
            private String TELPHONE;
            private String PROVINCE;
            private String CITY;
            /**
             * An Object while USER_ID is an int, so only this one of the two can be null.
             */
            private Object LAWYER_ID;
            private int TIP;

            /**
             * Every accessor below only reads or overwrites its own field, so the order of calls
             * does not matter.
             */
            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getCASE_TYPE() {
                return CASE_TYPE;
            }

            public void setCASE_TYPE(String CASE_TYPE) {
                this.CASE_TYPE = CASE_TYPE;
            }

            public String getCASE_TYPE_NAME() {
                return CASE_TYPE_NAME;
            }

            public void setCASE_TYPE_NAME(String CASE_TYPE_NAME) {
                this.CASE_TYPE_NAME = CASE_TYPE_NAME;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public String getEMAIL() {
                return EMAIL;
            }

            public void setEMAIL(String EMAIL) {
                this.EMAIL = EMAIL;
            }

            public String getAUTHOR() {
                return AUTHOR;
            }

            public void setAUTHOR(String AUTHOR) {
                this.AUTHOR = AUTHOR;
            }

            public Object getPROF_QUALITY() {
                return PROF_QUALITY;
            }

            public void setPROF_QUALITY(Object PROF_QUALITY) {
                this.PROF_QUALITY = PROF_QUALITY;
            }

            public Object getNOTES() {
                return NOTES;
            }

            public void setNOTES(Object NOTES) {
                this.NOTES = NOTES;
            }

            public Object getRESP_SPEED() {
                return RESP_SPEED;
            }

            public void setRESP_SPEED(Object RESP_SPEED) {
                this.RESP_SPEED = RESP_SPEED;
            }

            public Object getPROF_LEVEL() {
                return PROF_LEVEL;
            }

            public void setPROF_LEVEL(Object PROF_LEVEL) {
                this.PROF_LEVEL = PROF_LEVEL;
            }

            public Object getASSESS() {
                return ASSESS;
            }

            public void setASSESS(Object ASSESS) {
                this.ASSESS = ASSESS;
            }

            public int getUSER_ID() {
                return USER_ID;
            }

            public void setUSER_ID(int USER_ID) {
                this.USER_ID = USER_ID;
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

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public String getTELPHONE() {
                return TELPHONE;
            }

            public void setTELPHONE(String TELPHONE) {
                this.TELPHONE = TELPHONE;
            }

            public String getPROVINCE() {
                return PROVINCE;
            }

            public void setPROVINCE(String PROVINCE) {
                this.PROVINCE = PROVINCE;
            }

            public String getCITY() {
                return CITY;
            }

            public void setCITY(String CITY) {
                this.CITY = CITY;
            }

            public Object getLAWYER_ID() {
                return LAWYER_ID;
            }

            public void setLAWYER_ID(Object LAWYER_ID) {
                this.LAWYER_ID = LAWYER_ID;
            }

            public int getTIP() {
                return TIP;
            }

            public void setTIP(int TIP) {
                this.TIP = TIP;
            }
        }
    }
}
