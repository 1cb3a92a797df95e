/*
 * Reacts to a download-finished broadcast by opening the downloaded file with the package-archive
 * MIME type, but only when its id equals the id saved under "download_id" in the "cache_sp"
 * preferences. After a matched id the whole preference file is cleared, whether or not a file URI
 * was found.
 */
package com.velvebex.lawapp.broadcastreceiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Descriptions:When the download is successful, the counterpart file will be installed automatically
 */

public class InstallApkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The -1 fallback differs from the cached default of 0, so a broadcast without an id never
        // matches an empty cache.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SharedPreferences cache_sp = context.getSharedPreferences("cache_sp", Context.MODE_PRIVATE);
        long cache_downloadID = cache_sp.getLong("download_id", 0);

        if (downloadId == cache_downloadID) {
            DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Intent i = new Intent(Intent.ACTION_VIEW);
            Uri uri = mDownloadManager.getUriForDownloadedFile(downloadId);
            if (uri == null) {
                cache_sp.edit().clear().apply();
                return;
            }
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            // Needed because a receiver's context is not an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

            cache_sp.edit().clear().apply();
        }

    }
}
