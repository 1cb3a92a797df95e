/*
 * Reacts to a download-finished broadcast by starting the system installer for the APK whose
 * download id was saved under download_id in the cache_sp preferences. Broadcasts for other
 * downloads are ignored. A matching one clears those preferences whether or not the downloaded
 * file can be found.
 */
package com.velvebex.lawapp.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class InstallApkBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {

        // A missing extra yields -1 and a missing stored id yields 0, so these two defaults never
        // match each other.
        long downID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SharedPreferences cacheSp = context.getSharedPreferences("cache_sp", Context.MODE_PRIVATE);
        long refernece = cacheSp.getLong("download_id", 0);

        if (downID == refernece)
        {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Intent mInstallIntent=new Intent(Intent.ACTION_VIEW);
            Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downID);
            if (downloadFileUri == null)
            {
                // Clearing removes every key in cache_sp, not only download_id.
                cacheSp.edit().clear().apply();
                return;
            }
            mInstallIntent.setDataAndType(downloadFileUri,
                    "application/vnd.android.package-archive");
            // Needed because the receiver's context is not an activity.
            mInstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mInstallIntent);
            cacheSp.edit().clear().apply();
        }

    }
}
