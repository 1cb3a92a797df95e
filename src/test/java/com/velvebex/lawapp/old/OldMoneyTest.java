package com.velvebex.lawapp.old;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.my.GainStatementActivity;
import com.velvebex.lawapp.activity.my.LawyerAccountActivity;
import com.velvebex.lawapp.activity.my.ReceiptDisburseStatementActivity;
import com.velvebex.lawapp.activity.my.RechargeActivity;
import com.velvebex.lawapp.activity.my.ToBalanceDetailActivity;
import com.velvebex.lawapp.activity.my.ToBasicAccountDetailActivity;
import com.velvebex.lawapp.activity.my.ToZhifubaoDetailActivity;
import com.velvebex.lawapp.activity.my.UserAccountActivity;
import com.velvebex.lawapp.ui.activity.my.ToZhifubaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Accounts and money (older screens): account pages, transfers and their details, recharge, statements. */
@RunWith(RobolectricTestRunner.class)
public class OldMoneyTest {

    /**
     * Only Host.fresh runs here, without the grantAll call that the join and profile tests add.
     */
    @Before
    public void setUp() throws Exception {
        Host.fresh();
    }

    @Test
    public void userWithdrawsToAlipayAndSeesItInTheStatement() throws Exception {
        Host.login("13800000001", "123456", "0");
        UserAccountActivity account = Host.start(UserAccountActivity.class, new Intent());
        // The balance loads after the screen opens, so it is awaited; the seeded user starts at
        // 500.00 with nothing frozen.
        Host.until(() -> "500.00".equals(Host.text(account, R.id.balance_tv)));
        assertEquals("您的账户已冻结金额¥0.00", Host.text(account, R.id.blocked_funds));

        account.findViewById(R.id.btn_withdraw_deposit).performClick();
        Activity withdraw = Host.follow();
        assertTrue(withdraw instanceof ToZhifubaoActivity);
        // Host.run(600) lets the withdrawal screen's pending work run before its fields are typed
        // into.
        Host.run(600);
        Host.type(withdraw, R.id.name, "张三");
        Host.type(withdraw, R.id.account, "zhangsan@alipay.example");
        Host.type(withdraw, R.id.amount, "120");
        withdraw.findViewById(R.id.btn_submit).performClick();
        // Submit first asks for confirmation. Tapping the positive button of the next alert sends
        // the request, and the screen finishing marks success.
        OldScreens.tap(OldScreens.nextAlert(null), DialogInterface.BUTTON_POSITIVE);
        Host.until(withdraw::isFinishing);

        account.findViewById(R.id.balance_box).performClick();
        Activity statement = Host.follow();
        assertTrue(statement instanceof ReceiptDisburseStatementActivity);
        ListView list = (ListView) statement.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 1);
        // The withdrawal shows as one statement row: minus 120.00, pending, to the typed account.
        assertTrue(Host.texts(list).containsAll(java.util.Arrays.asList("- 120.00", "待受理", "zhangsan@alipay.example", "-提现")));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity detail = Host.next();
        assertTrue(detail instanceof ToZhifubaoDetailActivity);
        assertEquals("张三", Host.text(detail, R.id.name));
        // The typed 120 comes back formatted as ¥120.00, together with the typed name and the
        // pending status.
        assertEquals("¥120.00", Host.text(detail, R.id.amount));
        assertEquals("待受理", Host.text(detail, R.id.status));
    }

    @Test
    public void lawyerMovesProfitAndWithdrawsToACompany() throws Exception {
        Host.login("13900000012", "123456", "1");
        LawyerAccountActivity account = Host.start(LawyerAccountActivity.class, new Intent());
        // The lawyer account shows two figures, which start at 800.00 of profit in gain_tv and
        // 100.00 of balance.
        Host.until(() -> "800.00".equals(Host.text(account, R.id.gain_tv)));
        assertEquals("100.00", Host.text(account, R.id.balance_tv));

        account.findViewById(R.id.gain_box).performClick();
        Activity gains = Host.follow();
        assertTrue(gains instanceof GainStatementActivity);
        gains.findViewById(R.id.btn_transfer).performClick();
        Activity toBalance = Host.follow();
        // From the profit statement, 300 is moved into the balance.
        Host.type(toBalance, R.id.amount, "300");
        toBalance.findViewById(R.id.btn_submit).performClick();
        OldScreens.tap(OldScreens.nextAlert(null), DialogInterface.BUTTON_POSITIVE);
        Host.until(toBalance::isFinishing);

        gains.findViewById(R.id.btn_withdraw_deposit).performClick();
        Activity toCompany = Host.follow();
        // A further 200 of profit is withdrawn to a company account, with every field of the
        // company form filled in before submit.
        Host.type(toCompany, R.id.corp_name, "上海正源律师事务所");
        Host.type(toCompany, R.id.tax_no, "91310000123456789X");
        Host.type(toCompany, R.id.address, "上海市静安区南京西路1号");
        Host.type(toCompany, R.id.phone_num, "13900000012");
        Host.type(toCompany, R.id.contacts, "赵敏");
        Host.type(toCompany, R.id.bank_name, "工商银行上海分行");
        Host.type(toCompany, R.id.bank_card_no, "6222000000000000");
        Host.type(toCompany, R.id.amount, "200");
        toCompany.findViewById(R.id.btn_submit).performClick();
        OldScreens.tap(OldScreens.nextAlert(null), DialogInterface.BUTTON_POSITIVE);
        Host.until(toCompany::isFinishing);

        GainStatementActivity statement = Host.start(GainStatementActivity.class, new Intent());
        ListView list = (ListView) statement.findViewById(R.id.load_more_small_image_list_view);
        // The profit statement now has two rows with the newest first: position 1 is the company
        // withdrawal and position 2 is the transfer, already marked accepted.
        OldScreens.listed(list, 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity company = Host.next();
        assertTrue(company instanceof ToBasicAccountDetailActivity);
        assertEquals("工商银行上海分行", Host.text(company, R.id.bank_name));
        assertEquals("¥200.00", Host.text(company, R.id.amount));
        list.performItemClick(list.getChildAt(2), 2, 2);
        Activity moved = Host.next();
        assertTrue(moved instanceof ToBalanceDetailActivity);
        assertEquals("已受理", Host.text(moved, R.id.status));

        LawyerAccountActivity again = Host.start(LawyerAccountActivity.class, new Intent());
        // Traced through: profit 800 − 300 − 200 = 300.00, and balance 100 + 300 = 400.00.
        Host.until(() -> "300.00".equals(Host.text(again, R.id.gain_tv)));
        assertEquals("400.00", Host.text(again, R.id.balance_tv));
        again.findViewById(R.id.balance_box).performClick();
        Activity recharged = Host.follow();
        ListView lines = (ListView) recharged.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(lines, 1);
        // The balance statement holds the single incoming transfer, shown as + 300.00.
        assertTrue(Host.texts(lines).containsAll(java.util.Arrays.asList("+ 300.00", "-转入")));
    }

    @Test
    public void rechargeThroughAlipayStaysUnpaid() throws Exception {
        Host.login("13800000001", "123456", "0");
        UserAccountActivity account = Host.start(UserAccountActivity.class, new Intent());
        Host.until(() -> "500.00".equals(Host.text(account, R.id.balance_tv)));
        account.findViewById(R.id.btn_recharge).performClick();
        Activity recharge = Host.follow();
        assertTrue(recharge instanceof RechargeActivity);
        Host.type(recharge, R.id.recharge_amount, "50");
        recharge.findViewById(R.id.btn_pay).performClick();
        OldScreens.tap(OldScreens.nextAlert(null), DialogInterface.BUTTON_POSITIVE);
        // After a recharge of 50 is confirmed, Host.toast waits for the payment-cancelled toast,
        // and the recharge screen stays open.
        Host.toast("支付取消");
        assertTrue(!recharge.isFinishing());

        UserAccountActivity after = Host.start(UserAccountActivity.class, new Intent());
        // A freshly opened account screen still shows 500.00, so the cancelled payment credited
        // nothing.
        Host.until(() -> "500.00".equals(Host.text(after, R.id.balance_tv)));
    }
}
