/*
 * Holds one message of the old list interface, with field names equal to the upper-case JSON keys.
 * It is Serializable, so a message can travel in an Intent extra.
 */
package com.velvebex.lawapp.bean;

import java.io.Serializable;

/**
 * A message of the old message list (upper-case keys).
 */
public class MessageBean implements Serializable {

    private String MESSAGE_ID;
    /**
     * ID and MESSAGE_ID are two distinct String keys. TYPE_ID is a long, so it is not
     * interchangeable with either of them.
     */
    private String ID;
    private int TYPE;
    private long TYPE_ID;
    private int MSG_TYPE;
    /**
     * A long timestamp; a missing key reads 0.
     */
    private long CREATE_DATE;
    private String CONTENT;

    public String getMESSAGE_ID() {
        return MESSAGE_ID;
    }

    public String getID() {
        return ID;
    }

    public int getTYPE() {
        return TYPE;
    }

    public long getTYPE_ID() {
        return TYPE_ID;
    }

    public int getMSG_TYPE() {
        return MSG_TYPE;
    }

    public long getCREATE_DATE() {
        return CREATE_DATE;
    }

    public String getCONTENT() {
        return CONTENT;
    }
}
