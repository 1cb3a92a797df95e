/*
 * Registers new accounts from the login screen and checks the stored profile. The static signUp
 * and register helpers are also used by ThirdPartyLoginTest, whose third-party path opens the
 * registration screen directly. Registration counts as done when the registration screen finishes.
 * For a user, the login screen must finish along with it while the home stays open. For a lawyer,
 * the join form opens next.
 */
package com.velvebex.lawapp.account;

import android.app.Activity;
import android.content.SharedPreferences;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.account.RegisterActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerLeagueActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: register a user and a lawyer (SMS code, check, register), logged in after. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void userRegistersAndIsLoggedIn() throws Exception {
        Activity home = Screens.mineTab(false);
        Activity login = Screens.avatar(home);
        Activity register = signUp(login, "13700000123", "000123", "abc123");

        Host.until(register::isFinishing);
        assertTrue(login.isFinishing());
        assertFalse(home.isFinishing());
        SharedPreferences user = CommonUtils.userInfo(home);
        assertTrue(user.getBoolean("logged_on", false));
        assertEquals("user", user.getString("userType", ""));
        assertEquals("13700000123", user.getString("myPhone", ""));
        // relName defaults to the phone with its middle four digits masked, so 13700000123 becomes
        // 137****0123.
        assertEquals("137****0123", user.getString("relName", ""));
        assertTrue(user.getBoolean("open_im_login_success", false));
    }

    @Test
    public void lawyerRegistersThenJoinFormOpens() throws Exception {
        // Starting from the lawyer home makes this a lawyer registration, which ends on
        // LawyerLeagueActivity instead of going back to the home.
        Activity home = Screens.mineTab(true);
        Activity login = Screens.avatar(home);
        Activity register = signUp(login, "13700000456", "000456", "abc123");

        Host.until(register::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(Host.follow() instanceof LawyerLeagueActivity);
        SharedPreferences user = CommonUtils.userInfo(home);
        assertTrue(user.getBoolean("logged_on", false));
        assertEquals("lawyer", user.getString("userType", ""));
        // Only emptiness is checked, because the test does not fix which id a new lawyer is given.
        assertFalse(user.getString("lawyerid", "").isEmpty());
    }

    /** From the login screen: "立即注册", then register(). */
    static Activity signUp(Activity login, String phone, String code, String password) throws Exception {
        // Returns the registration activity so that callers can wait on its isFinishing.
        Host.tap(login.findViewById(R.id.register_tv));
        Activity register = Host.follow();
        register(register, phone, code, password);
        return register;
    }

    /** On the registration screen: the phone, "获取验证码", the code and a password, "注册". */
    static void register(Activity register, String phone, String code, String password) throws Exception {
        // Fails straight away if the followed screen is not the registration screen, before any
        // typing into its view ids.
        assertTrue(register instanceof RegisterActivity);
        Host.type(register, R.id.rigister_phone_number, phone);
        Host.tap(register.findViewById(R.id.hqyzm));
        // The code is requested and its reply awaited before the code is typed.
        Screens.replied();
        Host.type(register, R.id.register_qsryzm, code);
        Host.type(register, R.id.register_qsrxmm, password);
        // There is no wait after this tap; each caller decides what to wait for.
        Host.tap(register.findViewById(R.id.register));
    }
}
