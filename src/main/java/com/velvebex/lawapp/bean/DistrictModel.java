package com.velvebex.lawapp.bean;

/**
 * A district of a city in assets/province_data.json.
 */
public class DistrictModel {

    private String name;

    public String getName() {
        return name;
    }
}
