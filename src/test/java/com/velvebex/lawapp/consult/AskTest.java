/*
 * Robolectric tests of posting a consult question from IWantToConsultaActivity. One test opens the
 * question screen from the square as a logged-in user, then checks that the new consult shows in
 * the main screen's orders list and again in a newly started square. The other checks that an
 * empty title or blank content is refused with a toast, and that a guest is sent to login first.
 * Each test starts from Host.fresh(), and both fill the two fields through the shared type helper.
 */
package com.velvebex.lawapp.consult;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.ConsultSquareActivity;
import com.velvebex.lawapp.ui.activity.my.IWantToConsultaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Asking a question (title and content) from the square. */
@RunWith(RobolectricTestRunner.class)
public class AskTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        // currentPageIndex is static, so it keeps a value set elsewhere (other tests set it to 1
        // for the orders page); resetting it makes MainActivity open on its first page.
        MainActivity.currentPageIndex = 0;
    }

    /** "我要咨询" in the square: the new consult shows in my orders and in the square. */
    @Test
    public void askFromTheSquare() throws Exception {
        Host.login("13800000001", "123456", "0");
        // MainActivity is built through an ActivityController rather than Host.start so the test
        // can pause it while the square and question screens are on top, and later resume it to
        // reach the orders list.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ConsultSquareActivity square = Host.start(ConsultSquareActivity.class, new Intent());
        main.pause();
        Host.tap(square.findViewById(R.id.submit_btn));
        Activity ask = Host.follow();
        assertTrue(ask instanceof IWantToConsultaActivity);
        assertTrue(Host.texts(ask).contains("我要咨询"));
        type(ask, "合同违约如何索赔？", "对方迟迟不交货，我能要求赔偿吗？");
        Host.tap(ask.findViewById(R.id.i_want_to_consult_submit));
        // The condition is the question screen finishing after submit; only then are the success
        // toast and the square's closing checked.
        Host.until(ask::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the square under the question screen as well as the question
        // screen.
        assertTrue(square.isFinishing());

        // Back on the main screen, on the orders tab.
        main.resume();
        // Both the list view and a row with the new title must exist before the cast and lookup
        // that follow; right after resume, either may still be missing.
        Host.until(() -> main.get().findViewById(R.id.routine_listview) != null
                && Host.row((ListView) main.get().findViewById(R.id.routine_listview), "合同违约如何索赔？") != null);
        ListView orders = (ListView) main.get().findViewById(R.id.routine_listview);
        assertTrue(Host.texts(Host.row(orders, "合同违约如何索赔？")).contains("待受理"));

        // A second square is started, so this row comes from a new listing; finding it there shows
        // the consult is public.
        ConsultSquareActivity again = Host.start(ConsultSquareActivity.class, new Intent());
        final ListView list = (ListView) again.findViewById(R.id.consult_listview);
        Host.until(() -> Host.row(list, "合同违约如何索赔？") != null);
    }

    /** Empty or blank fields are refused on the screen; a guest logs in first, then submits. */
    @Test
    public void emptyFieldsAreRefusedAndAGuestLogsInFirst() throws Exception {
        IWantToConsultaActivity ask = Host.start(IWantToConsultaActivity.class, new Intent());
        Host.tap(ask.findViewById(R.id.i_want_to_consult_submit));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // The content is two spaces, and the expected content-empty toast shows that
        // whitespace-only content is refused like empty content.
        type(ask, "工伤认定", "  ");
        Host.tap(ask.findViewById(R.id.i_want_to_consult_submit));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        type(ask, "工伤认定", "上班途中受伤算工伤吗？");
        Host.tap(ask.findViewById(R.id.i_want_to_consult_submit));
        // No one is logged in during this test, so a valid title and content lead to LoginActivity
        // instead of a post.
        Activity login = Host.follow();
        assertTrue(login instanceof LoginActivity);
        Host.signIn(login, "13800000002", "123456");
        Host.until(login::isFinishing);

        // Submit is tapped again after the login screen finishes; this second tap is the one
        // expected to close the question screen with the success toast.
        Host.tap(ask.findViewById(R.id.i_want_to_consult_submit));
        Host.until(ask::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets both the title and content fields of the given question screen; a blank string is
     * passed through as it is.
     */
    private static void type(Activity ask, String title, String content) {
        ((EditText) ask.findViewById(R.id.i_want_consult_title)).setText(title);
        ((EditText) ask.findViewById(R.id.want_to_consult_content)).setText(content);
    }
}
