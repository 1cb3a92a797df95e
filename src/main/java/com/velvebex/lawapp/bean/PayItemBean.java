package com.velvebex.lawapp.bean;

import java.io.Serializable;

/**
 * One line of the bill shown on the payment screen: a text and its amount.
 */
public class PayItemBean implements Serializable {

    private String text;
    private double count;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }
}
