package com.velvebex.lawapp.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.VersionBean;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerCaseEntrustAcceptDetialAcitvity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerConsultDetailActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerContractAcceptDetailActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMadeContractAcceptDetailActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerHomeFragment;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.Db;
import backend.StandInServer;

import static com.velvebex.lawapp.lawyer.LawyerScreens.homeList;
import static com.velvebex.lawapp.lawyer.LawyerScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The lawyer's home: banner, the open work he may take, and the accept screen of each kind of work. */
@RunWith(RobolectricTestRunner.class)
public class LawyerHomeTest {

    private static final String LAWYER = "13900000011";

    @Before
    public void setUp() throws Exception {
        Host.fresh();
    }

    @Test
    public void homeShowsBannerAndConsultIsAnswered() throws Exception {
        LawyerMainActivity main = LawyerScreens.main(LAWYER);
        tap(homeList(main), "公司拖欠工资怎么办？");
        // The banner list is a private field filled by a later reply, so the test polls it until
        // it holds one image with a URL.
        Host.until(() -> banner(main) != null && banner(main).size() == 1 && banner(main).get(0).getIMAGE_URL() != null);
        List<VersionBean.OverImage> banner = banner(main);
        assertEquals(1, banner.size());
        assertNotNull(banner.get(0).getIMAGE_URL());

        Activity consult = Host.follow();
        assertTrue(consult instanceof LawyerConsultDetailActivity);
        Host.until(() -> Host.text(consult, R.id.consult_detail_title).equals("公司拖欠工资怎么办？"));
        Host.type(consult, R.id.reply_content, "可向劳动监察大队投诉，或申请劳动仲裁。");
        Host.tap(consult.findViewById(R.id.angry_btn));
        ListView threads = (ListView) consult.findViewById(R.id.consult_detail_lawyer);
        // The answer shows as the single thread in the consult's lawyer list.
        Host.until(() -> threads.getAdapter() != null && threads.getAdapter().getCount() == 1);
        assertTrue(Host.texts(threads).contains("可向劳动监察大队投诉，或申请劳动仲裁。"));
    }

    /** More open work than a page: a load-more that fails on the network is asked for again on the next scroll, and no page is skipped. */
    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        for (int k = 1; k <= 6; k++) {
            // Six extra consults with ids 111 to 116, each with its own createDate, so each has
            // its own place in the order.
            Host.serverHas("consults", "{\"id\":" + (110 + k) + ",\"userId\":\"2\",\"title\":\"加班费怎么算？" + k + "\",\"content\":\"每天加班两小时。\","
                    + "\"status\":0,\"caseType\":\"2\",\"caseTypeName\":\"劳动纠纷\",\"province\":\"上海市\",\"city\":\"上海市\",\"tip\":0,"
                    + "\"lawyerId\":\"\",\"price\":0,\"createDate\":" + (1700000000000L + k) + ",\"updateDate\":1700000000000}");
        }
        ListView list = homeList(LawyerScreens.main(LAWYER));
        Host.until(() -> Host.rows(list) == 6);
        // The current data is kept so it can be put back after the failing server has answered the
        // first scroll.
        Db data = StandInServer.db;
        Host.serverFails();
        Host.scrollToEnd(list);
        Host.toast("网络异常");
        StandInServer.db = data;
        Host.scrollToEnd(list);
        // With the data back, scrolling again must bring rows beyond the first six.
        Host.until(() -> Host.rows(list) > 6);
    }

    /** The home is closed before its replies come back: the late banner finds no view and nothing breaks. */
    @Test
    public void bannerArrivingAfterTheHomeIsClosed() throws Exception {
        Host.grantAll();
        Host.login(LAWYER, "123456", "1");
        LawyerMainActivity.currentPageIndex = 0;
        // The stand-in answers a call only while it holds its data, so no reply comes before the close.
        synchronized (StandInServer.db) {
            ActivityController<LawyerMainActivity> main = Robolectric.buildActivity(LawyerMainActivity.class, new Intent()).setup();
            main.pause().stop().destroy();
        }
        // Volley drops a request from its queue once its reply has been handed on.
        RequestQueue queue = VolleyWrapper.newVolleyWrapper().getRequestQueue();
        Host.until(() -> {
            int[] out = {0};
            // The filter counts each queued request and always returns false, so nothing is
            // cancelled; the wait ends once the queue is empty and every late reply has been
            // delivered.
            queue.cancelAll(request -> ++out[0] < 0);
            return out[0] == 0;
        });
    }

    @Test
    public void entrustGetsTheLawyersQuote() throws Exception {
        UserSide.entrust("装修合同纠纷委托", "装修公司延期三个月交房，要求赔偿。");
        LawyerMainActivity main = LawyerScreens.main(LAWYER);
        Object row = tap(homeList(main), "装修合同纠纷委托");
        Activity accept = Host.follow();
        assertTrue(accept instanceof LawyerCaseEntrustAcceptDetialAcitvity);
        // The count of lawyers who have bid reads 0 before this lawyer quotes.
        Host.until(() -> Host.text(accept, R.id.lawyer_numbers).equals("0"));

        Host.type(accept, R.id.price, "2000");
        Host.type(accept, R.id.reply_content, "可主张逾期交付违约金。");
        Host.tap(accept.findViewById(R.id.accept));
        Host.until(accept::isFinishing);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        // Accepting leaves the static page index at 1, so the main screen reopens on the lawyer's
        // orders.
        assertEquals(1, LawyerMainActivity.currentPageIndex);

        // The user sees the lawyer's bid on his entrust.
        JsonObject bids = UserSide.post("/if/entrustaccept/list", "entrustid", "" + LawyerScreens.get(row, "getForeignTablePkId"));
        JsonObject bid = bids.getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("11", bid.get("LAWERID").getAsString());
        assertEquals(2000.0, bid.get("BID_PRICE").getAsDouble(), 0);
    }

    @Test
    public void customWritIsAcceptedInThePopup() throws Exception {
        UserSide.customWrit("10", "《劳动合同》", "需要一份适用于餐饮员工的劳动合同。");
        LawyerMainActivity main = LawyerScreens.main(LAWYER);
        tap(homeList(main), "《劳动合同》");
        PopupWindow popup = Host.popup();
        assertTrue(popup.isShowing());
        assertTrue(Host.texts(popup.getContentView()).contains("需要一份适用于餐饮员工的劳动合同。"));

        popup.getContentView().findViewById(R.id.lawyer_home_accept_order).performClick();
        // A successful accept closes the popup and returns to the main screen on page 1.
        Host.until(() -> !popup.isShowing());
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.follow() instanceof LawyerMainActivity);
        assertEquals(1, LawyerMainActivity.currentPageIndex);
    }

    @Test
    public void contractReviewIsAccepted() throws Exception {
        UserSide.contractReview("房屋租赁合同", "请审查押金和违约条款。");
        LawyerMainActivity main = LawyerScreens.main(LAWYER);
        tap(homeList(main), "房屋租赁合同");
        Activity accept = Host.follow();
        assertTrue(accept instanceof LawyerContractAcceptDetailActivity);
        Host.until(() -> Host.text(accept, R.id.lawyer_accept_contract_content).equals("请审查押金和违约条款。"));

        Host.tap(accept.findViewById(R.id.lawyer_accept_contract_submit));
        Activity orders = Host.next();
        assertTrue(orders instanceof LawyerMainActivity);
        // The lawyer's orders open, with the review he took in them.
        LawyerScreens.row((ListView) orders.findViewById(R.id.lawyer_routine_listview), "房屋租赁合同");
    }

    @Test
    public void madeContractIsAcceptedAfterConfirming() throws Exception {
        UserSide.contractReview("房屋租赁合同", "请审查押金和违约条款。");
        // The made contract is tied to the newest contract review, so its accept screen shows that
        // review's file name.
        UserSide.contractMade(UserSide.newestReview(), "14", "《律师催款函》", "按审查意见起草催款函。");
        LawyerMainActivity main = LawyerScreens.main(LAWYER);
        tap(homeList(main), "《律师催款函》");
        Activity accept = Host.follow();
        assertTrue(accept instanceof LawyerMadeContractAcceptDetailActivity);
        Host.until(() -> Host.text(accept, R.id.accept_made_contract_file_name).equals("房屋租赁合同"));

        Host.tap(accept.findViewById(R.id.accept_made_contract_submit));
        // Submitting asks for confirmation first; only the confirm button leads on to the main
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_btn).performClick();
        assertTrue(Host.next() instanceof LawyerMainActivity);
        assertEquals(1, LawyerMainActivity.currentPageIndex);
    }

    @SuppressWarnings("unchecked")
    private static List<VersionBean.OverImage> banner(LawyerMainActivity main) throws Exception {
        // mOverImageList is private to LawyerHomeFragment, so it is read through reflection from
        // the fragment on the given main screen.
        Field images = LawyerHomeFragment.class.getDeclaredField("mOverImageList");
        images.setAccessible(true);
        return (List<VersionBean.OverImage>) images.get(Host.fragment(main, LawyerHomeFragment.class));
    }
}
