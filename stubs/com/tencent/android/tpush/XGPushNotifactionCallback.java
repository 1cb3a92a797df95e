// Stand-in for the Tencent XG push SDK (a push service that can't be had here): the app's handler
// of an arriving notification.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}
