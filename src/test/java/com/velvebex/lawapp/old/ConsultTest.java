/*
 * Drives the older free-consult screens under Robolectric: asking a question, filtering the
 * consult square, the reply thread with a lawyer, adopting a reply and paying its tip, and the
 * user's and lawyer's own consult lists. Each test calls Host.fresh() before logging in, and every
 * count and text asserted below assumes the data as that reset leaves it. Screens are reached as a
 * user reaches them, through clicks and the activity each click starts, which Host.follow() and
 * Host.next() pick up. openThread() is shared by three tests and leaves the caller on the lawyer's
 * thread for consult 102, with its one reply listed.
 */
package com.velvebex.lawapp.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.consult.AddConsultActivity;
import com.velvebex.lawapp.activity.consult.ConsultDetailActivity;
import com.velvebex.lawapp.activity.consult.ConsultListActivity;
import com.velvebex.lawapp.activity.consult.MyConsultActivity;
import com.velvebex.lawapp.activity.consult.PublicConsultActivity;
import com.velvebex.lawapp.bean.ConsultDetailBean;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerConsultDetailActivity;
import com.velvebex.lawapp.util.CommonUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free consults (older screens): ask, the square and its filters, a thread with a lawyer, my consults. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test and ahead of any login, so each test logs in with the account it
        // needs: user accounts pass "0" as the last login argument and the lawyer account passes
        // "1".
        Host.fresh();
    }

    @Test
    public void askThenSquareFiltersByTypeAndCity() throws Exception {
        Host.login("13800000001", "123456", "0");
        AddConsultActivity ask = Host.start(AddConsultActivity.class, new Intent());
        // Both wheels are confirmed without turning, so the consult takes whatever type and area
        // each wheel shows first.
        ask.findViewById(R.id.consult_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        ask.findViewById(R.id.consult_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        // Title and content are both typed here; askWithoutContentIsStopped leaves them out and is
        // refused.
        Host.type(ask, R.id.consult_title, "父亲的房产怎么继承？");
        Host.type(ask, R.id.consult_content, "父亲去世没有留遗嘱，房产由谁继承？");
        ask.findViewById(R.id.btn_submit).performClick();
        // Waits for the ask screen to finish before following, since the square it opens is what
        // the next step picks up.
        Host.until(ask::isFinishing);

        Activity square = Host.follow();
        assertTrue(square instanceof ConsultListActivity);
        ListView list = (ListView) square.findViewById(R.id.load_more_small_image_list_view);
        // Three rows with no filter set, the new consult among them.
        Host.until(() -> Host.rows(list) == 3);
        // Case type 婚姻 (group 婚姻家庭): only the new consult.
        square.findViewById(R.id.consult_tab1_ll).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // The same call with 0, 0 further down brings back all types, so position 0 of this wheel
        // is the unfiltered choice and position 1 narrows to 婚姻.
        Host.turn(types, 0, 1);
        types.findViewById(R.id.wheel_confirm).performClick();
        // The type filter leaves a single row, and that row carries both the new title and its
        // type text.
        OldScreens.listed(list, 1);
        assertTrue(Host.texts(list).contains("父亲的房产怎么继承？"));
        assertTrue(Host.texts(list).contains("婚姻"));
        // All types, city 上海市: only 李四's consult.
        square.findViewById(R.id.consult_tab1_ll).performClick();
        // Type is put back to all before the city is set, so the single row left afterwards is due
        // to the city alone.
        Host.turn(types, 0, 0);
        types.findViewById(R.id.wheel_confirm).performClick();
        square.findViewById(R.id.consult_tab2_ll).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        // Position 2 of the city wheel gives 上海市, as the tab text checked at the end shows.
        Host.turn(cities, 0, 2);
        cities.findViewById(R.id.wheel_confirm).performClick();
        // Waits until the list holds exactly that one row, rather than checking right after the
        // confirm.
        Host.until(() -> Host.rows(list) == 1 && Host.texts(list).contains("公司拖欠工资怎么办？"));
        assertEquals("上海市", Host.text(square, R.id.consult_tab2_tv));
    }

    @Test
    public void askWithoutContentIsStopped() throws Exception {
        Host.login("13800000001", "123456", "0");
        AddConsultActivity ask = Host.start(AddConsultActivity.class, new Intent());
        ask.findViewById(R.id.consult_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        ask.findViewById(R.id.consult_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        // Only type and area are set; the toast names the content as the missing field, and the
        // screen stays open.
        ask.findViewById(R.id.btn_submit).performClick();
        assertEquals("咨询内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
    }

    @Test
    public void threadWithLawyerReplyAndReport() throws Exception {
        Host.login("13800000001", "123456", "0");
        PublicConsultActivity thread = openThread();
        ListView list = (ListView) thread.findViewById(R.id.load_more_small_image_list_view);
        // The thread opens with the lawyer's single reply and the lawyer's name; 采纳 in the title
        // bar is the adopt action that adoptingRatesAndPaysTheTip clicks through title_right_clk.
        assertTrue(Host.texts(list).contains("孩子已满两周岁，法院会综合双方的抚养条件判决。"));
        assertTrue(Host.texts(list).contains("王明"));
        assertEquals("采纳", Host.text(thread, R.id.title_right_tv));

        Host.type(thread, R.id.review_et, "需要准备哪些证明材料？");
        thread.findViewById(R.id.review_btn).performClick();
        // Sending the reply adds it under the lawyer's, two rows in all.
        OldScreens.listed(list, 2);
        assertTrue(Host.texts(list).contains("需要准备哪些证明材料？"));

        // Long press on the lawyer's reply, "举报" in the popup, confirmed.
        View lawyerRow = Host.row(list, "孩子已满两周岁，法院会综合双方的抚养条件判决。");
        lawyerRow.findViewById(R.id.lawyer_content).performLongClick();
        PopupWindow popup = Host.popup();
        // The latest alert is captured before the click, so the check below can tell that 举报
        // opened a new dialog rather than finding an older one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        popup.getContentView().findViewById(R.id.btn_inform).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm != before);
        assertEquals("是否确定要举报？", Host.message(confirm));
        // Clears earlier toasts so the 操作成功 checked next can only come from this confirmation.
        ShadowToast.reset();
        OldScreens.tap(confirm, DialogInterface.BUTTON_POSITIVE);
        Host.toast("操作成功");
        assertFalse(popup.isShowing());
    }

    /** A reply that fails on the network stays typed, and the failure is told. */
    @Test
    public void failedReplyKeepsItsText() throws Exception {
        Host.login("13800000001", "123456", "0");
        PublicConsultActivity thread = openThread();
        Host.type(thread, R.id.review_et, "需要准备哪些证明材料？");
        // Failure is switched on only after the thread has loaded, so opening works and only the
        // reply request fails.
        Host.serverFails();
        thread.findViewById(R.id.review_btn).performClick();
        Host.toast("网络异常，请稍后重试。");
        assertEquals("需要准备哪些证明材料？", Host.text(thread, R.id.review_et));
    }

    /**
     * Consult 102 adopted by another lawyer, in lawyer 11's thread: no adoption line, on opening or
     * after a pull to refresh; once the screen is closed, its three-minute refresh stops.
     */
    @Test
    public void consultAdoptedByAnotherLawyer() throws Exception {
        Host.login("13800000001", "123456", "0");
        // The bean passed in carries adopting lawyer 12, while the thread opened belongs to lawyer
        // 11; that mismatch is the case under test.
        ConsultDetailBean adopted = new Gson().fromJson("{\"USER_ID\":\"1\",\"LAWER_ID\":\"12\",\"STATUS\":2,\"TIP\":\"20\"}", ConsultDetailBean.class);
        // Built through a controller rather than Host.start so the test can pause, stop and
        // destroy the screen itself later on.
        ActivityController<PublicConsultActivity> thread = Robolectric.buildActivity(PublicConsultActivity.class, new Intent()
                .putExtra("consult_id", "102").putExtra("lawyer_id", "11").putExtra("selected_consult", adopted)).setup();
        ListView list = (ListView) thread.get().findViewById(R.id.load_more_small_image_list_view);
        // One row only: the lawyer's reply, with no adoption line added.
        OldScreens.listed(list, 1);
        PtrFrameLayout ptr = (PtrFrameLayout) thread.get().findViewById(R.id.load_more_list_view_ptr_frame);
        ptr.autoRefresh();
        // Host.run(3000) lets the pull to refresh proceed before the wait for it to end.
        Host.run(3000);
        Host.until(() -> !ptr.isRefreshing());
        assertEquals(1, Host.rows(list));

        // The screen is torn down before a new reply is put on the server, so a list that grew
        // afterwards could only come from a refresh still running.
        thread.pause().stop().destroy();
        Host.serverHas("replies", "{\"id\":403,\"threadId\":\"401\",\"caseId\":\"102\",\"fromLawyer\":true,"
                + "\"replyComment\":\"补充：可以申请法院调查取证。\",\"replyCall\":\"律师\",\"notes\":\"\",\"createDate\":1700000400000}");
        // Taken as milliseconds, 181000 is three minutes and one second, just past one period of
        // the three-minute refresh.
        Host.run(181000);
        Host.pause();
        Host.pause();
        assertEquals(1, Host.rows(list));
    }

    @Test
    public void adoptingRatesAndPaysTheTip() throws Exception {
        Host.login("13800000001", "123456", "0");
        PublicConsultActivity thread = openThread();
        // title_right_clk is the 采纳 action the thread shows; it opens the four-bar rating dialog.
        thread.findViewById(R.id.title_right_clk).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.evaluate_01)).setRating(5);
        ((RatingBar) rating.findViewById(R.id.evaluate_02)).setRating(4);
        ((RatingBar) rating.findViewById(R.id.evaluate_03)).setRating(5);
        ((RatingBar) rating.findViewById(R.id.evaluate_04)).setRating(4);
        rating.findViewById(R.id.evaluate_confirm).performClick();
        Host.until(thread::isFinishing);
        // 480.0 fits the ¥20.00 tip that openThread asserts being paid out of a 500.0 balance.
        assertEquals("480.0", CommonUtils.user_sp(Host.app()).getString("balance", ""));

        // The detail now marks the adopted lawyer's thread.
        ConsultDetailActivity detail = Host.start(ConsultDetailActivity.class, new Intent().putExtra("cstid", "102"));
        ListView replies = (ListView) detail.findViewById(R.id.load_more_small_image_list_view);
        Host.until(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
        // A short extra run after the adapter count is reached, before getChildAt(0) reads the
        // row's child views.
        Host.run(10);
        assertEquals(View.VISIBLE, replies.getChildAt(0).findViewById(R.id.is_accepted).getVisibility());
    }

    @Test
    public void goneConsultShowsEmptyDetail() throws Exception {
        Host.login("13800000001", "123456", "0");
        // Consult 999 is absent, so the detail shows its empty view instead of content.
        ConsultDetailActivity detail = Host.start(ConsultDetailActivity.class, new Intent().putExtra("cstid", "999"));
        Host.until(() -> detail.findViewById(R.id.empty_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myConsultsSwipeDelete() throws Exception {
        // A second user account, whose own consult list holds a single row.
        Host.login("13800000002", "123456", "0");
        MyConsultActivity mine = Host.start(MyConsultActivity.class, new Intent());
        ListView list = (ListView) mine.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 1);
        // Position 1 is the single listed consult; its swipe menu asks for confirmation before
        // deleting.
        OldScreens.swipeMenu(list, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除？", Host.message(confirm));
        OldScreens.tap(confirm, DialogInterface.BUTTON_POSITIVE);
        // Waits for both the emptied list and the success toast, which come after the
        // confirmation.
        Host.until(() -> Host.rows(list) == 0 && "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lawyerRepliesOpenTheLawyerConsultDetail() throws Exception {
        // With the lawyer account the same screen is titled 我的回复 and lists the consults the lawyer
        // replied to.
        Host.login("13900000011", "123456", "1");
        MyConsultActivity mine = Host.start(MyConsultActivity.class, new Intent());
        assertEquals("我的回复", Host.text(mine, R.id.title_middle_tv));
        ListView list = (ListView) mine.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 1);
        assertTrue(Host.texts(list).contains("离婚后孩子的抚养权归谁？"));
        // With one row listed it sits at position 1, so position 0 is taken by something ahead of
        // the rows.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(LawyerConsultDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The consult id travels under consult_detail_id in the lawyer detail's intent.
        assertEquals("102", detail.getStringExtra("consult_detail_id"));
    }

    /** The user's consult 102 as the detail screen shows it, then the lawyer's thread tapped there. */
    private static PublicConsultActivity openThread() throws Exception {
        // Passing userid 1 with cstid 102 opens the detail as the asking user's own, which the
        // 我的咨询 title checks.
        ConsultDetailActivity detail = Host.start(ConsultDetailActivity.class,
                new Intent().putExtra("cstid", "102").putExtra("userid", "1"));
        ListView replies = (ListView) detail.findViewById(R.id.load_more_small_image_list_view);
        Host.until(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
        Host.run(10);
        assertEquals("我的咨询", Host.text(detail, R.id.title_middle_tv));
        assertEquals("¥20.00", Host.text(detail, R.id.tip));
        // Unlike the square lists, this one has nothing ahead of its rows, so the single thread is
        // at position 0.
        replies.performItemClick(replies.getChildAt(0), 0, 0);
        Activity thread = Host.follow();
        assertTrue(thread instanceof PublicConsultActivity);
        ListView list = (ListView) thread.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 1);
        return (PublicConsultActivity) thread;
    }
}
