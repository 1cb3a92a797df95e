/*
 * Shows the user's withdrawable balance, red-packet total and frozen amount, and opens the
 * withdraw, statement and recharge screens. The figures are fetched again on every onResume, so
 * they refresh after the user returns from another screen. queryMoney writes each raw value to
 * user_sp before formatting it for display. ToZhifubaoActivity reads the cached "balance" to cap a
 * withdrawal.
 */
package com.velvebex.lawapp.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.my.ToZhifubaoActivity;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.business.QueryMoneyBussniseBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class UserAccountActivity extends BaseActivity {
	private View balance_box;// 可提现余额盒子
	private TextView balance_tv;// 可提现余额
	private TextView packet_tv;// 红包总额
	private TextView blocked_funds;// 提示：冻结金额

	private TextView btn_withdraw_deposit;// 提现
	private TextView btn_recharge;// 充值

	/**
	 * These three hold the values formatted to two decimals for display, not the raw server
	 * numbers.
	 */
	private String balance;// 可提现余额
	private String packet;// 红包总额
	private String frozen_amount;// 冻结金额

	/**
	 * Reused across resumes; the "id" key is put again each time, replacing the earlier value.
	 */
	private HashMap<String, String> queryParams = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6160);
		setContentView(R.layout.activity_user_account);
		setTitleBar("我的账户");

		initViews();
		initListeners();
	}

	@Override
	protected void onResume() {
		// Querying here rather than in onCreate means the figures change after a withdrawal or
		// recharge as soon as this screen is visible again.
		super.onResume();

		// 查询金额
		queryParams.put("id", user_sp.getString("userid", ""));
		queryMoney();
	}

	private void initViews() {
		balance_box = findViewById(R.id.balance_box);
		balance_tv = (TextView) findViewById(R.id.balance_tv);
		packet_tv = (TextView) findViewById(R.id.packet_tv);
		blocked_funds = (TextView) findViewById(R.id.blocked_funds);
		btn_withdraw_deposit = (TextView) findViewById(R.id.btn_withdraw_deposit);
		btn_recharge = (TextView) findViewById(R.id.btn_recharge);
	}

	private void initListeners() {
		balance_box.setOnClickListener(this);
		btn_withdraw_deposit.setOnClickListener(this);
		btn_recharge.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_withdraw_deposit:// 提现
			intent = new Intent(getContext(), ToZhifubaoActivity.class);
			startActivity(intent);
			break;
		case R.id.balance_box:// 可提现余额盒子
			intent = new Intent(getContext(),
					ReceiptDisburseStatementActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_recharge:// 充值
			intent = new Intent(getContext(),
					RechargeActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 查询金额
	 */
	private void queryMoney() {
		// 网络请求
		post(true, "http://www.lawservice.example/law/if/user/getmoney",
				queryParams, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						QueryMoneyBussniseBean queryMoneyBussniseBean = gson
								.fromJson(response,
										QueryMoneyBussniseBean.class);
						if (handleRequestResult(queryMoneyBussniseBean)) {
							// 可提现余额
							user_sp.edit()
									.putString("balance",
											queryMoneyBussniseBean.getData()
													.getBALANCE() + "")
									.apply();

							balance = MathUtils.formatMoneyTo2DotInString(queryMoneyBussniseBean
									.getData().getBALANCE());
							balance_tv.setText(balance);

							// 红包金额
							user_sp.edit()
									.putString("packet",
											queryMoneyBussniseBean.getData()
													.getPACKET() + "")
									.apply();

							packet = MathUtils.formatMoneyTo2DotInString(queryMoneyBussniseBean
									.getData().getPACKET());
							packet_tv.setText(packet);

							// 冻结金额
							user_sp.edit()
									.putString(
											"frozen_amount",
											queryMoneyBussniseBean.getData()
													.getFROZEN_AMOUNT() + "")
									.apply();

							frozen_amount = MathUtils.formatMoneyTo2DotInString(queryMoneyBussniseBean
									.getData().getFROZEN_AMOUNT());
							// The frozen amount is shown inside a sentence with a ¥ prefix, not as
							// a bare number like the other two.
							blocked_funds.setText("您的账户已冻结金额¥"
									+ frozen_amount);
						}

						// Dismissed on every response, including one that handleRequestResult
						// rejects.
						CommonUtils.dismissProgressDialog();
					}
				}, 1);
	}
}
