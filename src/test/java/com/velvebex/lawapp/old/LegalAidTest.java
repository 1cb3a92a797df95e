/*
 * Drives the older legal-aid screens under Robolectric: a two-step application, the user's list of
 * applications with swipe delete, an application's detail, and the contact button on the
 * lawyer-facing page. filledStepTwo() fills both steps and leaves the second one open; two tests
 * go on from there to submit, once with the server working and once with it failing. setUp resets
 * and logs in as a user before each test.
 */
package com.velvebex.lawapp.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.mobileim.YWIMKit;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.legalaid.AddLegalAidStep01Activity;
import com.velvebex.lawapp.activity.legalaid.AddLegalAidStep02Activity;
import com.velvebex.lawapp.activity.legalaid.LegalAid4LawyerActivity;
import com.velvebex.lawapp.activity.legalaid.LegalAidDetailActivity;
import com.velvebex.lawapp.activity.legalaid.MyLegalAidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Legal aid (older screens): apply in two steps, the user's list with delete, the detail; the lawyer's page. */
@RunWith(RobolectricTestRunner.class)
public class LegalAidTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.login("13800000001", "123456", "0");
    }

    @Test
    public void applyInTwoStepsThenListAndDetail() throws Exception {
        Activity step2 = filledStepTwo();
        // Captured right after filling, while the birthday date picker is still the newest alert,
        // so nextAlert can skip it and return the confirmation the submit opens.
        AlertDialog datePicker = ShadowAlertDialog.getLatestAlertDialog();
        step2.findViewById(R.id.btn_submit).performClick();
        OldScreens.tap(OldScreens.nextAlert(datePicker), DialogInterface.BUTTON_POSITIVE);
        assertTrue(step2.isFinishing());

        Activity mine = Host.follow();
        assertTrue(mine instanceof MyLegalAidActivity);
        ListView list = (ListView) mine.findViewById(R.id.load_more_small_image_list_view);
        // Three rows now, one more than the two deleteIsRefusedWhileInProgress starts with.
        OldScreens.listed(list, 3);
        assertTrue(Host.texts(list).contains("建筑公司拖欠工资半年。"));
        // Position 1 holds the newest row, the application just submitted.
        list.performItemClick(list.getChildAt(1), 1, 1);

        Activity detail = Host.follow();
        assertTrue(detail instanceof LegalAidDetailActivity);
        // Waits until the evidence field has text, a sign the detail has loaded, before reading
        // the other fields.
        Host.until(() -> !Host.text(detail, R.id.evidence).isEmpty());
        assertEquals("北京市-北京市", Host.text(detail, R.id.domicile));
        assertEquals("张大", Host.text(detail, R.id.agent_name));
        // A new application shows 未受理 on its accept button.
        assertEquals("未受理", Host.text(detail, R.id.btn_accept));
    }

    /** The server fails the submission: the second step stays open with what was entered, and nothing else opens. */
    @Test
    public void failedSubmitKeepsTheForm() throws Exception {
        Activity step2 = filledStepTwo();
        // Failure is switched on after both steps are filled, so only the submit request fails.
        Host.serverFails();
        step2.findViewById(R.id.btn_submit).performClick();
        Host.toast("网络异常，请稍后重试。");
        assertFalse(step2.isFinishing());
        assertEquals("建筑公司拖欠工资半年。", Host.text(step2, R.id.argument));
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    /** Both steps filled in, the second one open. */
    private static Activity filledStepTwo() throws Exception {
        AddLegalAidStep01Activity step1 = Host.start(AddLegalAidStep01Activity.class, new Intent());
        step1.findViewById(R.id.birthday).performClick();
        // The birthday click opens a date picker; the short run lets it show before its positive
        // button is pressed.
        Host.run(10);
        OldScreens.tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        step1.findViewById(R.id.nation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        step1.findViewById(R.id.domicile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        // The domicile wheel is confirmed unturned, giving 北京市-北京市.
        assertEquals("北京市-北京市", Host.text(step1, R.id.domicile));
        Host.type(step1, R.id.residence_address, "北京市东城区一号");
        Host.type(step1, R.id.mailing_address, "北京市东城区一号");
        Host.type(step1, R.id.work_place, "某建筑公司");
        Host.type(step1, R.id.zip_code, "100010");
        Host.type(step1, R.id.phone, "13800000001");
        step1.findViewById(R.id.btn_next).performClick();

        Activity step2 = Host.follow();
        assertTrue(step2 instanceof AddLegalAidStep02Activity);
        Host.type(step2, R.id.agent_name, "张大");
        Host.type(step2, R.id.agent_org, "无");
        Host.type(step2, R.id.agent_phone, "13800000009");
        Host.type(step2, R.id.argument, "建筑公司拖欠工资半年。");
        Host.type(step2, R.id.evidence, "欠条");
        return step2;
    }

    @Test
    public void emptyFieldsStopEachStep() throws Exception {
        AddLegalAidStep01Activity step1 = Host.start(AddLegalAidStep01Activity.class, new Intent());
        step1.findViewById(R.id.birthday).performClick();
        Host.run(10);
        OldScreens.tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        step1.findViewById(R.id.nation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        // Birthday and nation are set but domicile is not, so step one stops at the domicile toast
        // and starts no second step.
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals("户籍所在地不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void deleteIsRefusedWhileInProgress() throws Exception {
        MyLegalAidActivity mine = Host.start(MyLegalAidActivity.class, new Intent());
        ListView list = (ListView) mine.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(list, 2);
        // Row 0 (newest) is in progress: its menu only explains.
        OldScreens.swipeMenu(list, 1);
        assertEquals("订单受理中，无法取消，如有疑问请联系客服。", Host.message(ShadowAlertDialog.getLatestAlertDialog()));
        // Closes the explanation; the in-progress row stays.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 1 is not accepted yet: deleted after the confirmation.
        OldScreens.swipeMenu(list, 2);
        // Confirms the delete of the not-yet-accepted row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> Host.rows(list) == 1 && "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        Host.run(10);
        // The in-progress row is the one that remains, and the deleted row's text is gone.
        assertTrue(Host.texts(list).contains("工伤后单位拒绝赔偿。"));
        assertTrue(!Host.texts(list).contains("工厂拖欠三个月工资，无力聘请律师。"));
    }

    @Test
    public void lawyerPageContactsCustomerService() throws Exception {
        // The chat login comes before the page starts; the contact button then starts an activity
        // with the chat action.
        OldScreens.chatLogin("13800000001");
        LegalAid4LawyerActivity page = Host.start(LegalAid4LawyerActivity.class, new Intent());
        page.findViewById(R.id.btn_contact).performClick();
        Intent chat = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(YWIMKit.ACTION_CHATTING, chat.getAction());
    }
}
