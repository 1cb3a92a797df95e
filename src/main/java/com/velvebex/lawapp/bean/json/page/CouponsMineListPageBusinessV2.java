/*
 * Lists the user's coupons page by page. Each item gives an id, the affair type it applies to, a
 * title, content, a discount amount, an expiry flag and an end date, with paging inherited from
 * NewBasePagedDataBusinessV2.
 */
package com.velvebex.lawapp.bean.json.page;

import com.velvebex.lawapp.bean.base.NewBasePagedDataBusinessV2;

/**
 * Coupons of the user (netUserCenterCouponList).
 */
public class CouponsMineListPageBusinessV2 extends NewBasePagedDataBusinessV2<CouponsMineListPageBusinessV2.DataBean> {

    /**
     * affairType: the CommonData.AffairTypeEnum ordinal the coupon is for.
     */
    public static class DataBean {

        private String id;
        /**
         * Read against CommonData.AffairTypeEnum by ordinal, so 7 means CONTRACT_REVIEW;
         * reordering that enum changes every mapping.
         */
        private int affairType;
        private String title;
        private String content;
        private String discountMoney;
        /**
         * isExpired is an int flag, not a boolean.
         */
        private int isExpired;
        private long endDate;

        public String getId() {
            return id;
        }

        public int getAffairType() {
            return affairType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public long getEndDate() {
            return endDate;
        }
    }
}
