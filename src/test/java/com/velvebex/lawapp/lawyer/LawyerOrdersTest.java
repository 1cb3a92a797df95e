/*
 * Each test sets up one kind of order from the user's side through UserSide's server calls. Lawyer
 * 11 then accepts it, or the user chooses him, and the lawyer is logged in. The test taps the
 * order by title in his orders list and checks which detail screen opens. It then acts as the
 * lawyer would, checking both the screen's new button or toast and the state the user's affair
 * list reports through stateOf. The contract-review test also checks that annotating stops when
 * the PDF component has no licence.
 */
package com.velvebex.lawapp.lawyer;

import android.app.Activity;
import android.view.View;

import com.foxit.sdk.PDFViewCtrl;
import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.common.PDFAnnotationActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerCaseEntrustDetailActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerContractDetailActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerWritDetailActivity;
import com.velvebex.lawapp.ui.activity.my.MadeContractDetailActivity;
import com.velvebex.lawapp.ui.activity.my.TelConsultingDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velvebex.lawapp.lawyer.LawyerScreens.orders;
import static com.velvebex.lawapp.lawyer.LawyerScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lawyer's orders: each kind opens its detail screen, where he works on it. */
@RunWith(RobolectricTestRunner.class)
public class LawyerOrdersTest {

    /**
     * The phone the lawyer logs in with; the accept calls name him by id 11.
     */
    private static final String LAWYER = "13900000011";

    @Before
    public void setUp() throws Exception {
        Host.fresh();
    }

    @Test
    public void entrustIsCalledAndAskedToComplete() throws Exception {
        // Entrust 502 is given to lawyer 11 at a bid of 300, paid from user 1's balance.
        UserSide.chooseLawyer("502", "11", "300");
        LawyerMainActivity main = LawyerScreens.main(LAWYER);
        // tap waits until a list item whose getTitle equals this text appears, then taps that
        // adapter position.
        tap(orders(main), "离婚财产分割委托");
        Activity detail = Host.follow();
        assertTrue(detail instanceof LawyerCaseEntrustDetailActivity);
        // The detail loads from the server, so its action button appearing marks the screen as
        // ready.
        Host.until(() -> Host.button(detail.getWindow().getDecorView(), "申请完成") != null);
        // Every ".0" is removed: a price shown as "300.0" becomes "300", so whole amounts match
        // whether shown with one decimal or none.
        assertEquals("300", Host.text(detail, R.id.price).replace(".0", ""));

        Host.tap(Host.button(detail.getWindow().getDecorView(), "联系用户"));
        // The dial intent starts asynchronously; peek waits without consuming it, and
        // getNextStartedActivity then takes it.
        Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        // The number dialled is the telphone 13800000001 that UserSide sends for user 1.
        assertEquals("tel:13800000001", shadowOf(Host.app()).getNextStartedActivity().getData().toString());

        Host.tap(Host.button(detail.getWindow().getDecorView(), "申请完成"));
        Host.toast("申请成功,等待用户确认");
        assertNotNull(Host.button(detail.getWindow().getDecorView(), "等待用户确认"));
        // The state is read from the user's own affair list, so the change must have reached the
        // server, not just the screen.
        assertEquals("待确认完成", stateOf("离婚财产分割委托"));
    }

    @Test
    public void customWritIsAskedToComplete() throws Exception {
        UserSide.customWrit("10", "《劳动合同》", "需要一份适用于餐饮员工的劳动合同。");
        UserSide.call("docCustomizeLawyerAccept", "docCustomizeId", UserSide.idOf("《劳动合同》"), "lawyerId", "11");
        LawyerMainActivity main = LawyerScreens.main(LAWYER);
        tap(orders(main), "《劳动合同》");
        Activity detail = Host.follow();
        assertTrue(detail instanceof LawyerWritDetailActivity);
        Host.until(() -> Host.button(detail.getWindow().getDecorView(), "申请完成") != null);
        assertEquals("张三", Host.text(detail, R.id.lawyer_writ_detail_username));

        Host.tap(Host.button(detail.getWindow().getDecorView(), "申请完成"));
        Host.toast("申请成功,等待用户确认");
        assertNotNull(Host.button(detail.getWindow().getDecorView(), "等待用户确认"));
        assertEquals("待确认完成", stateOf("《劳动合同》"));
    }

    @Test
    public void telConsultingTheLawyerCalledBackShowsTheQuestion() throws Exception {
        // The returned id is the consulting record that the question was left on.
        String id = UserSide.telConsultingLeftForALawyer("房东不退押金怎么办？");
        UserSide.call("netTelConsultingLawyerTelConsulting", "id", id, "lawyerId", "11");
        LawyerMainActivity main = LawyerScreens.main(LAWYER);
        tap(orders(main), "电话咨询");
        Activity detail = Host.follow();
        assertTrue(detail instanceof TelConsultingDetailActivity);
        Host.until(() -> Host.text(detail, R.id.tel_consulting_detail_content).equals("房东不退押金怎么办？"));
        assertEquals("张三", Host.text(detail, R.id.tel_consulting_detail_create_lawyer_user_real_name));
        // The lawyer section is shown only because a lawyer took the consulting in the call above.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tel_consulting_detail_lawyer_rl).getVisibility());
        assertNotNull(Host.button(detail.getWindow().getDecorView(), "拨打电话"));
    }

    @Test
    public void contractReviewStopsAtThePdfLicence() throws Exception {
        Host.grantAll();
        UserSide.contractReview("房屋租赁合同", "请审查押金和违约条款。");
        // The review list is newest first, so this is the review just uploaded.
        UserSide.call("netContactReviewAccept", "id", UserSide.newestReview(), "lawyerId", "11");
        LawyerMainActivity main = LawyerScreens.main(LAWYER);
        tap(orders(main), "房屋租赁合同");
        Activity detail = Host.follow();
        assertTrue(detail instanceof LawyerContractDetailActivity);
        Host.until(() -> Host.text(detail, R.id.lawyer_contract_detail_file_name_tv).equals("房屋租赁合同"));
        // No lawyer's version of the contract exists yet, so its section stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.lawyer_contract_detail_lawyer_contract_ly).getVisibility());

        // Not annotated yet: it can't be completed.
        Host.tap(detail.findViewById(R.id.lawyer_contract_detail_finish_bt));
        assertEquals("完成批注后才能完成订单", ShadowToast.getTextOfLatestToast());

        // Annotating needs the PDF component's licence, which the server has none of: the screen
        // refuses and opens no document, so the review can't be annotated or completed.
        Host.tap(detail.findViewById(R.id.lawyer_contract_detail_annotation_bt));
        Activity pdf = Host.next();
        assertTrue(pdf instanceof PDFAnnotationActivity);
        Host.toast("key过期，请联系客服!");
        // A null UI-extensions manager shows that no document or annotation tools were set up.
        assertNull(((PDFViewCtrl) pdf.findViewById(R.id.pdfviewer)).getUIExtensionsManager());
        // The affair keeps the state it had after acceptance, since nothing could be annotated.
        assertEquals("受理中", stateOf("房屋租赁合同"));

        // Without the component its tools do nothing, and the title's back still leaves the screen.
        Host.tap(pdf.findViewById(R.id.annotation_pdf_text));
        Host.tap(pdf.findViewById(R.id.annotation_pdf_paint));
        Host.tap(pdf.findViewById(R.id.annotation_pdf_save));
        Host.tap(pdf.findViewById(R.id.title_right_tv));
        Host.tap(pdf.findViewById(R.id.title_left_clk));
        // Leaving asks for confirmation; the latest dialog is that prompt, and confirming it is
        // what finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_btn).performClick();
        assertTrue(pdf.isFinishing());
    }

    @Test
    public void madeContractIsConfirmedByTheLawyer() throws Exception {
        UserSide.contractReview("房屋租赁合同", "请审查押金和违约条款。");
        // The made contract builds on the review just created, with resolution 14, and is paid
        // from the balance.
        UserSide.contractMade(UserSide.newestReview(), "14", "《律师催款函》", "按审查意见起草催款函。");
        UserSide.call("netContactMadeAccept", "id", UserSide.idOf("《律师催款函》"), "lawyerId", "11");
        LawyerMainActivity main = LawyerScreens.main(LAWYER);
        tap(orders(main), "《律师催款函》");
        Activity detail = Host.follow();
        assertTrue(detail instanceof MadeContractDetailActivity);
        Host.until(() -> Host.button(detail.getWindow().getDecorView(), "申请完成") != null);

        Host.tap(Host.button(detail.getWindow().getDecorView(), "申请完成"));
        // Two dialogs follow in order: the confirm prompt, then the result dialog, which is found
        // by its text.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_btn).performClick();
        Host.dialog("更新成功！").findViewById(R.id.common_dialog_confirm_btn).performClick();
        Host.shows(detail, "等待用户确认");
        assertEquals("律师完成", stateOf("《律师催款函》"));
    }

    /** The state the user's routine list shows for his affair. */
    private static String stateOf(String title) throws Exception {
        // Reads up to 50 of user 1's affairs and returns the stateName of the first whose title
        // matches; with duplicate titles the earliest listed wins.
        for (com.google.gson.JsonElement e : UserSide.call("netAffairList", "userId", UserSide.USER, "pageno", "1", "pagesize", "50")
                .getAsJsonArray("result")) {
            JsonObject a = e.getAsJsonObject();
            if (title.equals(a.get("title").getAsString())) return a.get("stateName").getAsString();
        }
        // Null rather than an exception, so a missing affair shows up as a failed equality with
        // null.
        return null;
    }
}
