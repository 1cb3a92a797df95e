/*
 * Checks how MyMessageActivity routes messages and pages through them. Each of the eight seeded
 * messages opens a details screen chosen by its type and passes the type id under that screen's
 * own extra key; a message of an unknown type opens nothing and shows an upgrade dialog instead.
 * The paging test adds five older messages, so thirteen arrive in pages of ten, and once a page
 * comes back empty, loading stops.
 */
package com.velvebex.lawapp.user;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.my.CaseEntrustDetailActivity;
import com.velvebex.lawapp.ui.activity.my.ConsultingDetailActivity;
import com.velvebex.lawapp.ui.activity.my.ExaminationDetailActivity;
import com.velvebex.lawapp.ui.activity.my.MyMessageActivity;
import com.velvebex.lawapp.ui.activity.my.RoutineWritActivity;
import com.velvebex.lawapp.ui.activity.my.TelConsultingDetailActivity;
import com.velvebex.lawapp.ui.activity.writ.CustomWritDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The message centre's rules: each message type opens its screen; paging stops after the last page. */
@RunWith(RobolectricTestRunner.class)
public class MessageBranchesTest {

    @Before
    public void setUp() throws Exception {
        Host.freshUser();
        // Seeds the eight messages before each test, so both tests start from them.
        UserScreens.serverHas("messages");
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        MyMessageActivity messages = Host.start(MyMessageActivity.class, new Intent());
        final ListView list = (ListView) messages.findViewById(R.id.load_more_small_image_list_view);
        Host.until(() -> Host.rows(list) == 8);
        // Seeded newest first: types 0, 1, 2, 3, 4, 5, 9, then 7, which this version doesn't know.
        Object[][] expected = {
                {ExaminationDetailActivity.class, "enOrderId", "401"},
                {ExaminationDetailActivity.class, "enOrderId", "402"},
                {RoutineWritActivity.class, "orderid", 403L},
                {CaseEntrustDetailActivity.class, "case_entrust_id", "404"},
                {ConsultingDetailActivity.class, "consult_detail_id", "405"},
                {CustomWritDetailActivity.class, "custom_writ_id", "406"},
                {TelConsultingDetailActivity.class, "transferUserPKID", "407"}};
        for (int k = 0; k < expected.length; k++) {
            // The first message sits at position 1, so message k is clicked at k + 1.
            list.performItemClick(null, k + 1, k + 1);
            Intent next = UserScreens.nextStarted();
            assertEquals(((Class<?>) expected[k][0]).getName(), UserScreens.className(next));
            assertEquals(expected[k][2], next.getExtras().get((String) expected[k][1]));
        }
        // Position 8 is the eighth message, of type 7; no screen starts and the upgrade dialog is
        // shown.
        list.performItemClick(null, 8, 8);
        assertNull(UserScreens.nextStarted());
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertTrue(Host.texts(upgrade.getWindow().getDecorView()).contains(messages.getString(R.string.dialog_msg_app_no)));
    }

    @Test
    public void pagingStopsAfterTheLastPage() throws Exception {
        for (int k = 1; k <= 5; k++) {
            JsonObject m = new JsonObject();
            m.addProperty("receiverUser", "1");
            m.addProperty("type", 4);
            m.addProperty("typeId", 405);
            m.addProperty("msgType", 0);
            m.addProperty("content", "较早的消息" + k);
            m.addProperty("readState", 1);
            // Each extra message is 1 ms older than the one before, so 较早的消息5 sorts last of the
            // five.
            m.addProperty("createDate", 1690000000000L - k);
            StandInServer.db.insert("messages", m);
        }
        MyMessageActivity messages = Host.start(MyMessageActivity.class, new Intent());
        final ListView list = (ListView) messages.findViewById(R.id.load_more_small_image_list_view);
        // The first page brings ten rows.
        Host.until(() -> Host.rows(list) == 10);
        Host.scrollToEnd(list);
        // The second page brings the other three: 8 + 5 = 13.
        Host.until(() -> Host.rows(list) == 13);
        // With messages starting at position 1, position 13 holds the thirteenth and oldest
        // message.
        assertTrue(Host.texts(list.getAdapter().getView(13, null, list)).contains("较早的消息5"));
        // Page 3 comes back empty: the footer says all is loaded and further scrolling asks no more.
        Host.scrollToEnd(list);
        // The footer is the adapter's last item, and its text view reports the loading state.
        final TextView footer = (TextView) ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list))
                .findViewById(R.id.cube_views_load_more_default_footer_text_view);
        Host.until(() -> "全部数据加载完毕".equals(footer.getText().toString()));
        Host.scrollToEnd(list);
        assertEquals("全部数据加载完毕", footer.getText().toString());
        // Scrolling after the last page added no rows, so the count is still 13.
        assertEquals(13, Host.rows(list));
    }
}
