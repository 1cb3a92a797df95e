/*
 * Starts LawyerCaseActivity with each value of its "lawyerCase" extra from 0 to 5 and checks the
 * title, the fragment placed in the container and whether the share-add button shows. It then taps
 * the share-add button on the last screen and the accept button on the disputes screen to check
 * the toast each gives.
 */
package com.velvebex.lawapp.lawyer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerCaseActivity;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerCaseWritFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerConsultFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerDisputeFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerEntrustFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerExaminationFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerShareFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** LawyerCaseActivity, as Android starts it with its "lawyerCase" extra: one case category per value. */
@RunWith(RobolectricTestRunner.class)
public class LawyerCaseTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
    }

    @Test
    public void eachCategoryShowsItsList() throws Exception {
        // titles and lists run in parallel: entry c of each is what extra value c must show.
        String[] titles = {"体检", "纠纷", "咨询", "委托", "文书", "分享"};
        Class<?>[] lists = {LawyerExaminationFragment.class, LawyerDisputeFragment.class, LawyerConsultFragment.class,
                LawyerEntrustFragment.class, LawyerCaseWritFragment.class, LawyerShareFragment.class};
        LawyerCaseActivity screen = null;
        for (int c = 0; c < titles.length; c++) {
            screen = Host.start(LawyerCaseActivity.class, new Intent().putExtra("lawyerCase", c));
            assertEquals(titles[c], Host.text(screen, R.id.title_middle_tv));
            Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.lawyer_routine_container);
            assertTrue(lists[c].isInstance(shown));
            // Only value 5, sharing, shows the add button in the title bar.
            assertEquals(c == 5 ? View.VISIBLE : View.GONE, screen.findViewById(R.id.title_share_add).getVisibility());
        }
        // screen is the last one started in the loop, the sharing screen, whose add button is
        // visible.
        Host.tap(screen.findViewById(R.id.title_share_add));
        assertEquals("添加分享内容", ShadowToast.getTextOfLatestToast());

        LawyerCaseActivity disputes = Host.start(LawyerCaseActivity.class, new Intent().putExtra("lawyerCase", 1));
        Host.tap(disputes.findViewById(R.id.lawyer_disapute_order_accept));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
    }
}
