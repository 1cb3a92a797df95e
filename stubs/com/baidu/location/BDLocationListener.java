// Stand-in for the Baidu location SDK (a location service that can't be had here): the
// receiver of a location.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
