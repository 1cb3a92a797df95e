// Stand-in for the Baidu location SDK (a location service that can't be had here): one
// location: the coordinates and the address parts, empty when the device gave no location.
package com.baidu.location;

public class BDLocation {

    private double mLatitude;
    private double mLongitude;
    private String mProvince;
    private String mCity;
    private String mDistrict;

    BDLocation() {
    }

    void setCoordinates(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    void setAddress(String province, String city, String district) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }
}
