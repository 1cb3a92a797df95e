package com.velvebex.lawapp.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.entity.PayEntity;
import com.velvebex.lawapp.bean.entity.PayServiceEntity;
import com.velvebex.lawapp.ui.activity.common.PaymentActivityV2;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.PaymentActivity;
import com.velvebex.lawapp.ui.activity.writ.CustomWritDetailActivity;
import com.velvebex.lawapp.ui.activity.writ.PreViewWritActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: paying in ui.activity.my.PaymentActivity, opened by the screens that order a writ, a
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
        Activity preview = Host.start(PreViewWritActivity.class, writ());
        Pay.shows(preview, "支付30元");
        Pay.tap(preview.findViewById(R.id.preview_pay_btn));

        Activity pay = payAndConfirm(Pay.next());
        Host.until(pay::isFinishing);
        Activity orders = Pay.next();
        assertTrue(orders instanceof MainActivity);
        Pay.shows(orders, "有息担保借款合同", "已付款");
    }

    @Test
    public void loggingInFirstStillMakesTheOrderBeforePaying() throws Exception {
        Activity preview = Host.start(PreViewWritActivity.class, writ());
        Pay.shows(preview, "支付30元");
        Pay.tap(preview.findViewById(R.id.preview_pay_btn));
        Intent asked = shadowOf(preview).peekNextStartedActivityForResult().intent;
        Activity login = Pay.next();
        ((EditText) login.findViewById(R.id.user_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        Pay.tap(login.findViewById(R.id.login_btn));
        Host.until(login::isFinishing);
        shadowOf(preview).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        Activity pay = payAndConfirm(Pay.next());
        Host.until(pay::isFinishing);
        Pay.toast("操作成功");
    }

    @Test
    public void alipayAndWeChatAnswerUnpaidUntilATestPays() throws Exception {
        Host.login("13800000001", "123456", "0");
        // A custom writ of 1150 ordered and left unpaid, then paid from its detail (payFrom 6).
        Intent page = new Intent();
        page.putExtra("currentItem", 1);
        WritActivity writ = Host.start(WritActivity.class, page);
        Pay.shows(writ, "《公司章程》");
        ((EditText) writ.findViewById(R.id.content)).setText("请按我公司情况起草");
        Pay.tap(writ.findViewById(R.id.btn_submit));
        Pay.next();
        MainActivity.currentPageIndex = 1;
        Activity orders = Host.start(MainActivity.class, new Intent());
        Pay.shows(orders, "《公司章程》", "待付款");
        Pay.tap(find(orders.getWindow().getDecorView(), R.id.routine_ll));
        Activity detail = Pay.next();
        assertTrue(detail instanceof CustomWritDetailActivity);
        Pay.shows(detail, "付款");
        Pay.tap(find(detail.getWindow().getDecorView(), R.id.payment_states));
        Activity pay = Pay.next();
        Pay.shows(pay, "1150.0", "余额 500.0元", "还需支付", "650.0元");

        payAndConfirm(pay);
        Pay.toast("支付取消");
        Pay.tap(pay.findViewById(R.id.payment_type_03));
        payAndConfirm(pay);
        Pay.quiet();
        assertFalse(pay.isFinishing());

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
        payData.setPayServiceBeanV2List(lines);
        payData.setOrderNum("20170101000000");
        Intent intent = new Intent();
        intent.putExtra("payData", payData);
        Activity pay = Host.start(PaymentActivityV2.class, intent);
        Pay.shows(pay, "电话咨询", "30.0", "余额 500.0元");

        Pay.tap(pay.findViewById(R.id.btn_pay));
        ((android.app.AlertDialog) Pay.dialog("您确定要购买吗？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pay.dialog("订单不存在");
    }

    private static Intent writ() {
        Intent intent = new Intent();
        intent.putExtra("themeid", "31");
        intent.putExtra("content", "{1:1,2:3}");
        return intent;
    }

    /** "立即支付", then "确定" on "您确定要购买吗？". */
    private static Activity payAndConfirm(Activity pay) throws Exception {
        assertTrue(pay instanceof PaymentActivity);
        Pay.shows(pay, "立即支付");
        Pay.tap(pay.findViewById(R.id.btn_pay));
        ((AlertDialog) Pay.dialog("您确定要购买吗？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return pay;
    }

    private static View find(View root, int id) {
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }
}
