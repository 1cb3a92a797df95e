package com.velvebex.lawapp.bean;

/**
 * A lawyer chosen in a picker: shown name and lawyer id.
 */
public class LawyerNameAndID {

    private String name;
    private String lawyerid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLawyerid() {
        return lawyerid;
    }

    public void setLawyerid(String lawyerid) {
        this.lawyerid = lawyerid;
    }
}
