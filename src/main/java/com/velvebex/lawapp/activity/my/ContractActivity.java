/*
 * Shows an agreement page in a WebView and makes the next step of joining depend on an agree
 * checkbox. btn_next gets the primary color and this activity as its click listener only while the
 * box is checked, and it then opens JoinStep2Activity with the lawyer_info extra passed on. A
 * stored join status of 1 or 2 starts with the box checked and locked. initData must run before
 * initViews, because initViews reads join_status.
 */
package com.velvebex.lawapp.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.vo.Lawyer;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 律师同行协议
 */
public class ContractActivity extends BaseActivity{
	private View progressBar;
	private View contract_tv;
	
	private WebView webView;
	private CheckBox btn_agree;
	private Button btn_next;

	private Intent intent;
	private Lawyer lawyer_info;

	/**
	 * Read from user_sp key "status", defaulting to 0 when absent; only 1 and 2 lock the agreement
	 * in initViews.
	 */
	private int join_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CrashReport.setUserSceneTag(getContext(), 6127);
		
		setContentView(R.layout.activity_contract);

		setTitleBar("律师同行协议");

		initData();
		initViews();
		initListeners();
	}

	private void initData() {
		intent = getIntent();
		lawyer_info = (Lawyer) intent.getSerializableExtra("lawyer_info");
		
		join_status = user_sp.getInt("status", 0);
	}

	private void initViews() {
		progressBar = findViewById(R.id.progressBar);
		
		contract_tv = findViewById(R.id.contract_tv);
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});
		// The page address is read from dict_sp under DICT_USERAGREEMENT, with an empty string if
		// the key is absent.
		webView.loadUrl(dict_sp.getString("DICT_USERAGREEMENT", ""));
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_agree = (CheckBox) findViewById(R.id.btn_agree);
		
		// A disabled box and label no longer deliver clicks, so btn_next stays active for the
		// whole visit.
		if(join_status == 1 || join_status == 2){
			btn_agree.setChecked(true);
			btn_agree.setEnabled(false);
			contract_tv.setEnabled(false);
			
			btn_next.setBackgroundColor(getResources().getColor(R.color.app_primary_color));
			btn_next.setOnClickListener(this);
		}
	}

	private void initListeners() {
		btn_agree.setOnClickListener(this);
		contract_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.btn_next:
			Intent intent = new Intent(getContext(), JoinStep2Activity.class);
			intent.putExtra("lawyer_info", lawyer_info);
			startActivity(intent);
			break;
		// A CheckBox flips its own state before onClick runs, so isChecked already holds the new
		// value. Clearing the listener makes btn_next ignore taps.
		case R.id.btn_agree:
			if(btn_agree.isChecked()){
				btn_next.setBackgroundColor(getResources().getColor(R.color.app_primary_color));
				btn_next.setOnClickListener(this);
			}else{
				btn_next.setBackgroundColor(getResources().getColor(R.color.text_color_grey_normal));
				btn_next.setOnClickListener(null);
			}
			break;
		case R.id.contract_tv:
			// Tapping the label flips the box by hand and then applies the same styling and
			// listener change as a direct tap on the box.
			btn_agree.setChecked(!btn_agree.isChecked());
			if(btn_agree.isChecked()){
				btn_next.setBackgroundColor(getResources().getColor(R.color.app_primary_color));
				btn_next.setOnClickListener(this);
			}else{
				btn_next.setBackgroundColor(getResources().getColor(R.color.text_color_grey_normal));
				btn_next.setOnClickListener(null);
			}
			break;
		default:
			break;
		}

	}
}
