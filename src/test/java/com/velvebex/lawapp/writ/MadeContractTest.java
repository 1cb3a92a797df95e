package com.velvebex.lawapp.writ;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.common.FileSelectedActivity;
import com.velvebex.lawapp.ui.activity.common.PDFPreviewActivity;
import com.velvebex.lawapp.ui.activity.common.PaymentActivityV3;
import com.velvebex.lawapp.ui.activity.common.TypeSelectedActivity;
import com.velvebex.lawapp.ui.activity.my.ContractDetailActivity;
import com.velvebex.lawapp.ui.activity.my.MadeContractActivity;
import com.velvebex.lawapp.ui.activity.my.MadeContractDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A contract made by the lawyer who reviewed it, ordered from the review's detail and followed to the user's confirm. */
@RunWith(RobolectricTestRunner.class)
public class MadeContractTest {

    @Before
    public void setUp() throws Exception {
        Host.freshUser();
    }

    @Test
    public void orderPayAndConfirmAMadeContract() throws Exception {
        // Per Writs.FINISHED_REVIEW, 股权转让协议 is the seeded review that lawyer 11 finished for user
        // 1; it sits in the in-use list.
        Writs.openOrder(0, "股权转让协议");
        ContractDetailActivity review = (ContractDetailActivity) Host.follow();
        View make = review.findViewById(R.id.contract_detail_made_bt);
        // The make button is polled for visibility because it shows only once the review detail
        // has loaded.
        Host.until(() -> make.getVisibility() == View.VISIBLE);
        Host.tap(review.findViewById(R.id.contract_detail_lawyer_contract_ly));
        PDFPreviewActivity reviewed = (PDFPreviewActivity) Host.next();
        // The reviewed PDF's text reaches the preview's text view, so the test can read the
        // lawyer's file there.
        assertTrue(Host.text(reviewed, R.id.pdf_preview_tv).contains("Reviewed by the lawyer"));
        Host.tap(make);

        MadeContractActivity made = (MadeContractActivity) Host.follow();
        // The lawyer's name is already filled in with 王明, the reviewing lawyer, so no lawyer is
        // picked on this screen.
        assertEquals("王明", Host.text(made, R.id.contract_made_lawyer_name_tv));
        TextView type = (TextView) made.findViewById(R.id.contract_made_contract_name_tv);
        Host.until(() -> type.getText().toString().equals("《公司章程》"));
        Host.tap(type);
        TypeSelectedActivity types = (TypeSelectedActivity) Host.follow();
        // Row 2 of the type list is 《劳动合同》, the same 300 type used in the custom writ test.
        Host.tapRow((ListView) types.findViewById(R.id.common_selected), 2);
        Host.back(made, types);
        assertEquals("《劳动合同》", type.getText().toString());
        Host.type(made, R.id.contract_made_content_edt, "按审查意见改写劳动合同");
        Host.tap(made.findViewById(R.id.contract_made_submit_bt));

        // The payment screen: the user pays from his balance.
        PaymentActivityV3 pay = (PaymentActivityV3) Host.next();
        TextView total = (TextView) pay.findViewById(R.id.pay_count);
        Host.until(() -> total.getText().toString().equals("300.0"));
        Host.tap(pay.findViewById(R.id.btn_pay));
        // The balance payment waits on a confirm dialog whose common_dialog_confirm_btn must be
        // tapped before 购买成功 appears.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_btn));
        Host.dialog("购买成功");

        // Lawyer 11 takes it and uploads the made contract from the website.
        JsonObject m = StandInServer.db.find("contractMades", "content", "按审查意见改写劳动合同");
        String id = m.get("id").getAsString();
        assertTrue(Writs.call("netContactMadeAccept", "id", id, "lawyerId", "11").contains("\"0000\""));
        // m is edited in place, and the final status check reads the same object. The test
        // therefore depends on db.find handing back the stored row.
        m.addProperty("lawyerFileVid", StandInServer.db.saveFile(Writs.pdf("Labour contract"), "labour.pdf"));

        Writs.openOrder(0, "《劳动合同》");
        MadeContractDetailActivity detail = (MadeContractDetailActivity) Host.follow();
        ListView axis = (ListView) detail.findViewById(R.id.contract_made_detail_axis_list);
        // The timeline has six nodes. Node 3 reports the upload and opens the file list, and node
        // 4 is the user's confirm.
        Host.until(() -> axis.getChildCount() == 6);
        assertEquals("文件已上传", ((TextView) axis.getChildAt(3).findViewById(R.id.item_tel_tv_content)).getText().toString());
        Host.tap(axis.getChildAt(3).findViewById(R.id.item_tel_button));
        FileSelectedActivity files = (FileSelectedActivity) Host.follow();
        ListView fileRows = (ListView) files.findViewById(R.id.common_selected);
        // The file list's first row is built straight from its adapter, so its texts are read
        // without any layout of the list.
        assertTrue(Host.texts(fileRows.getAdapter().getView(0, null, fileRows)).contains("《劳动合同》"));

        Host.tap(axis.getChildAt(4).findViewById(R.id.item_tel_button));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_btn));
        Host.dialog("更新成功！");
        // Confirming sets the made contract's status to 4 and credits lawyer 11 with the 300 paid
        // above.
        assertEquals(4, m.get("status").getAsInt());
        assertEquals(300.0, StandInServer.db.byId("lawyers", "11").get("balance").getAsDouble(), 0.001);
    }
}
