/*
 * Carries one coupon id string, which is null until setCouponId is called.
 */
package com.velvebex.lawapp.util.event;

public class PayMessage {
    private String mCouponId;

    public String getCouponId() {
        return mCouponId;
    }

    public void setCouponId(String couponId) {
        mCouponId = couponId;
    }
}
