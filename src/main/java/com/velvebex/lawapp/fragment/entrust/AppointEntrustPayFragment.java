/*
 * Pays a lawyer's bid in the case-entrust flow. The amount, entrust id and lawyer id come from the
 * hosting CaseEntrustActivity. The user picks balance (0), Alipay (1) or WeChat (2) and confirms
 * in a dialog. preSubmit then creates a temporary order whose number drives the chosen payment,
 * and each payment path ends in entrustPay, which records the payment on the server. On success
 * the cached balances are updated and the activity moves to page 3; onResume re-checks WeChat
 * orders that have not yet reported success.
 */
package com.velvebex.lawapp.fragment.entrust;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.activity.entrust.MyCaseEntrustActivty;
import com.velvebex.lawapp.bean.business.EntrustPayBussniseBean;
import com.velvebex.lawapp.bussiness.PayService;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.fragment.base.BaseFragment;
import com.velvebex.lawapp.pay.alipay.Alipay;
import com.velvebex.lawapp.pay.wxpay.WeiXinPay;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.wxapi.WXPayEntryActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

public class AppointEntrustPayFragment extends BaseFragment {
	private Button btn_pay;
	private View payment_type_balance;
	private View payment_type_weixin;
	private View payment_type_alipay;
	private TextView pay_amount_tv;
	private ImageView payment_balance_img;
	private ImageView payment_alipay_img;
	private ImageView payment_weixin_img;
	private CaseEntrustActivity entrustActivity;
	private PayService payService;
	/**
	 * Payment method code sent as payway: 0 balance, 1 Alipay, 2 WeChat; changed only by the
	 * selection rows in onClick.
	 */
	private int pay_type=0;
	private double bid_amount=0;
	/**
	 * tradeNo starts as the temporary order number, is then replaced by whatever pay() returns for
	 * Alipay or WeChat, and is sent as ordernum.
	 */
	private String tradeNo="",entrust_id,lawyer_id;
	private Dialog pay_dialog;
	/**
	 * Set by the WeChat success callback or the status query so later resumes neither re-query nor
	 * post the payment again; nothing here sets it back to false.
	 */
	private boolean pay_success=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.fragment_appoint_entrust_pay, container,false);
		// Created before initData and the listeners, since onResume and preSubmit both rely on it.
		payService=new PayService(getContext(),volleyWrapper);
		initData();
		initViews(rootView);
		initListeners();
		// bid_amount is only filled by initData, so this must follow it; e.g. 1500 shows as
		// formatted two-decimal money.
		pay_amount_tv.setText(MathUtils.formatMoneyTo2DotInString(bid_amount));
		return  rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Returning from the WeChat app resumes this fragment; if an order exists but no success
		// was seen, the server is asked for its status, and pay_success is set before entrustPay
		// so a second resume cannot pay twice.
		if(!TextUtils.isEmpty(tradeNo)&&pay_type==2 && !pay_success){
			HashMap<String, String> queryParams=new HashMap<>();
			queryParams.put("ordernum", tradeNo);
			payService.queryOrderStatus(true, queryParams, new PayService.QueryOrderStatusCallback() {
				@Override
				public void doCallback() {
					pay_success=true;
					entrustPay();
				}
			});
		}
	}

	private void initData(){
		// Assumes the host is CaseEntrustActivity; any other host throws ClassCastException here.
		entrustActivity=(CaseEntrustActivity) getActivity();
		bid_amount=entrustActivity.bid_amount;
		entrust_id=entrustActivity.entrust_id;
		if(entrustActivity.selected_lawyer!=null){
			lawyer_id=entrustActivity.selected_lawyer.getLAWER_ID();
		}
		// When both lawyer objects are present, selectedLawyer wins because it is assigned last;
		// when neither is, lawyer_id stays null.
		if(entrustActivity.selectedLawyer!=null){
			lawyer_id=entrustActivity.selectedLawyer.getLAWERID();
		}
	}
	private void initViews(View rootView){
		btn_pay=(Button) rootView.findViewById(R.id.btn_pay);
		payment_balance_img=(ImageView) rootView.findViewById(R.id.payment_balance_img);
		payment_alipay_img=(ImageView) rootView.findViewById(R.id.payment_alipay_img);
		payment_weixin_img=(ImageView) rootView.findViewById(R.id.payment_weixin_img);
		payment_type_balance=rootView.findViewById(R.id.payment_type_balance);
		payment_type_weixin=rootView.findViewById(R.id.payment_type_weixin);
		payment_type_alipay=rootView.findViewById(R.id.payment_type_alipay);
		pay_amount_tv=(TextView) rootView.findViewById(R.id.pay_amount_tv);
	}
	private void initListeners(){
		btn_pay.setOnClickListener(this);
		payment_type_balance.setOnClickListener(this);
		payment_type_weixin.setOnClickListener(this);
		payment_type_alipay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each selection row shows only its own check image and sets pay_type; the default of 0
		// matches balance.
		switch (v.getId()){
			case R.id.payment_type_balance:
				CommonUtils.hideSoftKeyboard(v);
				payment_balance_img.setVisibility(View.VISIBLE);
				payment_alipay_img.setVisibility(View.GONE);
				payment_weixin_img.setVisibility(View.GONE);
				pay_type=0;
				break;
			case R.id.payment_type_alipay:
				CommonUtils.hideSoftKeyboard(v);
				payment_balance_img.setVisibility(View.GONE);
				payment_alipay_img.setVisibility(View.VISIBLE);
				payment_weixin_img.setVisibility(View.GONE);
				pay_type=1;
				break;
			case R.id.payment_type_weixin:
				CommonUtils.hideSoftKeyboard(v);
				payment_balance_img.setVisibility(View.GONE);
				payment_alipay_img.setVisibility(View.GONE);
				payment_weixin_img.setVisibility(View.VISIBLE);
				pay_type=2;
				break;
			case R.id.btn_pay:
				// The dialog is built once and reused; its listener reads pay_type at confirm
				// time, so a later change of method still applies.
				if(pay_dialog==null){
					pay_dialog=new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("确认要支付吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							preSubmit(new PayService.SubmitTempOrderCallback() {
								@Override
								public void doCallback(String orderNum) {
									tradeNo=orderNum;
									switch (pay_type) {
										case 0:
											// Balance payment needs no external app and records
											// the payment straight away.
											entrustPay();
											break;
										case 1:
											tradeNo= new Alipay(getContext(), "律师同行委托付款", "律师同行委托付款", bid_amount, orderNum, new Alipay.PayCallback() {
												@Override
												public void paySuccess() {
													entrustPay();
												}
											}).pay();
											break;
										case 2:
											// The static callback must be set before WeChat is
											// launched so WXPayEntryActivity can reach this
											// fragment when payment returns.
											WXPayEntryActivity.payCallback=new WXPayEntryActivity.PayCallback() {
												@Override
												public void paySuccess() {
													pay_success=true;
													entrustPay();
												}
											};
											tradeNo= new WeiXinPay(getContext(), "律师同行委托付款", bid_amount, orderNum).pay();
											break;

									}
								}
							});
						}
					}).create();
				}
				pay_dialog.show();
				break;
		}
	}
	/**
	 * 委托付款
	 */
	private void entrustPay(HashMap<String, String> payParams){
		String url="https://www.lawapp.example:443/law/if/entrustpaid/save";
		post(true, url, payParams, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				EntrustPayBussniseBean entrustPayBussniseBean=gson.fromJson(response, EntrustPayBussniseBean.class);
				// Cached balances and the page switch happen only for a handled success, while the
				// progress dialog is dismissed either way.
				if (handleRequestResult(entrustPayBussniseBean)) {
					user_sp.edit().putString("balance", entrustPayBussniseBean.getData().getBALANCE()+"").apply();
					user_sp.edit().putString("packet", entrustPayBussniseBean.getData().getPACKET()+"").apply();
					user_sp.edit().putString("frozen_amount", entrustPayBussniseBean.getData().getFROZEN_AMOUNT()+"").apply();
					// The activity's state flags are set before it switches to page 3, and the
					// progress bar is then updated.
					entrustActivity.selectedPageIndex=3;
					entrustActivity.is_switch=1;
					entrustActivity.trade_type=1;
					entrustActivity.is_paid=1;
					entrustActivity.switchPage(3);
					entrustActivity.changeProgressBarClickEvent(true,false,false,true);
				}
				CommonUtils.dismissProgressDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure is reported to both crash services, this activity is closed,
				// and MyCaseEntrustActivty is brought forward, with REORDER_TO_FRONT reusing an
				// existing instance.
				CrashReport.postCatchedException(error);
				TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
				CommonUtils.dismissProgressDialog();
				ToastUtils.showShort(getContext(),"网络异常，请稍后重试。");
				finishActivity();
				Intent myCaseEntrust=new Intent(getContext(),MyCaseEntrustActivty.class);
				myCaseEntrust.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(myCaseEntrust);

			}
		});
	}
	/**
	 * 预提交
	 */
	private void preSubmit(PayService.SubmitTempOrderCallback callback){
		HashMap<String, String> submitParams=new HashMap<>();
		submitParams.put("entrustid",entrust_id);
		submitParams.put("lawerid",lawyer_id);
		// Numbers are sent as strings; a bid_amount of 1500 becomes "1500.0".
		submitParams.put("payway",pay_type+"");
		submitParams.put("paid",bid_amount+"");
		submitParams.put("userid", user_sp.getString("userid",""));
		submitParams.put("temptype", "0");
		payService.submitTempOrder(true, submitParams, callback);
	}
	/**
	 * Sends the same fields as preSubmit, but with ordernum in place of temptype, so the server
	 * can match this payment to the temporary order.
	 */
	private void entrustPay(){
		HashMap<String, String> payParams=new HashMap<>();
		payParams.put("entrustid",entrust_id);
		payParams.put("lawerid",lawyer_id);
		payParams.put("payway",pay_type+"");
		payParams.put("paid",bid_amount+"");
		payParams.put("userid", user_sp.getString("userid",""));
		payParams.put("ordernum", tradeNo);
		entrustPay(payParams);
	}
}
