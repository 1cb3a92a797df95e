/*
 * Checks third-party sign-in from the login screen. A bound account finishes the login screen and
 * is logged in as user "1". A new account is sent to the registration screen, filled in through
 * RegisterTest.register, and then lands on the user or the lawyer home, depending on which Mine
 * tab the flow started from. Host.next supplies the screen each step opens.
 */
package com.velvebex.lawapp.account;

import android.app.Activity;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: QQ / WeChat login through the sign-in service. A WeChat account bound to a phone logs
 * straight in; a new QQ account binds a phone on the registration screen first.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void boundWeChatAccountLogsIn() throws Exception {
        Activity login = Screens.avatar(Screens.mineTab(false));
        Host.tap(login.findViewById(R.id.weixin_login));

        // Success is judged by the login screen finishing; no phone or password is typed on this
        // path.
        Host.until(login::isFinishing);
        assertTrue(CommonUtils.isLogged());
        assertEquals("1", CommonUtils.getUserId());
        assertTrue(CommonUtils.userInfo(login).getBoolean("open_im_login_success", false));
    }

    @Test
    public void newQqAccountBindsAPhoneThenLogsIn() throws Exception {
        Activity login = Screens.avatar(Screens.mineTab(false));
        Host.tap(login.findViewById(R.id.qq_login));
        // Host.next gives the screen the tap opened, and register asserts that it is
        // RegisterActivity before filling it in.
        RegisterTest.register(Host.next(), "13700000789", "000789", "abc123");

        assertTrue(Host.next() instanceof MainActivity);
        assertTrue(CommonUtils.isLogged());
        assertEquals("13700000789", CommonUtils.userInfo(login).getString("myPhone", ""));
    }

    @Test
    public void newQqAccountOfALawyerBindsAPhoneThenLogsInAsALawyer() throws Exception {
        Activity login = Screens.avatar(Screens.mineTab(true));
        Host.tap(login.findViewById(R.id.qq_login));
        RegisterTest.register(Host.next(), "13700000790", "000790", "abc123");

        assertTrue(Host.next() instanceof LawyerMainActivity);
        // The lawyer role and the phone entered at registration are both read from the preferences
        // reached through the login screen.
        assertTrue(CommonUtils.isLawyer(CommonUtils.userInfo(login)));
        assertEquals("13700000790", CommonUtils.userInfo(login).getString("myPhone", ""));
    }
}
