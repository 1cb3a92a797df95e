// Stand-in for the Baidu location SDK (a location service that can't be had here): the
// settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {

    boolean mIsNeedAddress;

    /** Whether the location is to carry province, city and district. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }
}
