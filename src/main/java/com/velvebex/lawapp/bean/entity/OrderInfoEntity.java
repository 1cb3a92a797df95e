/*
 * Carries one user order through payment: order number, service lines, total, affair type, pay
 * type, user id and balance, coupon figures, the split between balance and third-party payment,
 * and which page follows the payment finish page. It is filled either from server data via
 * setTotalPayAddOrderData, which takes totals as given, or through setOrderServiceList, which
 * recomputes the total from the lines. toOrderInfoEntity builds a minimal instance. Defaults are
 * telephone consulting, balance payment and an empty coupon id.
 */
package com.velvebex.lawapp.bean.entity;

import com.velvebex.lawapp.bean.json.common.TotalPayAddOrderJsonV2;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:用户下单信息实体类
 */
public class OrderInfoEntity implements Serializable {
    private String mOrderNum;
    /**
     * Starts empty and is reused in place by setTotalPayAddOrderData, which clears and refills
     * this same list object.
     */
    private ArrayList<TotalPayAddOrderJsonV2.TotalPayAddOrderData.TempOrderListBean> mOrderServiceList = new ArrayList<TotalPayAddOrderJsonV2.TotalPayAddOrderData.TempOrderListBean>();
    private double mTotalPrice;
    private CommonData.AffairTypeEnum mAffairType = CommonData.AffairTypeEnum.TEL_CONSULTING;

    public PayTypeEnum getPayType() {
        return mPayType;
    }

    public void setPayType(PayTypeEnum payType) {
        mPayType = payType;
    }

    private PayTypeEnum mPayType = PayTypeEnum.BALANCE;
    private String mUserId;
    private double mUserBalance;
    private int mCouponCount;//优惠券可用张数
    private String mCouponPrice;//优惠的总额
    private String mCouponId = "";//优惠券id

    private int mPaidCount;//支付的次数
    private double mOtherPayNum;//第三方支付金额
    private double mBalancePayNum;//余额支付金额

    private String mSubject = "律师同行产品";
    private String mBody = "律师同行产品";
    private PayActivityFinishJumpEnum mPayActivityFinishJump;//支付的finish页面后跳转的页面

    public String getOrderNum() {
        // Maps an unset order number to an empty string so callers can use the result without a
        // null check.
        return mOrderNum == null ? "" : mOrderNum;
    }

    public void setOrderNum(String orderNum) {
        mOrderNum = orderNum;
    }

    public ArrayList<TotalPayAddOrderJsonV2.TotalPayAddOrderData.TempOrderListBean> getOrderServiceList() {
        return mOrderServiceList;
    }

    public void setOrderServiceList(ArrayList<TotalPayAddOrderJsonV2.TotalPayAddOrderData.TempOrderListBean> orderServiceList) {
        // Keeps the caller's list by reference and recomputes the total from scratch: lines priced
        // 12.5 x 2 and 30 x 1 give 25 + 30 = 55, which then passes through
        // CommonUtils.formalDouble.
        mOrderServiceList = orderServiceList;
        // Reset before summing so a previous total is not added to.
        mTotalPrice = 0;
        //计算总价格
        for (TotalPayAddOrderJsonV2.TotalPayAddOrderData.TempOrderListBean item : mOrderServiceList) {
            mTotalPrice += item.getUnitPrice() * item.getCount();
        }
        //保留两位小数
        mTotalPrice = CommonUtils.formalDouble(mTotalPrice);
    }

    public double getTotalPrice() {
        return mTotalPrice;
    }

    public double getUserBalance() {
        return mUserBalance;
    }

    public void setUserBalance(double userBalance) {
        mUserBalance = userBalance;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public int getPaidCount() {
        return mPaidCount;
    }

    public void setPaidCount(int paidCount) {
        mPaidCount = paidCount;
    }

    /**
     * Overwrites the total directly, so a later setOrderServiceList call replaces it with the
     * recomputed sum.
     */
    public void setTotalPrice(double totalPrice) {
        mTotalPrice = totalPrice;
    }

    public double getOtherPayNum() {
        return mOtherPayNum;
    }

    public void setOtherPayNum(double otherPayNum) {
        mOtherPayNum = otherPayNum;
    }

    public double getBalancePayNum() {
        return mBalancePayNum;
    }

    public void setBalancePayNum(double balancePayNum) {
        mBalancePayNum = balancePayNum;
    }

    public CommonData.AffairTypeEnum getAffairType() {
        return mAffairType;
    }

    public void setAffairType(CommonData.AffairTypeEnum affairType) {
        mAffairType = affairType;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    /**
     * 支付方式
     */
    public enum PayTypeEnum {
        BALANCE, ALIPAY, WEIXIN, BALANCE_ALIPAY, BALANCE_WEIXIN
    }

    /**
     * 用户选择的支付方式
     */
    public enum UserSelectPayTypeEnum {
        USER_SELECT_ALIPAY, USER_SELECT_WEIXIN
    }

    /**
     * 支付页面的finish页面后跳转的页面
     */
    public PayActivityFinishJumpEnum getPayActivityFinishJump() {
        return mPayActivityFinishJump;
    }

    public void setPayActivityFinishJump(PayActivityFinishJumpEnum payActivityFinishJump) {
        mPayActivityFinishJump = payActivityFinishJump;
    }

    public enum PayActivityFinishJumpEnum {
        FINISH_ACTIVITY,
        FINISH_ACTIVITY_REQUEST,
        JUMP_USER_ROUTINE,
        FINISH_ACTIVITY_TEl_COUNT,
    }

    public String getCouponId() {
        return mCouponId;
    }

    public void setCouponId(String couponId) {
        mCouponId = couponId;
    }

    public String getCouponPrice() {
        return mCouponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        mCouponPrice = couponPrice;
    }

    public int getCouponCount() {
        return mCouponCount;
    }

    public void setCouponCount(int couponCount) {
        mCouponCount = couponCount;
    }

    public void setTotalPayAddOrderData(TotalPayAddOrderJsonV2.TotalPayAddOrderData jsonV2) {
        // Unlike setOrderServiceList, the total comes from the server data rather than from
        // summing the lines, so it is whatever the server reported even if it differs from unit
        // price times count.
        mUserBalance = jsonV2.getUserBalance();
        // Clears and refills the existing list instead of replacing it, so a list passed earlier
        // to setOrderServiceList is modified as well.
        mOrderServiceList.clear();
        mOrderServiceList.addAll(jsonV2.getTempOrderList());
        mTotalPrice = jsonV2.getTotalPrice();
        mOrderNum = jsonV2.getOrderNum();
        mOtherPayNum = jsonV2.getOtherPay();
        // Requires the server data to include a coupon object, since both the count and the
        // discount are read from it directly.
        mCouponCount = jsonV2.getTempCoupon().getEffectiveCount();
        mCouponPrice = jsonV2.getTempCoupon().getMinusPrice();
    }

    /**
     * Only order number, affair type, paid count and finish jump come from the arguments, and the
     * user id is read from CommonUtils. The service list, total and balance stay at their
     * defaults: an empty list and zero.
     */
    public static OrderInfoEntity toOrderInfoEntity(String orderNum, CommonData.AffairTypeEnum affairType, int paidCount, PayActivityFinishJumpEnum finishJump) {
        OrderInfoEntity orderInfoEntity = new OrderInfoEntity();
        orderInfoEntity.setOrderNum(orderNum);
        orderInfoEntity.setAffairType(affairType);
        orderInfoEntity.setUserId(CommonUtils.getUserId());
        orderInfoEntity.setPaidCount(paidCount);
        orderInfoEntity.setPayActivityFinishJump(finishJump);
        return orderInfoEntity;
    }
}
