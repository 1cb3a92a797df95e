/*
 * Lets the user move an amount out of the profit account. On submit, validateInput checks the
 * typed amount against the cached "profit" preference, a confirm dialog then builds the request
 * parameters, and toBalance posts them to the withdraw endpoint. Both the success and the error
 * callbacks dismiss the progress dialog. The activity closes on a successful result or on a
 * network error, and stays open when the server reports failure.
 */
package com.velvebex.lawapp.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.bussiness.ToBalanceBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.listener.MoneyTextWatcher;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

public class ToBalanceActivity extends BaseActivity {

    /**
     * Amount field. Its text is read by validateInput and read again, unparsed, when the request
     * parameters are built.
     */
    private EditText amount;
    private TextView btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6166);
        setContentView(R.layout.activity_to_balance);
        setTitleBar("转出");

        initViews();
        initListeners();

    }

    private void initViews() {
        amount = (EditText) findViewById(R.id.amount);
        // The watcher gets the field itself, so it can act on the field's own text while the user
        // types.
        amount.addTextChangedListener(new MoneyTextWatcher(amount));

        btn_submit = (TextView) findViewById(R.id.btn_submit);
    }

    private void initListeners() {
        // The activity is its own click listener, so every click lands in onClick and is routed by
        // view id.
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the submit button has its own case here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // The dialog is built only after validation passes. The cancel button has a null
                // listener, so it just closes the dialog and sends nothing.
                if (validateInput()) {
                    new AlertDialog.Builder(getContext()).setTitle("提示")
                            .setMessage("是否转出？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    HashMap<String, String> submitParams = new HashMap<String, String>();
                                    // Falls back to an empty user id if the "lawyerid" preference
                                    // was never stored.
                                    submitParams.put("userid", user_sp.getString("lawyerid", ""));
                                    // The amount goes out as the raw field text, not as the double
                                    // that validation parsed.
                                    submitParams.put("amount", amount.getText().toString());

                                    toBalance(submitParams);
                                }
                            }).setNegativeButton("取消", null).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and the first one that fails shows a toast, refocuses the field and
     * leaves flag false. Only an amount that passes all of them returns true.
     */
    private boolean validateInput() {
        boolean flag = false;

        if (TextUtils.isEmpty(amount.getText().toString())) {
            ToastUtils.showShort(getContext(), "转出金额不能为空");
            amount.requestFocus();
        } else if (Double.parseDouble(amount.getText().toString()) == 0) {
            ToastUtils.showShort(getContext(), "转出金额不能为0.00元");
            amount.requestFocus();
            amount.setSelection(amount.length());
        } else {
            // The limit comes from the cached "profit" preference and defaults to "0". If it is
            // missing, any non-zero amount fails the next check.
            double profit = Double.parseDouble(user_sp.getString("profit", "0"));
            // Only a strictly larger amount is refused. With profit 150.5, an amount of 200 is
            // rejected and the toast shows the formatted 150.5, while 150.5 itself passes.
            if (Double.parseDouble(amount.getText().toString()) > profit) {
                ToastUtils.showShort(getContext(), "转出金额不能大于盈利账户金额 ，当前盈利账户金额为" + MathUtils.formatMoneyTo2DotInString(profit) + "元");
                amount.requestFocus();
                amount.setSelection(amount.length());
            } else {
                flag = true;
            }
        }

        return flag;
    }

    private void toBalance(HashMap<String, String> submitParams) {

        String url;
        // The flag only picks the scheme; both branches target the same withdraw path.
        if (CommonData.is_https_toBalance) {
            url = "https://www.lawapp.example:443/law/if/withdraw/saveWithdraw";
        } else {
            url = "http://www.lawapp.example/law/if/withdraw/saveWithdraw";
        }
        post(true, url, submitParams,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // The response is parsed with gson, and handleRequestResult decides
                        // whether it counts as success.
                        ToBalanceBusinessBean toBalanceBusinessBean = gson.fromJson(response, ToBalanceBusinessBean.class);
                        if (handleRequestResult(toBalanceBusinessBean)) {
                            ToastUtils.showShort(getContext(), toBalanceBusinessBean.getResultdesc());

                            // The activity finishes only on success; on failure it stays open so
                            // the user can retry.
                            finish();
                        }

                        CommonUtils.dismissProgressDialog();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error is reported to both crash-reporting services before the user
                        // sees the generic network toast.
                        CrashReport.postCatchedException(error);
                        TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                        CommonUtils.dismissProgressDialog();

                        ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                        finish();

                    }
                });
    }
}
