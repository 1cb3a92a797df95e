/*
 * Signs in through the Mine tab's avatar, once as a user and once as a lawyer, checks the fields
 * stored in CommonUtils.userInfo, then logs out from each settings screen. A login counts as done
 * when the login screen finishes. The same avatar tap opens the login screen while logged out and
 * the settings screen after login, so Screens.avatar serves both. A wrong password must leave the
 * login screen open with nobody logged in.
 */
package com.velvebex.lawapp.account;

import android.app.Activity;
import android.content.SharedPreferences;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMySettingActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.MySettingActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: log in as a user and as a lawyer from the Mine tab, log out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void userLogsInThenLogsOutFromSettings() throws Exception {
        Activity home = Screens.mineTab(false);
        Activity login = Screens.avatar(home);
        Host.signIn(login, "13800000001", "123456");

        Host.until(login::isFinishing);
        // The same handle is read again after logout, so the test expects logout to write through
        // these preferences.
        SharedPreferences user = CommonUtils.userInfo(home);
        assertTrue(user.getBoolean("logged_on", false));
        assertEquals("1", user.getString("userid", ""));
        assertEquals("张三", user.getString("relName", ""));
        // What is stored is the MD5 of the typed password, not the plain text.
        assertEquals(MD5Utils.toMD5("123456"), user.getString("password", ""));
        assertTrue(user.getBoolean("open_im_login_success", false));

        Activity settings = Screens.avatar(home);
        assertTrue(settings instanceof MySettingActivity);
        Host.tap(settings.findViewById(R.id.logout));
        // This is checked right after the tap, with no wait, so clearing logged_on is expected to
        // happen synchronously.
        assertFalse(user.getBoolean("logged_on", false));
        assertTrue(Host.follow() instanceof MainActivity);
    }

    @Test
    public void lawyerLogsInOnTheUserAppThenLogsOut() throws Exception {
        Activity login = Screens.avatar(Screens.mineTab(false));
        // Selecting the lawyer radio button before signing in makes this a lawyer login. The
        // expected lawyerid "11" matches the end of the test phone.
        Host.tap(login.findViewById(R.id.lawyer_rb));
        Host.signIn(login, "13900000011", "123456");

        Host.until(login::isFinishing);
        Activity lawyerHome = Host.follow();
        assertTrue(lawyerHome instanceof LawyerMainActivity);
        assertTrue(CommonUtils.isLawyer());
        SharedPreferences user = CommonUtils.userInfo(lawyerHome);
        assertEquals("11", user.getString("lawyerid", ""));
        assertEquals("王明", user.getString("relName", ""));

        Host.tap(lawyerHome.findViewById(R.id.lawyer_mine_btn));
        Activity settings = Screens.avatar(lawyerHome);
        assertTrue(settings instanceof LawyerMySettingActivity);
        Host.tap(settings.findViewById(R.id.logout));
        assertFalse(user.getBoolean("logged_on", false));
        // After a lawyer logs out the app lands on LawyerMainActivity, whereas the user case ends
        // on MainActivity.
        assertTrue(Host.follow() instanceof LawyerMainActivity);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity login = Screens.avatar(Screens.mineTab(false));
        Host.signIn(login, "13800000001", "654321");

        // Waits for the reply before reading the latest toast, which would otherwise belong to an
        // earlier step.
        Screens.replied();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(CommonUtils.isLogged());
    }
}
