/*
 * Holds an entrust detail response. The outer bean adds one data field to BaseBusinessBean, and
 * the nested DataBean carries the record's values under camel-case names. Each accessor reads or
 * writes only its own field, with no conversion or validation, so callers read the values exactly
 * as they were set. Many fields are typed Object and may hold anything, null included. The
 * primitive ones read as 0 when never set.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class EntrustDetailBusinessBean extends BaseBusinessBean {

    /**
     * Null until setData is called, so getData() calls need a null check before any of the
     * DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One entrust record. Unlike the consult records it uses camel-case names, and it has several
     * fields that those records lack.
     */
    public static class DataBean {

        /**
         * caseType and casetypeName are separate fields; setting one leaves the other unchanged.
         */
        private String caseType;
        private String casetypeName;
        /**
         * lawerId (Object) and lawyerId (int) are two distinct fields with their own accessors; a
         * value set through one never appears in the other.
         */
        private Object lawerId;
        /**
         * Typed Object, like way, entrustTime and the other Object fields, so any value or null is
         * kept and readers must check the type before casting.
         */
        private Object accessTime;
        private Object way;
        /**
         * A primitive int with no range check; reads as 0 when never set.
         */
        private int overtimeType;
        /**
         * A primitive int, so it can't be null and reads as 0 when never set, unlike lawerId,
         * which reads as null.
         */
        private int lawyerId;
        private String userPhoto;
        private Object profLevel;
        /**
         * An Object here, whereas the consult records type TIP as int, so code shared between them
         * must cast.
         */
        private Object tip;
        /**
         * Any int is stored; the meaning of each value is not defined in this class.
         */
        private int entrustType;
        private String telphone;
        private String city;
        /**
         * Typed Object, so no number type is fixed here; readers must check the runtime type
         * before doing arithmetic.
         */
        private Object bidPrice;
        private int id;
        private Object respSpeed;
        private String author;
        private String title;
        private int userId;
        private String province;
        private String userName;
        private Object entrustTime;
        /**
         * A long, as is updateDate; both read as 0 when never set, and nothing keeps updateDate at
         * or after this value.
         */
        private long createDate;
        private int groupType;
        /**
         * Stored apart from telphone; nothing here copies one into the other.
         */
        private String myPhone;
        /**
         * An int rather than a boolean, so values other than 0 and 1 are stored as given.
         */
        private int isAppoint;
        /**
         * No check limits the values; reads as 0 when never set.
         */
        private int status;
        private long updateDate;
        private String content;
        private Object assess;
        /**
         * Set as given and not counted from any list here; it stays 0 unless setApplyNum is
         * called.
         */
        private int applyNum;
        private String email;
        private Object profQuality;
        private Object notes;

        /**
         * Declared apart from the other fields but handled the same way: null until setLawyerName
         * is called.
         */
        private String lawyerName;


        public String getCaseType() {
            return caseType;
        }

        public void setCaseType(String caseType) {
            this.caseType = caseType;
        }

        /**
         * Returns the Object-typed lawerId, which is separate from the int returned by
         * getLawyerId.
         */
        public Object getLawerId() {
            return lawerId;
        }

        public void setLawerId(Object lawerId) {
            this.lawerId = lawerId;
        }

        public Object getAccessTime() {
            return accessTime;
        }

        public void setAccessTime(Object accessTime) {
            this.accessTime = accessTime;
        }

        public int getOvertimeType() {
            return overtimeType;
        }

        public void setOvertimeType(int overtimeType) {
            this.overtimeType = overtimeType;
        }

        public String getCasetypeName() {
            return casetypeName;
        }

        public void setCasetypeName(String casetypeName) {
            this.casetypeName = casetypeName;
        }

        /**
         * Reads the int lawyerId, which reads as 0 on a record where only setLawerId was called.
         */
        public int getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(int lawyerId) {
            this.lawyerId = lawyerId;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public Object getWay() {
            return way;
        }

        public void setWay(Object way) {
            this.way = way;
        }

        public Object getProfLevel() {
            return profLevel;
        }

        public void setProfLevel(Object profLevel) {
            this.profLevel = profLevel;
        }

        /**
         * Returns an Object, so a caller expecting a number must check the type before casting.
         */
        public Object getTip() {
            return tip;
        }

        public void setTip(Object tip) {
            this.tip = tip;
        }

        public int getEntrustType() {
            return entrustType;
        }

        public void setEntrustType(int entrustType) {
            this.entrustType = entrustType;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public Object getBidPrice() {
            return bidPrice;
        }

        public void setBidPrice(Object bidPrice) {
            this.bidPrice = bidPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getRespSpeed() {
            return respSpeed;
        }

        public void setRespSpeed(Object respSpeed) {
            this.respSpeed = respSpeed;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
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

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Object getEntrustTime() {
            return entrustTime;
        }

        public void setEntrustTime(Object entrustTime) {
            this.entrustTime = entrustTime;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public String getMyPhone() {
            return myPhone;
        }

        public void setMyPhone(String myPhone) {
            this.myPhone = myPhone;
        }

        /**
         * Returns the raw int and does no conversion to a boolean.
         */
        public int getIsAppoint() {
            return isAppoint;
        }

        public void setIsAppoint(int isAppoint) {
            this.isAppoint = isAppoint;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Object getAssess() {
            return assess;
        }

        public void setAssess(Object assess) {
            this.assess = assess;
        }

        /**
         * Returns only the value last given to setApplyNum.
         */
        public int getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(int applyNum) {
            this.applyNum = applyNum;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public Object getProfQuality() {
            return profQuality;
        }

        public void setProfQuality(Object profQuality) {
            this.profQuality = profQuality;
        }

        public Object getNotes() {
            return notes;
        }

        public void setNotes(Object notes) {
            this.notes = notes;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public void setLawyerName(String lawyerName) {
            this.lawyerName = lawyerName;
        }
    }
}
