package com.velvebex.lawapp.bean;

import java.util.List;

/**
 * A province of assets/province_data.json, with its cities.
 */
public class ProvinceModel {

    private String name;
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
