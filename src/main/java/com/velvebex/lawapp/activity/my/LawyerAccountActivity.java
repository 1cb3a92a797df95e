/*
 * Shows a lawyer's earnings, recharge balance and frozen amount, fetched from the server each time
 * the screen resumes, and opens the earnings and statement detail screens. onResume puts the
 * stored lawyer id into queryParams before queryMoney posts them. The response is parsed with
 * gson, cached as raw strings in user_sp and shown formatted to two decimals.
 */
package com.velvebex.lawapp.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.business.QueryMoneyBussniseBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

/**
 * Description : 我的账户,律师端
 */
public class LawyerAccountActivity extends BaseActivity {
    private View gain_box;//收益明细
    private View balance_box;//对账明细
    private TextView gain_tv;//收益,元
    private TextView balance_tv;//充值账户余额,元
    private TextView blocked_funds;//您的充值已冻结金额

    /**
     * The last values received, already formatted for display.
     */
    private String profit;//收益,元
    private String balance;//充值账户余额,元
    private String frozen_amount;//您的充值已冻结金额,元

    /**
     * Request parameters reused on every query; only "id" is set, and it is refreshed on each
     * resume.
     */
    private HashMap<String, String> queryParams = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CrashReport.setUserSceneTag(getContext(), 6160);
        setContentView(R.layout.activity_lawyer_account);
        setTitleBar("我的账户");

        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying in onResume rather than onCreate reloads the figures whenever the user comes
        // back from a detail screen.
        queryParams.put("id", user_sp.getString("lawyerid", ""));
        queryMoney();
    }

    private void initViews() {
        gain_box = findViewById(R.id.gain_box);
        balance_box = findViewById(R.id.balance_box);
        gain_tv = (TextView) findViewById(R.id.gain_tv);
        balance_tv = (TextView) findViewById(R.id.balance_tv);
        blocked_funds = (TextView) findViewById(R.id.blocked_funds);
    }

    private void initListeners() {
        gain_box.setOnClickListener(this);
        balance_box.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.gain_box://收益明细

                startActivity(new Intent(getContext(), GainStatementActivity.class));
                break;
            case R.id.balance_box://对账明细

                startActivity(new Intent(getContext(), ReceiptDisburseStatementActivity.class));
                break;
        }
    }

    //查询我的账户
    private void queryMoney() {
        post(true, "https://www.legal-service.example/law/if/lawyer/getmoney", queryParams, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Parses the raw JSON body into the account bean using the shared gson instance.
                QueryMoneyBussniseBean queryMoneyBussniseBean = gson.fromJson(response, QueryMoneyBussniseBean.class);//实例化响应结果

                // The views and cached values are updated only when handleRequestResult accepts
                // the response; otherwise the previous figures stay on screen.
                if (handleRequestResult(queryMoneyBussniseBean)) {
                    // The raw number is cached as text through concatenation, unformatted; only
                    // the displayed value goes through formatMoneyTo2DotInString.
                    user_sp.edit().putString("profit", queryMoneyBussniseBean.getData().getPROFIT() + "").apply();
                    profit = MathUtils.formatMoneyTo2DotInString(queryMoneyBussniseBean.getData().getPROFIT());
                    gain_tv.setText(profit);//收益

                    user_sp.edit().putString("balance", queryMoneyBussniseBean.getData().getBALANCE() + "").apply();
                    balance = MathUtils.formatMoneyTo2DotInString(queryMoneyBussniseBean.getData().getBALANCE());
                    balance_tv.setText(balance);//充值账户余额

                    user_sp.edit().putString("frozen_amount", queryMoneyBussniseBean.getData().getFROZEN_AMOUNT() + "").apply();
                    frozen_amount = MathUtils.formatMoneyTo2DotInString(queryMoneyBussniseBean.getData().getFROZEN_AMOUNT());
                    blocked_funds.setText("您的充值账户已冻结金额¥" + frozen_amount);//您的充值已冻结金额
                }

                // The progress dialog is dismissed for every response that reaches this listener,
                // accepted or not.
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }
}
