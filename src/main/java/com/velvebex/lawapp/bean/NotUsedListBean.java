/*
 * Holds one page of records parsed from JSON. The outer class fills in the paged base class's type
 * parameter with DataBean, and each DataBean carries one record's ids, titles, state and
 * timestamps. Gson fills each field from the key with the same name, except affairType, which is
 * read from the key AffairTypeEnum. Every method is a plain getter or setter with no other logic.
 */
package com.velvebex.lawapp.bean;

import com.google.gson.annotations.SerializedName;
import com.velvebex.lawapp.bean.base.NewBasePagedDataBusiness;

/**
 * The type argument binds the base class's generic parameter to DataBean, so whatever the base
 * exposes for that parameter is typed as DataBean with no casts.
 */
public class NotUsedListBean extends NewBasePagedDataBusiness<NotUsedListBean.DataBean> {

    /**
     * Static, so it can be created without an enclosing NotUsedListBean, as a deserializer
     * building list items must.
     */
    public static class DataBean {

        private String serviceWay;
        private int id;
        /**
         * Gson reads this field from the JSON key AffairTypeEnum instead of affairType, while the
         * getter and setter keep the field name.
         */
        @SerializedName("AffairTypeEnum")
        private int affairType;
        private int foreignTablePkId;
        private String title;
        private int userId;
        /**
         * Declared as Object, so Gson keeps whatever JSON type arrives. A number becomes a Double,
         * a string a String and an object a map, while null or a missing key leaves null.
         */
        private Object lawyerId;
        /**
         * long holds numeric values beyond the int range, which an int field would reject during
         * parsing.
         */
        private long createDate;
        private long updateDate;
        private String userRelName;
        private String affairTypeName;
        /**
         * Primitive int fields such as state read 0 when the key is absent, so 0 cannot be told
         * apart from a missing value.
         */
        private int state;
        private String stateName;
        private int initiateTime;
        private String resource;
        private String serKind;
        private int enServicePackId;
        private String enServiceContentTitle;
        private int enServiceContentId;
        private int enResolutionId;
        /**
         * Filled only if the response has a key named itemType; otherwise it stays 0 until
         * setItemType is called.
         */
        private int itemType;

        public int getEnResolutionId() {
            return enResolutionId;
        }

        public void setEnResolutionId(int enResolutionId) {
            this.enResolutionId = enResolutionId;
        }

        public String getServiceWay() {
            return serviceWay;
        }

        public void setServiceWay(String serviceWay) {
            this.serviceWay = serviceWay;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAffairType() {
            return affairType;
        }

        public void setAffairType(int affairType) {
            this.affairType = affairType;
        }

        public int getForeignTablePkId() {
            return foreignTablePkId;
        }

        public void setForeignTablePkId(int foreignTablePkId) {
            this.foreignTablePkId = foreignTablePkId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Returns the raw parsed Object, so a numeric id arrives as a Double (5 becomes 5.0) and
         * must be converted before integer use.
         */
        public Object getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(Object lawyerId) {
            this.lawyerId = lawyerId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public String getUserRelName() {
            return userRelName;
        }

        public void setUserRelName(String userRelName) {
            this.userRelName = userRelName;
        }

        public String getAffairTypeName() {
            return affairTypeName;
        }

        public void setAffairTypeName(String affairTypeName) {
            this.affairTypeName = affairTypeName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public int getInitiateTime() {
            return initiateTime;
        }

        public void setInitiateTime(int initiateTime) {
            this.initiateTime = initiateTime;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public String getSerKind() {
            return serKind;
        }

        public void setSerKind(String serKind) {
            this.serKind = serKind;
        }

        public String getEnServiceContentTitle() {
            return enServiceContentTitle;
        }

        public void setEnServiceContentTitle(String enServiceContentTitle) {
            this.enServiceContentTitle = enServiceContentTitle;
        }

        public int getEnServiceContentId() {
            return enServiceContentId;
        }

        public void setEnServiceContentId(int enServiceContentId) {
            this.enServiceContentId = enServiceContentId;
        }

        public int getEnServicePackId() {
            return enServicePackId;
        }

        public void setEnServicePackId(int enServicePackId) {
            this.enServicePackId = enServicePackId;
        }
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
