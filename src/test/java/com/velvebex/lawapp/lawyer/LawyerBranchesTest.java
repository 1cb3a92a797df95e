/*
 * Covers the cases where a tap on the lawyer home does not lead to taking the work. A lawyer not
 * yet reviewed is sent to the join form and then told to wait. A paid check-up order shows an
 * upgrade notice. A writ another lawyer accepted first is refused with a toast. UserSide prepares
 * the server data the way a user's calls would, and LawyerScreens opens the lawyer's home and taps
 * its rows. After each refusal the test checks that no activity was started.
 */
package com.velvebex.lawapp.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerLeagueActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velvebex.lawapp.lawyer.LawyerScreens.homeList;
import static com.velvebex.lawapp.lawyer.LawyerScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the home's taps rest on: the lawyer's review status, the kinds of work the app knows, work taken meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class LawyerBranchesTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
    }

    @Test
    public void lawyerWithoutReviewHandsInHisDocumentsThenWaits() throws Exception {
        // Lawyer 13 has not yet handed in his documents for review, so any tap on open work asks
        // him to do so.
        LawyerMainActivity main = LawyerScreens.main("13900000013");
        tap(homeList(main), "公司拖欠工资怎么办？");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未提交资料审核，暂时不能接单，确认提交审核？", Host.message(ask));
        // While the dialog is open no screen has been started; only confirming it leads to the
        // join form.
        assertEquals(null, shadowOf(Host.app()).peekNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(10);
        Activity league = Host.follow();
        assertTrue(league instanceof LawyerLeagueActivity);

        Host.type(league, R.id.league_name, "陈律师");
        Host.type(league, R.id.league_id_number, "110101199003074514");
        Host.type(league, R.id.league_phone, "13900000013");
        Host.type(league, R.id.league_email, "chen@mail.example");
        Host.type(league, R.id.league_licence_num, "14401201910000013");
        Host.type(league, R.id.league_work_year, "3");
        Host.type(league, R.id.league_law_firm, "广州明理律师事务所");
        Host.tap(league.findViewById(R.id.league_good_field_ll));
        android.support.v7.app.AlertDialog fields = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = fields.getListView();
        // The first field is clicked with a row view freshly built by the adapter, in place of a
        // laid-out child.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        fields.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(10);
        Host.tap(league.findViewById(R.id.league_area_ll));
        Dialog area = ShadowDialog.getLatestDialog();
        // The area dialog is confirmed with whatever it shows first.
        Host.tap(Host.button(area, "确定"));
        Host.tap(league.findViewById(R.id.league_submit));
        Host.until(league::isFinishing);
        assertEquals("加盟申请已提交，审核通过后即可接单", ShadowToast.getTextOfLatestToast());

        // The server has him waiting for review, and so has the home.
        JsonObject lawyer = UserSide.post("/if/lawyer/detail", "lawyerid", "13");
        assertEquals(1, lawyer.get("status").getAsInt());
        assertEquals("广州明理律师事务所", lawyer.get("layFirm").getAsString());
        Host.run(600);
        // A second tap on the same consult now gives the waiting-for-review message and again
        // starts nothing.
        tap(homeList(main), "公司拖欠工资怎么办？");
        AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的资料正在等待审核，请耐心等待，审核成功后即可接单", Host.message(wait));
        assertEquals(null, shadowOf(Host.app()).peekNextStartedActivity());
    }

    @Test
    public void checkUpOrderIsAKindThisAppCanNotTake() throws Exception {
        // The user side places a check-up order for resolution 13 and then pays it, so it appears
        // as open work on the lawyer's home.
        JsonObject order = UserSide.post("/if/enorder/addOrder", "userId", UserSide.USER, "resolutions", "13",
                "reportValue", "60", "reportId", "", "type", "0");
        UserSide.post("/if/enorderpay/saveV300", "ordernum", order.get("orderNum").getAsString(), "payment", "0",
                "amount", "400", "userid", UserSide.USER);
        LawyerMainActivity main = LawyerScreens.main("13900000011");
        tap(homeList(main), "企业体检解决方案");
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        // Tapping that work gives the upgrade notice in the common dialog, and no screen opens.
        assertEquals("该版本app暂时不支持此功能，请进行app升级", ((android.widget.TextView) upgrade.findViewById(R.id.common_dialog_content_tv)).getText().toString());
        assertEquals(null, shadowOf(Host.app()).peekNextStartedActivity());
    }

    @Test
    public void writAnotherLawyerTookMeanwhileIsRefused() throws Exception {
        UserSide.customWrit("10", "《劳动合同》", "需要一份适用于餐饮员工的劳动合同。");
        LawyerMainActivity main = LawyerScreens.main("13900000011");
        // Waits for the writ to appear on lawyer 11's list before lawyer 12 takes it.
        LawyerScreens.row(homeList(main), "《劳动合同》");
        // Another lawyer takes it while it is still on this lawyer's list.
        UserSide.call("docCustomizeLawyerAccept", "docCustomizeId", UserSide.idOf("《劳动合同》"), "lawyerId", "12");

        tap(homeList(main), "《劳动合同》");
        PopupWindow popup = Host.popup();
        // The toast count is taken before the click, so the wait ends only on the toast this click
        // causes.
        int toasts = ShadowToast.shownToastCount();
        popup.getContentView().findViewById(R.id.lawyer_home_accept_order).performClick();
        Host.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("该文书已被受理或尚未付款", ShadowToast.getTextOfLatestToast());
        // After the refusal the popup stays open and no screen opens.
        assertTrue(popup.isShowing());
        assertEquals(null, shadowOf(Host.app()).peekNextStartedActivity());
    }
}
