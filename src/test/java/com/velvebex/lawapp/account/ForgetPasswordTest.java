/*
 * Covers resetting a forgotten password, starting from the login screen reached through the Mine
 * tab's avatar. The phone is typed, a code is requested, and the code is entered together with a
 * new password typed twice. Once the screen finishes, the test signs in with the new password on
 * the next login screen. A second test makes the server fail the code request and expects the
 * error toast while the code button stays clickable.
 */
package com.velvebex.lawapp.account;

import android.app.Activity;
import android.content.Intent;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.account.ForgetPasswordActivity;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: reset a forgotten password with an SMS code, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        Activity login = Screens.avatar(Screens.mineTab(false));
        Host.tap(login.findViewById(R.id.forget_password_tv));
        Activity forget = Host.follow();
        assertTrue(forget instanceof ForgetPasswordActivity);
        Host.type(forget, R.id.forget_phone_number, "13800000002");
        Host.tap(forget.findViewById(R.id.hqyzm));
        // Waits for the code request's reply before the code is typed. In these tests, the code
        // paired with each phone is its last six digits.
        Screens.replied();
        Host.type(forget, R.id.qsryzm, "000002");
        Host.type(forget, R.id.qsrxmm, "newpass8");
        Host.type(forget, R.id.zcssxmm, "newpass8");
        // The tap on get_yzm_btn sends the reset, and success is judged by the screen finishing.
        Host.tap(forget.findViewById(R.id.get_yzm_btn));

        Host.until(forget::isFinishing);
        Activity again = Host.follow();
        assertTrue(again instanceof LoginActivity);
        Host.signIn(again, "13800000002", "newpass8");
        Host.until(again::isFinishing);
        assertTrue(CommonUtils.isLogged());
        // The expected id matches the final digit of this test phone, just as "1" does for
        // 13800000001 in the login tests.
        assertEquals("2", CommonUtils.getUserId());
    }

    /** The code request fails on the network: the code button can be tapped again. */
    @Test
    public void failedCodeRequestCanBeSentAgain() throws Exception {
        ForgetPasswordActivity forget = Host.start(ForgetPasswordActivity.class, new Intent());
        Host.type(forget, R.id.forget_phone_number, "13800000002");
        // The failure is switched on before the tap, so the code request is the call that fails.
        Host.serverFails();
        Host.tap(forget.findViewById(R.id.hqyzm));
        Host.toast("网络异常，请稍后重试。");
        assertTrue(forget.findViewById(R.id.hqyzm).isClickable());
    }
}
