/*
 * Collects the company and bank details for a withdrawal to a business account and submits them.
 * validateInput walks the fields in a fixed order and stops at the first problem. A confirm dialog
 * then copies every field into the request map, and toBasicAccount posts it. The callbacks dismiss
 * the progress dialog, close the activity on success or on a network error, and stay open when the
 * server reports failure.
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
import com.velvebex.lawapp.bean.bussiness.ToBasicAccountBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.listener.MoneyTextWatcher;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

public class ToBasicAccountActivity extends BaseActivity {

    /**
     * Entry fields, all read at confirm time and sent under the keys set in the dialog listener.
     */
    private EditText corp_name;
    private EditText tax_no;
    private EditText address;
    private EditText phone_num;
    private EditText contacts;
    private EditText bank_name;
    private EditText bank_card_no;
    private EditText amount;
    private TextView btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6164);
        setContentView(R.layout.activity_to_basic_account);
        setTitleBar("提现");

        initViews();
        initListeners();

    }

    private void initViews() {
        corp_name = (EditText) findViewById(R.id.corp_name);
        tax_no = (EditText) findViewById(R.id.tax_no);
        address = (EditText) findViewById(R.id.address);
        phone_num = (EditText) findViewById(R.id.phone_num);
        contacts = (EditText) findViewById(R.id.contacts);
        bank_name = (EditText) findViewById(R.id.bank_name);
        bank_card_no = (EditText) findViewById(R.id.bank_card_no);
        amount = (EditText) findViewById(R.id.amount);
        // Only the amount field gets the money watcher; the other fields take free text.
        amount.addTextChangedListener(new MoneyTextWatcher(amount));

        btn_submit = (TextView) findViewById(R.id.btn_submit);
    }

    private void initListeners() {
        // Clicks go to this activity's onClick, which acts only on the submit button's id.
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                if (validateInput()) {
                    // The dialog appears only after every check passes. Cancel has a null
                    // listener, so it simply closes the dialog.
                    new AlertDialog.Builder(getContext()).setTitle("提示")
                            .setMessage("是否提现？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    HashMap<String, String> submitParams = new HashMap<String, String>();
                                    // Uses the "lawyerid" preference as the user id, or an empty
                                    // string if it is absent.
                                    submitParams.put("userid", user_sp.getString("lawyerid", ""));
                                    submitParams.put("company", corp_name.getText().toString());
                                    submitParams.put("taxpayer", tax_no.getText().toString());
                                    submitParams.put("address", address.getText().toString());
                                    // The phone value is sent under "telphone", the exact
                                    // parameter name in this request map.
                                    submitParams.put("telphone", phone_num.getText().toString());
                                    submitParams.put("linkman", contacts.getText().toString());
                                    submitParams.put("bank", bank_name.getText().toString());
                                    submitParams.put("bankaccount", bank_card_no.getText().toString());
                                    // The amount is sent as typed text; the parsed double is used
                                    // only for validation.
                                    submitParams.put("amount", amount.getText().toString());

                                    toBasicAccount(submitParams);
                                }
                            }).setNegativeButton("取消", null).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order of checks sets which message the user sees first. Blank company, tax number,
     * address and phone are checked first, then the mobile-number format, then the remaining
     * required fields, then the amount rules. For example, a form with every field blank reports
     * only the company name.
     */
    private boolean validateInput() {
        boolean flag = false;

        if (TextUtils.isEmpty(corp_name.getText().toString())) {
            ToastUtils.showShort(getContext(), "公司名称不能为空");
            corp_name.requestFocus();
        } else if (TextUtils.isEmpty(tax_no.getText().toString())) {
            ToastUtils.showShort(getContext(), "纳税人号不能为空");
            tax_no.requestFocus();
        } else if (TextUtils.isEmpty(address.getText().toString())) {
            ToastUtils.showShort(getContext(), "地址不能为空");
            address.requestFocus();
        } else if (TextUtils.isEmpty(phone_num.getText().toString())) {
            ToastUtils.showShort(getContext(), "联系电话不能为空");
            phone_num.requestFocus();
        } else if (!InputValidateUtils.isMobileNo(phone_num.getText().toString())) {
            ToastUtils.showShort(getContext(), "不是可用的手机号码");
            phone_num.requestFocus();
            phone_num.setSelection(phone_num.getText().length());
        } else if (TextUtils.isEmpty(contacts.getText().toString())) {
            ToastUtils.showShort(getContext(), "联系人不能为空");
            contacts.requestFocus();
        } else if (TextUtils.isEmpty(bank_name.getText().toString())) {
            ToastUtils.showShort(getContext(), "开户银行不能为空");
            bank_name.requestFocus();
        } else if (TextUtils.isEmpty(bank_card_no.getText().toString())) {
            ToastUtils.showShort(getContext(), "银行卡号不能为空");
            bank_card_no.requestFocus();
        } else if (TextUtils.isEmpty(amount.getText().toString())) {
            ToastUtils.showShort(getContext(), "提现金额不能为空");
            amount.requestFocus();
        } else if (Double.parseDouble(amount.getText().toString()) == 0) {
            ToastUtils.showShort(getContext(), "提现金额不能为0.00元");
            amount.requestFocus();
            amount.setSelection(amount.length());
        } else {
            // The ceiling is the cached "profit" preference with a default of "0", so a missing
            // value blocks any non-zero amount.
            double profit = Double.parseDouble(user_sp.getString("profit", "0"));
            // Equal amounts pass. With profit 80, an amount of 80 is accepted and 80.01 is
            // refused.
            if (Double.parseDouble(amount.getText().toString()) > profit) {
                ToastUtils.showShort(getContext(), "提现金额不能大于盈利账户金额 ，当前盈利账户金额为" + MathUtils.formatMoneyTo2DotInString(profit) + "元");
                amount.requestFocus();
                amount.setSelection(amount.length());
            } else {

                flag = true;
            }
        }

        return flag;
    }

    private void toBasicAccount(HashMap<String, String> submitParams) {

        String url;
        // The flag picks HTTPS or HTTP; the path is the same in both branches.
        if (CommonData.is_https_toBasicAccount) {
            url = "https://www.lawapp.example:443/law/if/withdraw/saveTobusiness";
        } else {
            url = "http://www.lawapp.example/law/if/withdraw/saveTobusiness";
        }
        post(true, url, submitParams,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        ToBasicAccountBusinessBean toBasicAccountBusinessBean =
                                gson.fromJson(response, ToBasicAccountBusinessBean.class);
                        // handleRequestResult decides success; only then is the server's
                        // description shown and the screen closed.
                        if (handleRequestResult(toBasicAccountBusinessBean)) {
                            ToastUtils.showShort(getContext(), toBasicAccountBusinessBean.getResultdesc());

                            finish();
                        }
                        CommonUtils.dismissProgressDialog();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are reported to both crash-reporting services, then the
                        // user gets a generic toast and the screen closes.
                        CrashReport.postCatchedException(error);
                        TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                        CommonUtils.dismissProgressDialog();

                        ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                        finish();

                    }
                });
    }
}
