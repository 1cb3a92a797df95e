/*
 * Plain holder for one home page entry: two int ids, pic_id and bac_id, and two text fields, title
 * and dec, with no checks on any of them.
 */
package com.velvebex.lawapp.bean;

public class HomepageBean  {

    private int pic_id;
    private String title;
    private int bac_id;
    private String dec;

    public int getPic_id() {
        return pic_id;
    }

    public void setPic_id(int pic_id) {
        this.pic_id = pic_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBac_id() {
        return bac_id;
    }

    public void setBac_id(int bac_id) {
        this.bac_id = bac_id;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }
}
