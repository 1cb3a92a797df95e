// Stand-in for the Tencent XG push SDK (a push service that can't be had here): one pushed
// notification; doNotify shows it in the status bar.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class XGNotifaction {

    private static final String CHANNEL_ID = "xg_push";
    private static int sNextId = 1;

    private final Context mContext;
    private final String mTitle;
    private final String mContent;
    private final String mCustomContent;

    /**
     * A notification as the push service would hand it over; hand it on with
     * XGPushManager.deliverNotifaction.
     */
    public XGNotifaction(Context context, String title, String content, String customContent) {
        mContext = context.getApplicationContext();
        mTitle = title;
        mContent = content;
        mCustomContent = customContent;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    /** The key-value JSON the sender attached. */
    public String getCustomContent() {
        return mCustomContent;
    }

    public void doNotify() {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        int icon = mContext.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(mTitle)
                .setContentText(mContent)
                .setAutoCancel(true);
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(mContext, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(nextId(), builder.build());
    }

    private static synchronized int nextId() {
        return sNextId++;
    }
}
