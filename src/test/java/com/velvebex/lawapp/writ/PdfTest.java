package com.velvebex.lawapp.writ;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.foxit.sdk.PDFViewCtrl;
import com.google.gson.JsonObject;
import com.lowagie.text.pdf.PdfReader;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.common.PDFAnnotationActivity;
import com.velvebex.lawapp.ui.activity.common.PDFPreviewActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerContractDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: PDFs downloaded from the server and shown, and the lawyer's annotated copy uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void lawyerOpensTheContractAnnotatesAndUploadsIt() throws Exception {
        Writs.call("netContactReviewSave", "userId", "1", "title", "房屋租赁合同", "content", "请看押金条款",
                "vid", StandInServer.db.saveFile(Writs.pdf("Lease: the deposit is two months of rent."), "lease.pdf"));
        JsonObject review = StandInServer.db.find("contractReviews", "title", "房屋租赁合同");
        String id = review.get("id").getAsString();
        Writs.call("netContactReviewAccept", "id", id, "lawyerId", "11");
        Host.login("13900000011", "123456", "1");

        // Opened from the lawyer's order list, as LawyerRoutineFragment does.
        LawyerContractDetailActivity detail = Host.start(LawyerContractDetailActivity.class, new Intent()
                .putExtra("transferUserPKID", id).putExtra("transferUserName", "张三").putExtra("transferUserPhone", ""));
        TextView name = (TextView) detail.findViewById(R.id.lawyer_contract_detail_file_name_tv);
        Host.until(() -> name.getText().toString().equals("房屋租赁合同"));
        Host.tap(detail.findViewById(R.id.lawyer_contract_detail_user_contract_ly));
        Activity preview = Host.next();
        assertTrue(preview instanceof PDFPreviewActivity);
        assertTrue(new File(preview.getIntent().getData().getPath()).length() > 0);
        // Robolectric's PdfRenderer draws nothing, so the screen shows the pages' text instead.
        TextView text = (TextView) preview.findViewById(R.id.pdf_preview_tv);
        assertTrue(text.getText().toString().contains("deposit is two months"));

        Host.tap(detail.findViewById(R.id.lawyer_contract_detail_annotation_bt));
        PDFAnnotationActivity annotate = (PDFAnnotationActivity) Host.follow();
        PDFViewCtrl viewer = (PDFViewCtrl) annotate.findViewById(R.id.pdfviewer);
        Host.until(() -> viewer.getUIExtensionsManager() != null);
        Host.tap(annotate.findViewById(R.id.annotation_pdf_text));
        Host.tap(annotate.findViewById(R.id.annotation_pdf_paint));
        Host.tap(annotate.findViewById(R.id.annotation_pdf_save));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_btn));
        Host.toast("上传成功");
        PdfReader uploaded = new PdfReader(StandInServer.db.file(review.get("lawyerFileVid").getAsString()));
        assertEquals(1, uploaded.getNumberOfPages());
    }
}
