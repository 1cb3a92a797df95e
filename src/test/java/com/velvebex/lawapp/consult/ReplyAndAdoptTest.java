/*
 * Robolectric tests of replies to the seeded consult TITLE. Lawyers reply from their home list;
 * the asker then opens her consult from her orders, answers inside a lawyer's thread and adopts a
 * reply. A second test checks that no adopt button is offered after one adoption. The two helpers
 * switch the logged-in account, so a test plays the lawyer and the user in turn.
 */
package com.velvebex.lawapp.consult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerConsultDetailActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.ConsultingDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Lawyers reply to a consult, the user answers in a lawyer's thread and adopts a reply. */
@RunWith(RobolectricTestRunner.class)
public class ReplyAndAdoptTest {

    /**
     * Title of the seeded consult that every helper and assertion finds by text.
     */
    private static final String TITLE = "公司拖欠工资怎么办？";

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        MainActivity.currentPageIndex = 0;
        LawyerMainActivity.currentPageIndex = 0;
    }

    @Test
    public void lawyerRepliesUserAnswersAndAdopts() throws Exception {
        // The lawyer's detail then lists his own thread under his name, alongside the success
        // toast.
        Activity lawyerDetail = lawyerReplies("13900000011", "可以先向劳动监察大队投诉，再申请劳动仲裁。");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(lawyerDetail).contains("王明"));

        ListView threads = userOpensHerConsult();
        assertTrue(Host.texts(threads).contains("可以先向劳动监察大队投诉，再申请劳动仲裁。"));
        // The pause lets the thread rows lay out so getChildAt(0) is not null.
        Host.pause();
        // Clicking a thread opens a dialog for the user's answer in that lawyer's thread.
        threads.performItemClick(threads.getChildAt(0), 0, 0);
        Dialog answer = ShadowDialog.getLatestDialog();
        ((EditText) answer.findViewById(R.id.change)).setText("仲裁需要准备哪些材料？");
        Host.tap(answer.findViewById(R.id.btn_confirm));
        // The user's answer appears in the thread as a line prefixed "用户:   ".
        Host.until(() -> Host.texts(threads).contains("用户:   仲裁需要准备哪些材料？"));
        assertFalse(answer.isShowing());

        Host.tap(threads.getChildAt(0).findViewById(R.id.adopt));
        Host.until(() -> Host.texts(threads).contains("已采纳"));
        assertEquals("采纳律师回复成功", ShadowToast.getTextOfLatestToast());

        // The lawyer's orders show the consult as taken (已受理).
        Host.login("13900000011", "123456", "1");
        LawyerMainActivity.currentPageIndex = 1;
        LawyerMainActivity lawyerMain = Host.start(LawyerMainActivity.class, new Intent());
        final ListView taken = (ListView) lawyerMain.findViewById(R.id.lawyer_routine_listview);
        Host.until(() -> Host.row(taken, TITLE) != null);
        assertTrue(Host.texts(Host.row(taken, TITLE)).contains("已受理"));
    }

    /** Once one lawyer's reply is adopted, no row offers adopting again. */
    @Test
    public void adoptingTwiceIsNotOffered() throws Exception {
        lawyerReplies("13900000011", "先协商，不成再仲裁。");
        // Two lawyers reply, so the asker sees two threads, one per lawyer.
        lawyerReplies("13900000012", "保留好考勤与工资条等证据。");
        ListView threads = userOpensHerConsult();
        Host.until(() -> threads.getChildCount() == 2);
        View wang = Host.row(threads, "王明");
        View zhao = Host.row(threads, "赵敏");
        Host.tap(wang.findViewById(R.id.adopt));
        Host.until(() -> Host.texts(threads).contains("已采纳"));
        // The screen reloads: the adopted row is a label, the other row has no button.
        Host.until(() -> Host.row(threads, "王明") != wang);
        View adopted = Host.row(threads, "王明").findViewById(R.id.adopt);
        assertEquals("已采纳", ((android.widget.TextView) adopted).getText().toString());
        // The adopted row's button is only a label: it is not clickable and has no listener.
        assertFalse(adopted.isClickable());
        assertFalse(adopted.hasOnClickListeners());
        // The other lawyer's button is hidden, not removed, so the row layout stays the same.
        assertEquals(View.INVISIBLE, Host.row(threads, "赵敏").findViewById(R.id.adopt).getVisibility());
    }

    /** A lawyer opens the consult from his home list and replies; the screen shows his thread. */
    private static Activity lawyerReplies(String phone, String text) throws Exception {
        // Type "1" logs in as a lawyer; the same password is used for all accounts.
        Host.login(phone, "123456", "1");
        LawyerMainActivity home = Host.start(LawyerMainActivity.class, new Intent());
        final ListView open = (ListView) home.findViewById(R.id.hot_order_listview);
        Host.until(() -> Host.row(open, TITLE) != null);
        Screens.tapRow(open, TITLE);
        Activity detail = Host.follow();
        assertTrue(detail instanceof LawyerConsultDetailActivity);
        Host.shows(detail, TITLE);
        ((EditText) detail.findViewById(R.id.reply_content)).setText(text);
        // angry_btn sends the reply text typed into reply_content.
        Host.tap(detail.findViewById(R.id.angry_btn));
        final ListView threads = (ListView) detail.findViewById(R.id.consult_detail_lawyer);
        // The first thread's first line stands alone; later lines read "律师:   ..." or "用户:   ...".
        Host.until(() -> Host.texts(threads).toString().contains(text));
        return detail;
    }

    /** The asker (李四) opens her consult from her orders; the list of lawyers' threads. */
    private static ListView userOpensHerConsult() throws Exception {
        Host.login("13800000002", "123456", "0");
        MainActivity.currentPageIndex = 1;
        MainActivity main = Host.start(MainActivity.class, new Intent());
        Host.until(() -> main.findViewById(R.id.routine_listview) != null
                && Host.row((ListView) main.findViewById(R.id.routine_listview), TITLE) != null);
        Host.tap(Host.row((ListView) main.findViewById(R.id.routine_listview), TITLE).findViewById(R.id.routine_ll));
        Activity detail = Host.follow();
        assertTrue(detail instanceof ConsultingDetailActivity);
        final ListView threads = (ListView) detail.findViewById(R.id.consult_detail_lawyer);
        Host.until(() -> threads.getAdapter() != null && threads.getChildCount() > 0);
        // A row with the adopt text must be present, so nothing has been adopted yet when the list
        // opens.
        assertNotNull(Host.row(threads, "采纳"));
        return threads;
    }
}
