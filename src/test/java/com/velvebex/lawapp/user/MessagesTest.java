/*
 * Drives the message centre end to end on a fresh user whose server holds the seeded message rows.
 * The test sets a stored unread count of 3, opens the messages screen from the home icon and
 * checks that the eight rows load and the count drops to 0. It then pulls to refresh, taps a reply
 * row to request the consult detail, and swipes a row left to delete it after confirming. The drag
 * helper builds each gesture as one down event, ten evenly spaced moves and one up event, all sent
 * to the given view.
 */
package com.velvebex.lawapp.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.ConsultingDetailActivity;
import com.velvebex.lawapp.ui.activity.my.MyMessageActivity;
import com.velvebex.lawapp.ui.fragment.HomeFragment;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Messages job: the message centre from home; pull to refresh, a tap, swipe to delete. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        Host.freshUser();
        // UserScreens.serverHas inserts a deep copy of each messages row from rows.json, so
        // whatever the app changes on the server leaves the parsed resource rows untouched.
        UserScreens.serverHas("messages");
        // The page index is a static field, so it is set here rather than inheriting whatever
        // value an earlier test left behind.
        MainActivity.currentPageIndex = 0;
    }

    @Test
    public void readRefreshOpenAndSwipeDelete() throws Exception {
        MainActivity main = Host.start(MainActivity.class, new Intent());
        // Seeding a non-zero count before opening the screen means the later assertion of 0 proves
        // the message screen reset it, rather than it never having been set.
        CommonUtils.userInfo(main).edit().putInt("msg_count", 3).commit();
        Host.tap(Host.fragment(main, HomeFragment.class).getView().findViewById(R.id.message));
        MyMessageActivity messages = (MyMessageActivity) Host.follow();
        final ListView list = (ListView) messages.findViewById(R.id.load_more_small_image_list_view);
        Host.until(() -> Host.rows(list) == 8);
        assertEquals(0, CommonUtils.userInfo(main).getInt("msg_count", -1));
        // The same text is checked again at the end, where its absence shows that the swiped row
        // was the one deleted.
        assertTrue(Host.texts(list).contains("您的企业体检订单已有律师接单"));

        // A pull from the top reloads page one.
        PtrFrameLayout ptr = (PtrFrameLayout) messages.findViewById(R.id.load_more_list_view_ptr_frame);
        // This pulls straight down 400 px from y=20 near the top. Each of the ten moves adds 40
        // px, so k=1 reaches y=60 and the up event lands at y=420.
        drag(ptr, 0, 20, 0, 400);
        Host.run(3000);
        // A row count still at 8 afterwards shows that the refresh replaced page one rather than
        // appending to it.
        Host.until(() -> !ptr.isRefreshing());
        assertEquals(8, Host.rows(list));

        // Row 5 is the reply to consult 405.
        list.performItemClick(list.getChildAt(5), 5, 5);
        // nextStarted only reads the requested activity and does not start it, so the test stays
        // on the messages screen for the swipe that follows.
        Intent consult = UserScreens.nextStarted();
        assertEquals(ConsultingDetailActivity.class.getName(), UserScreens.className(consult));
        assertEquals("405", consult.getStringExtra("consult_detail_id"));

        // Swiping the first message left shows its delete button; deleting asks first.
        View row = list.getChildAt(1);
        // The finger goes down 10 px in from the right edge of child 1, at its vertical middle,
        // and moves left by half the row's width. For a 480 px row that means it starts at x=470,
        // moves 24 px per step and ends at x=230.
        drag(list, row.getWidth() - 10, row.getTop() + row.getHeight() / 2, -row.getWidth() / 2, 0);
        Host.run(100);
        // A positive scrollX means the row's content has moved left, uncovering the delete button
        // placed in its second child.
        assertTrue(row.getScrollX() > 0);
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One row fewer than the eight loaded confirms that the delete went through after the
        // dialog's positive button.
        Host.until(() -> Host.rows(list) == 7);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Host.texts(list).contains("您的企业体检订单已有律师接单"));
    }

    /** A finger put down at (x, y) and moved by (dx, dy) in steps, then lifted. */
    private static void drag(View v, int x, int y, int dx, int dy) {
        // Every event shares downTime t, and event times advance 10 ms per move with the up at
        // t+120, so the gesture reads as one continuous drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            // Dividing by 10f keeps the fractional steps. With dx=-240, k=3 gives x-72 instead of
            // a value truncated by integer division.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x + dx * k / 10f, y + dy * k / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
