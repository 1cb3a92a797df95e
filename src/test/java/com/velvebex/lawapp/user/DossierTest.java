/*
 * Runs the dossier tab of the main screen: the notes grid, whose tile at position 0 opens a new
 * note, and the check-up log on the second tab. A note is added through DossierRecordActivity. Its
 * photo is a PNG that photo() writes to the gallery and pick() selects through the photo picker,
 * and the note is then checked on the server. Edit and delete reopen the same screen from the
 * note's tile. After each change the tests wait with Host.run so one reload finishes before the
 * next starts. The third test destroys the add screen while its upload is pending, then checks
 * that nothing was saved.
 */
package com.velvebex.lawapp.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollalor.photopicker.PhotoPickUtils;
import com.sollalor.photopicker.PhotoPickerActivity;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.main.ResultActivity;
import com.velvebex.lawapp.ui.activity.my.DossierRecordActivity;
import com.velvebex.lawapp.ui.fragment.ExaminedFragment;
import com.velvebex.lawapp.ui.fragment.LawyerWritFragment;
import com.velvebex.lawapp.ui.fragment.MyDossierFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dossier job: a note with a photo added, edited and deleted; the check-up log opening a result. */
@RunWith(RobolectricTestRunner.class)
public class DossierTest {

    @Before
    public void setUp() throws Exception {
        Host.freshUser();
        // currentPageIndex is static, so each test resets it to the home tab before MainActivity
        // starts.
        MainActivity.currentPageIndex = 0;
    }

    @Test
    public void addANoteWithAPhotoThenEditAndDeleteIt() throws Exception {
        File photo = photo();
        MainActivity main = Host.start(MainActivity.class, new Intent());
        final GridView notes = notes(main);
        // Position 0 is the add tile, which opens an empty DossierRecordActivity.
        notes.performItemClick(null, 0, 0);
        DossierRecordActivity add = (DossierRecordActivity) Host.follow();
        ((EditText) add.findViewById(R.id.dossier_title)).setText("租房合同");
        ((EditText) add.findViewById(R.id.dossier_content)).setText("押金两个月，合同到期日2025年6月。");
        pick(add, photo);

        add.findViewById(R.id.submit_btn).performClick();
        Host.until(add::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The note is found on the server by title, and its pictures field must name a file the
        // upload stored.
        JsonObject saved = StandInServer.db.find("notes", "title", "租房合同");
        assertTrue(StandInServer.db.file(saved.get("pictures").getAsString()) != null);
        // The tab reloads its notes: the add tile and the new note.
        Host.run(1500);
        // Two rows: the add tile at 0 and the new note at 1.
        Host.until(() -> Host.rows(notes) == 2);
        assertTrue(Host.texts(notes.getAdapter().getView(1, null, notes)).contains("租房合同"));
        // Each reload's pull-to-refresh ends after its shortest loading time, before the next can start.
        Host.run(1000);

        // Open it, "编辑", change the text, "保存".
        notes.performItemClick(null, 1, 1);
        DossierRecordActivity edit = (DossierRecordActivity) Host.follow();
        // The saved note opens with its one uploaded photo in the grid.
        assertEquals(1, ((GridView) edit.findViewById(R.id.recycler_view)).getAdapter().getCount());
        // The same title-bar button first switches to editing and then saves, so the second tap
        // sends the new content.
        Host.tap(edit.findViewById(R.id.title_right_tv));
        ((EditText) edit.findViewById(R.id.dossier_content)).setText("押金两个月，已续租到2026年6月。");
        Host.tap(edit.findViewById(R.id.title_right_tv));
        Host.until(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Host.run(1500);
        // Position 1 is rebuilt through getView, so the check reads the tile's current text.
        Host.until(() -> Host.texts(notes.getAdapter().getView(1, null, notes)).contains("押金两个月，已续租到2026年6月。"));
        Host.run(1000);

        // Open it again, "删除", confirm.
        notes.performItemClick(null, 1, 1);
        Activity delete = Host.follow();
        // On a saved note submit_btn deletes, after confirmation in an AlertDialog.
        delete.findViewById(R.id.submit_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(delete::isFinishing);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        Host.run(1500);
        // Only the add tile is left.
        Host.until(() -> Host.rows(notes) == 1);
    }

    @Test
    public void theCheckUpLogOpensAReportsResult() throws Exception {
        // Reports are seeded before MainActivity starts, so the log's first load finds one.
        UserScreens.serverHas("reports");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        main.findViewById(R.id.main_dossier_btn).performClick();
        Host.run(100);
        ((TabLayout) Host.fragment(main, MyDossierFragment.class).getView().findViewById(R.id.dossier_tab)).getTabAt(1).select();
        Host.run(100);
        final GridView log = (GridView) Host.fragment(main, ExaminedFragment.class).getView().findViewById(R.id.examined_grid_view);
        Host.until(() -> Host.rows(log) == 1);
        // Report value 53.33 shows as 42 points of 80, with the advice of its band.
        assertTrue(Host.texts(log.getAdapter().getView(0, null, log)).containsAll(java.util.Arrays.asList(
                "公司成立", "42分", "郑重提醒，您的企业体检健康值较低，建议您选择解决方案立即优化")));
        log.performItemClick(null, 0, 0);
        ResultActivity result = (ResultActivity) Host.follow();
        // getIntExtra returns 0 for a missing extra, so 1 shows the report's id was passed as
        // resultId.
        assertEquals(1, result.getIntent().getIntExtra("resultId", 0));
        final TextView score = (TextView) result.findViewById(R.id.result_score_tv);
        Host.until(() -> "42分".equals(score.getText().toString()));
    }

    /** Leaving a new note while its photo still uploads: the wait for the upload ends and the note is not published. */
    @Test
    public void leavingWhileThePhotoUploadsEndsTheWait() throws Exception {
        File photo = photo();
        notes(Host.start(MainActivity.class, new Intent())).performItemClick(null, 0, 0);
        // Built with its own controller instead of Host.follow, so the test can pause, stop and
        // destroy the screen itself.
        ActivityController<DossierRecordActivity> add = Robolectric.buildActivity(DossierRecordActivity.class,
                shadowOf(Host.app()).getNextStartedActivity()).setup();
        ((EditText) add.get().findViewById(R.id.dossier_title)).setText("租房合同");
        ((EditText) add.get().findViewById(R.id.dossier_content)).setText("押金两个月。");
        pick(add.get(), photo);
        // The stand-in holds the upload until the screen is gone.
        synchronized (StandInServer.db) {
            add.get().findViewById(R.id.submit_btn).performClick();
            add.pause().stop().destroy();
        }
        Host.toast("发布失败,请稍后重试");
        assertNull(StandInServer.db.find("notes", "title", "租房合同"));
    }

    /** A photo in the gallery. */
    private static File photo() throws Exception {
        // A fixed file under DCIM/Camera, with its parent directories created first.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_0001.png");
        photo.getParentFile().mkdirs();
        // A 64×48 single-colour PNG; PNG compression is lossless and ignores the quality of 100.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x35, 0xB8, 0x7F));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The notes tab (卷宗) of the main screen. */
    private static GridView notes(MainActivity main) {
        main.findViewById(R.id.main_dossier_btn).performClick();
        Host.run(100);
        return (GridView) Host.fragment(main, LawyerWritFragment.class).getView().findViewById(R.id.load_more_grid_view);
    }

    /** "+ 添加", "从相册选择": the picker page opens; the person ticks the photo and taps done. */
    private static void pick(Activity add, File photo) throws Exception {
        GridView photos = (GridView) add.findViewById(R.id.recycler_view);
        // Position 0 of the photo grid is the add tile, which opens a popup for choosing a source.
        photos.performItemClick(null, 0, 0);
        PopupWindow choose = Host.popup();
        choose.getContentView().findViewById(R.id.albums).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(PhotoPickUtils.REQUEST_SELECT_CODE, pick.requestCode);
        // Robolectric records started activities without launching them, so the picker is started
        // by hand with the intent the add screen sent.
        PhotoPickerActivity picker = Host.start(PhotoPickerActivity.class, pick.intent);
        ((GridView) picker.findViewById(R.id.picker_grid)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.picker_done_btn).performClick();
        assertTrue(picker.isFinishing());
        // Returns the picker's result code and intent to the add screen, as its result callback
        // would receive them.
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The photo grid is a MultiPickResultView, and exactly the one chosen path must be in it.
        assertEquals(Collections.singletonList(photo.getAbsolutePath()), ((me.iwf.photopicker.widget.MultiPickResultView) photos).getPhotos());
    }
}
