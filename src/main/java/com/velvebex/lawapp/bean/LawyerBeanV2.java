/*
 * Holds one lawyer of the V2 list in camelCase keys. It carries the id, name, photo, practice
 * field, working time and location, and it exposes only getters.
 */
package com.velvebex.lawapp.bean;

/**
 * A lawyer of the V2 lawyer list (netLawyerListV2).
 */
public class LawyerBeanV2 {

    /**
     * Unlike LawyerBean, this class has a single id, kept as a String.
     */
    private String id;
    private String relName;
    private String photo;
    private String goodField;
    private String workTime;
    private String province;
    private String city;

    public String getId() {
        return id;
    }

    public String getRelName() {
        return relName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getGoodField() {
        return goodField;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
