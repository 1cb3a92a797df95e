/*
 * Serializable payment request holding an order number, a pay type that defaults to Alipay, and a
 * list of PayServiceEntity lines whose total is recomputed whenever the list is set.
 */
package com.velvebex.lawapp.bean.entity;

import com.velvebex.lawapp.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:支付实体 类
 */

public class PayEntity implements Serializable {

    private String mOrderNum;
    private PAY_TYPE mPayType = PAY_TYPE.ALIPAY;//默认选择支付宝支付
    private ArrayList<PayServiceEntity> mPayServiceBeanV2List = new ArrayList<>();
    private double mPayTotalCount;
    /**
     * 用户选择的支付方式
     */
    public enum USER_SELECT_PAY_TYPE {
        USER_SELECT_ALIPAY, USER_SELECT_WEIXIN
    }

    public String getOrderNum() {
        return mOrderNum;
    }

    public void setOrderNum(String orderNum) {
        mOrderNum = orderNum;
    }

    public PAY_TYPE getPayType() {
        return mPayType;
    }

    public void setPayType(PAY_TYPE payType) {
        mPayType = payType;
    }

    public ArrayList<PayServiceEntity> getPayServiceBeanV2List() {
        return mPayServiceBeanV2List;
    }

    public void setPayServiceBeanV2List(ArrayList<PayServiceEntity> payServiceBeanV2List) {
        // Stores the list by reference and sums price times quantity, so 9.9 x 2 plus 5 x 1 gives
        // about 24.8 before CommonUtils.formalDouble. getPayTotalCount returns 0 until this is
        // called.
        mPayServiceBeanV2List = payServiceBeanV2List;
        mPayTotalCount = 0;
        //计算总价格
        for (PayServiceEntity itme : mPayServiceBeanV2List) {
            mPayTotalCount += itme.getServicePrice() * itme.getServiceNum();
        }
        //保留两位小数
        mPayTotalCount = CommonUtils.formalDouble(mPayTotalCount);
    }

    public double getPayTotalCount() {
        return mPayTotalCount;
    }

    /**
     * 支付方式
     */
    public enum PAY_TYPE {
        BALANCE, ALIPAY, WEIXIN, BALANCE_ALIPAY, BALANCE_WEIXIN
    }
}
