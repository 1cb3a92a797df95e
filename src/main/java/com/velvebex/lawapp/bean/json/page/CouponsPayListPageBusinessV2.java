/*
 * Lists the coupons offered for one order, page by page. Each gives an id, a title, a discount
 * amount, whether it is usable, an end date and, for unusable coupons, a reason; paging comes from
 * NewBasePagedDataBusinessV2.
 */
package com.velvebex.lawapp.bean.json.page;

import com.velvebex.lawapp.bean.base.NewBasePagedDataBusinessV2;

/**
 * Coupons usable on an order (netPayCouponList).
 */
public class CouponsPayListPageBusinessV2 extends NewBasePagedDataBusinessV2<CouponsPayListPageBusinessV2.DataBean> {

    /**
     * reasonsOfUsage says why a coupon can not be used here.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String discountMoney;
        /**
         * isEnable is an int flag rather than a boolean, and discountMoney is text, so both need
         * converting before use in logic or sums.
         */
        private int isEnable;
        private long endDate;
        private String reasonsOfUsage;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public int getIsEnable() {
            return isEnable;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getReasonsOfUsage() {
            return reasonsOfUsage;
        }
    }
}
