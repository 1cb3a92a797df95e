/*
 * Publishes a newer user app version on the server, then starts the main screen and expects the
 * update offer showing the release note. Accepting it must show the downloading toast and queue
 * exactly one download of the file URL. The download id is kept in preferences and used to find
 * the request, mark it successful and broadcast its completion. The receiver then requests the
 * package installer.
 */
package com.velvebex.lawapp.user;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update check job: a newer version on the server is offered, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void setUp() throws Exception {
        Host.freshUser();
        MainActivity.currentPageIndex = 0;
    }

    @Test
    public void aNewerVersionIsDownloadedAndOpensTheInstaller() throws Exception {
        // The server publishes version 2 of the user app.
        JsonObject version = StandInServer.db.find("versions", "type", "0");
        // The test relies on version 2 being newer than the installed app, which is what makes the
        // main screen offer the update.
        version.addProperty("versionCode", 2);
        version.addProperty("releaseNote", "1. 新增电话咨询\n2. 修复已知问题");
        version.addProperty("fileUrl", "http://files.example/FileManager/get?vid=" + StandInServer.db.saveFile(new byte[]{'P', 'K', 3, 4}, "lawapp-2.apk"));

        MainActivity main = Host.start(MainActivity.class, new Intent());
        // The offer is awaited as a showing AlertDialog, because the check runs after the main
        // screen starts.
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(offer.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("发现新版本", "1. 新增电话咨询\n2. 修复已知问题")));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        // The toast appears after a short run, once the positive button's work has queued the
        // download.
        assertEquals("正在下载新版本", ShadowToast.getTextOfLatestToast());

        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        assertEquals(1, shadow.getRequestCount());
        // The download id is read back from the cache_sp preferences. The default of -1 makes the
        // request lookup fail if the app never stored an id.
        long id = main.getSharedPreferences("cache_sp", Context.MODE_PRIVATE).getLong("download_id", -1);
        assertEquals(Uri.parse(version.get("fileUrl").getAsString()), shadowOf(shadow.getRequest(id)).getUri());

        // The download manager reports the finished download; the registered receiver opens the installer.
        shadowOf(shadow.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the same id that was stored, which is how the receiver finds the
        // finished download.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Host.run(100);
        Intent install = UserScreens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is requested by the package archive MIME type together with ACTION_VIEW.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
