/*
 * Carries a check-up order detail and passes it between screens as a Parcelable. Parcelling does
 * not walk the fields one by one. writeToParcel hands the whole object to JsonParcel, and CREATOR
 * comes from JsonParcel given the class. That is why DataBean and EnResolutionsBean have no
 * Parcelable code of their own.
 */
package com.velvebex.lawapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.base.JsonParcel;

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

    public static class DataBean {

        private String title;
        private int state;
        private String lawyerId;
        private String orderNum;
        /**
         * Each resolution gives a title and a double price, unlike the String prices in the writ
         * and service pack beans.
         */
        private List<EnResolutionsBean> enResolutions;

        public String getTitle() {
            return title;
        }

        public int getState() {
            return state;
        }

        /**
         * setState is the only setter in DataBean, so state is the one field that can change after
         * the bean is read.
         */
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

        public static class EnResolutionsBean {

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

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcel.write(this, dest);
    }

    /**
     * Android finds this field by name when it reads the Parcelable back, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ExaminationDetailBean> CREATOR = JsonParcel.creator(ExaminationDetailBean.class);
}
