package com.velvebex.lawapp.ui.activity.my;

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
import com.velvebex.lawapp.bean.bussiness.GetAlipayAccountBusinessBean;
import com.velvebex.lawapp.bean.bussiness.ToZhifubaoBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.listener.MoneyTextWatcher;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;

import java.util.HashMap;

/**
 * Withdrawal form for name, account and amount. onCreate puts the user identity into both the
 * query and the submit parameters: the lawyer id with usertype "0" when CommonUtils.isLawyer,
 * otherwise the user id with "1". getAlipayAccount then may swap the editable account field for a
 * read-only display. The submit click validates the input, asks for confirmation, adds the form
 * values to submitParams and posts them with toZhifubao, which closes the screen when the request
 * is accepted or fails.
 */
public class ToZhifubaoActivity extends AppBaseActivity implements View.OnClickListener {

    private EditText name;
    private EditText account;
    private EditText amount;
    private TextView btn_submit;
    private TextView account_tv;
    private TextView name_tv;

    /**
     * Filled in two stages: identity keys in onCreate, and the form values in the confirm
     * callback. Those later keys are overwritten on each confirmation.
     */
    private HashMap<String, String> submitParams = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_zhifubao);
        setTitleBar("提现");
        initViews();
        initListeners();
        HashMap<String, String> queryParams = new HashMap<>();
        // A missing stored id is sent as an empty string.
        if(CommonUtils.isLawyer()) {
            submitParams.put("userid", mUserInfo.getString("lawyerid", ""));
            submitParams.put("usertype", "0");
            queryParams.put("userid", mUserInfo.getString("lawyerid", ""));
            queryParams.put("usertype", "0");

        } else {
            submitParams.put("userid", mUserInfo.getString("userid", ""));
            submitParams.put("usertype", "1");
            queryParams.put("userid", mUserInfo.getString("userid", ""));
            queryParams.put("usertype", "1");
        }
       getAlipayAccount(queryParams);

    }

    private void initViews() {
        name = (EditText) findViewById(R.id.name);
        name_tv = (TextView) findViewById(R.id.name_tv);

        account = (EditText) findViewById(R.id.account);
        account_tv = (TextView) findViewById(R.id.account_tv);

        amount = (EditText) findViewById(R.id.amount);
        amount.addTextChangedListener(new MoneyTextWatcher(amount));

        btn_submit = (TextView) findViewById(R.id.btn_submit);
    }

    private void initListeners() {
        btn_submit.setOnClickListener(this);
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        // The checks run in order. The first one that fails shows a toast, focuses its field and
        // returns false.
        if (TextUtils.isEmpty(name.getText().toString())) {
            ToastUtils.showShort(getContext(), "姓名不能为空");
            name.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(account.getText().toString())) {
            ToastUtils.showShort(getContext(), "支付宝号不能为空");
            account.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(amount.getText().toString())) {
            ToastUtils.showShort(getContext(), "提现金额不能为空");
            amount.requestFocus();
            return false;
        } else if (Double.parseDouble(amount.getText().toString()) == 0) {
            ToastUtils.showShort(getContext(), "提现金额不能为0.00元");
            amount.requestFocus();
            amount.setSelection(amount.length());
            return false;
        } else {
            double balance;
            // The balance is read from stored user info and defaults to "0", so with no stored
            // balance any positive amount fails. For example, an amount of 150 against a balance
            // of 100.5 fails, and the toast shows the balance formatted by MathUtils.
            balance = Double.parseDouble(mUserInfo.getString("balance", "0"));
            if (Double.parseDouble(amount.getText().toString()) > balance) {
                ToastUtils.showShort(getContext(),
                        "提现金额不能大于账户余额 ，当前账户余额为" + MathUtils.formatMoneyTo2DotInString(balance) + "元");
                amount.requestFocus();
                amount.setSelection(amount.length());
                return false;
            }
        }

        return true;
    }

    /**
     * Fetches the saved account with the same identity as the submission. The progress dialog is
     * dismissed after every parsed response.
     */
    private void getAlipayAccount(HashMap<String, String> queryParams) {
        post(true, CommonData.REMOTE_REQUEST_URL_HTTP+"/if/withdraw/getAliaccount", queryParams,new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        GetAlipayAccountBusinessBean getAlipayAccountBusinessBean
                                = gson.fromJson(s,GetAlipayAccountBusinessBean.class);
                        if (handleRequestResult(getAlipayAccountBusinessBean)){
                            if (getAlipayAccountBusinessBean.getData() != null){
                                // For type 1 the account EditText is hidden but still given the
                                // saved value, because onClick reads that field for validation and
                                // submission. account_tv shows the same value read-only.
                                if (getAlipayAccountBusinessBean.getData().getType() == 1){
                                    account.setVisibility(View.GONE);
                                    account.setText(getAlipayAccountBusinessBean.getData().getAccount().getALI_ACCOUNT());
                                    account_tv.setVisibility(View.VISIBLE);
                                    account_tv.setText(getAlipayAccountBusinessBean.getData().getAccount().getALI_ACCOUNT());
                                }
                            }
                        }
                        CommonUtils.dismissProgressDialog();
                    }
                },30);
    }

    private void toZhifubao(HashMap<String, String> submitParams) {

        // This endpoint uses the HTTPS base URL, while the account query uses the HTTP one.
        String url = CommonData.REMOTE_REQUEST_URL_HTTPS + "/if/withdraw/saveAlipay";
        post(true, url, submitParams, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ToZhifubaoBusinessBean toZhifubaoBusinessBean =  gson.fromJson(response, ToZhifubaoBusinessBean.class);
                if (handleRequestResult(toZhifubaoBusinessBean)) {
                    // On acceptance the server's result description is shown and the screen
                    // closes.
                    ToastUtils.showShort(getContext(), toZhifubaoBusinessBean.getResultdesc());
                    finish();
                }
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure also closes the screen after the toast, so retrying means
                // opening it again.
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are ignored before any validation
        // runs.
        if(UtilsAntiShake.isDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.btn_submit:
                if (validateInput()) {
                    // The dialog appears only after validation passes. Its negative button has no
                    // listener, so cancelling just closes it.
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("是否提现？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The form values are read when the user confirms and are
                                    // added to the map that already holds the identity keys.
                                    submitParams.put("aliname", name.getText().toString());
                                    submitParams.put("aliaccount", account.getText().toString());
                                    submitParams.put("amount", amount.getText().toString());

                                    toZhifubao(submitParams);

                                }
                            }).setNegativeButton("取消", null).show();
                }
                break;
        }
    }
}
