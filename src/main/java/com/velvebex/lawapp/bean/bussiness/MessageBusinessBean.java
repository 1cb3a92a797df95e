/*
 * Specializes NewBasePagedDataBusiness with its nested DataBean as the element type. DataBean is a
 * flat holder of nine fields, each reached through a matching getter and setter with no logic
 * between them. Numeric fields start at zero and string fields at null until set, so a zero or
 * null read cannot be told apart from a value never assigned.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.NewBasePagedDataBusiness;

public class MessageBusinessBean extends NewBasePagedDataBusiness<MessageBusinessBean.DataBean>{

    /**
     * Static nested, so instances can be created without an enclosing MessageBusinessBean.
     */
    public static class DataBean {

        private int MESSAGE_ID;
        private String SENDER;
        private int READ_STATE;
        private String CONTENT;
        private int ID;
        private int TYPE_ID;
        private int MSG_TYPE;
        private long CREATE_DATE;
        private int TYPE;
        /**
         * Java would supply this same no-argument constructor anyway, but declaring it keeps a
         * no-argument form available if other constructors are added later.
         */
        public DataBean( ) {

        }

        public int getMESSAGE_ID() {
            return MESSAGE_ID;
        }

        public void setMESSAGE_ID(int MESSAGE_ID) {
            this.MESSAGE_ID = MESSAGE_ID;
        }

        public String getSENDER() {
            return SENDER;
        }

        public void setSENDER(String SENDER) {
            this.SENDER = SENDER;
        }

        public int getREAD_STATE() {
            return READ_STATE;
        }

        public void setREAD_STATE(int READ_STATE) {
            this.READ_STATE = READ_STATE;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getTYPE_ID() {
            return TYPE_ID;
        }

        public void setTYPE_ID(int TYPE_ID) {
            this.TYPE_ID = TYPE_ID;
        }

        public int getMSG_TYPE() {
            return MSG_TYPE;
        }

        public void setMSG_TYPE(int MSG_TYPE) {
            this.MSG_TYPE = MSG_TYPE;
        }

        public long getCREATE_DATE() {
            return CREATE_DATE;
        }

        public void setCREATE_DATE(long CREATE_DATE) {
            this.CREATE_DATE = CREATE_DATE;
        }

        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }
    }
}
