package com.velvebex.lawapp.old;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.my.FeedbackActivity;
import com.velvebex.lawapp.activity.my.MessageActivity;
import com.velvebex.lawapp.activity.my.MessageDetailActivity;
import com.velvebex.lawapp.activity.my.ModifyPasswordActivity;
import com.velvebex.lawapp.activity.my.MyAccountActivity;
import com.velvebex.lawapp.activity.my.ProfileActivity;
import com.velvebex.lawapp.ui.activity.main.ClipActivity;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile (older screens): avatar crop and upload, profile save, password, my account, messages, feedback. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from Host.fresh followed by Host.grantAll, in the same order as in
        // OldJoinTest.
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void newAvatarFromTheGalleryIsCroppedUploadedAndSaved() throws Exception {
        Host.login("13800000001", "123456", "0");
        ProfileActivity profile = Host.start(ProfileActivity.class, new Intent());
        assertEquals("张三", Host.text(profile, R.id.name));
        profile.findViewById(R.id.setting_01).performClick();
        PopupWindow choose = Host.popup();
        // The first settings row opens a chooser popup, and its albums entry starts a
        // pick-for-result with ACTION_PICK.
        choose.getContentView().findViewById(R.id.albums).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        // The person picks a photo in the gallery.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // The picked photo is not used directly: the profile starts ClipActivity for result, and
        // the test builds that screen from the same intent so it gets the photo's extras.
        ShadowActivity.IntentForResult clip = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ClipActivity.class.getName(), clip.intent.getComponent().getClassName());
        Activity crop = Host.start(ClipActivity.class, clip.intent);
        crop.findViewById(R.id.btn_confirm).performClick();
        Host.until(crop::isFinishing);
        Intent cropped = shadowOf(crop).getResultIntent();
        // The crop screen's result intent goes back to the profile under the clip request, which
        // leads to the upload.
        shadowOf(profile).receiveResult(clip.intent, Activity.RESULT_OK, cropped);
        // The photo view's text is empty until the upload answers; it is then read as the uploaded
        // file's vid.
        Host.until(() -> Host.text(profile, R.id.photo).length() > 0);
        String vid = Host.text(profile, R.id.photo);

        Host.type(profile, R.id.name, "张三丰");
        profile.findViewById(R.id.title_right_clk).performClick();
        // The empty default makes this wait for the save response to store the photo.
        Host.until(() -> !CommonUtils.user_sp(Host.app()).getString("photo", "").isEmpty());
        // The preferences hold the full URL, the file-server prefix plus the vid, together with
        // the new name; users row 1 gets the name, and the stored file for that vid is non-empty.
        assertEquals("http://files.example/FileManager/get?vid=" + vid, CommonUtils.user_sp(Host.app()).getString("photo", ""));
        assertEquals("张三丰", CommonUtils.user_sp(Host.app()).getString("relName", ""));
        assertEquals("张三丰", StandInServer.db.byId("users", "1").get("relName").getAsString());
        assertTrue(StandInServer.db.file(vid).length > 0);
    }

    @Test
    public void profileSaveNeedsAChangeAndAValidEmail() throws Exception {
        Host.login("13800000001", "123456", "0");
        ProfileActivity profile = Host.start(ProfileActivity.class, new Intent());
        // Saving with nothing changed is refused first; once the email is changed to a value with
        // no @, the email check refuses it instead.
        profile.findViewById(R.id.title_right_clk).performClick();
        assertEquals("未修改任何内容", ShadowToast.getTextOfLatestToast());
        Host.type(profile, R.id.email, "zhangsan-at-mail");
        profile.findViewById(R.id.title_right_clk).performClick();
        assertEquals("不是可用的电子邮箱", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangeLogsOutAndTheNewPasswordWorks() throws Exception {
        Host.login("13800000001", "123456", "0");
        ModifyPasswordActivity modify = Host.start(ModifyPasswordActivity.class, new Intent());
        Host.type(modify, R.id.old_password, "123456");
        Host.type(modify, R.id.new_password_01, "654321");
        Host.type(modify, R.id.new_password_02, "654321");
        modify.findViewById(R.id.submit).performClick();
        // A successful change finishes the screen, starts LoginActivity and clears the stored
        // userid to an empty string.
        Host.until(modify::isFinishing);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", CommonUtils.user_sp(Host.app()).getString("userid", ""));

        // Logging in with the new password stores userid "1" again.
        Host.login("13800000001", "654321", "0");
        assertEquals("1", CommonUtils.user_sp(Host.app()).getString("userid", ""));
    }

    @Test
    public void passwordChangeChecksTheOldPasswordAndTheRepeat() throws Exception {
        Host.login("13800000001", "123456", "0");
        ModifyPasswordActivity modify = Host.start(ModifyPasswordActivity.class, new Intent());
        // The old-password error appears while both new-password fields are still empty, so the
        // old password is checked before the repeat.
        Host.type(modify, R.id.old_password, "111111");
        modify.findViewById(R.id.submit).performClick();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        Host.type(modify, R.id.old_password, "123456");
        Host.type(modify, R.id.new_password_01, "654321");
        // 654321 against 654322 fails the repeat check, and the screen stays open.
        Host.type(modify, R.id.new_password_02, "654322");
        modify.findViewById(R.id.submit).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void lawyerAccountShowsProfitAndRechargeAccount() throws Exception {
        Host.login("13900000012", "123456", "1");
        MyAccountActivity account = Host.start(MyAccountActivity.class, new Intent());
        // For a lawyer this page labels its main figure as the profit account: 800.00 in
        // balance_tv and the recharge balance of 100.00 in packet_tv.
        assertEquals("盈利账户", Host.text(account, R.id.balance_label));
        Host.until(() -> "800.00".equals(Host.text(account, R.id.balance_tv)));
        assertEquals("100.00", Host.text(account, R.id.packet_tv));
        // The preferences keep the profit unformatted as "800.0", while the view shows two
        // decimals.
        assertEquals("800.0", CommonUtils.user_sp(Host.app()).getString("profit", ""));
        account.findViewById(R.id.btn_withdraw_deposit).performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageOpensItsDetailAndIsDeleted() throws Exception {
        Host.login("13800000002", "123456", "0");
        MessageActivity messages = Host.start(MessageActivity.class, new Intent());
        ListView list = (ListView) messages.findViewById(R.id.load_more_small_image_list_view);
        // The single message is opened from position 1, and the list screen stays alive beneath
        // the detail, so its row can be swiped afterwards.
        OldScreens.listed(list, 1);
        assertTrue(Host.texts(list).contains("系统消息"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity detail = Host.follow();
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("系统将于本周六凌晨进行维护，期间暂停服务。", Host.text(detail, R.id.content));

        // Swiping row 1 reveals its menu, confirming the alert deletes the message, and the list
        // is awaited until it has no rows.
        OldScreens.swipeMenu(list, 1);
        OldScreens.tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Host.until(() -> Host.rows(list) == 0);
    }

    @Test
    public void lawyerSendsFeedback() throws Exception {
        Host.login("13900000011", "123456", "1");
        FeedbackActivity feedback = Host.start(FeedbackActivity.class, new Intent());
        feedback.findViewById(R.id.submit).performClick();
        // An empty submit is refused with a toast and the screen stays open. Once text is typed,
        // the screen finishes with a thank-you toast, and the first feedbacks row carries lawyerId
        // 11.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        Host.type(feedback, R.id.feedback, "希望增加夜间模式。");
        feedback.findViewById(R.id.submit).performClick();
        Host.until(feedback::isFinishing);
        assertEquals("感谢您的反馈信息", ShadowToast.getTextOfLatestToast());
        assertEquals("11", StandInServer.db.table("feedbacks").get(0).get("lawyerId").getAsString());
    }

    /** A photo in the device's picture folder, as the gallery offers it. */
    static File photo() throws Exception {
        // The picture folder lives under external storage; mkdirs returns false when the folder
        // already exists, and its result is not needed here.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        // Each call writes the same file, replacing any earlier copy.
        File file = new File(dir, "portrait.png");
        // A 400 by 300 bitmap filled with one colour gives a valid, non-empty image.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x3B, 0x93, 0xFB));
        // try-with-resources closes the stream before the file is handed back.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the bytes written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
