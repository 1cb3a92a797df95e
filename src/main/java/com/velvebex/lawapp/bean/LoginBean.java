/*
 * Maps the login reply, whose keys are upper-case, to camelCase fields. Each field has an
 * @SerializedName naming its exact key. The class has only getters, so after parsing it is a
 * read-only snapshot of the account: contact data, money amounts, location, a status code and, for
 * lawyers, the professional fields.
 */
package com.velvebex.lawapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The account record sent back by login (lawLogin, third-party login); upper-case keys as in
 * McokLogin. The lawyer fields (GOOD_FIELD ... PROFILE) come only with a lawyer account.
 */
public class LoginBean {

    /**
     * The annotation value, not the field name, decides which key fills each field. Renaming a
     * field is harmless, but changing an annotation string breaks parsing.
     */
    @SerializedName("ID")
    private int id;
    @SerializedName("MY_PHONE")
    private String myPhone;
    @SerializedName("PASSWORD")
    private String password;
    @SerializedName("REL_NAME")
    private String relName;
    @SerializedName("EMAIL")
    private String email;
    @SerializedName("PHOTO")
    private String photo;
    /**
     * BALANCE, PACKET and FROZEN_AMOUNT are doubles. A missing key leaves 0.0, which looks the
     * same as an empty account.
     */
    @SerializedName("BALANCE")
    private double balance;
    @SerializedName("PACKET")
    private double packet;
    @SerializedName("FROZEN_AMOUNT")
    private double frozenAmount;
    @SerializedName("PROVINCE")
    private String province;
    @SerializedName("CITY")
    private String city;
    @SerializedName("COUNTY")
    private String county;
    @SerializedName("ADDRESS")
    private String address;
    /**
     * An int code; a missing key reads 0.
     */
    @SerializedName("STATUS")
    private int status;
    /**
     * For an account that is not a lawyer, these keys are absent. The fields from goodField
     * through profile then stay null, so callers must null-check them before display.
     */
    @SerializedName("GOOD_FIELD")
    private String goodField;
    @SerializedName("LAY_FIRM")
    private String layFirm;
    @SerializedName("LICENCE_NUM")
    private String licenceNum;
    @SerializedName("ID_NUMBER")
    private String idNumber;
    @SerializedName("WORK_TIME")
    private String workTime;
    @SerializedName("PROFILE")
    private String profile;

    public int getId() {
        return id;
    }

    public String getMyPhone() {
        return myPhone;
    }

    public String getPassword() {
        return password;
    }

    public String getRelName() {
        return relName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }

    public double getBalance() {
        return balance;
    }

    public double getPacket() {
        return packet;
    }

    public double getFrozenAmount() {
        return frozenAmount;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    public String getGoodField() {
        return goodField;
    }

    public String getLayFirm() {
        return layFirm;
    }

    public String getLicenceNum() {
        return licenceNum;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getProfile() {
        return profile;
    }
}
