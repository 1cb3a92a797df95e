/*
 * End-to-end test of the lawyer's "mine" tab, driven against the server through UserSide. User 1
 * orders a custom writ, lawyer 11 accepts it, and the order is moved to status 6 and then 7. The
 * lawyer's screen must then show the resulting ¥300.00 balance and list the writ in his records.
 * Each menu entry must open its screen, the Alipay account must save from settings, and a
 * withdrawal of 100 must leave ¥200.00. The balance is whatever the server reports after each
 * step, so the test waits for it rather than reading it once.
 */
package com.velvebex.lawapp.lawyer;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMySettingActivity;
import com.velvebex.lawapp.ui.activity.my.AboutMeActivity;
import com.velvebex.lawapp.ui.activity.my.FeedBackActivity;
import com.velvebex.lawapp.ui.activity.my.JustPreviewActivity;
import com.velvebex.lawapp.ui.activity.my.MyRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lawyer's "mine" tab: his name and balance, records, about, help, feedback, settings and withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class LawyerMineTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
    }

    @Test
    public void earningsAreShownRecordedAndWithdrawnToTheAlipayAccountOfTheSettings() throws Exception {
        // A custom writ he made and the user confirmed: its price is his.
        UserSide.customWrit("10", "《劳动合同》", "需要一份适用于餐饮员工的劳动合同。");
        // idOf returns the affair's foreignTablePkId, which is the id the docCustomize calls take.
        String writ = UserSide.idOf("《劳动合同》");
        // Lawyer id 11 is the account that logs in below with 13900000011, so the earnings land on
        // the screen under test.
        UserSide.call("docCustomizeLawyerAccept", "docCustomizeId", writ, "lawyerId", "11");
        // The two status updates are sent in this order, 6 and then 7; after them the writ's price
        // counts as earned.
        UserSide.call("docCustomizeUpdate", "id", writ, "status", "6");
        UserSide.call("docCustomizeUpdate", "id", writ, "status", "7");

        LawyerMainActivity main = LawyerScreens.main("13900000011");
        Host.tap(main.findViewById(R.id.lawyer_mine_btn));
        // The balance arrives in a network reply after the tab opens, so the test waits for the
        // exact text instead of asserting at once.
        Host.until(() -> Host.text(main, R.id.my_count).equals("¥300.00"));
        assertEquals("王明", Host.text(main, R.id.user_name_tv));

        Host.tap(main.findViewById(R.id.my_order));
        Activity records = Host.follow();
        assertTrue(records instanceof MyRecordActivity);
        ListView lines = (ListView) records.findViewById(R.id.load_more_small_image_list_view);
        // Record rows label the writ with a fixed prefix before its title, so the full label is
        // matched.
        Host.until(() -> Host.texts(lines).contains("定制文书：《劳动合同》"));

        Host.tap(main.findViewById(R.id.about_me));
        assertTrue(Host.follow() instanceof AboutMeActivity);
        Host.tap(main.findViewById(R.id.use_help));
        assertTrue(Host.follow() instanceof JustPreviewActivity);
        Host.tap(main.findViewById(R.id.feed_back));
        Activity feedback = Host.follow();
        assertTrue(feedback instanceof FeedBackActivity);
        Host.type(feedback, R.id.feedback, "希望增加案件提醒功能。");
        Host.tap(feedback.findViewById(R.id.submit));
        Host.toast("感谢您的反馈信息");

        // Settings: the Alipay account the money goes to.
        Host.tap(main.findViewById(R.id.my_pic));
        Activity settings = Host.follow();
        assertTrue(settings instanceof LawyerMySettingActivity);
        Host.tap(settings.findViewById(R.id.setting_aliaccount));
        // The edit dialog is taken as the latest shown dialog, so it must be read right after the
        // tap that opens it.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.change)).setText("13900000011");
        Host.tap(edit.findViewById(R.id.btn_confirm));
        // The toast count is taken before saving, so the wait below sees a new toast even if its
        // text repeats an earlier one.
        int toasts = ShadowToast.shownToastCount();
        // The title bar's right-hand text is the save action for the settings.
        Host.tap(settings.findViewById(R.id.title_right_tv));
        Host.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        Host.tap(main.findViewById(R.id.withdraw_deposit));
        Dialog withdraw = ShadowDialog.getLatestDialog();
        ((EditText) withdraw.findViewById(R.id.money)).setText("100");
        Host.tap(withdraw.findViewById(R.id.yes));
        Host.toast("提现申请成功");
        // The withdrawal lowers the balance: 300 − 100 leaves ¥200.00.
        Host.until(() -> Host.text(main, R.id.my_count).equals("¥200.00"));
    }
}
