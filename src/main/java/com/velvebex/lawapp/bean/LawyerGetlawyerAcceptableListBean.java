/*
 * Pages of orders open to the lawyer: paging comes from NewBasePagedDataBusiness, and each row is
 * a DataBean. To hand a row to another screen, writeToParcel passes the whole row to
 * JsonParcel.write. CREATOR comes from JsonParcel.creator for the same class, so the write side
 * and the read side must stay paired.
 */
package com.velvebex.lawapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.velvebex.lawapp.bean.base.JsonParcel;
import com.velvebex.lawapp.bean.base.NewBasePagedDataBusiness;

/**
 * Orders the lawyer may accept (netLawyerGetlawyerAcceptableList); rows as in
 * MockAffairLawyerGetlawyerAcceptableList. A row travels to the accept screen as a Parcelable extra.
 */
public class LawyerGetlawyerAcceptableListBean extends NewBasePagedDataBusiness<LawyerGetlawyerAcceptableListBean.DataBean> {

    /**
     * One order; affairType is the CommonData.AffairTypeEnum ordinal, foreignTablePkId the id of
     * the order in its own table.
     */
    public static class DataBean implements Parcelable {

        /**
         * The reply key is "AffairTypeEnum", so this annotation binds it to the camelCase field.
         * Renaming the field is fine, but the annotation string must match the reply exactly.
         */
        @SerializedName("AffairTypeEnum")
        private int affairType;
        private String affairTypeName;
        /**
         * foreignTablePkId is a String here, while LawyerOrderListBean and RoutineBusiness keep it
         * as an int. Code that moves ids between these beans must convert.
         */
        private String foreignTablePkId;
        private String userId;
        private String userRelName;
        private String photo;
        private String title;
        private String content;
        /**
         * price is kept as the text the server sent, not as a number, so any arithmetic needs
         * parsing first.
         */
        private String price;
        private long createDate;

        public int getAffairType() {
            return affairType;
        }

        public String getAffairTypeName() {
            return affairTypeName;
        }

        public String getForeignTablePkId() {
            return foreignTablePkId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserRelName() {
            return userRelName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public long getCreateDate() {
            return createDate;
        }

        /**
         * Returns 0 because the row holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writing the whole row is delegated to JsonParcel, so new fields need no change here.
            // flags are not used.
            JsonParcel.write(this, dest);
        }

        /**
         * Android looks for a public static field named exactly CREATOR to rebuild the row, and
         * this one is built by JsonParcel for DataBean.class.
         */
        public static final Creator<DataBean> CREATOR = JsonParcel.creator(DataBean.class);
    }
}
