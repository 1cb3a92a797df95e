package com.velvebex.lawapp.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.adapter.ShowHomePageActivity;
import com.velvebex.lawapp.common.ActivityNameConstants;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.my.MyMessageActivity;
import com.velvebex.lawapp.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home job: the banner, the six scenes and the message icon of a logged-in user's home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Host.freshUser();
        MainActivity.currentPageIndex = 0;
    }

    @Test
    public void bannerScenesAndMessagesOpenTheirScreens() throws Exception {
        MainActivity main = Host.start(MainActivity.class, new Intent());
        View home = Host.fragment(main, HomeFragment.class).getView();
        final GridView grid = (GridView) home.findViewById(R.id.case_box_gv);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.slider_banner_pager);
        // The version call brings the banner's two images; the scene call the six scenes.
        Host.until(() -> grid.getAdapter() != null && pager.getChildCount() > 0 && pager.getChildAt(0).getTag() != null);
        assertTrue(Host.texts(grid).containsAll(Arrays.asList("免费咨询", "我要文书", "案件委托", "企业体检", "专属律师", "找律师")));

        String image = (String) pager.getChildAt(0).getTag();
        assertTrue(image.startsWith("http://files.example/FileManager/get?vid="));
        pager.getChildAt(0).performClick();
        Activity page = Host.follow();
        assertTrue(page instanceof ShowHomePageActivity);
        assertEquals(image, page.getIntent().getStringExtra("articleUrl"));

        // Scene 0 offers text or phone consulting; "普通咨询" opens the consult square.
        tap(grid, 0);
        Host.until(() -> Host.popup() != null);
        PopupWindow consult = Host.popup();
        assertTrue(Host.texts(consult.getContentView()).contains("您可免费咨询1次\n每次免费通话30min"));
        Host.tap(consult.getContentView().findViewById(R.id.pop_text));
        assertEquals(ActivityNameConstants.ConsultSquareActivity, UserScreens.className(UserScreens.nextStarted()));
        List<String> screens = Arrays.asList(ActivityNameConstants.WritActivity, ActivityNameConstants.CaseEntrustActivity,
                ActivityNameConstants.ExaminationSceneActivity, ActivityNameConstants.EnterpriseServicePackActivity,
                ActivityNameConstants.FindLawyerActivity);
        for (int i = 1; i <= 5; i++) {
            tap(grid, i);
            assertEquals(screens.get(i - 1), UserScreens.className(UserScreens.nextStarted()));
        }

        Host.tap(home.findViewById(R.id.message));
        Intent next = UserScreens.nextStarted();
        assertEquals(MyMessageActivity.class.getName(), UserScreens.className(next));
    }

    /** A call of the home fails only after the home is closed: the closed home shows nothing and nothing breaks. */
    @Test
    public void callFailingAfterTheHomeIsClosed() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        HomeFragment home = Host.fragment(main.get(), HomeFragment.class);
        // The home's own calls come back first: none is left to answer the closed home.
        final GridView grid = (GridView) home.getView().findViewById(R.id.case_box_gv);
        final ViewPager pager = (ViewPager) home.getView().findViewById(R.id.slider_banner_pager);
        Host.until(() -> grid.getAdapter() != null && pager.getChildCount() > 0 && pager.getChildAt(0).getTag() != null);
        Host.pause();
        main.pause().stop().destroy();
        // What Volley hands the fragment, its error listener, when the reply is a failure.
        home.onErrorResponse(new VolleyError());
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}
