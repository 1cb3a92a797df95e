/*
 * Drives the payment screen through the app's own writ-ordering path and checks how a balance of
 * 500.0 is weighed against an order's price. The helper orderCustomWrit opens WritActivity,
 * optionally picks a writ type, submits a request and returns the payment screen once its balance
 * line has loaded. Each test then pays by balance, Alipay, WeChat or with a coupon and follows the
 * outcome into the orders list. Before each test Host is reset and granted all permissions.
 */
package com.velvebex.lawapp.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.UploadImageActivity;
import com.velvebex.lawapp.ui.activity.writ.WritActivity;
import com.velvebex.lawapp.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paying an order in PaymentActivityV3, here a custom writ ordered in WritActivity (its
 * order comes from JumpManager.jumpToPayActivity), and the branches it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void customWritPaidFromBalanceShowsAsPaidInOrders() throws Exception {
        Host.login("13800000001", "123456", "0");
        Activity pay = orderCustomWrit("《劳动合同》");
        // The 300.0 price is below the 500.0 balance, so the whole order is paid from the balance.
        assertTrue(Host.texts(pay).containsAll(java.util.Arrays.asList("《劳动合同》", "300.0", "余额 500.0元")));
        assertFalse("the balance covers it: no Alipay/WeChat part", Host.texts(pay).contains("还需支付"));

        // Paying asks for confirmation first and then reports success; both dialogs must be
        // confirmed, in this order, before the next screen starts.
        Host.tap(pay.findViewById(R.id.btn_pay));
        Host.dialog("确认支付？").findViewById(R.id.common_dialog_confirm_btn).performClick();
        Host.dialog("购买成功").findViewById(R.id.common_dialog_confirm_btn).performClick();

        // Confirming the success dialog is what opens the orders list, where the paid request now
        // waits for acceptance.
        Activity orders = Host.next();
        assertTrue(orders instanceof MainActivity);
        Host.shows(orders, "《劳动合同》", "待受理");
    }

    /** The payment screen opened again for the order just paid: the server refuses its data, and it cannot be paid twice. */
    @Test
    public void paidOrderOpenedAgainCannotBePaid() throws Exception {
        Host.login("13800000001", "123456", "0");
        Activity pay = orderCustomWrit("《劳动合同》");
        Host.tap(pay.findViewById(R.id.btn_pay));
        Host.dialog("确认支付？").findViewById(R.id.common_dialog_confirm_btn).performClick();
        Host.dialog("购买成功").findViewById(R.id.common_dialog_confirm_btn).performClick();

        // Relaunches the same payment class with the original intent, so it asks again for the
        // order that was just paid.
        Activity again = Host.start(pay.getClass(), pay.getIntent());
        Host.toast("订单已支付");
        // After the refusal the pay button is left unclickable, which keeps a second payment from
        // starting.
        assertFalse(again.findViewById(R.id.btn_pay).isClickable());
    }

    @Test
    public void balanceShortOfThePriceLeavesTheRestToAlipayWhichAnswersUnpaid() throws Exception {
        Host.login("13800000001", "123456", "0");
        // Passing null keeps the preselected type, 《公司章程》 at 1150.0; with 500.0 in the balance,
        // 1150.0 − 500.0 = 650.0 is left for the other channel.
        Activity pay = orderCustomWrit(null);
        Host.shows(pay, "《公司章程》", "1150.0", "余额 500.0元", "还需支付", "650.0元");

        Host.tap(pay.findViewById(R.id.btn_pay));
        Host.dialog("确认支付？").findViewById(R.id.common_dialog_confirm_btn).performClick();
        // The Alipay answer arrives as a cancel toast, and the payment screen stays open.
        Host.toast("支付取消");

        assertFalse(pay.isFinishing());
        // currentPageIndex is a static read when MainActivity starts, so it must be set before the
        // start; the tab at index 1 lists the order as awaiting payment.
        MainActivity.currentPageIndex = 1;
        Host.shows(Host.start(MainActivity.class, new Intent()), "《公司章程》", "待付款");
    }

    @Test
    public void weChatAnswersUnpaidUntilATestPaysThenTheOrderMovesOn() throws Exception {
        Host.login("13800000001", "123456", "0");
        Activity pay = orderCustomWrit(null);
        // Selects the third payment option, the WeChat one, before paying.
        Host.tap(pay.findViewById(R.id.payment_type_03));
        Host.tap(pay.findViewById(R.id.btn_pay));
        Host.dialog("确认支付？").findViewById(R.id.common_dialog_confirm_btn).performClick();
        Pay.quiet();
        // No WeChat app answers: the screen waits and nothing is bought.
        assertFalse(pay.isFinishing());
        assertFalse(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("购买成功"));

        // From here on the server reports the order paid, and the reply then handed to
        // WXPayEntryActivity is a success, so the success dialog follows.
        StandInServer.paid = true;
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Host.start(WXPayEntryActivity.class, new Intent()).onResp(paid);
        Host.dialog("购买成功").findViewById(R.id.common_dialog_confirm_btn).performClick();
        Host.shows(Host.next(), "《公司章程》", "待受理");
    }

    @Test
    public void couponLowersThePrice() throws Exception {
        // The coupon belongs to user "2" and is for affair type 7; it is seeded before login so
        // that account finds it on its first load.
        Host.serverHas("coupons", "{\"userId\":\"2\",\"affairType\":7,\"title\":\"合同审查优惠券\",\"content\":\"合同审查立减20元\","
                + "\"discountMoney\":\"20\",\"endDate\":4102444800000,\"createDate\":1700000000000}");
        Host.login("13800000002", "123456", "0");
        Host.start(UploadImageActivity.class, new Intent());
        // This account has no contract reviews left; the dialog's cancel button is the one that
        // leads to buying one and opens the payment screen.
        Host.dialog("您的合同审查次数不足，是否购买？").findViewById(R.id.common_dialog_cancel_btn).performClick();
        Activity pay = Host.next();
        // Before a pick the coupon is offered but not applied, so the full 200.0 is still to be
        // paid.
        Host.shows(pay, "合同审查", "200.0", "1张优惠券可用", "还需支付", "200.0元");

        Host.tap(pay.findViewById(R.id.pay_coupon_ll));
        Activity coupons = Host.next();
        Host.shows(coupons, "合同审查优惠券", "合同审查立减20元", "可使用");
        // The spacer above the coupons picks none.
        Host.tapRow((ListView) coupons.findViewById(R.id.list), 0);
        assertFalse(coupons.isFinishing());
        // Row 1 is the seeded coupon; picking it closes the list and hands the choice back to the
        // payment screen.
        Host.tapRow((ListView) coupons.findViewById(R.id.list), 1);
        assertTrue(coupons.isFinishing());

        // 200.0 − 20.0 = 180.0, shown as the total, the discount line and the amount still to pay.
        Host.shows(pay, "180.0", "-￥20.0", "180.0元");
    }

    /** Orders a custom writ of the type named (null: the first offered) and follows it to payment. */
    private static Activity orderCustomWrit(String type) throws Exception {
        Intent page = new Intent();
        // Extra currentItem 1 opens WritActivity on its custom-writ page, where 《公司章程》 is the
        // preselected type.
        page.putExtra("currentItem", 1);
        WritActivity writ = Host.start(WritActivity.class, page);
        Host.shows(writ, "《公司章程》");
        if (type != null) {
            Host.tap(writ.findViewById(R.id.writ_type));
            Activity types = Host.follow();
            ListView list = (ListView) types.findViewById(R.id.common_selected);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Taps every row whose item equals the name; with no match nothing is tapped and
                // the shows check below fails.
                if (type.equals(list.getAdapter().getItem(i))) Host.tapRow(list, i);
            }
            Host.back(writ, types);
            Host.shows(writ, type);
        }
        Host.type(writ, R.id.content, "请按我公司情况起草");
        Host.tap(writ.findViewById(R.id.btn_submit));
        Activity pay = Host.next();
        Host.shows(pay, "合计（元）", "立即支付");
        // The balance comes after the screen's labels, so waiting for it keeps the callers'
        // balance assertions from running too early.
        Host.until(() -> Host.texts(pay).stream().anyMatch(t -> t.startsWith("余额 ")));
        return pay;
    }
}
