/*
 * Robolectric tests of phone consultation: the offer popup from the home grid's consult tile, the
 * chain of calling popups when a free call fails, the lawyer's call-back from his home list,
 * buying a call when none are left, playing and sharing a seeded connected call's recording, and
 * the text or phone choice for an unused service. Users log in with type "0" and lawyers with "1".
 * consultOffer opens the offer popup for the first three paths. Both main activities keep a static
 * page index, which setUp resets.
 */
package com.velvebex.lawapp.consult;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.common.PaymentActivityV3;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.IWantToConsultaActivity;
import com.velvebex.lawapp.ui.activity.my.TelConsultingDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free phone consultation from the home grid, its detail screen, the hotline dialer. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConsultTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        MainActivity.currentPageIndex = 0;
        // The lawyer home's page index is static too, and tests in this class switch to its orders
        // page.
        LawyerMainActivity.currentPageIndex = 0;
    }

    /**
     * 张三 has one free call: the call is placed, not connected, he leaves his question (not an
     * empty one) for the lawyers; a lawyer opens it from his home and calls back, again in vain.
     */
    @Test
    public void phoneConsultFromHome() throws Exception {
        Host.login("13800000001", "123456", "0");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        // The first user has one free call left, so the offer reads one free consult of 30
        // minutes.
        PopupWindow offer = consultOffer(main);
        assertTrue(Host.texts(offer.getContentView()).contains("您可免费咨询1次\n每次免费通话30min"));
        Host.tap(offer.getContentView().findViewById(R.id.pop_phone));
        // The condition excludes the offer popup, which may still be showing, so the wait ends on
        // the new connecting popup.
        Host.until(() -> Host.popup() != offer && Screens.shows(Host.popup()));
        PopupWindow connecting = Host.popup();
        // phone_connecting_error is treated as the call not getting through; it leads to the
        // not-connected popup and closes the connecting one.
        Host.tap(connecting.getContentView().findViewById(R.id.phone_connecting_error));
        Host.until(() -> Host.popup() != connecting && Screens.shows(Host.popup()));
        PopupWindow notConnected = Host.popup();
        assertFalse(connecting.isShowing());

        // Leaving an empty question must give the fill-in toast and keep the popup open; only with
        // text does it close.
        Host.tap(notConnected.getContentView().findViewById(R.id.pop_not_connect_wait));
        Host.toast("请填写咨询内容");
        assertTrue(notConnected.isShowing());
        ((EditText) notConnected.getContentView().findViewById(R.id.pop_not_connect_content)).setText("房东不退押金，请律师回电");
        Host.tap(notConnected.getContentView().findViewById(R.id.pop_not_connect_wait));
        Host.until(() -> !notConnected.isShowing());

        // The orders tab opens on it; its detail shows the question, not connected.
        Host.until(() -> main.findViewById(R.id.routine_listview) != null
                && Host.row((ListView) main.findViewById(R.id.routine_listview), "待律师联系") != null);
        // The new consult is found by its awaiting-lawyer status, and its routine_ll child is
        // tapped to open the detail.
        Host.tap(Host.row((ListView) main.findViewById(R.id.routine_listview), "待律师联系").findViewById(R.id.routine_ll));
        Activity detail = Host.follow();
        assertTrue(detail instanceof TelConsultingDetailActivity);
        Host.shows(detail, "房东不退押金，请律师回电");
        assertTrue(Host.texts(detail).contains("未接通"));

        // Switching to a lawyer account (type "1") within the same test; the consult left above is
        // expected in his open-orders list.
        Host.login("13900000012", "123456", "1");
        LawyerMainActivity home = Host.start(LawyerMainActivity.class, new Intent());
        final ListView open = (ListView) home.findViewById(R.id.hot_order_listview);
        Host.until(() -> Host.row(open, "房东不退押金，请律师回电") != null);
        Screens.tapRow(open, "房东不退押金，请律师回电");
        Activity callBack = Host.follow();
        assertTrue(callBack instanceof TelConsultingDetailActivity);
        final ListView steps = (ListView) callBack.findViewById(R.id.tel_consulting_detail_lawyer_list);
        // The detail must show the asker's name and exactly one step row before that row's call
        // button is tapped.
        Host.until(() -> Host.texts(callBack).contains("张三") && steps.getChildCount() == 1);
        Host.tap(steps.getChildAt(0).findViewById(R.id.item_tel_button));
        // The wait also checks for phone_connecting_error, so the popup found is the calling one,
        // not some other popup.
        Host.until(() -> Screens.shows(Host.popup()) && Host.popup().getContentView().findViewById(R.id.phone_connecting_error) != null);
        Host.tap(Host.popup().getContentView().findViewById(R.id.phone_connecting_error));
        // For a lawyer the failed call ends in a hint.
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "电话未接通，请稍后再试".equals(Host.message(ShadowAlertDialog.getLatestAlertDialog())));
    }

    /** No free calls left: the offer's phone button asks to buy one, and "buy" opens the payment. */
    @Test
    public void noFreeCallLeftOffersToBuyOne() throws Exception {
        // This account has no free calls, so the phone button opens a buy dialog at once, with no
        // wait.
        Host.login("13800000002", "123456", "0");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        PopupWindow offer = consultOffer(main);
        assertTrue(Host.texts(offer.getContentView()).contains("您可免费咨询0次\n每次免费通话30min"));
        Host.tap(offer.getContentView().findViewById(R.id.pop_phone));
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(buy.getWindow().getDecorView()).contains("您的电话咨询次数不足，是否购买？"));
        Host.tap(buy.findViewById(R.id.common_dialog_confirm_btn));
        // Confirming starts PaymentActivityV3 with an order typed as a phone consult.
        Intent pay = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(PaymentActivityV3.class.getName(), pay.getComponent().getClassName());
        OrderInfoEntity order = (OrderInfoEntity) pay.getSerializableExtra("payOrderInfo");
        assertEquals(CommonData.AffairTypeEnum.TEL_CONSULTING, order.getAffairType());
    }

    /** A connected call (seeded): its recording loads and plays; sharing marks it shared. */
    @Test
    public void connectedCallPlaysItsRecordingAndShares() throws Exception {
        // The host's media player: it plays what it is given, a 12 s recording here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        Host.login("13800000002", "123456", "0");
        // Page 1 of MainActivity is the orders page, where the seeded completed call is listed.
        MainActivity.currentPageIndex = 1;
        MainActivity main = Host.start(MainActivity.class, new Intent());
        Host.until(() -> main.findViewById(R.id.routine_listview) != null
                && Host.row((ListView) main.findViewById(R.id.routine_listview), "已完成") != null);
        Host.tap(Host.row((ListView) main.findViewById(R.id.routine_listview), "已完成").findViewById(R.id.routine_ll));
        Activity detail = Host.follow();
        Host.shows(detail, "已接通");
        // Gives the screen 1100 ms of run time to load the recording before its texts are read.
        Host.run(1100);
        List<String> shown = Host.texts(detail);
        assertTrue(shown.contains("离婚后孩子的抚养权怎样争取？"));
        assertTrue(shown.contains("00:12"));
        assertTrue(shown.contains("未分享"));
        Host.tap(detail.findViewById(R.id.tel_consulting_detail_play));
        assertEquals("开始播放", ShadowToast.getTextOfLatestToast());

        final ListView steps = (ListView) detail.findViewById(R.id.tel_consulting_detail_lawyer_list);
        // The step row still marked unshared carries the share button; picking the chooser's first
        // entry should turn its label to shared.
        Host.tap(Host.row(steps, "未分享").findViewById(R.id.item_tel_button));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        board.getListView().performItemClick(board.getListView().getChildAt(0), 0, 0);
        Host.until(() -> Host.texts(steps).contains("已分享"));
    }

    /** An unused consult service: "text" opens the question screen, "phone" the dialer on the hotline. */
    @Test
    public void unusedConsultServiceAsksOrDials() throws Exception {
        // 李四 bought the start-up pack earlier (billing can't be had here): its consult service is unused.
        Host.serverHas("unusedServices", "{\"userId\":\"2\",\"AffairTypeEnum\":4,"
                + "\"affairTypeName\":\"免费咨询\",\"title\":\"法律咨询\",\"resource\":\"创业基础服务包\",\"enServicePackId\":21,"
                + "\"enServiceContentId\":502,\"enServiceContentTitle\":\"法律咨询\",\"enResolutionId\":0,"
                + "\"serviceWay\":\"文字/电话\",\"initiateTime\":-1,\"createDate\":1700000000000}");
        Host.login("13800000002", "123456", "0");
        MainActivity.currentPageIndex = 1;
        MainActivity main = Host.start(MainActivity.class, new Intent());
        Host.until(() -> main.findViewById(R.id.order_vp) != null);
        ((ViewPager) main.findViewById(R.id.order_vp)).setCurrentItem(1);
        Host.until(() -> main.findViewById(R.id.unuse_routine_listview) != null
                && Host.row((ListView) main.findViewById(R.id.unuse_routine_listview), "法律咨询") != null);
        ListView unused = (ListView) main.findViewById(R.id.unuse_routine_listview);

        // The first tap on the row opens the choice popup; the text option leads to the question
        // screen under the consult-launch title.
        Screens.tapRow(unused, "法律咨询");
        Host.tap(Host.popup().getContentView().findViewById(R.id.word_consult_tv));
        Activity ask = Host.follow();
        assertTrue(ask instanceof IWantToConsultaActivity);
        assertTrue(Host.texts(ask).contains("咨询发起"));

        // A second tap on the same row reopens the choice; the phone option and then the sponsor
        // icon fire a dial intent.
        Screens.tapRow(unused, "法律咨询");
        View choice = Host.popup().getContentView();
        Host.tap(choice.findViewById(R.id.phone_consult_tv));
        Host.tap(choice.findViewById(R.id.consult_phone_sponsor_iv));
        Intent dial = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills the dialer with the hotline number and places no call.
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
    }

    /** The home grid's "consult" tile: the offer popup, after the free-call count has come. */
    private static PopupWindow consultOffer(MainActivity main) throws Exception {
        final GridView grid = (GridView) main.findViewById(R.id.case_box_gv);
        // Waits for the grid adapter, then runs 100 ms so tile 0 exists and the free-call count
        // has arrived before the click.
        Host.until(() -> grid.getAdapter() != null);
        Host.run(100);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Host.until(() -> Screens.shows(Host.popup()));
        return Host.popup();
    }
}
