package com.velvebex.lawapp.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.my.ToZhifubaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: withdrawing to Alipay, from the lawyer's "我的" dialog and from ToZhifubaoActivity. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void lawyerWithdrawsFromHisBalance() throws Exception {
        Host.login("13900000012", "123456", "1");
        LawyerMainActivity.currentPageIndex = 2;
        Activity mine = Host.start(LawyerMainActivity.class, new Intent());
        Pay.shows(mine, "¥800.00");

        Pay.tap(mine.findViewById(R.id.withdraw_deposit));
        Dialog dialog = Pay.dialog("提现到支付宝");
        EditText money = (EditText) dialog.findViewById(R.id.money);
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());
        Pay.tap(dialog.findViewById(R.id.yes));
        Pay.toast("提现金额不能少于20");
        money.setText("850");
        Pay.tap(dialog.findViewById(R.id.yes));
        Pay.toast("余额不足");
        money.setText("100");
        Pay.tap(dialog.findViewById(R.id.yes));
        Pay.toast("请填写支付宝账号");
        assertTrue(dialog.isShowing());

        // The Alipay account goes on file in the lawyer's settings.
        Pay.tap(mine.findViewById(R.id.my_pic));
        Activity settings = Pay.next();
        Pay.shows(settings, "支付宝账号");
        Pay.tap(settings.findViewById(R.id.setting_aliaccount));
        Dialog account = Pay.dialog("修改支付宝账号");
        ((EditText) account.findViewById(R.id.change)).setText("13900000012");
        Pay.tap(account.findViewById(R.id.btn_confirm));
        Pay.tap(settings.findViewById(R.id.title_right_tv));
        Pay.toast("操作成功");
        settings.finish();

        Pay.tap(mine.findViewById(R.id.withdraw_deposit));
        money.setText("100");
        Pay.tap(dialog.findViewById(R.id.yes));
        Pay.toast("提现申请成功");
        assertFalse(dialog.isShowing());
        Pay.shows(mine, "¥700.00");
    }

    @Test
    public void userWithdrawsToTheAlipayAccountHeNames() throws Exception {
        Host.login("13800000001", "123456", "0");
        Activity withdraw = Host.start(ToZhifubaoActivity.class, new Intent());
        Host.until(() -> withdraw.findViewById(R.id.account).isShown());
        ((EditText) withdraw.findViewById(R.id.name)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.account)).setText("zhangsan@alipay.example");
        EditText amount = (EditText) withdraw.findViewById(R.id.amount);
        amount.setText("600");
        Pay.tap(withdraw.findViewById(R.id.btn_submit));
        Pay.toast("提现金额不能大于账户余额 ，当前账户余额为500.00元");

        amount.setText("50.456");
        assertEquals("50.45", amount.getText().toString());
        Pay.tap(withdraw.findViewById(R.id.btn_submit));
        ((AlertDialog) Pay.dialog("是否提现？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(withdraw::isFinishing);
        Pay.toast("操作成功");

        // The account is on file now: the screen shows it instead of asking for it.
        Activity again = Host.start(ToZhifubaoActivity.class, new Intent());
        Pay.shows(again, "zhangsan@alipay.example");
        assertEquals(View.GONE, again.findViewById(R.id.account).getVisibility());
    }
}
