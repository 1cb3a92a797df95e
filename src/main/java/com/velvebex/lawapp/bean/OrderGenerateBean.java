/*
 * Holds the order created from a check-up result: an order number and the list of ordered
 * resolutions, each with a title and price. The outer bean is Parcelable, so it can be put into an
 * Intent for the payment screen.
 */
package com.velvebex.lawapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.base.JsonParcel;

import java.util.List;

/**
 * Order made from a check-up result (/if/enorder/addOrder): order number and the resolutions
 * ordered. Travels to PaymentActivity as a Parcelable extra.
 */
public class OrderGenerateBean extends BaseBusinessBean implements Parcelable {

    /**
     * Null when the reply has no data key, so code reading the order number must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderNum;
        private List<ResolutionsBean> resolutions;

        public String getOrderNum() {
            return orderNum;
        }

        public List<ResolutionsBean> getResolutions() {
            return resolutions;
        }

        /**
         * DataBean and ResolutionsBean do not implement Parcelable themselves. The whole tree is
         * handed to JsonParcel.write through the outer instance.
         */
        public static class ResolutionsBean {

            private String title;
            private double price;

            public String getTitle() {
                return title;
            }

            public double getPrice() {
                return price;
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The outer bean is passed whole to JsonParcel.write, which also covers the nested data.
        // flags are ignored.
        JsonParcel.write(this, dest);
    }

    /**
     * The CREATOR name is required by Android, and JsonParcel.creator must rebuild what
     * JsonParcel.write wrote.
     */
    public static final Creator<OrderGenerateBean> CREATOR = JsonParcel.creator(OrderGenerateBean.class);
}
