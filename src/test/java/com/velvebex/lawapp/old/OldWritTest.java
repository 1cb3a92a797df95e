/*
 * Walks the older writ screens as a logged-in user 13800000001, with the dictionary loaded in
 * setUp. Custom writs go theme grid, questions, order form, an order dialog, then the custom pay
 * screen and the my-custom-writs list. Bought writs go questions, the writ page, the older
 * PaymentActivity with its red-packet screen, then my writ orders and the order detail. Each
 * screen is reached by following the start the previous one recorded (Host.follow or Host.next) or
 * by starting it directly with the same extras. The checks read both what is shown and the
 * StandInServer tables. Money checks start from a balance of 500: 500 − 200 = 300, 500 − 27 = 473,
 * 500 − 20 = 480.
 */
package com.velvebex.lawapp.old;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.my.MyWritOrderActivity;
import com.velvebex.lawapp.activity.my.WritOrderDetailActivity;
import com.velvebex.lawapp.activity.second.PaymentActivity;
import com.velvebex.lawapp.activity.second.SelectPacketActivity;
import com.velvebex.lawapp.activity.second.SelectWritActivity;
import com.velvebex.lawapp.activity.second.ServiceQuestionActivity;
import com.velvebex.lawapp.activity.writ.AddWritCustomActivity;
import com.velvebex.lawapp.activity.writ.MyWritCustomActivity;
import com.velvebex.lawapp.activity.writ.WritCustomDetailActivity;
import com.velvebex.lawapp.activity.writ.WritCustomPayActivity;
import com.velvebex.lawapp.activity.writ.WritCustomThemeActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writs (older screens): custom writs from a theme, paying them, my custom writs; buying a writ, my writ orders. */
@RunWith(RobolectricTestRunner.class)
public class OldWritTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts fresh, logged in and with the dictionary loaded, so the case type and
        // area wheels have data to offer.
        Host.fresh();
        Host.login("13800000001", "123456", "0");
        Host.dictionary();
    }

    @Test
    public void customWritFromAThemeIsOrderedAndStaysUnpaid() throws Exception {
        WritCustomThemeActivity themes = Host.start(WritCustomThemeActivity.class, new Intent());
        GridView grid = (GridView) themes.findViewById(R.id.load_more_grid_view);
        // The grid fills from a network reply, so the loop waits for both theme tiles. The looper
        // then runs so the tiles are laid out before getChildAt reads them.
        Host.until(() -> Host.rows(grid) == 2);
        Host.run(10);
        assertEquals("劳动合同定制", shown(grid.getChildAt(0), R.id.name));
        assertEquals("其他", shown(grid.getChildAt(1), R.id.name));
        // The first tile is the labour contract theme, which has questions, so the questions
        // screen opens; the "other" tile would go straight to the form, as the search test shows.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        ServiceQuestionActivity questions = (ServiceQuestionActivity) Host.follow();
        ListView options = (ListView) questions.findViewById(R.id.question_lv);
        OldScreens.listed(options, 2);
        assertEquals("问：劳动合同的期限？", Host.text(questions, R.id.topic));
        // The second option of question 1 is chosen; its text is the first part of the content
        // asserted on the form.
        options.getChildAt(1).findViewById(R.id.radio_item).performClick();
        questions.findViewById(R.id.btn_submit).performClick();
        // Submitting an option moves to question 2 of 2, which takes typed text instead of
        // options.
        assertEquals("第2题/共2题", Host.text(questions, R.id.question_nav));
        Host.type(questions, R.id.answer_input, "仓库管理员");
        questions.findViewById(R.id.btn_submit).performClick();

        AddWritCustomActivity form = (AddWritCustomActivity) Host.follow();
        assertEquals("劳动纠纷", Host.text(form, R.id.case_type));
        // The form's content joins the two answers: the chosen option, then ";", then question 2
        // with its typed answer.
        assertEquals("无固定期限劳动合同;员工的岗位是什么？答：仓库管理员", Host.text(form, R.id.content));
        Host.type(form, R.id.title, "仓库管理员劳动合同");
        form.findViewById(R.id.area).performClick();
        // Confirming the area wheel without turning it keeps its first entry; that choice shows
        // later on the detail as 北京市-北京市.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        AlertDialog placed = OldScreens.nextAlert(null);
        assertEquals("下单成功！需支付200.00元文书定制费用。", shown(placed.findViewById(R.id.msg)));
        // btn_2 on the order dialog goes on to pay; the pay screen shows the same 200.00 fee.
        placed.findViewById(R.id.btn_2).performClick();

        WritCustomPayActivity pay = (WritCustomPayActivity) Host.follow();
        assertEquals("200.00", Host.text(pay, R.id.pay_amount));
        pay.findViewById(R.id.payment_type_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // nextAlert(placed) skips the order dialog, which may still be the latest, and waits for
        // the pay confirmation. The Alipay attempt then comes back cancelled, so the pay screen
        // stays open.
        OldScreens.tap(OldScreens.nextAlert(placed), DialogInterface.BUTTON_POSITIVE);
        Host.toast("支付取消");
        assertFalse(pay.isFinishing());

        MyWritCustomActivity mine = Host.start(MyWritCustomActivity.class, new Intent());
        ListView list = (ListView) mine.findViewById(R.id.load_more_small_image_list_view);
        // The list should hold one order. Its row is at position 1 because the list's first child
        // is another view, so the clicks and swipes below use 1.
        OldScreens.listed(list, 1);
        assertTrue(Host.texts(list).containsAll(java.util.Arrays.asList("未付款", "仓库管理员劳动合同", "劳动纠纷")));
        list.performItemClick(list.getChildAt(1), 1, 1);
        WritCustomDetailActivity detail = (WritCustomDetailActivity) Host.follow();
        // The detail's status bar is filled by a reply; its pay-now text marks the order as still
        // unpaid.
        Host.until(() -> "立即付款".equals(Host.text(detail, R.id.status_bar)));
        assertEquals("北京市-北京市", Host.text(detail, R.id.area));
        detail.findViewById(R.id.status_bar).performClick();
        // Tapping the unpaid status bar opens the pay screen again.
        assertTrue(Host.follow() instanceof WritCustomPayActivity);

        // The row's swipe menu deletes an unpaid order once its confirm dialog is accepted, so the
        // list empties.
        OldScreens.swipeMenu(list, 1);
        OldScreens.tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Host.until(() -> Host.rows(list) == 0);
    }

    @Test
    public void themeSearchWithoutAMatchLeavesTheOtherTile() throws Exception {
        WritCustomThemeActivity themes = Host.start(WritCustomThemeActivity.class, new Intent());
        GridView grid = (GridView) themes.findViewById(R.id.load_more_grid_view);
        Host.until(() -> Host.rows(grid) == 2);
        // No theme matches this search text. The grid drops to the one "other" tile, which is kept
        // even without a match.
        Host.type(themes, R.id.search_et, "借款");
        themes.findViewById(R.id.search_btn).performClick();
        Host.until(() -> Host.rows(grid) == 1);
        Host.run(10);
        assertEquals("其他", shown(grid.getChildAt(0), R.id.name));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The "other" tile skips the questions and opens the form directly.
        assertTrue(Host.follow() instanceof AddWritCustomActivity);
    }

    /** The server fails the order: the form stays open with what was entered, and the list does not open. */
    @Test
    public void failedCustomWritOrderKeepsTheForm() throws Exception {
        AddWritCustomActivity form = Host.start(AddWritCustomActivity.class, new Intent());
        form.findViewById(R.id.case_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        form.findViewById(R.id.area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        Host.type(form, R.id.title, "借款合同定制");
        Host.type(form, R.id.content, "朋友借款十万元，需要一份借款合同。");
        // Only the submit after this point fails at the server; the case type and area were
        // already chosen from local wheels.
        Host.serverFails();
        form.findViewById(R.id.btn_submit).performClick();
        Host.toast("网络异常，请稍后重试。");
        assertFalse(form.isFinishing());
        assertEquals("朋友借款十万元，需要一份借款合同。", Host.text(form, R.id.content));
        // The failure neither finishes the form nor starts the list screen, and the typed content
        // stays in place.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    @Test
    public void customWritPaidFromTheBalanceCannotBeDeleted() throws Exception {
        AddWritCustomActivity form = Host.start(AddWritCustomActivity.class, new Intent());
        // The form checks the case type first: an empty form gets the case type prompt and not the
        // area prompt.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择案件类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.case_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        Host.type(form, R.id.title, "借款合同定制");
        Host.type(form, R.id.content, "朋友借款十万元，需要一份借款合同。");
        form.findViewById(R.id.btn_submit).performClick();
        // With the case type chosen but no area, the next check fires. So the validation order is
        // case type, then area, then the order request.
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        AlertDialog placed = OldScreens.nextAlert(null);
        placed.findViewById(R.id.btn_2).performClick();

        WritCustomPayActivity pay = (WritCustomPayActivity) Host.follow();
        // The default payment type is kept, which pays from the balance without Alipay.
        pay.findViewById(R.id.btn_pay).performClick();
        OldScreens.tap(OldScreens.nextAlert(placed), DialogInterface.BUTTON_POSITIVE);
        // The paid dialog comes after the confirmation just tapped, so the latest alert at call
        // time is the one to skip.
        AlertDialog paid = OldScreens.nextAlert(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("付款成功，请耐心等待，律师将于48小时内与您联系，如有疑问请联系客服。", Host.message(paid));
        // The balance drops by the 200.00 fee: 500 − 200 = 300.
        assertEquals(300.0, StandInServer.db.byId("users", "1").get("balance").getAsDouble(), 0.001);
        OldScreens.tap(paid, DialogInterface.BUTTON_POSITIVE);

        // Accepting the paid dialog opens my custom writs, where the order now waits to be
        // accepted.
        MyWritCustomActivity mine = (MyWritCustomActivity) Host.follow();
        ListView list = (ListView) mine.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 1);
        assertTrue(Host.texts(list).contains("待受理"));
        // A paid order that is waiting to be accepted cannot be deleted: the swipe gives a message
        // dialog instead of a delete confirmation.
        OldScreens.swipeMenu(list, 1);
        assertEquals("订单受理中，无法取消，如有疑问请联系客服。", Host.message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void writChosenByTheAnswersIsBoughtFromTheBalance() throws Exception {
        // A packet of 5 is put on the server's user row. Logging in again means the later screens
        // start from a login made after the change.
        StandInServer.db.byId("users", "1").addProperty("packet", 5.0);
        Host.login("13800000001", "123456", "0");
        // The screen is started directly with the extras the theme grid would pass; themetype 3
        // makes the answers lead to a writ to buy.
        ServiceQuestionActivity questions = Host.start(ServiceQuestionActivity.class, new Intent()
                .putExtra("themeid", "31").putExtra("themetype", 3).putExtra("case_type_name", "债务债权").putExtra("case_type_id", 4));
        ListView options = (ListView) questions.findViewById(R.id.question_lv);
        OldScreens.listed(options, 2);
        options.getChildAt(0).findViewById(R.id.radio_item).performClick();
        questions.findViewById(R.id.btn_submit).performClick();
        // The looper runs after the first answer so question 2's options are in the list before
        // its first option is tapped.
        Host.run(10);
        options.getChildAt(0).findViewById(R.id.radio_item).performClick();
        questions.findViewById(R.id.btn_submit).performClick();

        SelectWritActivity writ = (SelectWritActivity) Host.follow();
        Host.until(() -> "有息担保借款合同".equals(Host.text(writ, R.id.name)));
        assertEquals("¥30.00", Host.text(writ, R.id.amount));
        writ.findViewById(R.id.buy_btn).performClick();
        // Buying asks for confirmation; accepting it makes the order and starts the older payment
        // screen.
        OldScreens.tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        PaymentActivity pay = (PaymentActivity) Host.next();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.use_packet).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.payment_type_01).getVisibility());
        // The usable packet is 10% of the 30.00 price, 3.00, as the packet screen's tip states,
        // and it is offered because the packet of 5 covers it.
        assertEquals("¥3.00", Host.text(pay, R.id.packet));
        // What is left to pay is 30.00 − 3.00 = 27.00.
        assertEquals("¥27.00", Host.text(pay, R.id.remain_amount));
        pay.findViewById(R.id.use_packet).performClick();
        // use_packet is started for a result. The app-level record of the same start is then
        // drained on the next line, so later Host.next calls see only newer starts.
        ShadowActivity.IntentForResult choose = shadowOf(pay).getNextStartedActivityForResult();
        shadowOf(Host.app()).getNextStartedActivity();
        SelectPacketActivity packet = Host.start(SelectPacketActivity.class, choose.intent);
        assertEquals("1.使用红包-按照您消费金额的10%可选择用红包进行减免部分金额；", Host.text(packet, R.id.packet_tip));
        assertEquals("¥3.00", Host.text(packet, R.id.usable_packet));
        // The packet balance left after this use is 5.00 − 3.00 = 2.00.
        assertEquals("¥2.00", Host.text(packet, R.id.packet_balance));
        packet.findViewById(R.id.not_use_packet).performClick();
        // Choosing not to use the packet shows the whole 5.00 again; the next tap switches it back
        // on before submitting.
        assertEquals("¥5.00", Host.text(packet, R.id.packet_balance));
        packet.findViewById(R.id.use_packet).performClick();
        packet.findViewById(R.id.btn_submit).performClick();
        Host.back(pay, packet);
        // The packet screen hands its choice back to the payment screen; with the packet kept in
        // use, 27.00 is still to pay.
        assertEquals("¥27.00", Host.text(pay, R.id.remain_amount));
        pay.findViewById(R.id.btn_pay).performClick();
        OldScreens.tap(OldScreens.nextAlert(null), DialogInterface.BUTTON_POSITIVE);

        MyWritOrderActivity orders = (MyWritOrderActivity) Host.next();
        // Only the 27.00 left after the packet comes from the balance: 500 − 27 = 473.0, and the
        // packet drops from 5 to 2.
        assertEquals("473.0", CommonUtils.user_sp(Host.app()).getString("balance", ""));
        assertEquals(2.0, StandInServer.db.byId("users", "1").get("packet").getAsDouble(), 0.001);
        ListView list = (ListView) orders.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 1);
        assertTrue(Host.texts(list).containsAll(java.util.Arrays.asList("有息担保借款合同", "¥30.00", "已付款")));
        // The list's first child is a spacer 20 dp tall, converted to pixels by the screen density
        // (20 px at density 1). That is why the order row is at position 1.
        assertEquals(Math.round(20 * Host.app().getResources().getDisplayMetrics().density), list.getChildAt(0).getLayoutParams().height);
        list.performItemClick(list.getChildAt(1), 1, 1);
        WritOrderDetailActivity detail = (WritOrderDetailActivity) Host.follow();
        Host.until(() -> "有息担保借款合同".equals(Host.text(detail, R.id.name)));
        // The detail splits the 30.00 paid into the 3.00 packet part and the 27.00 paid another
        // way.
        assertEquals("红包付款：¥3.00\n其他方式付款：¥27.00", Host.text(detail, R.id.payment));
        detail.findViewById(R.id.btn_resend_email).performClick();
        Host.toast("重发成功");
        // Resending writes one row to the server's outbox, addressed to the logged-in user's
        // email.
        assertEquals("zhangsan@mail.example", StandInServer.db.table("outbox").get(0).get("to").getAsString());
    }

    @Test
    public void withoutAPacketTheWholeWritIsPaidFromTheBalance() throws Exception {
        PaymentActivity pay = buyTheRentalWrit();
        assertEquals("红包余额不足", Host.text(pay, R.id.packet));
        // No packet share comes off: the whole price is still to pay.
        assertEquals("¥20.00", Host.text(pay, R.id.remain_amount));
        pay.findViewById(R.id.btn_pay).performClick();
        OldScreens.tap(OldScreens.nextAlert(null), DialogInterface.BUTTON_POSITIVE);
        Host.next();
        // The full 20.00 comes from the balance: 500 − 20 = 480.0, and the packet stays 0.
        assertEquals("480.0", CommonUtils.user_sp(Host.app()).getString("balance", ""));
        assertEquals(0.0, StandInServer.db.byId("users", "1").get("packet").getAsDouble(), 0.001);
    }

    @Test
    public void unpaidWritOrderOpensPaymentAndIsDeleted() throws Exception {
        // This leaves an unpaid order for the rental writ; the payment screen it opens is not
        // used.
        buyTheRentalWrit();

        MyWritOrderActivity orders = Host.start(MyWritOrderActivity.class, new Intent());
        ListView list = (ListView) orders.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 1);
        assertTrue(Host.texts(list).contains("未付款"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The tap is read from the orders activity's own record of starts, and it carries the
        // 20.00 price as the "amount" extra.
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(20.0, pay.getDoubleExtra("amount", 0), 0.001);

        // Swiping the unpaid row and confirming deletes the order, so the list empties.
        OldScreens.swipeMenu(list, 1);
        OldScreens.tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Host.until(() -> Host.rows(list) == 0);
    }

    @Test
    public void questionsGoBackAndNeedATextAnswer() throws Exception {
        // Started with themetype 4 and a labour case type, the questions lead to a custom writ
        // form rather than a writ to buy.
        ServiceQuestionActivity questions = Host.start(ServiceQuestionActivity.class, new Intent()
                .putExtra("themeid", "33").putExtra("themetype", 4).putExtra("case_type_name", "劳动纠纷").putExtra("case_type_id", 2));
        ListView options = (ListView) questions.findViewById(R.id.question_lv);
        OldScreens.listed(options, 2);
        options.getChildAt(0).findViewById(R.id.radio_item).performClick();
        questions.findViewById(R.id.btn_submit).performClick();
        // Question 2 needs typed text, so submitting it empty gives a prompt and stays on the
        // question.
        questions.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
        // The title's left button goes back one question instead of leaving the screen.
        questions.findViewById(R.id.title_left_clk).performClick();
        assertEquals("第1题/共2题", Host.text(questions, R.id.question_nav));
        // The title's right button skips the rest of the questions and opens the form at once,
        // with no content from the answers.
        questions.findViewById(R.id.title_right_clk).performClick();
        Intent skipped = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(AddWritCustomActivity.class.getName(), skipped.getComponent().getClassName());
        assertEquals("", skipped.getStringExtra("content"));
    }

    /** Buys the rental writ from its page: the order is made and the older payment screen opens. */
    private static PaymentActivity buyTheRentalWrit() throws Exception {
        // The "content" extra carries the answers as text, which picks the rental writ of theme 32
        // for buying.
        SelectWritActivity writ = Host.start(SelectWritActivity.class, new Intent().putExtra("themeid", "32").putExtra("content", "3:5"));
        Host.until(() -> "房屋租赁合同".equals(Host.text(writ, R.id.name)));
        writ.findViewById(R.id.buy_btn).performClick();
        // Confirming the purchase makes the unpaid order and starts the payment screen, which
        // Host.next returns.
        OldScreens.tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        return (PaymentActivity) Host.next();
    }

    private static String shown(android.view.View view) {
        // The view is cast to TextView, so the id passed must name a text view.
        return ((android.widget.TextView) view).getText().toString();
    }

    private static String shown(android.view.View row, int id) {
        // Looks the id up inside the given row or tile rather than in the whole screen, so each
        // grid tile can be read on its own.
        return shown(row.findViewById(id));
    }
}
