/*
 * Shows one purchased document order and lets the user have it emailed again. initData has to run
 * first, because it builds queryParams with the order id from the intent and gives sendParams the
 * userid. getWritOrderDetail fetches the order, fills the icon, name, date and payment split,
 * loads the document page into the WebView, and adds proid to sendParams. The resend button then
 * posts sendParams through resendEmail.
 */
package com.velvebex.lawapp.activity.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.WritOrderDetailBean;
import com.velvebex.lawapp.bean.bussiness.ResendEmailBussniseBean;
import com.velvebex.lawapp.bean.bussiness.WritOrderDetailBusinessBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.Date;
import java.util.HashMap;

public class WritOrderDetailActivity extends BaseActivity {
	private ImageView img;
	private TextView name;
	private TextView date;
	private TextView btn_resend_email;
	private TextView payment;
	private WebView writ_content;
	private View progressBar;
	private View empty;

	/**
	 * queryParams carries only orderid; sendParams gets userid in initData and proid once the
	 * detail loads.
	 */
	public HashMap<String, String> queryParams = new HashMap<String, String>();
	public HashMap<String, String> sendParams = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6159);
		setContentView(R.layout.activity_writ_order_detail);
		setTitleBar("附件查看");

		initData();
		initViews();
		initListeners();
		
		getWritOrderDetail();
	}
	
	private void initData() {
		// A missing extra gives 0, which is sent as the order id "0".
		long writ_order_id = getIntent().getLongExtra("writ_order_id", 0l);
		queryParams.put("orderid", writ_order_id + "");
		sendParams.put("userid", user_sp.getString("userid", ""));
	}

	private void initViews() {
		img = (ImageView) findViewById(R.id.img);
		name = (TextView) findViewById(R.id.name);
		date = (TextView) findViewById(R.id.date);
		btn_resend_email = (TextView) findViewById(R.id.btn_resend_email);
		payment = (TextView) findViewById(R.id.payment);
		writ_content = (WebView) findViewById(R.id.writ_content);
		// The client hides progressBar when a page finishes. That field is assigned a few lines
		// below, which is enough because pages only load after loadUrl in the detail response.
		writ_content.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});
		progressBar = findViewById(R.id.progressBar);
		empty = findViewById(R.id.empty);
	}

	private void initListeners() {
		btn_resend_email.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 重发邮件
		case R.id.btn_resend_email:
			resendEmail();
			break;

		default:
			break;
		}
	}

	private void getWritOrderDetail() {
		post(true, "http://www.lawservice.example/law/if/order/detail",
				queryParams, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						WritOrderDetailBusinessBean writOrderDetailBusinessBean = gson
								.fromJson(response,
										WritOrderDetailBusinessBean.class);
						// When the result is rejected, the empty placeholder is shown in place of
						// the order content.
						if (handleRequestResult(writOrderDetailBusinessBean,
								true, false, null)) {
							WritOrderDetailBean writOrderDetailBean = writOrderDetailBusinessBean
									.getData();
							
							// proid is added only here. A resend before the detail arrives, or
							// after a failed load, posts sendParams without it.
							sendParams.put("proid", writOrderDetailBean.getPRO_ID() + "");
							
							// 头像
							mImageLoader.displayImage(writOrderDetailBean.getICON(), img);
							// 名称
							name.setText(writOrderDetailBean.getDOC_NAME());
							// 时间
							date.setText(DateUtils.formatDateWithPattern(new Date(writOrderDetailBean.getCREATE_DATE()), "yyyy-MM-dd"));
							// 支付方式
							payment.setText("红包付款：¥"
									+ MathUtils.formatMoneyTo2DotInString(writOrderDetailBean
											.getPACKET_PAY())
									+ "\n"
									+ "其他方式付款：¥"
									+ MathUtils.formatMoneyTo2DotInString(writOrderDetailBean
											.getOTHER_PAY()));
							// 文书内容
							writ_content.loadUrl(writOrderDetailBean
									.getHTML_URL());
						} else {
							empty.setVisibility(View.VISIBLE);
						}

						CommonUtils.dismissProgressDialog();
					}
				}, 1);
	}

	/**
	 * A successful resend only shows a toast. A network error is reported, shown as a toast, and
	 * also closes this detail screen.
	 */
	private void resendEmail() {
		post(true, "http://www.lawservice.example/law/if/pay/reSendEmail",
				sendParams, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ResendEmailBussniseBean resendEmailBussniseBean = gson
								.fromJson(response,
										ResendEmailBussniseBean.class);
						if (handleRequestResult(resendEmailBussniseBean)) {
							ToastUtils.showShort(getContext(), "重发成功");
						}

						CommonUtils.dismissProgressDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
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
