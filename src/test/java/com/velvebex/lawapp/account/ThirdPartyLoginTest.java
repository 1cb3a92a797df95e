package com.velvebex.lawapp.account;

import android.app.Activity;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.account.RegisterActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velvebex.lawapp.account.Screens.tap;
import static com.velvebex.lawapp.account.Screens.type;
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
        tap(login, R.id.weixin_login);

        Host.until(login::isFinishing);
        assertTrue(CommonUtils.isLogged());
        assertEquals("1", CommonUtils.getUserId());
        assertTrue(CommonUtils.userInfo(login).getBoolean("open_im_login_success", false));
    }

    @Test
    public void newQqAccountBindsAPhoneThenLogsIn() throws Exception {
        Activity login = Screens.avatar(Screens.mineTab(false));
        tap(login, R.id.qq_login);
        Host.until(() -> org.robolectric.Shadows.shadowOf(Host.app()).peekNextStartedActivity() != null);
        Activity bind = Host.follow();
        assertTrue(bind instanceof RegisterActivity);
        type(bind, R.id.rigister_phone_number, "13700000789");
        tap(bind, R.id.hqyzm);
        Screens.replied();
        type(bind, R.id.register_qsryzm, "000789");
        type(bind, R.id.register_qsrxmm, "abc123");
        tap(bind, R.id.register);

        Host.until(() -> org.robolectric.Shadows.shadowOf(Host.app()).peekNextStartedActivity() != null);
        assertTrue(Host.follow() instanceof MainActivity);
        assertTrue(CommonUtils.isLogged());
        assertEquals("13700000789", CommonUtils.userInfo(login).getString("myPhone", ""));
    }
}
