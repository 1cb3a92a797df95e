package com.velvebex.lawapp.old;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.my.ContractActivity;
import com.velvebex.lawapp.activity.my.FansDetailActivity;
import com.velvebex.lawapp.activity.my.JoinStep1Activity;
import com.velvebex.lawapp.activity.my.JoinStep2Activity;
import com.velvebex.lawapp.activity.my.MessageActivity;
import com.velvebex.lawapp.activity.my.MyBusinessActivity;
import com.velvebex.lawapp.activity.my.MyFansActivity;
import com.velvebex.lawapp.activity.my.MyFocusActivity;
import com.velvebex.lawapp.activity.my.MyWritOrderActivity;
import com.velvebex.lawapp.activity.my.SelectSkillsActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerConsultDetailActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMySettingActivity;
import com.velvebex.lawapp.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lawyer join (older screens): invitation, step 1 with skills, agreement, step 2 with uploads; business hub, fans and focus. */
@RunWith(RobolectricTestRunner.class)
public class OldJoinTest {

    /**
     * Each test begins with Host.fresh and then Host.grantAll; the tests rely on this rather than
     * cleaning up after themselves.
     */
    @Before
    public void setUp() throws Exception {
        Host.fresh();
        Host.grantAll();
    }

    @Test
    public void invitedLawyerJoinsWithPhotos() throws Exception {
        // The third login argument is "1" in the lawyer tests of this class and "0" in the user
        // tests.
        Host.login("13900000013", "123456", "1");
        Host.dictionary();
        MessageActivity messages = Host.start(MessageActivity.class, new Intent());
        ListView list = (ListView) messages.findViewById(R.id.load_more_small_image_list_view);
        // The list is awaited through OldScreens.listed before any click, because its rows arrive
        // after the screen opens.
        OldScreens.listed(list, 1);
        // The same index is passed as child view, position and id; the message at position 1 leads
        // into JoinStep1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity step1 = Host.follow();
        assertTrue(step1 instanceof JoinStep1Activity);
        Host.type(step1, R.id.name, "孙立");
        Host.type(step1, R.id.id_card, "11010519491231002X");
        Host.type(step1, R.id.work_years, "6");
        Host.type(step1, R.id.email, "sunli@mail.example");
        Host.type(step1, R.id.license_no, "11101201010000013");
        // Positions 0 and 2 of the picker's first page come back to step 1 as "婚姻,继承", joined by a
        // comma.
        chooseSkills(step1, 0, 2);
        assertEquals("婚姻,继承", Host.text(step1, R.id.skills));
        step1.findViewById(R.id.location).performClick();
        // Confirming the location wheel without turning it accepts the choice it first shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        step1.findViewById(R.id.btn_next).performClick();

        Activity contract = Host.follow();
        assertTrue(contract instanceof ContractActivity);
        assertTrue(Host.webPage(contract, R.id.webView).contains("<h1>用户注册协议</h1>"));
        contract.findViewById(R.id.btn_next).performClick();
        // Next, before the agreement is ticked, starts nothing, so the application's queue of
        // started activities is still empty. This check also needs chooseSkills to have drained
        // the picker's start from that queue.
        assertEquals(null, shadowOf(Host.app()).peekNextStartedActivity());
        contract.findViewById(R.id.btn_agree).performClick();
        contract.findViewById(R.id.btn_next).performClick();
        JoinStep2Activity step2 = (JoinStep2Activity) Host.follow();

        step2.findViewById(R.id.btn_submit).performClick();
        // Submitting before any upload is refused with the toast asking for both sides of the ID
        // card.
        assertEquals("请上传身份证（需正反两张）", ShadowToast.getTextOfLatestToast());
        GridView idCards = (GridView) step2.findViewById(R.id.id_card_grid);
        GridView licences = (GridView) step2.findViewById(R.id.license_grid);
        // Two uploads go to each grid, the ID card's two sides and then two licence photos; each
        // call taps that grid's add tile again.
        for (int k = 0; k < 2; k++) upload(step2, idCards, k);
        for (int k = 0; k < 2; k++) upload(step2, licences, k);
        step2.findViewById(R.id.btn_submit).performClick();
        // The default of 0 makes this wait until the submit's response has written status 1 into
        // the user preferences; only then is the start of the settings screen asserted.
        Host.until(() -> CommonUtils.user_sp(Host.app()).getInt("status", 0) == 1);
        assertEquals(LawyerMySettingActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());

        // The lawyer row with id "13" holds what step 1 typed and what step 2 uploaded; the
        // licence photo is stored as a file-server URL, not as a local path.
        JsonObject lawyer = StandInServer.db.byId("lawyers", "13");
        assertEquals(1, lawyer.get("status").getAsInt());
        assertEquals("孙立", lawyer.get("relName").getAsString());
        assertEquals("婚姻,继承", lawyer.get("goodField").getAsString());
        assertEquals("11101201010000013", lawyer.get("licenceNum").getAsString());
        assertTrue(lawyer.get("licencePhotoOppo").getAsString().startsWith("http://files.example/FileManager/get?vid="));

        // Under review the steps are locked: step 2 says so and submits nothing.
        JoinStep2Activity review = Host.start(JoinStep2Activity.class, new Intent());
        assertEquals("审核中", Host.text(review, R.id.btn_submit));
    }

    @Test
    public void skillsStopAtThree() throws Exception {
        Host.login("13900000013", "123456", "1");
        SelectSkillsActivity skills = Host.start(SelectSkillsActivity.class, new Intent().putExtra("skills", "婚姻,离婚"));
        // The picker opens with two skills preset, so the counter starts at 2/3.
        assertEquals("2/3", Host.text(skills, R.id.skills_count));
        GridView grid = currentGrid(skills);
        // Position 2 adds the third skill; the click on position 3 is refused, so the counter
        // stays at 3/3 and the result holds only the preset two plus 继承.
        click(grid, 2);
        click(grid, 3);
        assertEquals("3/3", Host.text(skills, R.id.skills_count));
        skills.findViewById(R.id.title_right_clk).performClick();
        assertEquals("婚姻,离婚,继承", shadowOf(skills).getResultIntent().getStringExtra("selected_skills"));
    }

    /** The skills screen made again by the system (a turn of the device): its pages still pick skills. */
    @Test
    public void skillsSurviveARestartOfTheirScreen() throws Exception {
        Host.login("13900000013", "123456", "1");
        // Built with Robolectric.buildActivity instead of Host.start so that the controller can
        // recreate the screen; after recreate, get() returns the new instance, and one click takes
        // the count from 2/3 to 3/3.
        ActivityController<SelectSkillsActivity> skills = Robolectric.buildActivity(SelectSkillsActivity.class,
                new Intent().putExtra("skills", "婚姻,离婚")).setup();
        skills.recreate();
        click(currentGrid(skills.get()), 2);
        assertEquals("3/3", Host.text(skills.get(), R.id.skills_count));
    }

    @Test
    public void userFollowsALawyerFromHisFansAndUnfollows() throws Exception {
        Host.login("13800000002", "123456", "0");
        MyFansActivity fans = Host.start(MyFansActivity.class, new Intent().putExtra("lawyerid", 11L));
        assertEquals("TA的粉丝", Host.text(fans, R.id.title_middle_tv));
        ListView list = (ListView) fans.findViewById(R.id.load_more_small_image_list_view);
        // Lawyer 11's fans list shows two rows, and the row at position 2 opens that fan's detail
        // page.
        OldScreens.listed(list, 2);
        assertTrue(Host.texts(list).containsAll(java.util.Arrays.asList("李四", "张三", "离婚后孩子的抚养权归谁？")));
        list.performItemClick(list.getChildAt(2), 2, 2);
        FansDetailActivity detail = (FansDetailActivity) Host.follow();
        ListView consults = (ListView) detail.findViewById(R.id.load_more_small_image_list_view);
        // The detail is loaded asynchronously, so the name is awaited before the counters, the
        // follow button and the one consult row are read.
        Host.until(() -> "张三".equals(Host.text(detail, R.id.fans_name)));
        assertEquals("TA的关注(1)", Host.text(detail, R.id.fans_focus));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_focus).getVisibility());
        assertEquals(1, Host.rows(consults));

        detail.findViewById(R.id.btn_focus).performClick();
        // Following from the detail page raises the fan's fans counter to 1, and the stored
        // focus_count then reads "2".
        Host.until(() -> "TA的粉丝(1)".equals(Host.text(detail, R.id.fans_fans)));
        assertEquals("2", CommonUtils.user_sp(Host.app()).getString("focus_count", ""));

        MyFocusActivity focus = Host.start(MyFocusActivity.class, new Intent().putExtra("userid", 2L));
        assertEquals("我的关注", Host.text(focus, R.id.title_middle_tv));
        ListView followed = (ListView) focus.findViewById(R.id.load_more_small_image_list_view);
        // The follow list for user 2 has two rows; position 1 is the person just followed, and
        // that row's own follow button undoes the follow.
        OldScreens.listed(followed, 2);
        assertEquals("张三", ((TextView) followed.getChildAt(1).findViewById(R.id.name)).getText().toString());
        followed.getChildAt(1).findViewById(R.id.btn_focus).performClick();
        // Unfollowing takes focus_count from "2" to "1", and one attention row for user 2 is left
        // on the server.
        Host.until(() -> "1".equals(CommonUtils.user_sp(Host.app()).getString("focus_count", "")));
        assertTrue(StandInServer.db.where("attentions", a -> a.get("userId").getAsString().equals("2")).size() == 1);
    }

    @Test
    public void lawyerOpensAConsultFromAFansPage() throws Exception {
        Host.login("13900000011", "123456", "1");
        FansDetailActivity detail = Host.start(FansDetailActivity.class,
                new Intent().putExtra("lawyerid", 11L).putExtra("attenuserid", 1L));
        ListView consults = (ListView) detail.findViewById(R.id.load_more_small_image_list_view);
        OldScreens.listed(consults, 1);
        consults.performItemClick(consults.getChildAt(1), 1, 1);
        // Only the started intent is read here and the consult screen is never built, so the check
        // covers its class name and the string extra "102".
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(LawyerConsultDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("consult_detail_id"));
    }

    @Test
    public void businessHubOpensMyWritOrders() throws Exception {
        Host.login("13800000001", "123456", "0");
        MyBusinessActivity hub = Host.start(MyBusinessActivity.class, new Intent());
        hub.findViewById(R.id.my_writ_order).performClick();
        assertTrue(Host.follow() instanceof MyWritOrderActivity);
    }

    /** JoinStep1's skills row: the picker, these entries of its first page, then 确定. */
    private static void chooseSkills(Activity step1, int... positions) {
        step1.findViewById(R.id.skills).performClick();
        // The picker's start is recorded on step 1 and also on the application. Popping the
        // application's copy keeps it from being taken by a later Host.follow, and keeps it out of
        // the empty-queue check after the contract screen.
        ShadowActivity.IntentForResult pick = shadowOf(step1).getNextStartedActivityForResult();
        shadowOf(Host.app()).getNextStartedActivity();
        // The picker is built from the captured intent, so it receives whatever skills step 1
        // passed in.
        SelectSkillsActivity skills = Host.start(SelectSkillsActivity.class, pick.intent);
        GridView grid = currentGrid(skills);
        for (int p : positions) click(grid, p);
        skills.findViewById(R.id.title_right_clk).performClick();
        // Host.back is given both screens so that the picker's result reaches step 1's skills row.
        Host.back(step1, skills);
    }

    private static GridView currentGrid(SelectSkillsActivity skills) {
        ViewPager pager = (ViewPager) skills.findViewById(R.id.view_pager);
        // Host.run is called before the pager's first child is read, so its pages can be laid out;
        // child 0 is taken to be the first page's grid.
        Host.run(10);
        return (GridView) pager.getChildAt(0);
    }

    private static void click(AdapterView<?> grid, int position) {
        // Running pending work before each click gives the grid a chance to create the cell view
        // at that position.
        Host.run(10);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps the add tile, picks a photo in the gallery and waits for the upload to show it. */
    private static void upload(JoinStep2Activity step2, GridView grid, int already) throws Exception {
        Host.run(10);
        // The add tile is the adapter's last item. With one photo plus the tile, for example, the
        // count is 2 and add is 1.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        PopupWindow choose = Host.popup();
        choose.getContentView().findViewById(R.id.albums).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(step2).getNextStartedActivityForResult();
        // The application's copy of the gallery start is drained here, as in chooseSkills.
        shadowOf(Host.app()).getNextStartedActivity();
        // The gallery's answer is a file URI to the picture written by OldProfileTest.photo,
        // returned as RESULT_OK.
        shadowOf(step2).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(OldProfileTest.photo())));
        // The dialog shown once the result arrives is captured and awaited until it hides, so the
        // next upload starts only after this one has finished.
        Dialog progress = ShadowDialog.getLatestDialog();
        Host.until(() -> !progress.isShowing());
    }
}
