/*
 * Walks one entrust from creation to completion with the real user screens and a lawyer-side API
 * call. The user files an entrust, two lawyers bid through bid(), and the user opens the bids from
 * his messages, picks the 300.0 bid, pays it from his balance, dials the lawyer and marks the case
 * done. The server tables are then checked for the moved money. After that a second entrust names
 * the same lawyer, since he has served this user. The user and lawyer roles switch through
 * Host.login, so the order of logins decides who each call acts for.
 */
package com.velvebex.lawapp.entrust;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.CaseEntrustActivity;
import com.velvebex.lawapp.ui.activity.my.CaseEntrustDetailActivity;
import com.velvebex.lawapp.ui.activity.my.MyMessageActivity;
import com.velvebex.lawapp.ui.activity.my.PaymentActivity;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user follows his entrust: lawyers bid, he picks one and pays from his balance, calls him,
 * confirms completion; then entrusts again naming that lawyer.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowEntrustTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        MainActivity.currentPageIndex = 0;
    }

    @Test
    public void bidsPickPayCallAndComplete() throws Exception {
        Host.login("13800000001", "123456", "0");
        CaseEntrustActivity entrust = Host.start(CaseEntrustActivity.class, new Intent());
        Host.until(() -> "合同纠纷".equals(Host.text(entrust, R.id.entrust_type_name)));
        Host.type(entrust, R.id.submit_entrust_content, "供货商拖欠货款二十万元。");
        List<JsonObject> entrusts = StandInServer.db.table("entrusts");
        // The new entrust is appended after the seeded ones, so its index equals the seeded count
        // and its id is read from there.
        final int seeded = entrusts.size();
        Host.tap(entrust.findViewById(R.id.btn));
        Host.until(() -> entrusts.size() == seeded + 1);
        String id = entrusts.get(seeded).get("id").getAsString();

        bid("13900000011", "11", id, "300", "证据充分，可先发律师函。");
        // Lawyers 11 and 12 bid 300 and 800; 11 is the 王明 whose bid the user later picks.
        bid("13900000012", "12", id, "800", "建议直接起诉。");

        // Logs back in as the user, since the bids were made under the lawyers' logins.
        Host.login("13800000001", "123456", "0");
        MyMessageActivity messages = Host.start(MyMessageActivity.class, new Intent());
        ListView list = (ListView) messages.findViewById(R.id.load_more_small_image_list_view);
        Host.until(() -> Host.texts(list).contains("王明对您的委托《合同纠纷》报价300.0元"));
        // Position 1 of the message list opens the entrust detail for the quote message waited on
        // above.
        list.performItemClick(null, 1, 1);
        CaseEntrustDetailActivity detail = (CaseEntrustDetailActivity) Host.follow();
        View decor = detail.getWindow().getDecorView();
        Host.until(() -> Host.texts(decor).contains("报价800.0元"));
        assertTrue(Host.texts(decor).contains("初步分析:证据充分，可先发律师函。"));

        // Picks 王明 by the select button inside his row on the timeline, so the payment is for his
        // 300.0 bid.
        Host.tap(row(decor, "王明").findViewById(R.id.routine_selection_lawyer));
        Activity pay = Host.follow();
        assertTrue(pay instanceof PaymentActivity);
        assertEquals("300.0", Host.text(pay, R.id.pay_count));
        Host.until(() -> "余额 500.0元".equals(Host.text(pay, R.id.payment_balance)));
        Host.tap(pay.findViewById(R.id.btn_pay));
        Host.tap(Host.button(ShadowDialog.getLatestDialog(), "确定"));
        Host.tap(Host.button(Host.dialog("已通知该律师，请您耐心等待律师联系！"), "确认"));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Host.back(detail, pay);
        // Once the pick is saved, the view-lawyer button carries lawyer 11's id as its tag, which
        // shows the detail has reloaded.
        Host.until(() -> "11".equals(Host.button(decor, "查看律师").getTag()));

        Host.tap(Host.button(decor, "联系律师"));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the chosen lawyer's phone, the one he logged in with to bid.
        assertEquals("tel:13900000011", dial.getDataString());

        Host.tap(Host.button(decor, "案件完成"));
        Host.toast("操作成功");
        assertEquals(2, entrusts.get(seeded).get("status").getAsInt());
        // After completion the user holds 500.0 less the 300.0 bid, 200.0, and lawyer 11 holds the
        // 300.0.
        assertEquals(200.0, StandInServer.db.byId("users", "1").get("balance").getAsDouble(), 0.001);
        assertEquals(300.0, StandInServer.db.byId("lawyers", "11").get("balance").getAsDouble(), 0.001);

        // He has now served this user, so the next entrust can name him (the chooser's mode 3).
        CaseEntrustActivity next = Host.start(CaseEntrustActivity.class, new Intent());
        Host.until(() -> "不限".equals(Host.text(next, R.id.lawyer_list_selector_tv)));
        Host.tap(next.findViewById(R.id.lawyer_userd_server_ll));
        Activity served = Host.follow();
        ListView names = (ListView) served.findViewById(R.id.common_selected);
        // The chooser lists 不限 first and then each lawyer who has served the user, here only 王明.
        assertEquals(Arrays.asList("不限", "王明"), Arrays.asList(names.getAdapter().getItem(0), names.getAdapter().getItem(1)));
        names.performItemClick(null, 1, 1);
        Host.back(next, served);
        assertEquals("王明", Host.text(next, R.id.lawyer_list_selector_tv));
        Host.type(next, R.id.submit_entrust_content, "另一批货款也逾期未付。");
        Host.tap(next.findViewById(R.id.btn));
        Host.until(next::isFinishing);
        // The second entrust is stored with lawyer 11 as its appointed lawyer.
        assertEquals("11", entrusts.get(seeded + 1).get("appointedLawyerId").getAsString());
    }

    /** The lawyer's offer, through the app's own lawyer-side call. */
    private static void bid(String phone, String lawyerId, String entrustId, String price, String analysis) throws Exception {
        // Type "1" logs in as a lawyer, so the accept call runs as that lawyer.
        Host.login(phone, "123456", "1");
        // The one-element array lets the callback store the reply, and the test waits for it to
        // turn non-null.
        final String[] reply = {null};
        LawApi.entrustLawyerAccept(new HttpParams().put("lawyerId", lawyerId).put("entrustid", entrustId)
                .put("bidprice", price).put("analysis", analysis), new HttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }
        });
        Host.until(() -> reply[0] != null);
        // The reply must contain the "0000" code; on failure the whole reply is the assertion
        // message.
        assertTrue(reply[0], reply[0].contains("\"0000\""));
    }

    /** The bidding lawyer's row on the timeline. */
    private static View row(View decor, String name) {
        for (TextView t : Host.all(decor, TextView.class)) {
            // The row is the grandparent of the text view that holds the lawyer's name.
            if (t.getId() == R.id.routine_lawyer_name && name.contentEquals(t.getText())) return (View) t.getParent().getParent();
        }
        throw new AssertionError("no lawyer " + name);
    }
}
