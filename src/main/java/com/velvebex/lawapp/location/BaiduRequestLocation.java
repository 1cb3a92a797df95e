package com.velvebex.lawapp.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location request through the Baidu location client, with the address parts. The listener
 * hears of each location the client sends until cancelLocation().
 */
public class BaiduRequestLocation {

    private final LocationClient mLocationClient;
    private BDLocationListener mBDLocationListener;

    public BaiduRequestLocation(Context context) {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    public void location(final LocationListener listener) {
        cancelLocation();
        mBDLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only a location with its province and city is of use to the screens.
                boolean located = location != null
                        && !TextUtils.isEmpty(location.getProvince())
                        && !TextUtils.isEmpty(location.getCity());
                if (listener != null) {
                    listener.located(location, located);
                }
            }
        };
        mLocationClient.registerLocationListener(mBDLocationListener);
        mLocationClient.start();
    }

    public void cancelLocation() {
        if (mBDLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mBDLocationListener = null;
        }
        mLocationClient.stop();
    }

    public interface LocationListener {
        /**
         * @param located whether location carries a province and a city
         */
        void located(BDLocation location, boolean located);
    }
}
