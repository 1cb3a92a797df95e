/*
 * Robolectric tests of the lawyer's main screen, each starting from Host.fresh() and logging in
 * through LawyerScreens.main. The first test writes a count into the user-info preferences, lets
 * the polling period pass, and checks that both the orders tab and the home's message icon show
 * it. It then checks that opening the orders tab zeroes the stored count and that the badge drops
 * after the next poll. The second test sends back-key presses at timed gaps to check that exiting
 * needs two presses close together.
 */
package com.velvebex.lawapp.lawyer;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.my.MyMessageActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** LawyerMainActivity: the order badge polled from "msg_count" every 5 s (and the home's message badge), and the double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class LawyerMainTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
    }

    @Test
    public void orderBadgeFollowsTheStoredCountUntilTheOrdersAreOpened() throws Exception {
        LawyerMainActivity main = LawyerScreens.main("13900000011");
        View orders = main.findViewById(R.id.lawyer_order_btn);
        // The badge is searched among all texts under the button's parent, not on the button
        // itself; checking before anything is stored shows that a "3" only appears once the count
        // is written.
        assertFalse(Host.texts((View) orders.getParent()).contains("3"));
        CommonUtils.userInfo(main).edit().putInt("msg_count", 3).apply();
        // One full 5000 ms polling period is run, so the screen has read the stored 3 before the
        // badge is checked.
        Host.run(5000);
        assertTrue(Host.texts((ViewGroup) orders.getParent()).contains("3"));
        // The home's message icon shows the same count, and opens the messages.
        View message = main.findViewById(R.id.message);
        assertTrue(Host.texts((View) message.getParent()).contains("3"));
        Host.tap(message);
        assertTrue(Host.follow() instanceof MyMessageActivity);

        // Opening the orders tab resets the stored count to 0. The default of -1 in the read below
        // would instead show that the key had been removed.
        Host.tap(main.findViewById(R.id.lawyer_routine_btn));
        assertEquals(0, CommonUtils.userInfo(main).getInt("msg_count", -1));
        // The cleared count reaches the badge only on the next poll, so another period is run
        // before checking.
        Host.run(5000);
        assertFalse(Host.texts((View) orders.getParent()).contains("3"));
    }

    @Test
    public void backTwiceWithinASecondAndAHalfExits() throws Exception {
        LawyerMainActivity main = LawyerScreens.main("13900000011");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // 2000 ms exceeds the 1.5 s window, so the next press counts as a first press again and
        // does not exit.
        Host.run(2000);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        // This press comes 1000 ms after the previous one, inside the window, so the screen
        // finishes.
        Host.run(1000);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Exiting leaves the static page index at 0; it is static, so it outlives the activity.
        assertEquals(0, LawyerMainActivity.currentPageIndex);
    }
}
