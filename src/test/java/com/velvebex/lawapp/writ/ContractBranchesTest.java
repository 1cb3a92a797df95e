package com.velvebex.lawapp.writ;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.common.PaymentActivityV3;
import com.velvebex.lawapp.ui.activity.my.ContractDetailActivity;
import com.velvebex.lawapp.ui.activity.my.ContractReviewActivity;
import com.velvebex.lawapp.ui.activity.my.MadeContractActivity;
import com.velvebex.lawapp.ui.activity.my.UploadFileActivity;
import com.velvebex.lawapp.ui.activity.my.UploadImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the contract jobs rest on: Word versus PDF, the review count, the requirement, the e-mail address. */
@RunWith(RobolectricTestRunner.class)
public class ContractBranchesTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void aWordFileIsTurnedIntoPdfAPdfIsSentAsItIs() throws Exception {
        Host.login("13800000001", "123456", "0");
        StandInServer.db.byId("users", "1").addProperty("reviewPaidCount", 1);
        byte[] word = "PK\u0003\u0004 word/document.xml 押金两个月".getBytes(StandardCharsets.UTF_8);
        byte[] pdf = Writs.pdf("Loan contract");

        JsonObject fromWord = reviewFile("租赁合同.docx", word);
        byte[] converted = StandInServer.db.file(fromWord.get("userFileVid").getAsString());
        assertEquals("%PDF", new String(converted, 0, 4, StandardCharsets.ISO_8859_1));
        assertTrue(StandInServer.db.fileName(fromWord.get("userFileVid").getAsString()).endsWith("租赁合同.pdf"));

        JsonObject fromPdf = reviewFile("借款合同.pdf", pdf);
        assertTrue(Arrays.equals(pdf, StandInServer.db.file(fromPdf.get("userFileVid").getAsString())));
    }

    /** A PDF whose name ends in "pdf" without a dot: the whole name is its title. */
    @Test
    public void aFileNameWithoutADotIsTheTitle() throws Exception {
        Host.login("13800000001", "123456", "0");
        JsonObject sent = reviewFile("借款合同pdf", Writs.pdf("Loan contract"));
        assertEquals("请看违约条款", sent.get("content").getAsString());
    }

    /** Picks the file in the file manager from ContractReviewActivity, names it after the file and sends it for review. */
    private static JsonObject reviewFile(String name, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        ContractReviewActivity review = Host.start(ContractReviewActivity.class, new Intent());
        Host.tap(review.findViewById(R.id.btn_contract_upload_file));
        Host.tap(review.findViewById(R.id.btn_contract_jump));
        Intent manager = shadowOf(review).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, manager.getAction());
        shadowOf(review).receiveResult(manager, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        UploadFileActivity upload = (UploadFileActivity) Host.follow();
        EditText title = (EditText) upload.findViewById(R.id.upload_file_title_edt);
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        Host.until(() -> title.getText().toString().equals(base) && !ShadowDialog.getLatestDialog().isShowing());
        Host.type(upload, R.id.upload_file_content_edt, "请看违约条款");
        Host.tap(upload.findViewById(R.id.upload_file_submit_btn));
        Host.until(() -> StandInServer.db.find("contractReviews", "title", base) != null);
        return StandInServer.db.find("contractReviews", "title", base);
    }

    @Test
    public void withNoReviewsLeftTheUserIsOfferedOneToBuy() throws Exception {
        Host.login("13800000002", "123456", "0");
        ContractReviewActivity review = Host.start(ContractReviewActivity.class, new Intent());
        Host.tap(review.findViewById(R.id.btn_contract_jump));
        assertTrue(Host.follow() instanceof UploadImageActivity);
        Host.tap(Host.dialog("您的合同审查次数不足，是否购买？").findViewById(R.id.common_dialog_cancel_btn));
        PaymentActivityV3 pay = (PaymentActivityV3) Host.follow();
        TextView total = (TextView) pay.findViewById(R.id.pay_count);
        Host.until(() -> total.getText().toString().equals("200.0"));
        assertEquals("您没有可用优惠券", Host.text(pay, R.id.pay_coupon_name_tv));
    }

    @Test
    public void anEmptyRequirementIsRefused() throws Exception {
        Host.login("13800000001", "123456", "0");
        MadeContractActivity made = Host.start(MadeContractActivity.class, new Intent().putExtra("transferUserPKID", Writs.FINISHED_REVIEW)
                .putExtra("transferLawyerName", "王明").putExtra("transferLawyerId", "11"));
        TextView type = (TextView) made.findViewById(R.id.contract_made_contract_name_tv);
        Host.until(() -> type.getText().length() > 0);
        Host.tap(made.findViewById(R.id.contract_made_submit_bt));
        Host.run(1000);
        assertEquals("需求说明不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.db.table("contractMades").isEmpty());
    }

    @Test
    public void theContractIsMailedOnlyToAnAddress() throws Exception {
        Host.login("13800000001", "123456", "0");
        String id = Writs.FINISHED_REVIEW;
        ContractDetailActivity detail = Host.start(ContractDetailActivity.class, new Intent().putExtra("transferUserPKID", id));
        View send = detail.findViewById(R.id.contract_detail_send_email_bt);
        Host.until(() -> send.getVisibility() == View.VISIBLE);
        Host.tap(send);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText address = (EditText) dialog.findViewById(R.id.common_dialog_et);
        assertEquals("zhangsan@mail.example", address.getText().toString());

        address.setText("zhangsan at mail");
        Host.tap(dialog.findViewById(R.id.common_dialog_confirm_btn));
        Host.run(1000);
        assertTrue(dialog.isShowing());
        assertTrue(StandInServer.db.table("outbox").isEmpty());

        address.setText("lawdept@company.cn");
        Host.tap(dialog.findViewById(R.id.common_dialog_confirm_btn));
        Host.toast("发送邮件成功");
        assertFalse(dialog.isShowing());
        JsonObject mail = StandInServer.db.table("outbox").get(0);
        assertEquals("lawdept@company.cn", mail.get("to").getAsString());
        assertEquals(StandInServer.db.byId("contractReviews", id).get("lawyerFileVid").getAsString(),
                Uri.parse(mail.get("attachment").getAsString()).getQueryParameter("vid"));
    }
}
