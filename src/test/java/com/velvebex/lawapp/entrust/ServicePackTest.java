/*
 * Buys an enterprise service pack from the home grid: the pack list, the first pack's detail, and
 * payment. The payment attempt is cancelled, so the test checks that the pack's order stays at
 * status 0 and that no entry appears in unusedServices.
 */
package com.velvebex.lawapp.entrust;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.EnterpriseServicePackActivity;
import com.velvebex.lawapp.ui.activity.my.PaymentActivity;
import com.velvebex.lawapp.ui.activity.my.ServicePackDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An enterprise service pack from the home grid: list, detail, order, payment. */
@RunWith(RobolectricTestRunner.class)
public class ServicePackTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        MainActivity.currentPageIndex = 0;
    }

    @Test
    public void packListDetailOrderAndPay() throws Exception {
        Host.login("13800000001", "123456", "0");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        ((GridView) main.findViewById(R.id.case_box_gv)).performItemClick(null, 4, 4);
        Activity packs = Host.follow();
        assertTrue(packs instanceof EnterpriseServicePackActivity);
        ListView list = (ListView) packs.findViewById(R.id.service_pack_lv);
        Host.until(() -> Host.texts(list).contains("劳动用工服务包"));
        assertTrue(Host.texts(list).containsAll(Arrays.asList("创业基础服务包", "公司设立必备文书与不限次咨询", "¥1999", "¥999")));

        Host.pause();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = Host.follow();
        assertTrue(detail instanceof ServicePackDetailActivity);
        // The buy button is enabled only once the detail has loaded, so the test waits on it
        // before tapping.
        Host.until(() -> detail.findViewById(R.id.service_pack_detail_buy_btn).isEnabled());
        assertEquals("包含公司设立文书定制3份、不限次法律咨询。", Host.text(detail, R.id.service_pack_detail_content_tv));
        Host.tap(detail.findViewById(R.id.service_pack_detail_buy_btn));
        Activity pay = Host.next();
        assertTrue(pay instanceof PaymentActivity);
        assertTrue(Host.texts(pay).contains("企业服务包"));
        Host.until(() -> "余额 500.0元".equals(Host.text(pay, R.id.payment_balance)));
        // 1499.0 is the 1999 pack price less the 500.0 balance.
        assertEquals("1499.0元", Host.text(pay, R.id.remain_amount));
        Host.tap(pay.findViewById(R.id.btn_pay));
        Host.tap(Host.button(ShadowDialog.getLatestDialog(), "确定"));
        // Alipay is billing: it answers unpaid; the pack's order stays unpaid and nothing is bought.
        Host.toast("支付取消");
        assertEquals(0, StandInServer.db.table("orders").get(0).get("status").getAsInt());
        assertEquals(0, StandInServer.db.table("unusedServices").size());
    }
}
