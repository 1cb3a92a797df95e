package com.velvebex.lawapp.entrust;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.CaseEntrustActivity;
import com.velvebex.lawapp.ui.activity.writ.WritTypeSelectedActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user entrusts a case from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class CaseEntrustTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        MainActivity.currentPageIndex = 0;
    }

    /** Not logged in: type, area and description, then the login screen, which sends the entrust on its return. */
    @Test
    public void entrustWithTypeAreaAndDescription() throws Exception {
        // The seeded row count is also the index of the new entrust, read later as
        // rows.get(seeded).
        final int seeded = StandInServer.db.table("entrusts").size();
        // Marks the app as booted with user type "user" in the sysInfo preferences while no one is
        // logged in.
        CommonUtils.sysInfo(Host.app()).edit().putBoolean("been_booted", true).putString("userType", "user").commit();
        MainActivity main = Host.start(MainActivity.class, new Intent());
        ((GridView) main.findViewById(R.id.case_box_gv)).performItemClick(null, 2, 2);
        final CaseEntrustActivity entrust = (CaseEntrustActivity) Host.follow();
        // The type field defaults to the first dictionary type, "合同纠纷", once it has loaded.
        Host.until(() -> "合同纠纷".equals(Host.text(entrust, R.id.entrust_type_name)));

        Host.tap(entrust.findViewById(R.id.entrust_type));
        Activity types = Host.follow();
        assertTrue(types instanceof WritTypeSelectedActivity);
        ((ListView) types.findViewById(R.id.common_selected)).performItemClick(null, 1, 1);
        Host.back(entrust, types);
        assertEquals("劳动纠纷", Host.text(entrust, R.id.entrust_type_name));

        Host.tap(entrust.findViewById(R.id.area_ll));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Turns the first wheel to index 2 and the second to index 1; after confirming, the area
        // reads "广东省-深圳市".
        Host.turn(picker, 0, 2);
        Host.turn(picker, 1, 1);
        Host.tap(Host.button(picker, "确定"));
        assertEquals("广东省-深圳市", Host.text(entrust, R.id.area_selector_tv));

        Host.type(entrust, R.id.submit_entrust_content, "公司拖欠三个月工资，想请律师代理仲裁。");
        Host.tap(entrust.findViewById(R.id.btn));
        // Submitting as a guest needs a login, after which the entrust is sent.
        Host.signInFor(entrust, "13800000001", "123456");

        List<JsonObject> rows = StandInServer.db.table("entrusts");
        // The reply closes the entrust screen, leaving the home shell.
        Host.until(() -> rows.size() == seeded + 1 && entrust.isFinishing());
        JsonObject e = rows.get(seeded);
        // Labour dispute is stored as caseType "2", the first account as userId "1", and no lawyer
        // was picked, so appointedLawyerId is empty.
        assertEquals("2", e.get("caseType").getAsString());
        assertEquals("劳动纠纷", e.get("title").getAsString());
        assertEquals("广东省", e.get("province").getAsString());
        assertEquals("深圳市", e.get("city").getAsString());
        assertEquals("1", e.get("userId").getAsString());
        assertEquals("", e.get("appointedLawyerId").getAsString());
        // After the entrust, MainActivity's static page index points at its orders page.
        assertEquals(1, MainActivity.currentPageIndex);
    }

    /** The server's dictionary gives no case type, so none is chosen: the server refuses the entrust. */
    @Test
    public void entrustWithoutATypeIsRefused() throws Exception {
        Host.login("13800000001", "123456", "0");
        int seeded = StandInServer.db.table("entrusts").size();
        // Clearing the case-type dictionary leaves the type field empty.
        StandInServer.db.table("caseTypes").clear();
        CaseEntrustActivity entrust = Host.start(CaseEntrustActivity.class, new Intent());
        // The lawyer selector reading "不限" marks the screen as loaded before the empty type is
        // checked.
        Host.until(() -> "不限".equals(Host.text(entrust, R.id.lawyer_list_selector_tv)));
        assertEquals("", Host.text(entrust, R.id.entrust_type_name));

        Host.type(entrust, R.id.submit_entrust_content, "房东不退押金。");
        Host.tap(entrust.findViewById(R.id.btn));
        // The refusal toast asks for a case type; the unchanged row count and the still-open
        // screen show nothing was stored.
        Host.toast("请选择案件类型");
        assertEquals(seeded, StandInServer.db.table("entrusts").size());
        assertTrue(!entrust.isFinishing());
    }
}
