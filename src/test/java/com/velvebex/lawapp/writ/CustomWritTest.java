/*
 * Drives the custom-writ flows under Robolectric the way a user would, with StandInServer acting
 * as the backend. Each test runs after Host.freshUser in setUp and taps through the app's
 * activities. It then checks both the screens and the rows held in StandInServer.db. Between app
 * steps, Writs.call makes the lawyer's side of each exchange. Writs.openOrder reaches an order
 * through the orders tab, then destroys that screen so it cannot keep the paused clock busy.
 */
package com.velvebex.lawapp.writ;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.common.PaymentActivityV3;
import com.velvebex.lawapp.ui.activity.lawyer.WritSponsorActivity;
import com.velvebex.lawapp.ui.activity.my.PaymentActivity;
import com.velvebex.lawapp.ui.activity.writ.CustomWritDetailActivity;
import com.velvebex.lawapp.ui.activity.writ.CustomWritFragment;
import com.velvebex.lawapp.ui.activity.writ.WritActivity;
import com.velvebex.lawapp.ui.activity.writ.WritTypeSelectedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The custom writ, ordered on WritActivity's second tab or from an unused service, followed in CustomWritDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class CustomWritTest {

    @Before
    public void setUp() throws Exception {
        Host.freshUser();
    }

    @Test
    public void orderPayAndConfirmACustomWrit() throws Exception {
        // The currentItem extra of 1 opens WritActivity on its second tab, so the form's views are
        // read from CustomWritFragment's view and not from the activity's.
        WritActivity writ = Host.start(WritActivity.class, new Intent().putExtra("currentItem", 1));
        View tab = Host.fragment(writ, CustomWritFragment.class).getView();
        TextView type = (TextView) tab.findViewById(R.id.custom_writ_type_name);
        // The test waits for the default type 《公司章程》 to show, so the type is not changed before
        // the fragment has loaded.
        Host.until(() -> type.getText().toString().equals("《公司章程》"));

        Host.tap(tab.findViewById(R.id.writ_type));
        WritTypeSelectedActivity types = (WritTypeSelectedActivity) Host.follow();
        // Row 2 of the type list is 《劳动合同》, as the next assertion shows. Its price of 300 is what
        // the checkout, the payment and lawyer 11's balance carry through the rest of the test.
        Host.tapRow((ListView) types.findViewById(R.id.common_selected), 2);
        Host.back(writ, types);
        assertEquals("《劳动合同》", type.getText().toString());
        assertEquals("300", ((TextView) tab.findViewById(R.id.custom_money)).getText().toString());
        ((EditText) tab.findViewById(R.id.content)).setText("一份试用期三个月的劳动合同");
        Host.tap(tab.findViewById(R.id.btn_submit));
        PaymentActivityV3 checkout = (PaymentActivityV3) Host.next();
        TextView total = (TextView) checkout.findViewById(R.id.pay_count);
        // The checkout shows the same 300 as a double, "300.0", so the test polls for that text
        // rather than "300".
        Host.until(() -> total.getText().toString().equals("300.0"));

        // Unpaid in the orders list: the first node of its detail pays, from the balance.
        Writs.openOrder(0, "《劳动合同》");
        // Writs.openOrder(0, …) searched the in-use list for the title and tapped that row's
        // routine_ll, so the activity this returns is the one that tap started.
        CustomWritDetailActivity detail = (CustomWritDetailActivity) Host.follow();
        ListView nodes = (ListView) detail.findViewById(R.id.custom_writ_detail_lawyer_list);
        // The detail's timeline has five nodes once loaded. Node 0 holds the payment, node 1 the
        // acceptance state, and node 3 the user's confirm.
        Host.until(() -> nodes.getChildCount() == 5);
        // The unpaid node's payment_states opens the older PaymentActivity, not the
        // PaymentActivityV3 used at submit.
        Host.tap(nodes.getChildAt(0).findViewById(R.id.payment_states));
        PaymentActivity pay = (PaymentActivity) Host.next();
        assertTrue(Host.texts(pay).contains("《劳动合同》"));
        Host.tap(pay.findViewById(R.id.btn_pay));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The payment screen finishes itself after the confirm dialog's positive button, and the
        // test waits for that before going back.
        Host.until(pay::isFinishing);
        Host.back(detail, pay);
        // Running the clock after returning lets the detail show the paid state. Node 1 then reads
        // 待受理.
        Host.run(100);
        assertEquals("待受理", ((TextView) nodes.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());

        // Lawyer 11 takes it and makes it; the user confirms it done.
        String id = StandInServer.db.find("docCustomizes", "content", "一份试用期三个月的劳动合同").get("id").getAsString();
        // Lawyer 11's acceptance is sent straight to the server, as the lawyer's app would send
        // it. The test treats "0000" in the reply as success.
        assertTrue(Writs.call("docCustomizeLawyerAccept", "docCustomizeId", id, "lawyerId", "11").contains("\"0000\""));
        Writs.openOrder(0, "《劳动合同》");
        // A new detail is opened through the orders list so that it loads the order after the
        // lawyer's acceptance.
        detail = (CustomWritDetailActivity) Host.follow();
        ListView made = (ListView) detail.findViewById(R.id.custom_writ_detail_lawyer_list);
        Host.until(() -> made.getChildCount() == 5);
        // Node 3's payment_states button is the user's confirm. Its effect is then checked on the
        // server: status 7, and lawyer 11 credited the 300 from the type's price.
        Host.tap(made.getChildAt(3).findViewById(R.id.payment_states));
        Host.toast("操作成功");
        assertEquals(7, StandInServer.db.byId("docCustomizes", id).get("status").getAsInt());
        assertEquals(300.0, StandInServer.db.byId("lawyers", "11").get("balance").getAsDouble(), 0.001);
    }

    /**
     * Starts from a bought service pack and an earlier finished writ by lawyer 11, then orders a
     * writ from the unused service, appointing that lawyer.
     */
    @Test
    public void sponsorFromAnUnusedServiceForALawyerWhoServedBefore() throws Exception {
        // Before: the user bought the start-up service pack (paid outside), and lawyer 11 made him a writ.
        String pack = JsonParser.parseString(Writs.call("netServicePackAddOrder", "userId", "1", "enServicePackId", "21"))
                .getAsJsonObject().getAsJsonObject("data").get("orderNum").getAsString();
        // paid is set only around this pay/save call and cleared right after it, so it covers only
        // the pack bought outside the app.
        StandInServer.paid = true;
        Writs.call("pay/save", "ordernum", pack, "userid", "1", "payment", "1");
        StandInServer.paid = false;
        JsonObject before = new JsonObject();
        before.addProperty("userId", "1");
        before.addProperty("lawyerId", "11");
        before.addProperty("title", "《律师催款函》");
        // Status 7 is the value the first test reads after a confirmed writ. This seeds lawyer 11
        // as a lawyer who already served user 1.
        before.addProperty("status", 7);
        StandInServer.db.insert("docCustomizes", before);

        // Page 1 of the orders tab is the unused-services list; the pack shows there as 公司设立文书定制.
        Writs.openOrder(1, "公司设立文书定制");
        WritSponsorActivity sponsor = (WritSponsorActivity) Host.follow();
        TextView type = (TextView) sponsor.findViewById(R.id.wirt_sponsor_type_name);
        TextView lawyer = (TextView) sponsor.findViewById(R.id.lawyer_list_selector_tv);
        // The wait also covers the lawyer selector becoming enabled, so the later tap on
        // lawyer_userd_server_ll is not made too early.
        Host.until(() -> type.getText().toString().equals("《公司章程》") && sponsor.findViewById(R.id.lawyer_userd_server_ll).isEnabled());

        Host.tap(sponsor.findViewById(R.id.writ_type));
        WritTypeSelectedActivity types = (WritTypeSelectedActivity) Host.follow();
        // Row 1 of the type list here is 《股权协议》. The server records it with enResolutionId 9, as
        // the final check shows.
        Host.tapRow((ListView) types.findViewById(R.id.common_selected), 1);
        Host.back(sponsor, types);
        assertEquals("《股权协议》", type.getText().toString());

        Host.tap(sponsor.findViewById(R.id.area_ll));
        Dialog area = ShadowDialog.getLatestDialog();
        Host.turn(area, 0, 2);
        Host.turn(area, 1, 1);
        // The dialog's confirm view is found by position: the third child inside the first child
        // of the first child of the content frame.
        Host.tap(((ViewGroup) ((ViewGroup) ((ViewGroup) area.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(2));
        assertEquals("广东省-深圳市", Host.text(sponsor, R.id.area_selector_tv));

        Host.tap(sponsor.findViewById(R.id.lawyer_userd_server_ll));
        WritTypeSelectedActivity lawyers = (WritTypeSelectedActivity) Host.follow();
        // Row 1 of the lawyer list is 王明. The saved order gives 11 as appointedLawyerId, matching
        // the lawyer seeded above.
        Host.tapRow((ListView) lawyers.findViewById(R.id.common_selected), 1);
        Host.back(sponsor, lawyers);
        assertEquals("王明", lawyer.getText().toString());

        Host.type(sponsor, R.id.content, "两位股东各占一半");
        Host.tap(sponsor.findViewById(R.id.btn_submit));
        Host.toast("操作成功");
        JsonObject w = StandInServer.db.find("docCustomizes", "content", "两位股东各占一半");
        // Six fields of the new row are joined with spaces so that one comparison checks all of
        // them: title, enResolutionId 9, province, city, appointed lawyer 11 and status 1.
        assertEquals("《股权协议》 9 广东省 深圳市 11 1", w.get("title").getAsString() + " " + w.get("enResolutionId").getAsString() + " "
                + w.get("province").getAsString() + " " + w.get("city").getAsString() + " " + w.get("appointedLawyerId").getAsString()
                + " " + w.get("status").getAsInt());
        // The unused service that the order points to through unUseServiceId has initiateTime 2
        // after this order.
        assertEquals(2, StandInServer.db.byId("unusedServices", w.get("unUseServiceId").getAsString()).get("initiateTime").getAsInt());
    }
}
