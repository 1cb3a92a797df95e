/*
 * Groups payment inputs in public fields, with no accessors or logic.
 */
package com.velvebex.lawapp.bean;

public class PayWritBean {
    public String proid;
    public double amount;
    public int mPayType;
    public String docName;
    public String otherPay;
    public double remainPayCount;
    public String orderNum;
}
