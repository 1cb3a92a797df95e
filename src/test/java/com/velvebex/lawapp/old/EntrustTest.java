/*
 * Covers the older case-entrust flow under Robolectric, most of it inside one CaseEntrustActivity
 * whose title names its current step: 提交委托 when submitting, 等待接单 while waiting, 选择律师 when choosing
 * among offers, 线上付款 when paying and 委托完成 at the end. Tests reach that screen as a user would:
 * from a case type with content, from my entrusts or from the entrust square, with the lawyer side
 * taking the square by case type. Choosing a lawyer hands off to SelectTradeTypeActivity, which
 * either tells the lawyer for an offline trade or goes on to EntrustPayActivity. Balances are read
 * from the user's shared preferences after paying or not paying.
 */
package com.velvebex.lawapp.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.activity.entrust.EntrustListActivity;
import com.velvebex.lawapp.activity.entrust.EntrustPayActivity;
import com.velvebex.lawapp.activity.entrust.MyCaseEntrustActivty;
import com.velvebex.lawapp.activity.entrust.SelectTradeTypeActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerCaseEntrustDetailActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Case entrusts (older screens): the four steps in CaseEntrustActivity, my entrusts, the list, trade type, paying. */
@RunWith(RobolectricTestRunner.class)
public class EntrustTest {

    @Before
    public void setUp() throws Exception {
        // Only resets here; each test logs in with the account it needs, user with "0", lawyer
        // with "1".
        Host.fresh();
    }

    @Test
    public void submitThenWaitForLawyers() throws Exception {
        Host.login("13800000001", "123456", "0");
        CaseEntrustActivity host = startSubmit();
        // The days field is typed while focused and focus then moves on, so the assert checks that
        // the value survives losing focus.
        EditText days = (EditText) host.findViewById(R.id.entrust_time);
        days.requestFocus();
        days.setText("15");
        host.findViewById(R.id.entrust_phone).requestFocus();
        assertEquals("15", days.getText().toString());
        Host.type(host, R.id.entrust_title, "租金纠纷委托");
        host.findViewById(R.id.btn_submit).performClick();
        // Submitting moves the same screen to its waiting step, seen as the 等待接单 title.
        Host.until(() -> "等待接单".equals(Host.text(host, R.id.title_middle_tv)));
        assertEquals("委托已提交，请等待律师接单。", Host.text(host, R.id.submit_msg));

        MyCaseEntrustActivty mine = Host.start(MyCaseEntrustActivty.class, new Intent());
        ListView list = (ListView) mine.findViewById(R.id.load_more_small_image_list_view);
        // Three entrusts now, one more than the two myEntrustSwipeDelete finds, the new one among
        // them.
        OldScreens.listed(list, 3);
        assertTrue(Host.texts(list).contains("租金纠纷委托"));
    }

    @Test
    public void submitWithoutContentIsStopped() throws Exception {
        Host.login("13800000001", "123456", "0");
        // No content extra here, unlike startSubmit, so the submit is refused with the content
        // toast and the screen stays on its submit step.
        CaseEntrustActivity host = Host.start(CaseEntrustActivity.class,
                new Intent().putExtra("case_type_name", "合同纠纷").putExtra("case_type_id", 1));
        Host.run(10);
        host.findViewById(R.id.btn_submit).performClick();
        assertEquals("委托内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("提交委托", Host.text(host, R.id.title_middle_tv));
    }

    @Test
    public void myEntrustChooseLawyerOffline() throws Exception {
        Host.login("13800000001", "123456", "0");
        // openOffers returns a controller because reorderToFront further down needs one.
        ActivityController<CaseEntrustActivity> host = openOffers();
        SelectTradeTypeActivity trade = chooseFirstLawyer(host.get());
        // Offline trade chosen; confirming the notice finishes the trade screen without a payment.
        trade.findViewById(R.id.offline).performClick();
        trade.findViewById(R.id.btn_select).performClick();
        AlertDialog told = OldScreens.nextAlert(null);
        assertEquals("已通知该律师，请您耐心等待律师联系!", Host.message(told));
        OldScreens.tap(told, DialogInterface.BUTTON_POSITIVE);
        assertTrue(trade.isFinishing());

        // Brings the kept entrust screen back to the front so it resumes and shows its finished
        // step.
        OldScreens.reorderToFront(host);
        assertEquals("委托完成", Host.text(host.get(), R.id.title_middle_tv));
        assertEquals("王明", Host.text(host.get(), R.id.end_lawyer_name));
        assertEquals("线下交易", Host.text(host.get(), R.id.end_trade_type));
    }

    @Test
    public void payingOnlineStaysUnpaid() throws Exception {
        Host.login("13800000001", "123456", "0");
        // The trade type is left as it is, not offline, and selecting goes on to the pay screen.
        SelectTradeTypeActivity trade = chooseFirstLawyer(openOffers().get());
        trade.findViewById(R.id.btn_select).performClick();
        Activity pay = Host.follow();
        assertTrue(pay instanceof EntrustPayActivity);
        Host.until(() -> "3000.00元".equals(Host.text(pay, R.id.pay_amount_tv)));
        pay.findViewById(R.id.payment_type_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // Confirming the Alipay payment ends in a cancel: no further screen opens, the pay screen
        // stays, and the balance stays at 500.0.
        OldScreens.tap(OldScreens.nextAlert(null), DialogInterface.BUTTON_POSITIVE);
        Host.toast("支付取消");
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        assertEquals("500.0", CommonUtils.user_sp(Host.app()).getString("balance", ""));
    }

    @Test
    public void appointedLawyerOfferedThenPayFromBalance() throws Exception {
        Host.login("13800000001", "123456", "0");
        MyCaseEntrustActivty mine = Host.start(MyCaseEntrustActivty.class, new Intent());
        ListView list = (ListView) mine.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 2);
        // Position 1 is the first listed entrust, the one with an appointed lawyer.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity host = Host.next();
        Host.run(10);
        assertEquals("等待接单", Host.text(host, R.id.title_middle_tv));
        // The lawyer has accepted at 300.00, which is the amount the pay step then shows.
        assertEquals("律师已接受该委托，委托金额为300.00元", Host.text(host, R.id.appoint_msg_success_tv));
        host.findViewById(R.id.btn_goto_pay).performClick();
        Host.run(10);
        assertEquals("线上付款", Host.text(host, R.id.title_middle_tv));
        assertEquals("300.00", Host.text(host, R.id.pay_amount_tv));
        host.findViewById(R.id.btn_pay).performClick();
        OldScreens.tap(OldScreens.nextAlert(null), DialogInterface.BUTTON_POSITIVE);
        Host.until(() -> "委托完成".equals(Host.text(host, R.id.title_middle_tv)));
        assertEquals("线上交易", Host.text(host, R.id.end_trade_type));
        assertEquals("已付款", Host.text(host, R.id.end_pay_status));
        // 200.0 is the 500.0 balance less the 300.00 paid from it.
        assertEquals("200.0", CommonUtils.user_sp(Host.app()).getString("balance", ""));
    }

    @Test
    public void lawyerListsOpenEntrustsByCaseType() throws Exception {
        Host.login("13900000011", "123456", "1");
        EntrustListActivity square = Host.start(EntrustListActivity.class, new Intent());
        ListView list = (ListView) square.findViewById(R.id.load_more_small_image_list_view);
        square.findViewById(R.id.consult_tab1_ll).performClick();
        android.app.Dialog types = ShadowDialog.getLatestDialog();
        // Confirming the type wheel at position 0 leaves one open entrust listed.
        Host.turn(types, 0, 0);
        types.findViewById(R.id.wheel_confirm).performClick();
        OldScreens.listed(list, 1);
        assertTrue(Host.texts(list).contains("货款纠纷委托"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(square).getNextStartedActivity();
        assertEquals(LawyerCaseEntrustDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The entrust id travels under case_entrust_id in the lawyer detail's intent.
        assertEquals("501", detail.getStringExtra("case_entrust_id"));
    }

    @Test
    public void userOpensAnEntrustWithOffersFromTheList() throws Exception {
        Host.login("13800000001", "123456", "0");
        EntrustListActivity square = Host.start(EntrustListActivity.class, new Intent());
        ListView list = (ListView) square.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // For a user, the square opens the entrust screen itself on its select step rather than a
        // lawyer detail.
        Activity host = Host.next();
        Host.run(10);
        assertEquals("选择律师", Host.text(host, R.id.title_middle_tv));
        ListView lawyers = (ListView) host.findViewById(R.id.load_more_small_image_list_view);
        Host.until(() -> Host.rows(lawyers) == 2);
    }

    @Test
    public void myEntrustSwipeDelete() throws Exception {
        Host.login("13800000001", "123456", "0");
        MyCaseEntrustActivty mine = Host.start(MyCaseEntrustActivty.class, new Intent());
        ListView list = (ListView) mine.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 2);
        assertEquals("我的案件委托", Host.text(mine, R.id.title_middle_tv));
        // Position 1 is the first listed entrust; deleting it leaves one row and removes 离婚财产分割委托.
        OldScreens.swipeMenu(list, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除？", Host.message(confirm));
        OldScreens.tap(confirm, DialogInterface.BUTTON_POSITIVE);
        OldScreens.listed(list, 1);
        assertFalse(Host.texts(list).contains("离婚财产分割委托"));
    }

    /** CaseEntrustActivity as the question wizard starts it for a case type, on its submit step. */
    private static CaseEntrustActivity startSubmit() throws Exception {
        // The content extra is what lets the submit pass the content check that
        // submitWithoutContentIsStopped fails.
        CaseEntrustActivity host = Host.start(CaseEntrustActivity.class, new Intent()
                .putExtra("case_type_name", "合同纠纷").putExtra("case_type_id", 1).putExtra("content", "对方拖欠租金三个月。"));
        Host.run(10);
        assertEquals("合同纠纷", Host.text(host, R.id.entrust_type));
        host.findViewById(R.id.entrust_area).performClick();
        // The area wheel is confirmed unturned, giving 北京市-北京市.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        assertEquals("北京市-北京市", Host.text(host, R.id.entrust_area));
        return host;
    }

    /** My entrusts, the entrust with two offers tapped: CaseEntrustActivity on its select step. */
    private static ActivityController<CaseEntrustActivity> openOffers() throws Exception {
        MyCaseEntrustActivty mine = Host.start(MyCaseEntrustActivty.class, new Intent());
        ListView list = (ListView) mine.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 2);
        // Position 2 is the second listed entrust, the one with two offers; position 1 is the
        // appointed one.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        // Waits until the tap has queued the next activity; OldScreens.followKept then returns it
        // as a controller the caller can still drive.
        ActivityController<CaseEntrustActivity> host = OldScreens.followKept(CaseEntrustActivity.class);
        Host.run(10);
        assertEquals("选择律师", Host.text(host.get(), R.id.title_middle_tv));
        return host;
    }

    /**
     * Taps the first of the two offers, checks that the detail box shows that lawyer, selects, and
     * returns the trade-type screen that opens.
     */
    private static SelectTradeTypeActivity chooseFirstLawyer(CaseEntrustActivity host) throws Exception {
        ListView lawyers = (ListView) host.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(lawyers, 2);
        lawyers.performItemClick(lawyers.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, host.findViewById(R.id.lawyer_detail_box).getVisibility());
        assertEquals("王明", Host.text(host, R.id.name));
        host.findViewById(R.id.btn_select).performClick();
        Activity trade = Host.follow();
        assertTrue(trade instanceof SelectTradeTypeActivity);
        return (SelectTradeTypeActivity) trade;
    }
}
