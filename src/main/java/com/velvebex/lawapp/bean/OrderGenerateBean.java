package com.velvebex.lawapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Order made from a check-up result (/if/enorder/addOrder): order number and the resolutions
 * ordered. Travels to PaymentActivity as a Parcelable extra.
 */
public class OrderGenerateBean extends BaseBusinessBean implements Parcelable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String orderNum;
        private List<ResolutionsBean> resolutions;

        public String getOrderNum() {
            return orderNum;
        }

        public List<ResolutionsBean> getResolutions() {
            return resolutions;
        }

        public static class ResolutionsBean implements Parcelable {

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

            protected ResolutionsBean(Parcel in) {
                title = in.readString();
                price = in.readDouble();
            }

            public static final Creator<ResolutionsBean> CREATOR = new Creator<ResolutionsBean>() {
                @Override
                public ResolutionsBean createFromParcel(Parcel source) {
                    return new ResolutionsBean(source);
                }

                @Override
                public ResolutionsBean[] newArray(int size) {
                    return new ResolutionsBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderNum);
            dest.writeTypedList(resolutions);
        }

        protected DataBean(Parcel in) {
            orderNum = in.readString();
            resolutions = in.createTypedArrayList(ResolutionsBean.CREATOR);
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

    protected OrderGenerateBean(Parcel in) {
        setResultcode(in.readString());
        setResultdesc(in.readString());
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<OrderGenerateBean> CREATOR = new Creator<OrderGenerateBean>() {
        @Override
        public OrderGenerateBean createFromParcel(Parcel source) {
            return new OrderGenerateBean(source);
        }

        @Override
        public OrderGenerateBean[] newArray(int size) {
            return new OrderGenerateBean[size];
        }
    };
}
