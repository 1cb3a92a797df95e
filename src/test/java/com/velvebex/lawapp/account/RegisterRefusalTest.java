/*
 * Takes one registration screen through its refusals in order. A taken phone gets a toast and the
 * code button stays clickable, while a free phone's code request disables the button. After that,
 * a short password and then a wrong code are each refused, without the screen finishing or anyone
 * being logged in. The steps share one screen, so the password and code checks rely on the second
 * code request having succeeded.
 */
package com.velvebex.lawapp.account;

import android.app.Activity;
import android.widget.TextView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registration refused: a phone number that has an account, a short password, and a wrong SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterRefusalTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void takenPhoneGetsNoCodeAndAShortPasswordOrAWrongCodeRegistersNothing() throws Exception {
        Activity login = Screens.avatar(Screens.mineTab(false));
        Host.tap(login.findViewById(R.id.register_tv));
        Activity register = Host.follow();
        TextView getCode = register.findViewById(R.id.hqyzm);

        // 13800000001 is the phone the login tests sign in with, so an account for it already
        // exists.
        Host.type(register, R.id.rigister_phone_number, "13800000001");
        Host.tap(register.findViewById(R.id.hqyzm));
        Screens.replied();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isClickable());

        Host.type(register, R.id.rigister_phone_number, "13700000321");
        Host.tap(register.findViewById(R.id.hqyzm));
        Screens.replied();
        // Once a code has been sent the button becomes unclickable, the opposite of the refused
        // case above.
        assertFalse(getCode.isClickable());
        // The spaces around a password are not sent, so they don't count towards its six characters.
        Host.type(register, R.id.register_qsryzm, "000321");
        Host.type(register, R.id.register_qsrxmm, "  abc  ");
        Host.tap(register.findViewById(R.id.register));
        // The toast is read immediately, with no wait for a reply, so the length check is expected
        // to run before any request.
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
        // The password now has six characters, so only the code 123456 is off: it differs from
        // this phone's last six digits.
        Host.type(register, R.id.register_qsryzm, "123456");
        Host.type(register, R.id.register_qsrxmm, "abc123");
        Host.tap(register.findViewById(R.id.register));
        Host.toast("验证码错误");
        assertFalse(register.isFinishing());
        assertFalse(CommonUtils.isLogged());
    }
}
