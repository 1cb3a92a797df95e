/*
 * Holds a minimum and maximum expense as text; nothing here parses them or checks that the minimum
 * is not above the maximum.
 */
package com.velvebex.lawapp.bean;

public class LawMoneyBean  {

    private String MIN_EXPENSE;
    private String MAX_EXPENSE;

    public String getMIN_EXPENSE() {
        return MIN_EXPENSE;
    }

    public void setMIN_EXPENSE(String mIN_EXPENSE) {
        MIN_EXPENSE = mIN_EXPENSE;
    }

    public String getMAX_EXPENSE() {
        return MAX_EXPENSE;
    }

    public void setMAX_EXPENSE(String mAX_EXPENSE) {
        MAX_EXPENSE = mAX_EXPENSE;
    }


}
