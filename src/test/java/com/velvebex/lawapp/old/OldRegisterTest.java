/*
 * Drives the older three-step registration under Robolectric against StandInServer, with
 * Host.fresh run before each test. codeSentTo fills step 1 with a phone and role and taps for a
 * code. It waits for the step 2 intent the app started, then starts step 2 by hand with that
 * intent. The tests then type the code and passwords and check both the screens and the server's
 * tables. The last test covers the refusals step 1 gives before any code is sent.
 */
package com.velvebex.lawapp.old;

import android.content.Intent;
import android.widget.RadioButton;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.user.RegisterStep01Activity;
import com.velvebex.lawapp.activity.user.RegisterStep02Activity;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Register (older screens): phone and role, the SMS code, the password. */
@RunWith(RobolectricTestRunner.class)
public class OldRegisterTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
    }

    @Test
    public void newUserRegistersAndLogsIn() throws Exception {
        // Passing true keeps the default user role, so the account should land in the "users"
        // table and later log in with role "0".
        RegisterStep02Activity step2 = codeSentTo("13700001234", true);
        assertEquals("13700001234", Host.text(step2, R.id.phone_tv));
        Host.type(step2, R.id.captcha, "001234");
        Host.type(step2, R.id.password, "abc123");
        Host.type(step2, R.id.password_confirm, "abc123");
        step2.findViewById(R.id.btn_register).performClick();
        // A good registration finishes step 2 and asks for the login screen; the next line reads
        // that recorded start without running it.
        Host.until(step2::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());

        // Logging in proves the stored password works. The test then expects a non-empty userid in
        // the user prefs.
        Host.login("13700001234", "abc123", "0");
        assertNotNull(StandInServer.db.find("users", "myPhone", "13700001234"));
        assertFalse(CommonUtils.user_sp(Host.app()).getString("userid", "").isEmpty());
    }

    @Test
    public void lawyerWithAWrongCodeIsNotRegistered() throws Exception {
        // Passing false picks the lawyer role, so the lookups use the "lawyers" table instead of
        // "users".
        RegisterStep02Activity step2 = codeSentTo("13700005678", false);
        Host.type(step2, R.id.captcha, "123456");
        Host.type(step2, R.id.password, "abc123");
        Host.type(step2, R.id.password_confirm, "abc123");
        step2.findViewById(R.id.btn_register).performClick();
        // The code 123456 is refused with a toast, and nothing is written for this phone.
        Host.toast("验证码错误");
        assertNull(StandInServer.db.find("lawyers", "myPhone", "13700005678"));

        // The same step 2 screen is reused: only the code is retyped, the passwords stay, and a
        // second submit succeeds.
        Host.type(step2, R.id.captcha, "005678");
        step2.findViewById(R.id.btn_register).performClick();
        Host.until(step2::isFinishing);
        assertNotNull(StandInServer.db.find("lawyers", "myPhone", "13700005678"));
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() throws Exception {
        RegisterStep01Activity step1 = Host.start(RegisterStep01Activity.class, new Intent());
        step1.findViewById(R.id.btn_captcha).performClick();
        // With the phone empty, the prompt toast comes at once and no request is made, so the
        // latest toast is read directly with no waiting.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // This is the account the other tests log in with, so it is already registered and the
        // server refuses to send it a code.
        Host.type(step1, R.id.phone, "13800000001");
        step1.findViewById(R.id.btn_captcha).performClick();
        Host.toast("该手机号已注册");
        // Refused, step 1 stays and step 2 is never asked for.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    /** Step 1 with the phone and role; the code is sent and step 2 opens. */
    private static RegisterStep02Activity codeSentTo(String phone, boolean user) throws Exception {
        RegisterStep01Activity step1 = Host.start(RegisterStep01Activity.class, new Intent());
        Host.type(step1, R.id.phone, phone);
        // The role radio buttons share a parent; the second child of user_rb's parent is the
        // lawyer choice.
        if (!user) {
            ((RadioButton) ((android.view.ViewGroup) step1.findViewById(R.id.user_rb).getParent()).getChildAt(1)).setChecked(true);
        }
        step1.findViewById(R.id.btn_captcha).performClick();
        Intent next = waitForNext();
        // The role chosen in step 1 is passed to step 2 as the "role" extra: "user" or "lawyer".
        assertEquals(user ? "user" : "lawyer", next.getStringExtra("role"));
        return Host.start(RegisterStep02Activity.class, next);
    }

    private static Intent waitForNext() throws Exception {
        // peek does not remove the start, so the loop can poll it; the next line then removes it
        // so later checks see only newer starts.
        Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        return shadowOf(Host.app()).getNextStartedActivity();
    }
}
