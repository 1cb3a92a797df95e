/*
 * Covers the orders tab for two accounts, each logged in by its own test after a fresh state with
 * every permission granted. The first opens an affair by its title and checks that the detail
 * request carries consult id 101. The second switches to the unused-services tab with three seeded
 * services. It taps each position: the spacer, a pack's custom writ, a consulting service whose
 * popup leads to the text consult form, and a used-up service whose dialog sends the user home.
 * The tap helper pairs each row tap with a short run so the click's follow-up work happens before
 * the assertions.
 */
package com.velvebex.lawapp.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.common.ActivityNameConstants;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.ConsultingDetailActivity;
import com.velvebex.lawapp.ui.fragment.MyOrderFragment;
import com.velvebex.lawapp.ui.fragment.RoutineFragment;
import com.velvebex.lawapp.ui.fragment.UnUseRoutineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My orders job: the orders tab's affairs in use and the bought services not used yet. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() throws Exception {
        // Host.fresh is used rather than freshUser because each test logs in with its own account.
        Host.fresh();
        Host.grantAll();
        MainActivity.currentPageIndex = 0;
        // Both the page index and the order index are static, so they are set before every test to
        // keep the orders tab on the user's own orders.
        RoutineFragment.UserOrderIndex = RoutineFragment.UserOrderIndexEnum.USER_ORDER;
    }

    @Test
    public void anAffairOpensItsDetailScreen() throws Exception {
        // The second account is the one whose affairs include the titled consult checked below.
        Host.login("13800000002", "123456", "0");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        main.findViewById(R.id.main_order_btn).performClick();
        Host.run(100);
        final ListView list = (ListView) Host.fragment(main, RoutineFragment.class).getView().findViewById(R.id.routine_listview);
        // Waiting for any row comes first, because Host.row searches only rows that have already
        // loaded.
        Host.until(() -> Host.rows(list) > 0);
        View row = Host.row(list, "公司拖欠工资怎么办？");
        // The row must show both its service kind and its state labels.
        assertTrue(Host.texts(row).containsAll(java.util.Arrays.asList("免费咨询", "待受理")));

        Host.tap(row.findViewById(R.id.routine_ll));
        Intent detail = UserScreens.nextStarted();
        assertEquals(ConsultingDetailActivity.class.getName(), UserScreens.className(detail));
        // The consult id travels as a string extra, so it is compared with "101" as text.
        assertEquals("101", detail.getStringExtra("consult_detail_id"));
    }

    @Test
    public void unusedServicesOpenTheirScreensOrGoHomeWhenUsedUp() throws Exception {
        UserScreens.serverHas("unusedServices");
        // The first account owns the seeded unused services.
        Host.login("13800000001", "123456", "0");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        main.findViewById(R.id.main_order_btn).performClick();
        Host.run(100);
        ((TabLayout) Host.fragment(main, MyOrderFragment.class).getView().findViewById(R.id.order_tab)).getTabAt(1).select();
        // The run lets the tab switch attach UnUseRoutineFragment before its view is looked up.
        Host.run(100);
        final ListView list = (ListView) Host.fragment(main, UnUseRoutineFragment.class).getView().findViewById(R.id.unuse_routine_listview);
        Host.until(() -> Host.rows(list) == 3);
        // Adapter position 2 is the consulting service, and its remaining count shows the
        // unlimited label.
        assertTrue(Host.texts(list.getAdapter().getView(2, null, list)).contains("无限"));

        // The spacer above the rows opens nothing; a custom writ from a pack opens the writ sponsor
        // screen with the service's ids.
        tap(list, 0);
        // Position 1 is the pack's custom writ, since position 0 is the spacer tapped just before,
        // which must request nothing.
        tap(list, 1);
        Intent writ = UserScreens.nextStarted();
        assertEquals(ActivityNameConstants.WritSponsorActivity, UserScreens.className(writ));
        assertEquals("321", writ.getStringExtra("unUseServiceId"));
        // The int extra is read with a default of 0, so an extra that is missing or has a
        // different type fails against 501.
        assertEquals(501, writ.getIntExtra("enServiceContentId", 0));
        assertEquals("2", writ.getStringExtra("itemResource"));

        // Consulting asks for the way; text consulting opens the consult form.
        tap(list, 2);
        // Consulting does not start a screen directly but shows a popup to choose the way of
        // consulting.
        PopupWindow way = Host.popup();
        assertTrue(way.isShowing());
        way.getContentView().findViewById(R.id.word_consult_tv).performClick();
        assertEquals(ActivityNameConstants.IWantToConsult, UserScreens.className(UserScreens.nextStarted()));

        // A used-up service sends the person back to home.
        MainActivity.currentPageIndex = 1;
        // The page index was set to 1 just before, so the 0 asserted afterwards proves that the
        // dialog's positive button reset it.
        tap(list, 3);
        AlertDialog usedUp = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(usedUp.isShowing());
        usedUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        // Sending the user home means requesting MainActivity again, now showing page 0.
        assertEquals(MainActivity.class.getName(), UserScreens.className(UserScreens.nextStarted()));
        assertEquals(0, MainActivity.currentPageIndex);
    }

    /**
     * Runs 100 ms after the tap so that work posted by the click handler has happened before the
     * caller asserts.
     */
    private static void tap(ListView list, int position) throws Exception {
        Host.tapRow(list, position);
        Host.run(100);
    }
}
