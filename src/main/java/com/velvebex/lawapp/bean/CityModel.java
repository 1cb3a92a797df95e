package com.velvebex.lawapp.bean;

import java.util.List;

/**
 * A city of assets/province_data.json, with its districts.
 */
public class CityModel {

    private String name;
    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
