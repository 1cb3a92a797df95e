/*
 * Collects a free-text feedback message and posts it to the server, tagged with either the lawyer
 * id or the user id read from user_sp. onCreate builds the screen, and a tap on submit then runs
 * onClick, which checks the text, builds the request map and hands it to feedback. The response
 * listener closes the screen only when handleRequestResult accepts the result. The error listener
 * reports the Volley error to the crash services and leaves the screen open so the text can be
 * sent again.
 */
package com.velvebex.lawapp.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.bussiness.FeedbackBusinessBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

/**
 * 意见反馈Activity
 *
 */
public class FeedbackActivity extends BaseActivity {
    private View submit;
    private EditText feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CrashReport.setUserSceneTag(getContext(), 6143);// 上报后的crash会显示该标签

        setContentView(R.layout.activity_feedback);
        setTitleBar("意见反馈");
        // Views must be looked up before initListeners runs, because it registers this activity as
        // the click listener on submit.
        initViews();
        initData();
        initListeners();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        submit = findViewById(R.id.submit);
        feedback = (EditText) findViewById(R.id.feedback);
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

    /**
     * 监听器
     */
    private void initListeners() {
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.submit:
                // Only a zero-length entry is rejected; TextUtils.isEmpty counts text made only of
                // spaces as content, so such text is sent.
                if (TextUtils.isEmpty(feedback.getText().toString())) {
                    ToastUtils.showShort(getContext(), "反馈内容不能为空");
                } else {
                    HashMap<String, String> feedbackParams = new HashMap<>();
                    // Exactly one id key goes into the map, chosen by the account kind recorded in
                    // user_sp; a missing stored id is sent as an empty string rather than left
                    // out.
                    if (CommonUtils.isLawyer(user_sp)) {
                        // 律师
                        feedbackParams.put("lawerId", user_sp.getString("lawyerid", ""));
                    } else {
                        // 用户
                        feedbackParams.put("userId", user_sp.getString("userid", ""));
                    }
                    feedbackParams.put("coment", feedback.getText().toString());
                    feedback(feedbackParams);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 意见反馈<br/>
     *
     * @param feedbackParams
     */
    private void feedback(HashMap<String, String> feedbackParams) {
        post(true, "http://www.lawservice.example/law/if/feedback/save", feedbackParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                FeedbackBusinessBean feedbackBusinessBean = gson.fromJson(response,
                        FeedbackBusinessBean.class);
                // The progress dialog is dismissed after the result check whether or not it
                // passed, so a rejected result leaves the activity open with the entered text
                // intact.
                if (handleRequestResult(feedbackBusinessBean)) {
                    ToastUtils.showShort(getContext(), "感谢您的反馈信息");
                    finish();
                }
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // bugly
                CrashReport.postCatchedException(error);
                // testin云测
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);

                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
            }
        });
    }
}
