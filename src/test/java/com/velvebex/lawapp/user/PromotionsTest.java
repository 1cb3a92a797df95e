/*
 * Checks the promotion dialog at start-up and the activity and coupon screens reached from the
 * mine tab. The first test turns the promotion on, waits for the round dialog, follows its look
 * button to activity 61, then starts the main screen again and expects no new dialog. The second
 * test opens the activity list, one activity's detail and the coupon list, where a usable coupon
 * leads to contract review and the title's right text leads back to the activity list.
 */
package com.velvebex.lawapp.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.ActiveDetailActivity;
import com.velvebex.lawapp.ui.activity.my.ActiveListActivity;
import com.velvebex.lawapp.ui.activity.my.ContractReviewActivity;
import com.velvebex.lawapp.ui.activity.my.CouponMineActivity;
import com.velvebex.lawapp.ui.fragment.MineFragment;
import com.velvebex.lawapp.widget.RoundDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotions and coupons job: the activity list and one activity, then my coupons. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    @Before
    public void setUp() throws Exception {
        Host.freshUser();
        // Page 3 is set so the second test can take MineFragment's view straight after start,
        // without tapping a tab.
        MainActivity.currentPageIndex = 3;
    }

    @Test
    public void promotionShownOnceAtStartOpensItsActivity() throws Exception {
        // The static switch allows the promotion dialog to appear, and the test then checks that
        // it appears only once.
        LawApplication.isShowPromotional = true;
        Host.start(MainActivity.class, new Intent());
        // The wait needs both the right dialog type and a showing state, because another dialog
        // may be the latest while start-up loads.
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof RoundDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog promotion = ShadowDialog.getLatestDialog();
        promotion.findViewById(R.id.dialog_look).performClick();
        // The look button only requests the detail screen, and the requested intent is read
        // without starting it.
        Intent detail = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(ActiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("61", detail.getStringExtra("promotionalActivityId"));

        Host.start(MainActivity.class, new Intent());
        Host.run(100);
        // Identity with the earlier dialog object shows that the second start created no new
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == promotion);
    }

    @Test
    public void activitiesAndCouponsFromMine() throws Exception {
        MainActivity main = Host.start(MainActivity.class, new Intent());
        View mine = Host.fragment(main, MineFragment.class).getView();

        Host.tap(mine.findViewById(R.id.my_more_active_ll));
        Activity actives = Host.follow();
        assertTrue(actives instanceof ActiveListActivity);
        final ListView list = (ListView) actives.findViewById(R.id.list);
        // Two rows are expected, yet the first activity is read at adapter position 1 below, so
        // position 0 is not an activity row.
        Host.until(() -> Host.rows(list) == 2);
        View first = list.getAdapter().getView(1, null, list);
        assertTrue(Host.texts(first).contains("合同审查优惠"));
        // The look button inside the row, not the row itself, opens the detail.
        first.findViewById(R.id.item_active_list_look_btn).performClick();
        Activity detail = Host.follow();
        assertTrue(detail instanceof ActiveDetailActivity);
        final TextView title = (TextView) detail.findViewById(R.id.active_detail_title_tv);
        // The title fills in after loading, so the body text is checked only once the title
        // matches.
        Host.until(() -> "合同审查优惠".equals(title.getText().toString()));
        assertTrue(Host.texts(detail.getWindow().getDecorView()).contains("活动期间合同审查可使用优惠券立减20元。"));

        Host.tap(mine.findViewById(R.id.my_coupon_ll));
        Activity coupons = Host.follow();
        assertTrue(coupons instanceof CouponMineActivity);
        final ListView rows = (ListView) coupons.findViewById(R.id.list);
        // The extra run before waiting gives the coupon screen's load time to start before the
        // rows are counted.
        Host.run(200);
        Host.until(() -> Host.rows(rows) == 2);
        View usable = rows.getAdapter().getView(1, null, rows);
        // Positions 1 and 2 are the two coupons, and each must show both its amount and its state
        // label.
        View expired = rows.getAdapter().getView(2, null, rows);
        assertTrue(Host.texts(usable).containsAll(java.util.Arrays.asList("20", "可使用")));
        assertTrue(Host.texts(expired).containsAll(java.util.Arrays.asList("50", "已过期")));
        // A contract-review coupon is used on the contract review screen; "更多" opens the activities.
        usable.findViewById(R.id.item_coupons_list_use_btn).performClick();
        // The usable coupon is a contract-review coupon, so its use button requests
        // ContractReviewActivity.
        assertEquals(ContractReviewActivity.class.getName(), UserScreens.className(UserScreens.nextStarted()));
        // The title's right text requests the activity list again.
        coupons.findViewById(R.id.title_right_tv).performClick();
        assertEquals(ActiveListActivity.class.getName(), UserScreens.className(UserScreens.nextStarted()));
    }
}
