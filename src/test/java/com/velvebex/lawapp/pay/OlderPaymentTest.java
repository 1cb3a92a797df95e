/*
 * Pays through the older my.PaymentActivity and through PaymentActivityV2, with Host.fresh and
 * Host.grantAll run before each test. Pay.payForWrit opens the writ preview and taps pay, and
 * Host.next gives the payment screen. Pay.payAndConfirm taps pay and accepts the confirmation
 * dialog. The test then follows what the app starts next. The Alipay and WeChat test keeps
 * StandInServer.paid false, so both come back unpaid. It then sets the flag and delivers a WeChat
 * success response through WXPayEntryActivity. The V2 test builds its pay data by hand.
 */
package com.velvebex.lawapp.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.entity.PayEntity;
import com.velvebex.lawapp.bean.entity.PayServiceEntity;
import com.velvebex.lawapp.ui.activity.common.PaymentActivityV2;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.writ.CustomWritDetailActivity;
import com.velvebex.lawapp.ui.activity.writ.WritActivity;
import com.velvebex.lawapp.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying in ui.activity.my.PaymentActivity, opened by the screens that order a writ, a
 * check-up solution, an entrust's lawyer, a custom writ or a service pack ("payFrom"), with Alipay
 * and WeChat through pay.alipay.Alipay / pay.wxpay.WeiXinPay; and PaymentActivityV2.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPaymentTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void previewedWritPaidFromBalance() throws Exception {
        Host.login("13800000001", "123456", "0");
        Pay.payForWrit();

        // With the balance covering the 30.00 writ, confirming pays it and the payment screen
        // finishes.
        Activity pay = Pay.payAndConfirm(Host.next());
        Host.until(pay::isFinishing);
        // After paying, the main screen opens on the orders, which list the writ as paid.
        Activity orders = Host.next();
        assertTrue(orders instanceof MainActivity);
        assertNull("the orders tab opens once", shadowOf(Host.app()).peekNextStartedActivity());
        Host.shows(orders, "有息担保借款合同", "已付款");
    }

    @Test
    public void loggingInFirstStillMakesTheOrderBeforePaying() throws Exception {
        // The preview's pay tap is made before any login. Signing in afterwards still makes the
        // order, so the payment screen opens and reports success.
        Host.signInFor(Pay.payForWrit(), "13800000001", "123456");

        Activity pay = Pay.payAndConfirm(Host.next());
        Host.until(pay::isFinishing);
        Host.toast("操作成功");
    }

    @Test
    public void alipayAndWeChatAnswerUnpaidUntilATestPays() throws Exception {
        Host.login("13800000001", "123456", "0");
        // A custom writ of 1150 ordered and left unpaid, then paid from its detail (payFrom 6).
        Intent page = new Intent();
        page.putExtra("currentItem", 1);
        WritActivity writ = Host.start(WritActivity.class, page);
        Host.shows(writ, "《公司章程》");
        Host.type(writ, R.id.content, "请按我公司情况起草");
        Host.tap(writ.findViewById(R.id.btn_submit));
        Host.next();
        // The static page index is set before the main screen starts, so it opens on the orders
        // page.
        MainActivity.currentPageIndex = 1;
        Activity orders = Host.start(MainActivity.class, new Intent());
        Host.shows(orders, "《公司章程》", "待付款");
        Host.tap(orders.findViewById(R.id.routine_ll));
        Activity detail = Host.next();
        assertTrue(detail instanceof CustomWritDetailActivity);
        Host.shows(detail, "付款");
        Host.tap(detail.findViewById(R.id.payment_states));
        Activity pay = Host.next();
        // With a 500.0 balance against the 1150.0 price, 1150 − 500 = 650.0 is still to pay.
        Host.shows(pay, "1150.0", "余额 500.0元", "还需支付", "650.0元");

        // The first attempt uses the default method and comes back cancelled. The tap on
        // payment_type_03 switches methods for the second try.
        Pay.payAndConfirm(pay);
        Host.toast("支付取消");
        Host.tap(pay.findViewById(R.id.payment_type_03));
        Pay.payAndConfirm(pay);
        // The test waits out any late replies, so the check after it proves no reply finished the
        // payment screen.
        Pay.quiet();
        assertFalse(pay.isFinishing());

        // With the server now reporting the order paid, a WeChat ERR_OK response through
        // WXPayEntryActivity lets the payment screen finish with RESULT_OK.
        StandInServer.paid = true;
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Host.start(WXPayEntryActivity.class, new Intent()).onResp(paid);
        Host.until(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void phoneConsultCreditsScreenRunsWhenStarted() throws Exception {
        Host.login("13800000001", "123456", "0");
        PayServiceEntity calls = new PayServiceEntity();
        calls.setServiceName("电话咨询");
        calls.setServicePrice(30);
        ArrayList<PayServiceEntity> lines = new ArrayList<>();
        lines.add(calls);
        PayEntity payData = new PayEntity();
        // The pay data holds one phone consult line priced 30 and an order number made up in the
        // test, which is never placed on the server.
        payData.setPayServiceBeanV2List(lines);
        payData.setOrderNum("20170101000000");
        Intent intent = new Intent();
        intent.putExtra("payData", payData);
        Activity pay = Host.start(PaymentActivityV2.class, intent);
        Host.shows(pay, "电话咨询", "30.0", "余额 500.0元");

        Host.tap(pay.findViewById(R.id.btn_pay));
        ((AlertDialog) Host.dialog("您确定要购买吗？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sends the made-up order number, and the server answers that the order does
        // not exist.
        Host.dialog("订单不存在");
    }
}
