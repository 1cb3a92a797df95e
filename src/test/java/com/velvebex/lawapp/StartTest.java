/*
 * Drives the app's start-up and main-screen routing under Robolectric. Each test starts a screen,
 * advances the looper with Host.run or Host.until, and checks the activity that Host.follow
 * reports as started next. The statics LoadingActivity.isFirstStart and
 * MainActivity.currentPageIndex are reset before every test, because building new activities does
 * not reset class-wide fields. The private helper visible() is how every tab check reads which
 * fragment is on screen.
 */
package com.velvebex.lawapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.account.ForgetPasswordActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.BootingActivity;
import com.velvebex.lawapp.ui.activity.main.ChooseIdentifyActivity;
import com.velvebex.lawapp.ui.activity.main.LoadingActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.fragment.HomeFragment;
import com.velvebex.lawapp.ui.fragment.MyDossierFragment;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.UtilsPermission;
import com.velvebex.lawapp.util.event.MainMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: Android launches LoadingActivity inside LawApplication. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Host.fresh comes first, then the two statics. Both are class-wide, so a value one test
     * leaves behind would change the screen or tab the next test sees; the tab test, for example,
     * sets currentPageIndex to 2.
     */
    @Before
    public void setUp() throws Exception {
        Host.fresh();
        LoadingActivity.isFirstStart = true;
        MainActivity.currentPageIndex = 0;
    }

    @Test
    public void firstStartChoosesUserThenGuideThenHome() throws Exception {
        // Permissions are granted up front so that this route does not wait on a permission
        // answer. The denied-permission case is driven by hand in its own test.
        Host.grantAll();
        Host.start(LoadingActivity.class, new Intent(Intent.ACTION_MAIN));
        Host.run(2100);
        Activity choose = Host.follow();
        assertTrue(choose instanceof ChooseIdentifyActivity);

        choose.findViewById(R.id.choose_identify_user_btn).performClick();
        Activity booting = Host.follow();
        assertTrue(booting instanceof BootingActivity);
        ViewPager pages = (ViewPager) booting.findViewById(R.id.booting_vp);
        // Jumps straight to the last guide page with smooth scrolling off (false), so no scroll
        // frames need to run. With an adapter count of n, the index is n - 1.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        Host.run(100);
        // Takes the fragment for that same last index from the pager's adapter and taps the start
        // button inside its view.
        Fragment last = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getAdapter().getCount() - 1);
        last.getView().findViewById(R.id.start_btn_iv).performClick();

        Activity main = Host.follow();
        assertTrue(main instanceof MainActivity);
        // This is the same flag that returningLawyerReachesLawyerHome sets by hand to start past
        // the choice and guide screens.
        assertTrue(CommonUtils.sysInfo(main).getBoolean("been_booted", false));
        // Host.until keeps polling this check on the dictionary preferences, so the home fragment
        // is only checked after the value has appeared.
        Host.until(() -> "200.0".equals(CommonUtils.dictInfo(main).getString("DICT_DOC_CUSTOMIZE", "")));
        assertTrue(visible(main, HomeFragment.class));
    }

    /** The guide screen made again by the system (a turn of the device): its last page still starts the home. */
    @Test
    public void guideSurvivesARestartOfItsScreen() throws Exception {
        Host.grantAll();
        // The guide is built directly here, skipping the choice screen, so the user type is
        // written to sysInfo by hand.
        CommonUtils.sysInfo(Host.app()).edit().putString("userType", "user").commit();
        ActivityController<BootingActivity> booting = Robolectric.buildActivity(BootingActivity.class, new Intent()).setup();
        ViewPager pages = (ViewPager) booting.get().findViewById(R.id.booting_vp);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        Host.run(100);
        // recreate() destroys and rebuilds the activity the way a configuration change does.
        // Fragment references taken before it are stale, so the loop below looks up the pages
        // again in the new fragment manager.
        booting.recreate();
        Host.run(100);
        for (Fragment page : booting.get().getSupportFragmentManager().getFragments()) {
            // Pages whose view is not yet created are skipped by the null check, and only a
            // visible start button is tapped.
            View start = page.getView() == null ? null : page.getView().findViewById(R.id.start_btn_iv);
            if (start != null && start.getVisibility() == View.VISIBLE) start.performClick();
        }
        assertTrue(Host.follow() instanceof MainActivity);
    }

    /** Screens of both bases closed by a plain finish leave the application's list of screens once destroyed. */
    @Test
    public void destroyedScreensLeaveTheApplicationsList() throws Exception {
        // activitys is private, so it is read through reflection. If the name does not match the
        // field declared in LawApplication, getDeclaredField throws NoSuchFieldException.
        Field screens = LawApplication.class.getDeclaredField("activitys");
        screens.setAccessible(true);
        for (Class<? extends Activity> type : Arrays.asList(ForgetPasswordActivity.class, BootingActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, new Intent()).setup();
            // finish() is called first, and then the lifecycle is driven down to destroy.
            // Membership in the list is checked only after destroy.
            screen.get().finish();
            screen.pause().stop().destroy();
            assertFalse(((List<?>) screens.get(LawApplication.getInstance())).contains(screen.get()));
        }
    }

    @Test
    public void returningLawyerReachesLawyerHome() throws Exception {
        Host.grantAll();
        // been_booted = true together with userType "lawyer" describes a returning lawyer, so the
        // start is expected to skip both the choice and the guide screens.
        CommonUtils.sysInfo(Host.app()).edit().putBoolean("been_booted", true).putString("userType", "lawyer").commit();
        Host.start(LoadingActivity.class, new Intent(Intent.ACTION_MAIN));
        Host.run(2100);
        assertTrue(Host.follow() instanceof LawyerMainActivity);
    }

    @Test
    public void deniedPermissionsDialogEntersOrOpensSettings() throws Exception {
        // No grantAll here, because the permission answer is fed in by hand. Every requested
        // permission is marked denied, so the results array has exactly as many entries as
        // mActualRequestPermissions.
        LoadingActivity loading = Host.start(LoadingActivity.class, new Intent(Intent.ACTION_MAIN));
        String[] asked = UtilsPermission.mActualRequestPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        loading.onRequestPermissionsResult(UtilsPermission.REQUEST_PERMISSIONS_CODE, asked, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // "设置": denied for good (no rationale), so the app's settings page opens.
        dialog.findViewById(R.id.common_dialog_cancel_btn).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue of started activities.
        Intent settings = shadowOf(loading).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // The same denied answer is sent a second time to bring the dialog back, this time for its
        // other button.
        loading.onRequestPermissionsResult(UtilsPermission.REQUEST_PERMISSIONS_CODE, asked, denied);
        // "直接进入": the app goes on without them.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_btn).performClick();
        Host.run(2100);
        assertTrue(Host.follow() instanceof ChooseIdentifyActivity);
    }

    @Test
    public void mainShowsTheTabThatCurrentPageIndexNames() throws Exception {
        MainActivity main = Host.start(MainActivity.class, new Intent());
        assertTrue(visible(main, HomeFragment.class));
        // The static index is changed first and the event is posted afterwards. The test expects
        // the main screen to read the index when the MainMessage arrives on the default EventBus.
        MainActivity.currentPageIndex = 2;
        EventBus.getDefault().post(new MainMessage());
        Host.run(100);
        assertTrue(visible(main, MyDossierFragment.class));
    }

    /**
     * Returns true if any fragment of the given type in the support fragment manager is visible.
     * The cast requires a FragmentActivity; any other Activity throws ClassCastException.
     */
    private static boolean visible(Activity a, Class<? extends Fragment> type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return true;
        }
        return false;
    }
}
