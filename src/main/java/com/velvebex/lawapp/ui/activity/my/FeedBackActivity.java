/*
 * Lets a user type feedback and send it to the server. onCreate runs initVariables, initViews and
 * initData in that order; initViews sets the layout and wires the submit button. A tap goes to
 * submit, which validates the input, and then to feedBack, which posts the request. A reply
 * accepted by the base class thanks the user and closes the screen.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.bussiness.FeedbackBusinessBean;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;

import java.util.HashMap;

public class FeedBackActivity extends AppBaseActivity {

    private EditText mFeedBack;
    private View mSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initViews();
        initData();
    }

    private void initVariables() {
    }

    private void initViews() {
        setContentView(R.layout.activity_feedback);
        setTitleBar("反馈信息");
        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps that UtilsAntiShake reports are dropped, so one double tap sends the
                // feedback only once.
                if (!UtilsAntiShake.isDoubleClick()) {
                    submit();
                }
            }
        });
        mFeedBack = (EditText) findViewById(R.id.feedback);
    }

    private void initData() {

    }

    private void submit() {
        // TextUtils.isEmpty checks only for zero length, so text made only of spaces passes this
        // check.
        if (TextUtils.isEmpty(mFeedBack.getText().toString())) {
            ToastUtils.showShort(getContext(), "反馈内容不能为空");
        } else {
            if (!CommonUtils.isLogged()) {
                ToastUtils.showShort(getContext(), "请先登录");
            } else {
                HashMap<String, String> feedBackParams = new HashMap<>();
                // Lawyers are sent as lawyerId and everyone else as userId, each read from
                // mUserInfo; a missing stored id is sent as an empty string.
                if (CommonUtils.isLawyer()) {
                    feedBackParams.put("lawyerId", mUserInfo.getString("lawyerid", ""));
                } else {
                    feedBackParams.put("userId", mUserInfo.getString("userid", ""));
                }
                feedBackParams.put("coment", mFeedBack.getText().toString());
                feedBack(feedBackParams);
            }
        }
    }

    private void feedBack(HashMap<String, String> feedBackParams) {
        LawApi.netFeedbackSave(true, feedBackParams, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String result) {
                FeedbackBusinessBean feedbackBusinessBean = gson.fromJson(result, FeedbackBusinessBean.class);
                // Only a reply that handleRequestResult accepts thanks the user and finishes the
                // activity; otherwise the screen and the typed text stay as they are.
                if (handleRequestResult(feedbackBusinessBean)) {
                    ToastUtils.showShort(getContext(), "感谢您的反馈信息");
                    finish();
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                // On failure only a toast is shown, and the text stays in place so the user can
                // submit again.
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
            }
        }, getContext());
    }

}
