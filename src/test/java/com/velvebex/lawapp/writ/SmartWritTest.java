/*
 * Walks the smart-writ flow on WritActivity's default first tab. The test switches the theme,
 * answers both questions, previews the generated writ and opens payment. It then finds the unpaid
 * order through Writs.openOrder. The question text, progress and price are checked as they change,
 * and the preview's content extra shows how the answers are passed on.
 */
package com.velvebex.lawapp.writ;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.my.PaymentActivity;
import com.velvebex.lawapp.ui.activity.my.RoutineWritActivity;
import com.velvebex.lawapp.ui.activity.writ.PreViewWritActivity;
import com.velvebex.lawapp.ui.activity.writ.WritActivity;
import com.velvebex.lawapp.ui.activity.writ.WritTypeSelectedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The smart writ, from WritActivity's first tab to the payment screen and the order. */
@RunWith(RobolectricTestRunner.class)
public class SmartWritTest {

    @Before
    public void setUp() throws Exception {
        Host.freshUser();
    }

    @Test
    public void pickThemeAnswerPreviewBuyAndSeeTheOrder() throws Exception {
        WritActivity writ = Host.start(WritActivity.class, new Intent());
        TextView topic = (TextView) writ.findViewById(R.id.topic);
        // The default theme's first question.
        Host.until(() -> topic.getText().toString().equals("1.是否约定试用期？"));

        Host.tap(writ.findViewById(R.id.writ_type));
        WritTypeSelectedActivity types = (WritTypeSelectedActivity) Host.follow();
        ListView themes = (ListView) types.findViewById(R.id.common_selected);
        // The test waits for the adapter to exist and hold three themes, since the list fills only
        // after it loads.
        Host.until(() -> themes.getAdapter() != null && themes.getAdapter().getCount() == 3);
        Host.tapRow(themes, 0);
        Host.back(writ, types);
        // Row 0 is the loan theme, so the first question switches from the probation question to
        // 借款是否约定利息.
        Host.until(() -> topic.getText().toString().equals("1.借款是否约定利息？"));

        ListView options = (ListView) writ.findViewById(R.id.question_lv);
        NumberProgressBar progress = (NumberProgressBar) writ.findViewById(R.id.progress_bar);
        // Each answer moves to the next question at once. With two questions, one answer gives
        // progress 50 and the second gives 100.
        Host.tapRow(options, 0);
        assertEquals("2.是否有担保人？", topic.getText().toString());
        assertEquals(50, progress.getProgress());
        Host.tapRow(options, 0);
        assertEquals(100, progress.getProgress());
        Host.tap(writ.findViewById(R.id.btn_submits));

        PreViewWritActivity preview = (PreViewWritActivity) Host.follow();
        // Both answers were row 0, yet the map has values 1 and 3 for questions 1 and 2. What is
        // stored is therefore not the tapped row index.
        assertEquals("{1:1,2:3}", preview.getIntent().getStringExtra("content"));
        TextView pay = (TextView) preview.findViewById(R.id.preview_pay_btn);
        // The price comes in after the preview loads, so the pay button's text 支付30元 is polled
        // for.
        Host.until(() -> pay.getText().toString().equals("支付30元"));
        assertTrue(Host.webPage(preview, R.id.writ_content).contains("有息担保借款合同"));

        Host.tap(pay);
        Activity payment = Host.next();
        // Smart writs pay on the older PaymentActivity, unlike the custom writ's PaymentActivityV3
        // at submit.
        assertTrue(payment instanceof PaymentActivity);
        assertTrue(Host.texts(payment).contains("有息担保借款合同"));

        Writs.openOrder(0, "有息担保借款合同");
        RoutineWritActivity order = (RoutineWritActivity) Host.follow();
        TextView status = (TextView) order.findViewById(R.id.routine_writ_status);
        // No payment was made, so the order found on page 0 shows 未付款 once loaded.
        Host.until(() -> status.getText().toString().equals("未付款"));
        // The order name carries the [智能合同] prefix before the writ's title.
        assertEquals("[智能合同] 有息担保借款合同", Host.text(order, R.id.roution_writ_name));
    }
}
