/*
 * One priced service line with a name, a quantity that defaults to 1, and a price stored rounded
 * to two decimals.
 */
package com.velvebex.lawapp.bean.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayServiceEntity implements Serializable {
    private double mServicePrice;
    private String mServiceName;
    private int mServiceNum = 1;

    public double getServicePrice() {
        return mServicePrice;
    }

    public void setServicePrice(double servicePrice) {
        // BigDecimal.valueOf goes through the double's string form, so 19.995 is read as 19.995
        // and rounds half up to 20.00 rather than down.
        BigDecimal bigDecimal = BigDecimal.valueOf(servicePrice);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        mServicePrice = bigDecimal.doubleValue();
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    public int getServiceNum() {
        return mServiceNum;
    }

    public void setServiceNum(int serviceNum) {
        mServiceNum = serviceNum;
    }
}
