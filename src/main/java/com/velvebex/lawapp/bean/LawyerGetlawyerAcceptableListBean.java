package com.velvebex.lawapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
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

        @SerializedName("AffairTypeEnum")
        private int affairType;
        private String affairTypeName;
        private String foreignTablePkId;
        private String userId;
        private String userRelName;
        private String photo;
        private String title;
        private String content;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(affairType);
            dest.writeString(affairTypeName);
            dest.writeString(foreignTablePkId);
            dest.writeString(userId);
            dest.writeString(userRelName);
            dest.writeString(photo);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(price);
            dest.writeLong(createDate);
        }

        protected DataBean(Parcel in) {
            affairType = in.readInt();
            affairTypeName = in.readString();
            foreignTablePkId = in.readString();
            userId = in.readString();
            userRelName = in.readString();
            photo = in.readString();
            title = in.readString();
            content = in.readString();
            price = in.readString();
            createDate = in.readLong();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
