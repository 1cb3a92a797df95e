/*
 * Lets the user top up their account balance through Alipay or WeChat Pay. Pressing pay checks the
 * amount and asks for confirmation. preSubmit then has PayService create a temporary order, and
 * its callback starts the chosen payment with the returned order number. After payment succeeds,
 * recharge() posts the order to the server, stores the new balance figures in user_sp and closes
 * the screen. The fields recharge_type, rechargeAmount, tradeNo and pay_success are shared across
 * these callbacks. For WeChat, onResume also asks for the order status in case no success callback
 * arrived.
 */
package com.velvebex.lawapp.activity.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.business.RechargeBussniseBean;
import com.velvebex.lawapp.bussiness.PayService;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.listener.MoneyTextFocusChangeListener;
import com.velvebex.lawapp.listener.MoneyTextWatcher;
import com.velvebex.lawapp.pay.alipay.Alipay;
import com.velvebex.lawapp.pay.wxpay.WeiXinPay;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.wxapi.WXPayEntryActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {
	private Button btn_pay; // 支付
	/**
	 * Check-mark icons for the two methods; onClick shows exactly one of them to match
	 * recharge_type.
	 */
	private ImageView payment_weixin_img, payment_alipay_img;
	private View payment_type_weixin, payment_type_alipay;
	private EditText recharge_amount;

	/**
	 * Also sent as "transway" in both requests, and it picks the payment branch in the order
	 * callback and the WeChat check in onResume.
	 */
	private int recharge_type = 0;// 充值方式,0支付宝，1微信
	/**
	 * Read from the field only when the user confirms, then used by preSubmit, both payment SDKs
	 * and recharge().
	 */
	private double rechargeAmount = 0;
	/**
	 * Built once on the first pay press and reused; its confirm listener reads the amount at click
	 * time, so reuse still picks up the current text.
	 */
	private Dialog pay_dialog;
	private PayService payService;
	/**
	 * Set from the temporary order number, then replaced by the value WeiXinPay.pay() returns on
	 * the WeChat path; sent as "ordernum" by the status query and by recharge().
	 */
	private String tradeNo;
	/**
	 * Set only on the WeChat paths; once true it stops onResume from querying again and starting a
	 * second recharge request.
	 */
	private boolean pay_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6145);
		setContentView(R.layout.activity_recharge);
		setTitleBar("充值");
		// Created here, before onResume first runs, because onResume and preSubmit both use it.
		payService = new PayService(getContext(), volleyWrapper);
		initData();
		initViews();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 微信支付返回后，若未收到支付成功回调，则查询订单状态
		if (!TextUtils.isEmpty(tradeNo) && recharge_type == 1 && !pay_success) {
			HashMap<String, String> queryParams = new HashMap<String, String>();
			queryParams.put("ordernum", tradeNo);
			payService.queryOrderStatus(true, queryParams,
					new PayService.QueryOrderStatusCallback() {

						@Override
						public void doCallback() {
							// The flag is set before posting, so returning to the screen again
							// does not repeat the query and recharge.
							pay_success = true;
							recharge();
						}
					});
		}
	}

	private void initData() {
	}

	private void initViews() {

		btn_pay = (Button) findViewById(R.id.btn_pay);
		payment_alipay_img = (ImageView) findViewById(R.id.payment_alipay_img);
		payment_weixin_img = (ImageView) findViewById(R.id.payment_weixin_img);
		payment_type_weixin = findViewById(R.id.payment_type_weixin);
		payment_type_alipay = findViewById(R.id.payment_type_alipay);

		recharge_amount = (EditText) findViewById(R.id.recharge_amount);
		recharge_amount.addTextChangedListener(new MoneyTextWatcher(
				recharge_amount));
		recharge_amount
				.setOnFocusChangeListener(new MoneyTextFocusChangeListener(
						recharge_amount));
	}

	private void initListeners() {
		// The activity is the one listener for all three views; onClick tells them apart by view
		// id.
		btn_pay.setOnClickListener(this);
		payment_type_weixin.setOnClickListener(this);
		payment_type_alipay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.payment_type_alipay:
			CommonUtils.hideSoftKeyboard(v);
			payment_alipay_img.setVisibility(View.VISIBLE);
			payment_weixin_img.setVisibility(View.GONE);
			// Choosing a method only changes the flag and the icons; with no choice made, the
			// default 0 means Alipay.
			recharge_type = 0;
			break;
		case R.id.payment_type_weixin:
			CommonUtils.hideSoftKeyboard(v);
			payment_alipay_img.setVisibility(View.GONE);
			payment_weixin_img.setVisibility(View.VISIBLE);
			recharge_type = 1;
			break;
		case R.id.btn_pay:
			// This text is used only for validation; the amount that is actually sent is parsed
			// again when the user confirms.
			final String recharge_money = recharge_amount.getText().toString();
			if (TextUtils.isEmpty(recharge_money)) {
				ToastUtils.showShort(getContext(), "请输入充值金额");
				break;
			} else if (Double.parseDouble(recharge_money) == 0) {
				ToastUtils.showShort(getContext(), "请输入正确的充值金额");
				break;
			}

			if (pay_dialog == null) {
				pay_dialog = new AlertDialog.Builder(getContext())
						.setTitle("提示")
						.setMessage("确认要充值吗？")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Parsed again at confirm time because the dialog is
										// reused and the field may have changed since it was first
										// built.
										rechargeAmount = Double
												.parseDouble(recharge_amount
														.getText().toString());
										preSubmit(new PayService.SubmitTempOrderCallback() {

											@Override
											public void doCallback(
													String orderNum) {
												// Stored before the payment starts so that
												// recharge() and the onResume query can send this
												// order number.
												tradeNo = orderNum;
												switch (recharge_type) {
												case 0:
													Alipay alipay = new Alipay(
															getContext(),
															"律师同行账户充值",
															"律师同行账户充值",
															rechargeAmount,
															orderNum,
															new Alipay.PayCallback() {

																@Override
																public void paySuccess() {
																	recharge();
																}
															});
													// 调用支付宝支付接口
													alipay.pay();
													break;
												case 1:
													// This is a static hook on the WeChat result
													// activity, so that activity can reach this screen;
													// each new payment overwrites the previous hook.
													WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {

														@Override
														public void paySuccess() {
															pay_success = true;
															recharge();
														}
													};
													WeiXinPay weixinPay = new WeiXinPay(
															getContext(),
															"律师同行账户充值",
															rechargeAmount,
															orderNum);
													// On this path the order number sent later is
													// whatever pay() returns, not the one from the
													// temporary order.
													tradeNo = weixinPay.pay();
													break;

												default:
													break;
												}

											}
										});

									}
								}).create();
			}
			pay_dialog.show();

			break;
		default:
			break;
		}
	}

	/**
	 * Picks the HTTPS or HTTP base from CommonData.is_https_recharge and posts the transfer
	 * record. The progress dialog is dismissed on success, on a rejected result and on a network
	 * error.
	 */
	private void recharge(HashMap<String, String> rechargeParams) {
		String url;
		if (CommonData.is_https_recharge) {
			url = "https://www.lawapp.example:443" + "/law/if/transflow/save";
		} else {
			url = "http://www.lawapp.example" + "/law/if/transflow/save";
		}
		post(true, url, rechargeParams, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				RechargeBussniseBean rechargeBussniseBean = gson.fromJson(
						response, RechargeBussniseBean.class);

				// The balance values are saved and the screen closed only when handleRequestResult
				// accepts the response; otherwise the screen stays open.
				if (handleRequestResult(rechargeBussniseBean)) {
					// Each value is stored as a string by concatenation; for example, a numeric
					// 12.5 becomes "12.5".
					user_sp.edit().putString("balance",
							rechargeBussniseBean.getData().getBALANCE() + "")
							.apply();
					user_sp.edit().putString("packet",
							rechargeBussniseBean.getData().getPACKET() + "")
							.apply();
					user_sp.edit()
							.putString(
									"frozen_amount",
									rechargeBussniseBean.getData()
											.getFROZEN_AMOUNT() + "").apply();
					ToastUtils.showShort(getContext(),
							rechargeBussniseBean.getResultdesc());
					finish();
				}

				CommonUtils.dismissProgressDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error is reported to both crash services before the user is told, and the
				// screen is closed.
				CrashReport.postCatchedException(error);
				TestinAgent.uploadException(getContext(), "调用服务器端接口报错",
						error);
				CommonUtils.dismissProgressDialog();
				ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
				finish();
			}
		});
	}

	/**
	 * Lawyers are identified by "lawyerid" and usertype "0", other users by "userid" and "1". The
	 * amount goes out as Java's double text, so 100 becomes "100.0".
	 */
	private void preSubmit(PayService.SubmitTempOrderCallback callback) {
		HashMap<String, String> submitParams = new HashMap<String, String>();
		if (CommonUtils.isLawyer(user_sp)) {
			submitParams.put("userid", user_sp.getString("lawyerid", ""));
			submitParams.put("usertype", "0");
		} else {
			submitParams.put("userid", user_sp.getString("userid", ""));
			submitParams.put("usertype", "1");
		}
		submitParams.put("amount", rechargeAmount + "");
		submitParams.put("transway", recharge_type + "");
		submitParams.put("temptype", "2");
		payService.submitTempOrder(true, submitParams, callback);
	}

	/**
	 * Sends the same user, amount and method fields as preSubmit, plus the order number from
	 * tradeNo; it must run only after tradeNo has been set.
	 */
	private void recharge() {
		HashMap<String, String> rechargeParams = new HashMap<String, String>();
		if (CommonUtils.isLawyer(user_sp)) {
			rechargeParams.put("userid", user_sp.getString("lawyerid", ""));
			rechargeParams.put("usertype", "0");
		} else {
			rechargeParams.put("userid", user_sp.getString("userid", ""));
			rechargeParams.put("usertype", "1");
		}
		rechargeParams.put("amount", rechargeAmount + "");
		rechargeParams.put("transway", recharge_type + "");
		rechargeParams.put("ordernum", tradeNo);
		recharge(rechargeParams);
	}
}
