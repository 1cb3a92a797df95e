package com.velvebex.lawapp.entrust;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.ExaminedActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.main.ResultActivity;
import com.velvebex.lawapp.ui.activity.my.ExaminationDetailActivity;
import com.velvebex.lawapp.ui.activity.my.LawyerDetailActivity;
import com.velvebex.lawapp.ui.activity.my.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The enterprise legal check-up: a scene, its questionnaire, the result, ordering resolutions. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        // currentPageIndex is a static field, so it outlives each activity and test; it is set
        // back to 0 so MainActivity opens on the home page that holds the check-up grid.
        MainActivity.currentPageIndex = 0;
    }

    @Test
    public void questionnaireResultResolutionsOrderAndPay() throws Exception {
        Host.login("13800000001", "123456", "0");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        // Answers option 0 to the first question and option 1 to the second; the second answer is
        // what the 42-point result and the missing-equity-agreement analysis below rest on.
        Activity result = checkUp(main, 0, 1);
        View decor = result.getWindow().getDecorView();
        assertEquals("42分", Host.text(result, R.id.result_score_tv));
        assertTrue(Host.texts(decor).containsAll(Arrays.asList("分析2:    未签订股权协议，股东间的出资、分红与退出容易产生纠纷。",
                "《公司设立法律意见书》(800.0元)", "《公司章程》(1150.0元)", "《股权协议》(600.0元)")));
        ListView resolutions = (ListView) result.findViewById(R.id.resolution_list);
        // Choosing the resolution in row 2 lifts the score from 42 to 55, and the one in row 1
        // lifts it further to 80, so the score is recomputed on each pick.
        resolutions.performItemClick(resolutions.getChildAt(2), 2, 2);
        assertEquals("55分", Host.text(result, R.id.result_score_tv));
        resolutions.performItemClick(resolutions.getChildAt(1), 1, 1);
        assertEquals("80分", Host.text(result, R.id.result_score_tv));

        Host.tap(result.findViewById(R.id.result_analysis_optimize));
        Activity pay = Host.next();
        assertTrue(pay instanceof PaymentActivity);
        // 1750.0 is 1150.0 plus 600.0, the two resolutions picked above, which the order detail
        // later names as 《公司章程》 and 《股权协议》.
        assertEquals("1750.0", Host.text(pay, R.id.pay_count));
        // The balance loads after the screen shows, so the test waits for it before reading the
        // amount still due, 1750.0 less 500.0, giving 1250.0.
        Host.until(() -> "余额 500.0元".equals(Host.text(pay, R.id.payment_balance)));
        assertEquals("1250.0元", Host.text(pay, R.id.remain_amount));
        Host.tap(pay.findViewById(R.id.btn_pay));
        Host.tap(Host.button(ShadowDialog.getLatestDialog(), "确定"));
        // Alipay is billing: it answers unpaid, the order waits for payment.
        Host.toast("支付取消");
        // The order is the second row of enOrders, after whatever the seed holds; status 4 is the
        // state the cancelled payment leaves it in.
        assertEquals(4, StandInServer.db.table("enOrders").get(1).get("status").getAsInt());
        pay.finish();
        result.finish();

        // Page index 1 makes the next MainActivity open on the page that lists the user's orders.
        MainActivity.currentPageIndex = 1;
        View orders = Host.start(MainActivity.class, new Intent()).getWindow().getDecorView();
        Host.until(() -> Host.texts(orders).contains("公司成立解决方案"));
        Host.tap(around(orders, R.id.routine_content, "公司成立解决方案", R.id.routine_ll));
        Activity detail = Host.follow();
        assertTrue(detail instanceof ExaminationDetailActivity);
        Host.shows(detail, "未付款");
        assertEquals("《公司章程》\n《股权协议》", Host.text(detail, R.id.examination_detail_content).trim());
        // The unpaid button on the detail leads back to payment with the same 1750.0 total, so an
        // order can be paid later from the orders page.
        Host.tap(Host.button(detail.getWindow().getDecorView(), "未付款"));
        Activity payAgain = Host.follow();
        assertTrue(payAgain instanceof PaymentActivity);
        assertEquals("1750.0", Host.text(payAgain, R.id.pay_count));
        Host.until(() -> "余额 500.0元".equals(Host.text(payAgain, R.id.payment_balance)));
    }

    /** The first answer alone moves the result from the top band (80) to the next (64). */
    @Test
    public void anEarlierAnswerChangesTheScoreBand() throws Exception {
        Host.login("13800000001", "123456", "0");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        // Option 0 to both questions gives the top score of 80 and the analysis text of the 80 to
        // 100 band.
        Activity best = checkUp(main, 0, 0);
        assertEquals("80分", Host.text(best, R.id.result_score_tv));
        assertEquals(best.getString(R.string.e_score_eighty_one_hundred_examination), Host.text(best, R.id.result_analysis_description));

        // Only the first answer changes, to option 1, and the score drops to 64 with the 60 to 80
        // band's text; checkUp can be called again on the same main screen.
        Activity sole = checkUp(main, 1, 0);
        assertEquals("64分", Host.text(sole, R.id.result_score_tv));
        assertEquals(sole.getString(R.string.e_score_sixty_eighty_examination), Host.text(sole, R.id.result_analysis_description));
    }

    /** A seeded order in production (user 2): its timeline and the lawyer making it. */
    @Test
    public void orderInProductionShowsItsLawyer() throws Exception {
        // User 2's seed already holds an order in production, so this test creates nothing and
        // only logs in and opens the orders page.
        Host.login("13800000002", "123456", "0");
        MainActivity.currentPageIndex = 1;
        View orders = Host.start(MainActivity.class, new Intent()).getWindow().getDecorView();
        Host.until(() -> Host.texts(orders).contains("企业用工解决方案"));
        Host.tap(around(orders, R.id.routine_content, "企业用工解决方案", R.id.routine_ll));
        Activity detail = Host.follow();
        Host.shows(detail, "查看律师");
        Host.tap(Host.button(detail.getWindow().getDecorView(), "查看律师"));
        Activity lawyer = Host.follow();
        assertTrue(lawyer instanceof LawyerDetailActivity);
        Host.until(() -> "王明".equals(Host.text(lawyer, R.id.user_name_tv)));
    }

    /** The "公司成立" scene from the home grid: answers its two questions by position and submits. */
    private static Activity checkUp(MainActivity main, int first, int second) throws Exception {
        Host.pause(); // the grids drop a tap within 0.5 s of the last one
        ((GridView) main.findViewById(R.id.case_box_gv)).performItemClick(null, 3, 3);
        Activity scenes = Host.follow();
        GridView grid = (GridView) scenes.findViewById(R.id.examination_case_box_gv);
        // Waiting for one known scene name makes sure the scene grid has loaded before position 0,
        // the 公司成立 scene, is clicked.
        Host.until(() -> Host.texts(grid).contains("债权债务"));
        Host.pause();
        grid.performItemClick(null, 0, 0);
        ExaminedActivity examined = (ExaminedActivity) Host.follow();
        ListView options = (ListView) examined.findViewById(R.id.examined_answer_listview);
        Host.until(() -> "1.公司采用何种组织形式？".equals(Host.text(examined, R.id.examined_question)));
        // Each answer is clicked by list position; the test waits for the second question text
        // before the next click, so the second click lands on the second question's options.
        options.performItemClick(options.getChildAt(first), first, first);
        Host.until(() -> "2.股东之间是否签订了股权协议？".equals(Host.text(examined, R.id.examined_question)));
        options.performItemClick(options.getChildAt(second), second, second);
        Host.tap(examined.findViewById(R.id.examined_btn_submits));
        Activity result = Host.next();
        assertTrue(result instanceof ResultActivity);
        // The score text ends in 分 only once the result has arrived, so the returned screen
        // already shows its score.
        Host.until(() -> Host.text(result, R.id.result_score_tv).endsWith("分"));
        return result;
    }

    /** The shown view with this id that holds, or is, the text view with this id and text. */
    private static View around(View root, int textId, String text, int id) {
        // Finds every text view with the given id and exact text, then walks up its parents until
        // one has the wanted id; a text view that is itself that id is returned at once.
        for (TextView t : Host.all(root, TextView.class)) {
            if (t.getId() != textId || !text.contentEquals(t.getText())) continue;
            for (View v = t; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getId() == id) return v;
            }
        }
        // The failure lists every text shown under root, so a missing or renamed row can be seen
        // in the test output.
        throw new AssertionError("no " + text + " in " + Host.texts(root));
    }
}
