/*
 * Models the reply to making a payment order: an order number, the amounts totalPrice, userBalance
 * and otherPay, the order's lines and a coupon summary, all nested under data. Each level has
 * getters only, so every value comes from the parsed reply. The nested line class is the only part
 * marked Serializable.
 */
package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

import java.io.Serializable;
import java.util.List;

/**
 * An order made for payment (netTotalPayAddOrder): its lines, totals, the user balance and the
 * coupons.
 */
public class TotalPayAddOrderJsonV2 extends BaseBusinessBeanV2 {

    private TotalPayAddOrderData data;

    public TotalPayAddOrderData getData() {
        return data;
    }

    public static class TotalPayAddOrderData {

        private String orderNum;
        /**
         * Money amounts are held as double, while the coupon's minusPrice is a String, so
         * combining them needs an explicit parse first.
         */
        private double totalPrice;
        private double userBalance;
        private double otherPay;
        private List<TempOrderListBean> tempOrderList;
        /**
         * Stays null whenever the reply has no tempCoupon object, since nothing else here assigns
         * it.
         */
        private TempCouponBean tempCoupon;

        public String getOrderNum() {
            return orderNum;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getUserBalance() {
            return userBalance;
        }

        public double getOtherPay() {
            return otherPay;
        }

        public List<TempOrderListBean> getTempOrderList() {
            return tempOrderList;
        }

        public TempCouponBean getTempCoupon() {
            return tempCoupon;
        }

        /**
         * One line: title, unit price and count. Serializable: the lines travel in OrderInfoEntity.
         */
        public static class TempOrderListBean implements Serializable {

            private String title;
            private double unitPrice;
            private int count;

            public String getTitle() {
                return title;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public int getCount() {
                return count;
            }
        }

        /**
         * Coupons usable on this order and the amount they take off.
         */
        public static class TempCouponBean {

            private int effectiveCount;
            private String minusPrice;

            public int getEffectiveCount() {
                return effectiveCount;
            }

            public String getMinusPrice() {
                return minusPrice;
            }
        }
    }
}
