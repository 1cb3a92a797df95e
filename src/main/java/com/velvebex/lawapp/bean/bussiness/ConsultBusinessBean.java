/*
 * Gives a consult list response a typed paged payload. The type parameter of
 * NewBasePagedDataBusiness is fixed to the nested DataBean, so getData yields a NewBasePagedData
 * whose elements are DataBean records. DataBean is a plain holder with one getter and one setter
 * per field. Each accessor touches only its own field, so they may be called in any order, and
 * nothing is derived or checked.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.NewBasePagedDataBusiness;

public class ConsultBusinessBean  extends NewBasePagedDataBusiness<ConsultBusinessBean.DataBean>{

       /**
        * One consult record. Its 22 fields match ConsultingListBusinessBean.DataBean.ResultBean by
        * name and type, so a change to one record's shape may need the same change in the other.
        */
       public static class DataBean {
            /**
             * Typed Object, so it keeps whatever was set, null included; readers must check the
             * runtime type before casting.
             */
            private Object ASSESS;
            private String CASE_TYPE;
            private String CASE_TYPE_NAME;
            private String CITY;
            private String CONTENT;
            /**
             * A long, so values beyond the int range are kept whole; reads as 0 if it was never
             * set.
             */
            private long CREATE_DATE;
            private String EMAIL;
            /**
             * A primitive int, so a record whose ID was never set reads as 0, the same as an
             * explicit ID of 0.
             */
            private int ID;
            /**
             * Typed Object while USER_ID is an int, so this one can be null and the two can't be
             * compared without a cast.
             */
            private Object LAWYER_ID;
            private Object NOTES;
            private Object PROF_LEVEL;
            private Object PROF_QUALITY;
            private String PROVINCE;
            private Object RESP_SPEED;
            /**
             * No range is enforced here, so any int, negative ones included, is stored as given;
             * reads as 0 if never set.
             */
            private int STATUS;
            private String TELPHONE;
            private String TITLE;
            /**
             * Independent of CREATE_DATE: nothing here orders the two dates or updates this one on
             * change.
             */
            private long UPDATE_DATE;
            private String USERNAME;
            private int USER_ID;
            private String AUTHOR;
            /**
             * An int here, and it reads as 0 when never set.
             */
            private int TIP;

           /**
            * Each getter returns the stored field as is, and each setter overwrites it with no
            * check, so a setter followed by its getter returns the same value.
            */
           public String getAUTHOR() {
               return AUTHOR;
           }

           public void setAUTHOR(String AUTHOR) {
               this.AUTHOR = AUTHOR;
           }

           public int getTIP() {
               return TIP;
           }

           public void setTIP(int TIP) {
               this.TIP = TIP;
           }

           /**
            * Returns the stored Object unconverted; callers get null if nothing was set.
            */
           public Object getLAWYER_ID() {
               return LAWYER_ID;
           }

           /**
            * Takes any Object, so a String, a Number or null is stored alike.
            */
           public void setLAWYER_ID(Object LAWYER_ID) {
               this.LAWYER_ID = LAWYER_ID;
           }

           public int getUSER_ID() {
               return USER_ID;
           }

           public void setUSER_ID(int USER_ID) {
               this.USER_ID = USER_ID;
           }

           public long getUPDATE_DATE() {
               return UPDATE_DATE;
           }

           public void setUPDATE_DATE(long UPDATE_DATE) {
               this.UPDATE_DATE = UPDATE_DATE;
           }

           public int getSTATUS() {
               return STATUS;
           }

           public void setSTATUS(int STATUS) {
               this.STATUS = STATUS;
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

           public String getTELPHONE() {
               return TELPHONE;
           }

           public void setTELPHONE(String TELPHONE) {
               this.TELPHONE = TELPHONE;
           }

           public String getCONTENT() {
               return CONTENT;
           }

           public void setCONTENT(String CONTENT) {
               this.CONTENT = CONTENT;
           }

           public String getPROVINCE() {
               return PROVINCE;
           }

           public void setPROVINCE(String PROVINCE) {
               this.PROVINCE = PROVINCE;
           }

           public int getID() {
               return ID;
           }

           public void setID(int ID) {
               this.ID = ID;
           }

           public Object getPROF_QUALITY() {
               return PROF_QUALITY;
           }

           public void setPROF_QUALITY(Object PROF_QUALITY) {
               this.PROF_QUALITY = PROF_QUALITY;
           }

           public String getEMAIL() {
               return EMAIL;
           }

           public void setEMAIL(String EMAIL) {
               this.EMAIL = EMAIL;
           }

           public Object getASSESS() {
               return ASSESS;
           }

           public void setASSESS(Object ASSESS) {
               this.ASSESS = ASSESS;
           }

           public String getUSERNAME() {
               return USERNAME;
           }

           public void setUSERNAME(String USERNAME) {
               this.USERNAME = USERNAME;
           }

           public String getCITY() {
               return CITY;
           }

           public void setCITY(String CITY) {
               this.CITY = CITY;
           }

           public long getCREATE_DATE() {
               return CREATE_DATE;
           }

           public void setCREATE_DATE(long CREATE_DATE) {
               this.CREATE_DATE = CREATE_DATE;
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

           public Object getNOTES() {
               return NOTES;
           }

           public void setNOTES(Object NOTES) {
               this.NOTES = NOTES;
           }

           public String getTITLE() {
               return TITLE;
           }

           public void setTITLE(String TITLE) {
               this.TITLE = TITLE;
           }
       }
}
