/*
 * Exercises the two withdrawal paths and the order of their checks. The lawyer's dialog on the
 * main screen rejects a too-small amount, then one above the 800.00 balance, then a missing Alipay
 * account. Once the account is saved in settings, the same dialog withdraws 100 and the balance
 * drops to 700.00. The user's ToZhifubaoActivity takes a name and an account, rejects more than
 * the 500.00 balance, asks for confirmation, and afterwards shows the stored account in place of
 * the field.
 */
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

/** Withdrawing to Alipay, from the lawyer's "我的" dialog and from ToZhifubaoActivity. */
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
        Host.shows(mine, "¥800.00");

        Host.tap(mine.findViewById(R.id.withdraw_deposit));
        Dialog dialog = Host.dialog("提现到支付宝");
        EditText money = (EditText) dialog.findViewById(R.id.money);
        // The field keeps two decimals by cutting off the rest: 12.345 becomes 12.34, not a
        // rounded 12.35.
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());
        Host.tap(dialog.findViewById(R.id.yes));
        // 12.34 is under the minimum of 20, and that check comes before the balance check.
        Host.toast("提现金额不能少于20");
        money.setText("850");
        Host.tap(dialog.findViewById(R.id.yes));
        // 850 is above the 800.00 balance; the 100 below passes both amount checks and reaches the
        // account check.
        Host.toast("余额不足");
        money.setText("100");
        Host.tap(dialog.findViewById(R.id.yes));
        Host.toast("请填写支付宝账号");
        assertTrue(dialog.isShowing());

        // The Alipay account goes on file in the lawyer's settings.
        Host.tap(mine.findViewById(R.id.my_pic));
        Activity settings = Host.next();
        Host.shows(settings, "支付宝账号");
        Host.tap(settings.findViewById(R.id.setting_aliaccount));
        Dialog account = Host.dialog("修改支付宝账号");
        ((EditText) account.findViewById(R.id.change)).setText("13900000012");
        Host.tap(account.findViewById(R.id.btn_confirm));
        // The account reaches the server only when settings are saved with the title-bar button;
        // confirming the edit dialog alone is not enough.
        Host.tap(settings.findViewById(R.id.title_right_tv));
        Host.toast("操作成功");
        settings.finish();

        // The withdraw button brings back the same dialog object, so the earlier money and dialog
        // references still work.
        Host.tap(mine.findViewById(R.id.withdraw_deposit));
        money.setText("100");
        Host.tap(dialog.findViewById(R.id.yes));
        Host.toast("提现申请成功");
        assertFalse(dialog.isShowing());
        // 800.00 − 100 = 700.00.
        Host.shows(mine, "¥700.00");
    }

    @Test
    public void userWithdrawsToTheAlipayAccountHeNames() throws Exception {
        Host.login("13800000001", "123456", "0");
        Activity withdraw = Host.start(ToZhifubaoActivity.class, new Intent());
        Host.until(() -> withdraw.findViewById(R.id.account).isShown());
        Host.type(withdraw, R.id.name, "张三");
        Host.type(withdraw, R.id.account, "zhangsan@alipay.example");
        EditText amount = (EditText) withdraw.findViewById(R.id.amount);
        amount.setText("600");
        Host.tap(withdraw.findViewById(R.id.btn_submit));
        // 600 exceeds the 500.00 balance, and the message quotes that balance with two decimals.
        Host.toast("提现金额不能大于账户余额 ，当前账户余额为500.00元");

        amount.setText("50.456");
        // The same two-decimal cut as in the lawyer's dialog: 50.456 becomes 50.45.
        assertEquals("50.45", amount.getText().toString());
        Host.tap(withdraw.findViewById(R.id.btn_submit));
        ((AlertDialog) Host.dialog("是否提现？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(withdraw::isFinishing);
        Host.toast("操作成功");

        // The account is on file now: the screen shows it instead of asking for it.
        Activity again = Host.start(ToZhifubaoActivity.class, new Intent());
        Host.shows(again, "zhangsan@alipay.example");
        // With an account on file, the account input is GONE rather than merely hidden.
        assertEquals(View.GONE, again.findViewById(R.id.account).getVisibility());
    }
}
