/*
 * Serializable holder of thirteen text fields with plain getters and setters, so the whole form
 * can be put into an Intent or Bundle as a Serializable extra; nothing is checked or converted on
 * the way in or out.
 */
package com.velvebex.lawapp.vo;

import java.io.Serializable;

/**
 * The lawyer join form, carried from JoinStep1Activity to the next steps.
 */
public class Lawyer implements Serializable {

    /**
     * Every field is a String, including worktime, so values stay in the text form the screens
     * supply; each starts null until its setter runs.
     */
    private String relname;
    private String idnumber;
    private String worktime;
    private String goodfield;
    private String myphone;
    private String email;
    private String licencenum;
    private String layfirm;
    private String address;
    private String profile;
    /**
     * province, city and county are set separately; nothing here keeps them consistent with one
     * another.
     */
    private String province;
    private String city;
    private String county;

    public String getRelname() {
        return relname;
    }

    public void setRelname(String relname) {
        this.relname = relname;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getGoodfield() {
        return goodfield;
    }

    public void setGoodfield(String goodfield) {
        this.goodfield = goodfield;
    }

    public String getMyphone() {
        return myphone;
    }

    public void setMyphone(String myphone) {
        this.myphone = myphone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLicencenum() {
        return licencenum;
    }

    public void setLicencenum(String licencenum) {
        this.licencenum = licencenum;
    }

    public String getLayfirm() {
        return layfirm;
    }

    public void setLayfirm(String layfirm) {
        this.layfirm = layfirm;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }
}
