package com.velvebex.lawapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Detail of a check-up order (/if/enorder/getEnOrderDetail): its title, state, lawyer, order
 * number and the resolutions bought. Travels to PaymentActivity as a Parcelable extra.
 */
public class ExaminationDetailBean extends BaseBusinessBean implements Parcelable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String title;
        private int state;
        private String lawyerId;
        private String orderNum;
        private List<EnResolutionsBean> enResolutions;

        public String getTitle() {
            return title;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getLawyerId() {
            return lawyerId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public List<EnResolutionsBean> getEnResolutions() {
            return enResolutions;
        }

        public static class EnResolutionsBean implements Parcelable {

            private String title;
            private double price;

            public String getTitle() {
                return title;
            }

            public double getPrice() {
                return price;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeDouble(price);
            }

            protected EnResolutionsBean(Parcel in) {
                title = in.readString();
                price = in.readDouble();
            }

            public static final Creator<EnResolutionsBean> CREATOR = new Creator<EnResolutionsBean>() {
                @Override
                public EnResolutionsBean createFromParcel(Parcel source) {
                    return new EnResolutionsBean(source);
                }

                @Override
                public EnResolutionsBean[] newArray(int size) {
                    return new EnResolutionsBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(state);
            dest.writeString(lawyerId);
            dest.writeString(orderNum);
            dest.writeTypedList(enResolutions);
        }

        protected DataBean(Parcel in) {
            title = in.readString();
            state = in.readInt();
            lawyerId = in.readString();
            orderNum = in.readString();
            enResolutions = in.createTypedArrayList(EnResolutionsBean.CREATOR);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getResultcode());
        dest.writeString(getResultdesc());
        dest.writeParcelable(data, flags);
    }

    protected ExaminationDetailBean(Parcel in) {
        setResultcode(in.readString());
        setResultdesc(in.readString());
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<ExaminationDetailBean> CREATOR = new Creator<ExaminationDetailBean>() {
        @Override
        public ExaminationDetailBean createFromParcel(Parcel source) {
            return new ExaminationDetailBean(source);
        }

        @Override
        public ExaminationDetailBean[] newArray(int size) {
            return new ExaminationDetailBean[size];
        }
    };
}
