/*
 * Starts the app from the loading screen on a first start, reaches the main screen and finds the
 * badge beside home's message icon. Two pushed notifications must raise the badge to 2 and post
 * two system notifications. Opening the messages then clears the count, which hides the badge
 * again. Each 2100 ms run gives time-based screen work the chance to happen before a check.
 */
package com.velvebex.lawapp.user;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.LoadingActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.fragment.HomeFragment;
import com.velvebex.lawapp.widget.BadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push job: a pushed notification raises the unread count that the home badge shows. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() throws Exception {
        Host.freshUser();
        MainActivity.currentPageIndex = 0;
        // First start is a static flag, set here so every test takes the same loading path.
        LoadingActivity.isFirstStart = true;
    }

    @Test
    public void aPushRaisesTheHomeBadge() throws Exception {
        Host.start(LoadingActivity.class, new Intent(Intent.ACTION_MAIN));
        // The 2100 ms run lets the loading screen move on to the main screen that Host.follow then
        // returns.
        Host.run(2100);
        MainActivity main = (MainActivity) Host.follow();
        View message = Host.fragment(main, HomeFragment.class).getView().findViewById(R.id.message);
        TextView badge = badge(message);
        // The badge is checked only after another run, so a count applied late would still be
        // caught.
        Host.run(2100);
        assertEquals(View.GONE, badge.getVisibility());

        // The two pushes carry different type values in their custom content, 4 and 3, and each
        // one counts toward the badge.
        XGPushManager.deliverNotifaction(new XGNotifaction(main, "律师同行", "律师回复了您的咨询", "{\"type\":4}"));
        XGPushManager.deliverNotifaction(new XGNotifaction(main, "律师同行", "您的委托有新的报价", "{\"type\":3}"));
        Host.run(2100);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Two deliveries give "2", so each push adds one to the unread count.
        assertEquals("2", badge.getText().toString());
        NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(notices).getAllNotifications().size());

        // Reading the messages clears the count; back on home the badge goes.
        Host.tap(message);
        Host.follow();
        Host.run(2100);
        // The badge object found earlier is reused, and after the messages screen it must be
        // hidden.
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Searches the siblings of the target inside its parent for a BadgeView. If none is found it
     * throws an AssertionError, so the test fails with a clear message rather than a
     * NullPointerException later.
     */
    private static TextView badge(View target) {
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) return (TextView) frame.getChildAt(i);
        }
        throw new AssertionError("no badge on the message icon");
    }
}
