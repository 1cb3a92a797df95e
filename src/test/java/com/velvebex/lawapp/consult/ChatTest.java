/*
 * A Robolectric test that takes a guest through a two-question check-up in ExaminedActivity, logs
 * in on submit, and opens the IM chat from the result screen. The check-up is started with
 * explicit questionnaire extras. Each answer is clicked only after the question label shows that
 * question's number.
 */
package com.velvebex.lawapp.consult;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ChattingActivity;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.ExaminedActivity;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.ui.activity.main.ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** "咨询律师" on a check-up result opens the IM chat, after the login (with the IM's) it needs. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
    }

    @Test
    public void guestLogsInThenTheChatOpens() throws Exception {
        // A guest answers the check-up's two questions and submits: login comes first.
        ExaminedActivity exam = Host.start(ExaminedActivity.class, new Intent().putExtra("questionaireId", 1)
                .putExtra("id", 1).putExtra("questionaireName", "公司成立"));
        final ListView options = (ListView) exam.findViewById(R.id.examined_answer_listview);
        final TextView question = (TextView) exam.findViewById(R.id.examined_question);
        // The label starting with "1." marks the first question as loaded; clicking option 0
        // earlier could hit a list with no child rows.
        Host.until(() -> question.getText().toString().startsWith("1."));
        options.performItemClick(options.getChildAt(0), 0, 0);
        // The click on the first answer moves to question 2 but not at once, so the wait is for
        // the "2." label before answering again.
        Host.until(() -> question.getText().toString().startsWith("2."));
        options.performItemClick(options.getChildAt(0), 0, 0);
        Host.tap(exam.findViewById(R.id.examined_btn_submits));
        // Submitting as a guest needs a login, done here on behalf of the check-up screen before
        // the result appears.
        Host.signInFor(exam, "13800000001", "123456");

        Activity result = Host.next();
        assertTrue(result instanceof ResultActivity);
        // The chat button is tapped only once it is shown.
        Host.until(() -> result.findViewById(R.id.result_analysis_opim).isShown());
        Host.tap(result.findViewById(R.id.result_analysis_opim));
        Activity chat = Host.follow();
        assertTrue(chat instanceof ChattingActivity);
        // The chat screen's first text is expected to be the chat partner's label.
        assertEquals("律师同行lstx", Host.texts(chat).get(0));
    }
}
