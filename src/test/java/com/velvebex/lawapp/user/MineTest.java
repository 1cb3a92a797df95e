package com.velvebex.lawapp.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.AboutMeActivity;
import com.velvebex.lawapp.ui.activity.my.FeedBackActivity;
import com.velvebex.lawapp.ui.activity.my.JustPreviewActivity;
import com.velvebex.lawapp.ui.activity.my.MyRecordActivity;
import com.velvebex.lawapp.ui.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mine job: the mine tab's name and money, records, about, help, feedback and share. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
        Host.login("13800000001", "123456", "0");
        MainActivity.currentPageIndex = 0;
    }

    @Test
    public void mineShowsTheAccountAndOpensItsRows() throws Exception {
        UserScreens.serverHas("transflows");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        main.findViewById(R.id.main_mine_btn).performClick();
        Host.run(100);
        final View mine = UserScreens.fragment(main, MineFragment.class).getView();
        Host.until(() -> Host.texts(mine).containsAll(java.util.Arrays.asList("张三", "¥500.00", "¥30.00")));

        Activity records = open(mine, R.id.my_order);
        assertTrue(records instanceof MyRecordActivity);
        final ListView lines = (ListView) records.findViewById(R.id.load_more_small_image_list_view);
        Host.until(() -> UserScreens.rows(lines) == 1);
        assertTrue(Host.texts(lines.getAdapter().getView(1, null, lines)).contains("购买电话咨询"));

        assertTrue(open(mine, R.id.about_me) instanceof AboutMeActivity);
        Activity help = open(mine, R.id.use_help);
        assertTrue(help instanceof JustPreviewActivity);
        assertEquals("http://www.law-service.example/lawManage/base/doc/u_registerAgreement.html", help.getIntent().getStringExtra("html"));

        // Feedback: an empty text is refused, a typed one is saved and the screen closes.
        Activity feedback = open(mine, R.id.feed_back);
        assertTrue(feedback instanceof FeedBackActivity);
        UserScreens.pause();
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback)).setText("希望增加在线视频咨询");
        UserScreens.pause();
        feedback.findViewById(R.id.submit).performClick();
        Host.until(feedback::isFinishing);
        assertEquals("感谢您的反馈信息", ShadowToast.getTextOfLatestToast());
        JsonObject saved = StandInServer.db.find("feedbacks", "coment", "希望增加在线视频咨询");
        assertEquals("1", saved.get("userId").getAsString());

        // Share: the board offers the platforms; none can be reached from here.
        UserScreens.pause();
        mine.findViewById(R.id.my_share_friend_ll).performClick();
        // A loading dialog of the main screen's reload may come first: wait for the board itself.
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Host.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("分享到"));
        android.app.AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        org.robolectric.Shadows.shadowOf(board).clickOnItem(0);
        Host.run(100);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("分享失败!"));
    }

    private static Activity open(View mine, int row) throws Exception {
        UserScreens.pause();
        mine.findViewById(row).performClick();
        return Host.follow();
    }
}
