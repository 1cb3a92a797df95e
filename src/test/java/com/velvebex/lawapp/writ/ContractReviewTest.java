/*
 * Follows a contract review from a coupon's use button to the review listed and opened. The test
 * first checks that the write option requests WritActivity. It then takes the upload-images path,
 * picks two photos through the album popup, fills in the title and requirement and submits. The
 * saved review's file must be a two-page PDF, and the user's free review count must be used up.
 * The review is then found as pending in the selection list, and its detail shows the title with
 * the e-mail button hidden.
 */
package com.velvebex.lawapp.writ;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lowagie.text.pdf.PdfReader;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.my.ContractDetailActivity;
import com.velvebex.lawapp.ui.activity.my.ContractReviewActivity;
import com.velvebex.lawapp.ui.activity.my.ContractReviewSelectActivity;
import com.velvebex.lawapp.ui.activity.my.CouponMineActivity;
import com.velvebex.lawapp.ui.activity.my.UploadImageActivity;
import com.velvebex.lawapp.ui.activity.writ.WritActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contract review, from a contract-review coupon's "use" to the review saved, listed and shown. */
@RunWith(RobolectricTestRunner.class)
public class ContractReviewTest {

    @Before
    public void setUp() throws Exception {
        // freshUser supplies the logged-in user 1, whose coupon and free review count the test
        // relies on.
        Host.freshUser();
    }

    @Test
    public void reviewTwoPhotosOfAContract() throws Exception {
        CouponMineActivity coupons = Host.start(CouponMineActivity.class, new Intent());
        ListView couponRows = (ListView) coupons.findViewById(R.id.list);
        // Waiting past the header count ensures that at least one real coupon row has loaded.
        Host.until(() -> couponRows.getAdapter().getCount() > couponRows.getHeaderViewsCount());
        // The first coupon sits right after the headers, at the position equal to the header
        // count.
        Host.tap(couponRows.getAdapter().getView(couponRows.getHeaderViewsCount(), null, couponRows).findViewById(R.id.item_coupons_list_use_btn));
        ContractReviewActivity review = (ContractReviewActivity) Host.follow();

        Host.tap(review.findViewById(R.id.btn_contract_write));
        Host.tap(review.findViewById(R.id.btn_contract_jump));
        // The write option only requests the writ screen, which is not started, so the test goes
        // on from the same review screen.
        assertEquals(WritActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        Host.tap(review.findViewById(R.id.btn_contract_upload_img));
        Host.tap(review.findViewById(R.id.btn_contract_jump));
        // Choosing the image option before jumping opens the image upload screen.
        UploadImageActivity upload = (UploadImageActivity) Host.follow();
        Host.run(100);

        GridView photos = (GridView) upload.findViewById(R.id.update_image_pickselect_view);
        // Cell 0 of the empty grid opens the popup for choosing where photos come from.
        Host.tapRow(photos, 0);
        PopupWindow choose = shadowOf(Host.app()).getLatestPopupWindow();
        Host.tap(choose.getContentView().findViewById(R.id.albums));
        // The album choice requests a picker for a result, and that request is answered just
        // below.
        Intent pick = shadowOf(upload).peekNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Writs.photo("IMG_0001.jpg", 600, 800));
        // One photo is portrait and one is landscape, so the PDF is built from pictures of both
        // orientations.
        picked.add(Writs.photo("IMG_0002.jpg", 800, 600));
        // The picked paths are returned under select_result as a string list.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Two photos give three cells, so the grid holds one more cell than there are photos.
        assertEquals(3, photos.getAdapter().getCount());

        Host.type(upload, R.id.update_image_title_et, "房屋租赁合同");
        Host.type(upload, R.id.update_image_content, "请看押金条款");
        Host.tap(upload.findViewById(R.id.update_image_submit));
        // The success dialog must appear before the saved review is looked up.
        Host.dialog("发布成功");
        JsonObject saved = StandInServer.db.find("contractReviews", "title", "房屋租赁合同");
        PdfReader pdf = new PdfReader(StandInServer.db.file(saved.get("userFileVid").getAsString()));
        // Two pages for two photos means each photo became one page.
        assertEquals(2, pdf.getNumberOfPages());
        // The free review count is 0 after submitting, so this review used the free one up.
        assertEquals(0, StandInServer.db.byId("users", "1").get("reviewFreeCount").getAsInt());

        ContractReviewSelectActivity list = Host.start(ContractReviewSelectActivity.class, new Intent());
        ListView rows = (ListView) list.findViewById(R.id.contract_select_contract_review_lv);
        Host.until(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        // The new review is listed first, at adapter position 1, with the pending label.
        assertTrue(Host.texts(rows.getAdapter().getView(1, null, rows)).contains("待受理"));
        Host.tapRow(rows, 1);
        ContractDetailActivity detail = (ContractDetailActivity) Host.follow();
        TextView name = (TextView) detail.findViewById(R.id.contract_detail_file_name_tv);
        Host.until(() -> name.getText().toString().equals("房屋租赁合同"));
        // The send-mail button stays hidden for this pending review, whereas ContractBranchesTest
        // waits for it to show on a finished one.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.contract_detail_send_email_bt).getVisibility());
    }
}
