/*
 * Runs the checkout screen for one order. It reads the order number, amount and product id from
 * the launching intent, works out how much of the amount the stored red packet may cover, and lets
 * the user pay by balance, Alipay or WeChat. Every payment route ends in payWrit, which posts the
 * shared buyParams map to the server, saves the returned balance, packet and frozen amount in user
 * preferences, and opens the order list. initData fills buyParams, and the packet picker result
 * and the payment-type clicks then keep it in step with the screen. A WeChat payment is confirmed
 * either by a static callback or by an order-status query in onResume.
 */
package com.velvebex.lawapp.activity.second;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.my.MyWritOrderActivity;
import com.velvebex.lawapp.activity.my.UserAccountActivity;
import com.velvebex.lawapp.bean.business.PayWritBussniseBean;
import com.velvebex.lawapp.bussiness.PayService;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.pay.alipay.Alipay;
import com.velvebex.lawapp.pay.wxpay.WeiXinPay;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DoubleOperationUtil;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.wxapi.WXPayEntryActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

public class PaymentActivity extends BaseActivity {

	private Intent intent;
	private String order_num;// 订单号
	private double amount;// 应付金额
	/**
	 * Red packet share taken off amount; set in initData and replaced by the value
	 * SelectPacketActivity returns.
	 */
	private double packet_amount = 0.0;//用红包金额
	private String balance;// 用户余额
	private String packet;// 用户红包金额
	private String doc_name;
	private String doc_desc;
	private long proid;

	private Button btn_pay;

	private TextView packet_tv;
	private View use_packet;

	private View payment_type_01;
	private ImageView payment_img_01;
	private View payment_type_02;
	private ImageView payment_img_02;
	private View payment_type_03;
	private ImageView payment_img_03;

	private TextView remain_amount;

	/**
	 * Pairs the startActivityForResult call for SelectPacketActivity with its branch in
	 * onActivityResult.
	 */
	private final int REQUEST_CODE_USE_PACKET = 0x29a;

	private PayService payService;

	/**
	 * Sent as otherpay and compared against the balance; recomputed whenever packet_amount
	 * changes.
	 */
	private double other_pay = 0.0;// 还需支付的金额=金额-红包金额
	/**
	 * Starts at 0 even when the balance is too small; the confirm dialog checks the balance again
	 * before paying.
	 */
	private int pay_type = 0;// 支付方式 0-余额 1-支付宝 2-微信
	/**
	 * Once true, onResume stops querying the order status, so payWrit is not started twice for one
	 * WeChat payment.
	 */
	private boolean pay_success = false;// 微信支付成功的标识

	private Dialog pay_dialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6158);
		setContentView(R.layout.activity_payment);
		setTitleBar("付款");

		payService = new PayService(getContext(), volleyWrapper);

		initData();
		initViews();
		initListeners();
	}



	@Override
	protected void onResume() {
		super.onResume();

		// onResume also runs on first start, but the query only happens after WeChat was chosen
		// and no success was recorded. The callback sets pay_success before payWrit so later
		// resumes skip the query.
		if (!TextUtils.isEmpty(order_num)) {
			if (pay_type == 2) {
				if (!pay_success) {
					HashMap<String, String> queryParams = new HashMap<String, String>();
					queryParams.put("ordernum", order_num);
					payService.queryOrderStatus(true, queryParams, new PayService.QueryOrderStatusCallback() {
						@Override
						public void doCallback() {
							pay_success = true;
							payWrit();
						}
					});
				}
			}
		}
	}

	/**
	 * Request body for payWrit; every later change to the packet share or payment type must be
	 * written here too.
	 */
	private HashMap<String, String> buyParams = new HashMap<String, String>();

	private void initData() {
		balance = user_sp.getString("balance", "");
		packet = user_sp.getString("packet", "");
		intent = getIntent();
		order_num = intent.getStringExtra("order_num");
		amount = intent.getDoubleExtra("amount", 0.00);
		doc_name = intent.getStringExtra("doc_name");
		doc_desc = intent.getStringExtra("doc_desc");
		proid = intent.getLongExtra("proid", 0);

		buyParams.put("proid", proid + "");
		buyParams.put("userid", user_sp.getString("userid", ""));
		buyParams.put("ordernum", order_num);
		buyParams.put("amount", amount + "");
		// This runs before other_pay is computed, so the check compares the balance against its
		// initial 0.0.
		if (isBalanceUsable()) {
			buyParams.put("payment", "0");
		}

		//红包默认抵用份额
		double DICT_PACKET_LIMIT = Double.parseDouble(dict_sp.getString("DICT_PACKET_LIMIT", "0"));
		// Example: amount 100 and DICT_PACKET_LIMIT 0.1 give packet_amount 10.00 and other_pay
		// 90.0. If no limit is stored it defaults to "0", so the packet share is 0 and other_pay
		// equals amount. A stored packet that does not cover the share makes the share 0.
		packet_amount = isPacketUsable() ? MathUtils.formatMoneyTo2Dot(DoubleOperationUtil.mul(amount, DICT_PACKET_LIMIT)) : 0.0;
		other_pay = DoubleOperationUtil.sub(amount, packet_amount);
		buyParams.put("otherpay", other_pay + "");// 还需支付的金额即为otherpay
		buyParams.put("packetpay", packet_amount + "");
	}

	private void initViews() {
		btn_pay = (Button) findViewById(R.id.btn_pay);

		payment_img_01 = (ImageView) findViewById(R.id.payment_img_01);
		payment_img_02 = (ImageView) findViewById(R.id.payment_img_02);
		payment_img_03 = (ImageView) findViewById(R.id.payment_img_03);

		packet_tv = (TextView) findViewById(R.id.packet);
		packet_tv.setText("¥" + MathUtils.formatMoneyTo2DotInString(packet_amount));
		use_packet = findViewById(R.id.use_packet);
		use_packet.setVisibility(View.VISIBLE);

		payment_type_01 = findViewById(R.id.payment_type_01);
		payment_type_01.setVisibility(View.VISIBLE);
		// Only the balance row's check mark stays visible at start, matching the default pay_type
		// 0.
		payment_img_02.setVisibility(View.GONE);
		payment_type_02 = findViewById(R.id.payment_type_02);
		payment_type_03 = findViewById(R.id.payment_type_03);

		remain_amount = (TextView) findViewById(R.id.remain_amount);
		remain_amount.setText("¥" + MathUtils.formatMoneyTo2DotInString(other_pay));

	}

	private void initListeners() {
		btn_pay.setOnClickListener(this);
		// Without enough packet the row gets no listener, and its text replaces the amount shown
		// in initViews.
		if (isPacketUsable()) {
			use_packet.setOnClickListener(this);
		} else {
			packet_tv.setText("红包余额不足");
		}

		if (isBalanceUsable()) {
			payment_type_01.setOnClickListener(this);
		} else {
			// The balance row gets no listener and shows an unselected mark, while pay_type stays
			// 0 until another type is picked.
			payment_img_01.setImageDrawable(getResources().getDrawable(R.drawable.payment_img_unselected));
		}
		payment_type_02.setOnClickListener(this);
		payment_type_03.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_USE_PACKET) {
				// Recomputes the remaining amount from the returned share and rewrites both
				// request entries so the server gets the picked split. Example: amount 100 and
				// share 0 give other_pay 100.
				packet_amount = data.getDoubleExtra("packet_amount", 0);
				packet_tv.setText("¥" + MathUtils.formatMoneyTo2DotInString(packet_amount));
				other_pay = DoubleOperationUtil.sub(amount, packet_amount);
				remain_amount.setText("¥" + MathUtils.formatMoneyTo2DotInString(other_pay));
				buyParams.put("packetpay", packet_amount + "");
				buyParams.put("otherpay", other_pay + "");
			}
		}
	}

	/**
	 * 余额是否可用
	 */
	private boolean isBalanceUsable() {
		// An empty balance gives false; a non-numeric stored value makes parseDouble throw.
		// Example: balance "50" and other_pay 45 give true.
		return !TextUtils.isEmpty(balance) && Double.parseDouble(balance) >= other_pay;
	}

	/**
	 * 红包是否可用
	 */
	private boolean isPacketUsable() {
		if (!TextUtils.isEmpty(packet)) {
			double DICT_PACKET_LIMIT = Double.parseDouble(dict_sp.getString("DICT_PACKET_LIMIT", "0"));
			// Compares against the unrounded share. Example: packet "8", amount 100 and limit 0.1
			// give a share of 10, so the packet is not usable.
			if (Double.parseDouble(packet) >= DoubleOperationUtil.mul(amount, DICT_PACKET_LIMIT)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_pay:
				// Built once and reused; the listener reads pay_type and other_pay when the user
				// confirms, so later changes still apply.
				if (pay_dialog == null) {
					pay_dialog = new AlertDialog.Builder(getContext())
							.setTitle("提示")
							.setMessage("是否确认支付？")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (pay_type) {
										case 0:// 余额支付
											// Reads the stored balance again, defaulting to "0",
											// so a missing value sends the user to recharge.
											double balance = Double.parseDouble(user_sp.getString("balance", "0"));
											if (balance < other_pay) {
												ToastUtils.showShort(getContext(), "您的余额不足，请充值");
												startActivity(new Intent(getContext(), UserAccountActivity.class));
											} else {
												payWrit();
											}
											break;
										case 1:// 支付宝
											new Alipay(getContext(), doc_name, doc_desc, other_pay, order_num, new Alipay.PayCallback() {
												@Override
												public void paySuccess() {
													payWrit();
												}
											}).pay();
											break;
										case 2:// 微信
											// The static callback is set before the payment starts
											// so the WeChat result screen can reach this activity.
											WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
												@Override
												public void paySuccess() {
													pay_success = true;
													payWrit();
												}
											};
											new WeiXinPay(getContext(), doc_name, other_pay, order_num).pay();
											break;
									}
								}
							})
							.create();
				}

				pay_dialog.show();
				break;
			case R.id.use_packet:
				intent = new Intent(getContext(), SelectPacketActivity.class);
				intent.putExtra("amount", amount);
				startActivityForResult(intent, REQUEST_CODE_USE_PACKET);
				break;
			case R.id.payment_type_01:
				payment_img_01.setVisibility(View.VISIBLE);
				payment_img_02.setVisibility(View.GONE);
				payment_img_03.setVisibility(View.GONE);
				pay_type = 0;
				buyParams.put("payment", "0");
				break;
			case R.id.payment_type_02:
				// The balance mark is hidden only when the balance is usable; otherwise it keeps
				// its unselected image.
				if (isBalanceUsable()) {
					payment_img_01.setVisibility(View.GONE);
				}
				payment_img_02.setVisibility(View.VISIBLE);
				payment_img_03.setVisibility(View.GONE);
				pay_type = 1;
				buyParams.put("payment", "1");
				break;
			case R.id.payment_type_03:
				if (isBalanceUsable()) {
					payment_img_01.setVisibility(View.GONE);
				}
				payment_img_02.setVisibility(View.GONE);
				payment_img_03.setVisibility(View.VISIBLE);
				pay_type = 2;
				buyParams.put("payment", "2");
				break;
		}
	}

	/**
	 * 发起订单
	 */
	private void payWrit() {
		String url;
		// CommonData decides whether the order is saved over HTTPS or plain HTTP.
		if (CommonData.is_https_payWrit) {
			url = "https://www.lawapp.example:443/law/if/pay/save";
		} else {
			url = "http://www.lawapp.example/law/if/pay/save";
		}
		post(true, url, buyParams, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				PayWritBussniseBean payWritBussniseBean = gson.fromJson(response, PayWritBussniseBean.class);
				// Preferences are updated and the screen left only when handleRequestResult
				// accepts the response; the progress dialog is dismissed either way.
				if (handleRequestResult(payWritBussniseBean)) {
					ToastUtils.showShort(getContext(), payWritBussniseBean.getResultdesc());
					user_sp.edit().putString("balance", payWritBussniseBean.getData().getBALANCE() + "").apply();
					user_sp.edit().putString("packet", payWritBussniseBean.getData().getPACKET() + "").apply();
					user_sp.edit().putString("frozen_amount", payWritBussniseBean.getData().getFROZEN_AMOUNT() + "").apply();
					finish();
					Intent intent = new Intent(getContext(), MyWritOrderActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				CommonUtils.dismissProgressDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error the failure is reported, and the screen still closes and
				// opens the order list.
				CrashReport.postCatchedException(error);
				TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
				CommonUtils.dismissProgressDialog();
				ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
				finish();
				Intent intent = new Intent(getContext(), MyWritOrderActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
	}
}
