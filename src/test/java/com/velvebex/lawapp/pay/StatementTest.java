/*
 * Checks the statement list and its detail for an ordinary user and for a lawyer. The user pays
 * 30.00 for a writ from a 500.0 balance, and it appears as a spending line with no settlement
 * note; the lawyer's seeded income line appears with the note shown. Both reach MyRecordActivity
 * through the my_order entry on a tab of their main screen.
 */
package com.velvebex.lawapp.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.MyRecordActivity;
import com.velvebex.lawapp.ui.activity.my.MyRecordDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account statement (MyRecordActivity, MyRecordDetailsActivity) of a user and of a lawyer. */
@RunWith(RobolectricTestRunner.class)
public class StatementTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void userSeesABalancePaymentAsALineAndItsDetail() throws Exception {
        Host.login("13800000001", "123456", "0");
        Pay.payForWrit();
        Activity pay = Pay.payAndConfirm(Host.next());
        Host.until(pay::isFinishing);
        // getNextStartedActivity removes each intent it returns, so this empty loop drains the
        // queue and the following Host.next sees only the statement screen.
        while (shadowOf(Host.app()).getNextStartedActivity() != null) {
            // the orders screen the payment asked for; this person goes to "我的" instead
        }

        // Must be set before MainActivity starts; index 3 is the tab holding my_order.
        MainActivity.currentPageIndex = 3;
        Activity mine = Host.start(MainActivity.class, new Intent());
        Host.tap(mine.findViewById(R.id.my_order));
        Activity record = Host.next();
        assertTrue(record instanceof MyRecordActivity);
        Host.shows(record, "我的账单", "消", "-30.00", "有息担保借款合同");
        assertFalse("a user's statement has no settlement note", record.findViewById(R.id.title_share_add).isShown());

        // Position 1 is the first statement line; its detail shows the balance after payment,
        // 500.0 − 30.0 = 470.0.
        Host.tapRow((ListView) record.findViewById(R.id.load_more_small_image_list_view), 1);
        Activity detail = Host.next();
        assertTrue(detail instanceof MyRecordDetailsActivity);
        Host.shows(detail, "-30.0", "470.0", "平台帐户", "普通文书");
    }

    @Test
    public void lawyerSeesHisOwnStatement() throws Exception {
        // entryExitWay 0 with amount 300.0 shows as income, "收" and "+300.00", on account 12 of
        // type lawyer, which logs in below.
        Host.serverHas("transflows", "{\"accountType\":\"lawyer\",\"accountId\":\"12\",\"entryExitWay\":0,\"amount\":300.0,"
                + "\"purpose\":\"定制文书《劳动合同》\",\"orderNum\":\"20231115000000701\",\"transWay\":4,\"orderType\":2,"
                + "\"balance\":800.0,\"transTime\":1700000000000,\"createDate\":1700000000000}");
        Host.login("13900000012", "123456", "1");
        // Index 2 is the lawyer main screen's tab with my_order, set before the screen starts.
        LawyerMainActivity.currentPageIndex = 2;
        Activity mine = Host.start(LawyerMainActivity.class, new Intent());
        Host.tap(mine.findViewById(R.id.my_order));
        Activity record = Host.next();
        Host.shows(record, "收", "+300.00", "定制文书《劳动合同》");
        assertTrue(record.findViewById(R.id.title_share_add).isShown());
    }
}
