/*
 * Pages of the user's affairs: paging comes from NewBasePagedDataBusiness, and each row is a
 * DataBean. A row has a type code with its name, a title, a state code with its text, and an int
 * id for the order in its own table.
 */
package com.velvebex.lawapp.bean;

import com.google.gson.annotations.SerializedName;
import com.velvebex.lawapp.bean.base.NewBasePagedDataBusiness;

/**
 * Affairs of the user (netAffairList); rows as in MockRoutineInfo.
 */
public class RoutineBusiness extends NewBasePagedDataBusiness<RoutineBusiness.DataBean> {

    /**
     * One affair; affairType is the CommonData.AffairTypeEnum ordinal.
     */
    public static class DataBean {

        /**
         * Binds the reply key "AffairTypeEnum" to affairType. Renaming the field is safe, but
         * changing the string is not.
         */
        @SerializedName("AffairTypeEnum")
        private int affairType;
        private String affairTypeName;
        private String title;
        private int state;
        private String stateName;
        /**
         * An int here, as in LawyerOrderListBean. The acceptable-order list keeps it as a String.
         */
        private int foreignTablePkId;

        public int getAffairType() {
            return affairType;
        }

        public String getAffairTypeName() {
            return affairTypeName;
        }

        public String getTitle() {
            return title;
        }

        public int getState() {
            return state;
        }

        public String getStateName() {
            return stateName;
        }

        public int getForeignTablePkId() {
            return foreignTablePkId;
        }
    }
}
