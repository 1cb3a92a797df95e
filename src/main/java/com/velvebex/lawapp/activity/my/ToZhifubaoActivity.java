/*
 * Withdraws account balance to an Alipay account for the signed-in user. onCreate chooses the user
 * identity, fills both the account query and the long-lived submitParams with it, and then asks
 * the server for an already bound account. When the user confirms a valid form, the name, account
 * and amount are added to submitParams and posted by toZhifubao. A successful submit or a network
 * error closes the screen.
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
import com.velvebex.lawapp.bean.bussiness.GetAlipayAccountBusinessBean;
import com.velvebex.lawapp.bean.bussiness.ToZhifubaoBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.listener.MoneyTextWatcher;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

public class ToZhifubaoActivity extends BaseActivity {
	private EditText name;
	private TextView name_tv;
	private EditText account;
	private TextView account_tv;
	private EditText amount;
	private TextView btn_submit;

	/**
	 * Holds userid and usertype from onCreate; the three form keys are added on each confirmation,
	 * so a repeated submit overwrites them rather than adding duplicates.
	 */
	private HashMap<String, String> submitParams = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6162);
		setContentView(R.layout.activity_to_zhifubao);
		setTitleBar("提现");

		initViews();
		initListeners();

		// 获取提现账户
		HashMap<String, String> queryParams = new HashMap<String, String>();
		// Lawyers are sent as the lawyerid preference with usertype "0", everyone else as the
		// userid preference with "1"; a missing preference is sent as an empty string.
		if (CommonUtils.isLawyer(user_sp)) {
			submitParams.put("userid", user_sp.getString("lawyerid", ""));
			submitParams.put("usertype", "0");
			queryParams.put("userid", user_sp.getString("lawyerid", ""));
			queryParams.put("usertype", "0");
		} else {
			submitParams.put("userid", user_sp.getString("userid", ""));
			submitParams.put("usertype", "1");
			queryParams.put("userid", user_sp.getString("userid", ""));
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

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_submit:// 提交
			// The form values are read inside the positive-button callback, so they are taken at
			// the moment of confirmation, and choosing cancel posts nothing.
			if (validateInput()) {
				new AlertDialog.Builder(getContext()).setTitle("提示")
						.setMessage("是否提现？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									submitParams.put("aliname", name.getText().toString());
									submitParams.put("aliaccount", account.getText().toString());
									submitParams.put("amount", amount.getText().toString());
									toZhifubao(submitParams);
								}
							}).setNegativeButton("取消", null).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure, which shows a toast and focuses that
	 * field; the result is true only for a non-empty name, account and amount, a nonzero amount
	 * and an amount not above the cached balance. Example: with "50" cached and an amount of
	 * "60.5", 60.5 > 50, so the toast reports the balance formatted by MathUtils and the result is
	 * false.
	 */
	private boolean validateInput() {
		boolean flag = false;

		if (TextUtils.isEmpty(name.getText().toString())) {
			ToastUtils.showShort(getContext(), "姓名不能为空");
			name.requestFocus();
		} else if (TextUtils.isEmpty(account.getText().toString())) {
			ToastUtils.showShort(getContext(), "支付宝号不能为空");
			account.requestFocus();
		} else if (TextUtils.isEmpty(amount.getText().toString())) {
			ToastUtils.showShort(getContext(), "提现金额不能为空");
			amount.requestFocus();
		} else if (Double.parseDouble(amount.getText().toString()) == 0) {
			ToastUtils.showShort(getContext(), "提现金额不能为0.00元");
			amount.requestFocus();
			amount.setSelection(amount.length());
		} else {
			// The balance is the "balance" preference written by UserAccountActivity.queryMoney;
			// when it was never written, the default "0" makes every positive amount fail.
			double balance =Double.parseDouble(user_sp.getString("balance", "0"));
			if (Double.parseDouble(amount.getText().toString()) > balance) {
				ToastUtils.showShort(
						getContext(),
						"提现金额不能大于账户余额 ，当前账户余额为"
								+ MathUtils.formatMoneyTo2DotInString(balance)
								+ "元");
				amount.requestFocus();
				amount.setSelection(amount.length());
			} else {
				flag = true;
			}
		}

		return flag;
	}

	/**
	 * 获取支付宝账户信息
	 */
	private void getAlipayAccount(HashMap<String, String> queryParams) {
		// 网络请求
		post(true,
				"http://www.lawservice.example/law/if/withdraw/getAliaccount",
				queryParams, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						GetAlipayAccountBusinessBean getAlipayAccountBusinessBean = gson.fromJson(
						response, GetAlipayAccountBusinessBean.class);
						if (handleRequestResult(getAlipayAccountBusinessBean)) {
							// Type 1 means an account is already bound. The EditText is hidden but
							// still filled, because validateInput and the confirm callback read
							// the EditText and not the label.
							if (getAlipayAccountBusinessBean.getData().getType() == 1) {
								account.setVisibility(View.GONE);
								account.setText(getAlipayAccountBusinessBean.getData().getAccount().getALI_ACCOUNT());
								account_tv.setVisibility(View.VISIBLE);
								account_tv.setText(getAlipayAccountBusinessBean.getData().getAccount().getALI_ACCOUNT());
							}
						}

						// The progress dialog is dismissed whether or not handleRequestResult
						// accepted the response.
						CommonUtils.dismissProgressDialog();
					}
				}, 1);
	}

	/**
	 * 提现
	 */
	private void toZhifubao(HashMap<String, String> submitParams) {
		// 网络请求
		String url = "https://www.lawservice.example:443/law/if/withdraw/saveAlipay";
		post(true, url, submitParams,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ToZhifubaoBusinessBean toZhifubaoBusinessBean = gson
								.fromJson(response, ToZhifubaoBusinessBean.class);
						// Only an accepted result shows the server's resultdesc and closes the
						// screen; otherwise the form stays open for another try.
						if (handleRequestResult(toZhifubaoBusinessBean)) {
							ToastUtils.showShort(getContext(), toZhifubaoBusinessBean.getResultdesc());
							finish();
						}

						CommonUtils.dismissProgressDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure is reported to Bugly and Testin before the user sees a
						// toast, and the screen closes, so a retry means opening it again.
						CrashReport.postCatchedException(error); // bugly
						TestinAgent.uploadException(getContext(),
								"调用服务器端接口报错", error); // testin
						CommonUtils.dismissProgressDialog();
						ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
						finish();
					}
				});
	}
}
