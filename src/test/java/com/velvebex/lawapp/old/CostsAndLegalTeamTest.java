/*
 * Drives two older find screens under Robolectric: the lawyer-fee calculator, filled through its
 * area and case-type wheels, a fee-mode radio button and an amount, and the official legal team's
 * page, which shows the team it is given and leads on to an appointed entrust. setUp resets the
 * host and logs in as a user before each test.
 */
package com.velvebex.lawapp.old;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.activity.find.CalculateCostsActivity;
import com.velvebex.lawapp.activity.find.OfficialLegalTeamDetailActivity;
import com.velvebex.lawapp.bean.LawyerBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lawyer-fee calculator and the official legal team's page (older screens). */
@RunWith(RobolectricTestRunner.class)
public class CostsAndLegalTeamTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.login("13800000001", "123456", "0");
    }

    @Test
    public void feesForAnAmountInDispute() throws Exception {
        CalculateCostsActivity calc = Host.start(CalculateCostsActivity.class, new Intent());
        calc.findViewById(R.id.address).performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        // Position 2 of the area wheel gives 广东省 and position 1 of the type wheel gives 合同债务, as
        // the texts checked after each confirm show.
        Host.turn(areas, 0, 2);
        areas.findViewById(R.id.wheel_confirm).performClick();
        assertEquals("广东省", Host.text(calc, R.id.address));
        calc.findViewById(R.id.case_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        Host.turn(types, 0, 1);
        types.findViewById(R.id.wheel_confirm).performClick();
        assertEquals("合同债务", Host.text(calc, R.id.case_type));
        calc.findViewById(R.id.radio0).performClick();
        ((EditText) calc.findViewById(R.id.editText1)).setText("200000");
        calc.findViewById(R.id.btn_submit).performClick();
        // Waits for the result row to appear rather than reading it right after the click.
        Host.until(() -> calc.findViewById(R.id.result_rl).getVisibility() == View.VISIBLE);
        // With radio0 and 200000 in dispute the range is 13000.00 to 17000.00, shown with the yuan
        // sign and two decimals.
        assertEquals("¥13000.00~17000.00", Host.text(calc, R.id.result_tv));

        // Only the radio button changes: the same area, type and 200000 give 3000.00 to 10000.00
        // under radio1.
        calc.findViewById(R.id.radio1).performClick();
        calc.findViewById(R.id.btn_submit).performClick();
        Host.until(() -> calc.findViewById(R.id.result_rl).getVisibility() == View.VISIBLE);
        assertEquals("¥3000.00~10000.00", Host.text(calc, R.id.result_tv));
    }

    @Test
    public void noLocationLeavesTheAreaToChoose() throws Exception {
        CalculateCostsActivity calc = Host.start(CalculateCostsActivity.class, new Intent());
        // The device has no location to give: the area stays unchosen.
        calc.findViewById(R.id.location_img).performClick();
        // Host.run(10) lets the relocation finish; its toast reports completion even though no
        // area was set.
        Host.run(10);
        assertEquals("重新定位完成", ShadowToast.getTextOfLatestToast());
        // Submitting then stops at the area check, and the result row stays GONE.
        calc.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, calc.findViewById(R.id.result_rl).getVisibility());
    }

    @Test
    public void legalTeamPageThenAppointedEntrust() throws Exception {
        // The team reaches the page as a LawyerBean extra, and the page shows its name, phone and
        // email as given.
        LawyerBean team = new Gson().fromJson("{\"LAWERID\":\"11\",\"REL_NAME\":\"律师同行法律顾问团\",\"LAWER_LEVEL\":2,"
                + "\"MY_PHONE\":\"4000000000\",\"EMAIL\":\"team@lawteam.example\"}", LawyerBean.class);
        OfficialLegalTeamDetailActivity page = Host.start(OfficialLegalTeamDetailActivity.class,
                new Intent().putExtra("selected_lawyer", team));
        assertEquals("律师同行法律顾问团", Host.text(page, R.id.name));
        assertEquals("4000000000", Host.text(page, R.id.phone));
        assertEquals("team@lawteam.example", Host.text(page, R.id.email));
        WebView members = (WebView) page.findViewById(R.id.members);
        // The members page address is not among the bean's fields.
        assertEquals("http://lawteam.example/wap/lawyers/index.html", shadowOf(members).getLastLoadedUrl());

        page.findViewById(R.id.btn_entrust).performClick();
        // nextAlert(null) takes the alert the entrust button opens; confirming it starts the
        // entrust screen.
        OldScreens.tap(OldScreens.nextAlert(null), DialogInterface.BUTTON_POSITIVE);
        Activity entrust = Host.follow();
        assertTrue(entrust instanceof CaseEntrustActivity);
        // A short run lets the entrust screen fill its title and appointed-lawyer field before
        // they are read.
        Host.run(10);
        assertEquals("指定委托", Host.text(entrust, R.id.title_middle_tv));
        assertEquals("律师同行法律顾问团", Host.text(entrust, R.id.appointed_lawyer));
    }
}
