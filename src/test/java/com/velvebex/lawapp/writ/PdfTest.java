/*
 * Checks that a lawyer can open a user's contract as a PDF. The test first creates a review on the
 * server through Writs.call, with a generated one-page PDF saved as its file, and has lawyer 11
 * accept it. Only then does it log in as the lawyer and start LawyerContractDetailActivity with
 * the extras the order list would pass. It asserts that the preview gets a non-empty downloaded
 * file and shows the PDF's text.
 */
package com.velvebex.lawapp.writ;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.common.PDFPreviewActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerContractDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.StandInServer;

import static org.junit.Assert.assertTrue;

/** PDFs downloaded from the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    @Before
    public void setUp() throws Exception {
        // setUp calls Host.fresh and Host.grantAll rather than Host.freshUser, because this test
        // logs in as the lawyer itself.
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void lawyerOpensTheUsersContract() throws Exception {
        Writs.call("netContactReviewSave", "userId", "1", "title", "房屋租赁合同", "content", "请看押金条款",
                "vid", StandInServer.db.saveFile(Writs.pdf("Lease: the deposit is two months of rent."), "lease.pdf"));
        JsonObject review = StandInServer.db.find("contractReviews", "title", "房屋租赁合同");
        String id = review.get("id").getAsString();
        Writs.call("netContactReviewAccept", "id", id, "lawyerId", "11");
        // The login happens after the server-side calls, as the lawyer's phone, so the app first
        // sees the review when it is already accepted.
        Host.login("13900000011", "123456", "1");

        // Opened from the lawyer's order list, as LawyerRoutineFragment does.
        LawyerContractDetailActivity detail = Host.start(LawyerContractDetailActivity.class, new Intent()
                .putExtra("transferUserPKID", id).putExtra("transferUserName", "张三").putExtra("transferUserPhone", ""));
        TextView name = (TextView) detail.findViewById(R.id.lawyer_contract_detail_file_name_tv);
        // The file name is polled for, because the detail fills it only once the review has
        // loaded.
        Host.until(() -> name.getText().toString().equals("房屋租赁合同"));
        Host.tap(detail.findViewById(R.id.lawyer_contract_detail_user_contract_ly));
        Activity preview = Host.next();
        assertTrue(preview instanceof PDFPreviewActivity);
        // The preview receives the downloaded file as its intent data. A non-zero length shows
        // that the download wrote the PDF to disk.
        assertTrue(new File(preview.getIntent().getData().getPath()).length() > 0);
        // Robolectric's PdfRenderer draws nothing, so the screen shows the pages' text instead.
        TextView text = (TextView) preview.findViewById(R.id.pdf_preview_tv);
        assertTrue(text.getText().toString().contains("deposit is two months"));
    }
}
