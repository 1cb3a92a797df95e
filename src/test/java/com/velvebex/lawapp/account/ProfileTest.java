package com.velvebex.lawapp.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMySettingActivity;
import com.velvebex.lawapp.ui.activity.my.MySettingActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.image.UtilsPhoto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the profile. From the Mine tab's avatar the settings screen opens with the account's
 * fields; a field is edited, a new avatar is taken (camera) or picked (album) and cropped, then
 * uploaded; "保存" stores it all, and the screen shows the new avatar from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final int BLUE = 0xff3366cc;

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A phone keeps one external storage; UtilsPhoto holds the path it saw when it was loaded.
        ShadowEnvironment.setExternalStorageDirectory(new File(UtilsPhoto.FILE_SAVEPATH).getParentFile().getParentFile().toPath());
    }

    @Test
    public void userEditsNameAndTakesAnAvatar() throws Exception {
        Host.login("13800000001", "123456", "0");
        Activity home = Screens.mineTab(false);
        Activity settings = Screens.avatar(home);
        assertTrue(settings instanceof MySettingActivity);
        assertTrue(Host.texts(settings.getWindow().getDecorView()).contains("张三"));

        edit(settings, R.id.setting_name, "张三丰");
        avatar(settings, R.id.photograph);
        Host.tap(settings.findViewById(R.id.title_right_tv));
        Screens.replied();

        assertEquals("张三丰", CommonUtils.userInfo(home).getString("relName", ""));
        assertShowsNewAvatar(Screens.avatar(home));
    }

    @Test
    public void lawyerEditsYearsAndPicksAnAvatar() throws Exception {
        Host.login("13900000011", "123456", "1");
        Activity home = Screens.mineTab(true);
        Activity settings = Screens.avatar(home);
        assertTrue(settings instanceof LawyerMySettingActivity);
        assertTrue(Host.texts(settings.getWindow().getDecorView()).contains("王明"));

        edit(settings, R.id.setting_work_year, "9");
        avatar(settings, R.id.albums);
        Host.tap(settings.findViewById(R.id.title_right_tv));
        Screens.replied();

        assertEquals("9", CommonUtils.userInfo(home).getString("worktime", ""));
        assertShowsNewAvatar(Screens.avatar(home));
    }

    /** Taps a row, types into its dialog, confirms. */
    private static void edit(Activity settings, int row, String text) throws Exception {
        Host.tap(settings.findViewById(row));
        Host.run(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.change)).setText(text);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Taps the avatar row and "拍照" or "从相册选择"; then does what the camera (or the gallery) and
     * the crop screen do on a phone: a blue picture is taken (or a gallery picture chosen) and
     * cropped into the file the app names, and each result goes back to the screen.
     */
    private static void avatar(Activity settings, int source) throws Exception {
        Host.tap(settings.findViewById(R.id.setting_avatar));
        Host.popup().getContentView().findViewById(source).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        Intent picked = new Intent();
        if (source == R.id.photograph) {
            write(pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        } else {
            picked.setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1000));
        }
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        write(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Screens.replied();
    }

    private static void write(Uri to) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BLUE);
        // A content address of the app's FileProvider names a file under its "external" root.
        File file = "file".equals(to.getScheme()) ? new File(to.getPath())
                : new File(Environment.getExternalStorageDirectory(), to.getPath().replaceFirst("^/external/", ""));
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The avatar row loads the saved picture (a JPEG of it) from the server. */
    private static void assertShowsNewAvatar(Activity settings) throws Exception {
        ImageView avatar = settings.findViewById(R.id.avatar);
        Host.until(() -> {
            Host.run(100); // the image loader hands its results over in timed batches
            Drawable d = avatar.getDrawable();
            return d instanceof BitmapDrawable && nearBlue(((BitmapDrawable) d).getBitmap().getPixel(20, 20));
        });
    }

    private static boolean nearBlue(int pixel) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((pixel >> shift & 0xff) - (BLUE >> shift & 0xff)) > 4) return false;
        }
        return true;
    }
}
