/*
 * Robolectric tests of the consult square. One reaches it from the home grid's consult tile and
 * the text option in the offer popup, then checks a seeded consult's status, narrows the list by a
 * search, and opens a read-only detail. The other checks that a blank keyword leaves the list
 * untouched and that a keyword with no match empties it. The search helper types the keyword and
 * sends the enter key, as a user would submit.
 */
package com.velvebex.lawapp.consult;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.ConsultSquareActivity;
import com.velvebex.lawapp.ui.activity.my.ConsultingDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The consult square, from the home grid; its search. */
@RunWith(RobolectricTestRunner.class)
public class ConsultSquareTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        MainActivity.currentPageIndex = 0;
    }

    /** Home grid "consult", then "text consult" in the offer popup: the square lists, searches, opens. */
    @Test
    public void squareListsSearchesAndOpensAConsult() throws Exception {
        Host.login("13800000001", "123456", "0");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        final GridView grid = (GridView) main.findViewById(R.id.case_box_gv);
        // The grid gets its adapter later. Host.run(100) then gives it time to lay out, so
        // getChildAt(0) is a real tile before the click.
        Host.until(() -> grid.getAdapter() != null);
        Host.run(100);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Host.until(() -> Screens.shows(Host.popup()));
        // pop_text is the text-consult choice in the offer popup; it is expected to open the
        // square.
        Host.tap(Host.popup().getContentView().findViewById(R.id.pop_text));

        Activity square = Host.follow();
        assertTrue(square instanceof ConsultSquareActivity);
        final ListView list = (ListView) square.findViewById(R.id.consult_listview);
        Host.until(() -> Host.row(list, "公司拖欠工资怎么办？") != null);
        // The seeded consult is listed with the pending status.
        assertTrue(Host.texts(Host.row(list, "公司拖欠工资怎么办？")).contains("待受理"));

        search(square, "工资");
        // Searching "工资" must leave exactly one row, the matching consult; the count check rules
        // out a list that only contains it among others.
        Host.until(() -> Host.rows(list) == 1 && Host.row(list, "公司拖欠工资怎么办？") != null);
        Screens.tapRow(list, "公司拖欠工资怎么办？");
        Activity detail = Host.follow();
        assertTrue(detail instanceof ConsultingDetailActivity);
        Host.shows(detail, "公司已经两个月没有发工资，应该怎样维权？");
        // Someone else's consult: read only, under the square's title.
        assertTrue(Host.texts(detail).contains("咨询详情"));
    }

    /** A keyword no title has empties the list; a blank keyword is refused and sends nothing. */
    @Test
    public void searchWithNoMatchOrNoKeyword() throws Exception {
        ConsultSquareActivity square = Host.start(ConsultSquareActivity.class, new Intent());
        final ListView list = (ListView) square.findViewById(R.id.consult_listview);
        Host.until(() -> Host.rows(list) > 0);
        // The row count before searching is kept to compare against after the refused search.
        int all = Host.rows(list);

        search(square, "   ");
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        // The pause gives any request the blank search might have started time to return, so an
        // unchanged count shows the list was not reloaded.
        Host.pause();
        assertEquals(all, Host.rows(list));

        search(square, "商标侵权");
        // No consult title contains this keyword, so the list is expected to drop to zero rows.
        Host.until(() -> Host.rows(list) == 0);
    }

    /** Types the keyword and presses the keyboard's enter (search) key. */
    private static void search(Activity square, String keyword) {
        EditText box = (EditText) square.findViewById(R.id.search_et);
        box.setText(keyword);
        // Both a down and an up event are sent, so a key listener acting on either action sees a
        // complete key press.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
