/*
 * Collects a new consultation (type, area, title, content and an optional tip) and posts it to the
 * server's save endpoint. Everything sent lives in submitMap: initData fills it from the user and
 * location preferences, the type dialog, area dialog and relocation callback overwrite single
 * keys, and the submit button adds tip, title and content after validation. A successful save
 * closes the form and brings up ConsultListActivity; a network error closes it without saving.
 * Leaving early goes through a confirm dialog from both the title-bar button and the back key.
 */
package com.velvebex.lawapp.activity.consult;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.my.UserAccountActivity;
import com.velvebex.lawapp.bean.bussiness.AddConsultBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.datasource.AreaWheelListDataSource;
import com.velvebex.lawapp.datasource.TypeList;
import com.velvebex.lawapp.listener.MoneyTextFocusChangeListener;
import com.velvebex.lawapp.listener.MoneyTextWatcher;
import com.velvebex.lawapp.location.BaiduRequestLocation;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

import com.view.ThreeLevelsWheelDialog;
import com.view.WheelDialog;

/**
 * 添加咨询
 * 
 */
public class AddConsultActivity extends BaseActivity {

	private TextView consult_type, consult_area;
	private EditText consult_content, consult_money, consult_title;
	private Button btn_submit;
	private View consult_area_iv;

	/**
	 * Defaults to -1 when the intent carries no "case_type_id", and that -1 is what gets sent as
	 * "casetype" unless the type dialog later replaces it.
	 */
	private int case_type_id;
	private String case_type_name;

	private Intent intent;

	private WheelDialog type_dialog;
	private ThreeLevelsWheelDialog city_dialog;

	/**
	 * Request body for the save call; keys set here persist, so a later put replaces the earlier
	 * value rather than adding a second one.
	 */
	private HashMap<String, String> submitMap = new HashMap<String, String>();

	/**
	 * Wheel positions from the last confirmed choice, passed back in so a reopened dialog starts
	 * where the user left it.
	 */
	private int type_pCurrent = 0;
	private int type_cCurrent = 0;
	private int city_pCurrent = 0;
	private int city_cCurrent = 0;
	private double consult_fee = 0;
	private String consult_title_str;

	private String province;
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6133);
		setContentView(R.layout.activity_add_consult);
		setTitleBar("在线咨询");
		// initData must come first because the prefill below reads intent and case_type_name, and
		// the prefill must come after initListeners so that clearing the type listener is not
		// undone.
		initData();
		initViews();
		initListeners();

		if (!TextUtils.isEmpty(case_type_name)) {
			consult_type.setText(case_type_name);
			consult_type.setTextColor(getResources().getColor(
					android.R.color.black));
			// A type handed in by the caller is locked: with the listener removed the type dialog
			// cannot open, so the intent's id stays in submitMap.
			consult_type.setOnClickListener(null);
		}

		consult_content.setText(intent.getStringExtra("content"));

		// Only city is tested; when it is set the stored province and city are shown, and
		// submitMap already holds the same values from initData.
		if (!TextUtils.isEmpty(city)) {
			consult_area.setText(province + "-" + city);
			consult_area.setTextColor(getResources().getColor(
					android.R.color.black));
		}

	}

	private void initData() {
		intent = getIntent();
		case_type_name = intent.getStringExtra("case_type_name");
		case_type_id = intent.getIntExtra("case_type_id", -1);
		province = location_sp.getString("province", "");
		city = location_sp.getString("city", "");
		submitMap.put("userid", user_sp.getString("userid", ""));
		submitMap.put("email", user_sp.getString("email", ""));
		submitMap.put("telphone", user_sp.getString("myPhone", ""));
		submitMap.put("author", user_sp.getString("relName", ""));
		// Sent as a string, for example "-1" when no type was passed.
		submitMap.put("casetype", case_type_id + "");
		submitMap.put("province", province);
		submitMap.put("city", city);
	}

	private void initViews() {
		consult_area_iv = findViewById(R.id.consult_area_iv);
		consult_type = (TextView) findViewById(R.id.consult_type);
		consult_area = (TextView) findViewById(R.id.consult_area);
		consult_title = (EditText) findViewById(R.id.consult_title);
		consult_content = (EditText) findViewById(R.id.consult_content);
		consult_money = (EditText) findViewById(R.id.consult_money);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	private void initListeners() {
		consult_area_iv.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		consult_area.setOnClickListener(this);
		consult_type.setOnClickListener(this);
		consult_money.addTextChangedListener(new MoneyTextWatcher(
				consult_money));
		consult_money
				.setOnFocusChangeListener(new MoneyTextFocusChangeListener(
						consult_money));

	}

	@Override
	protected void setTitleLeftButtonAction(View titleLeftButton) {
		// Same confirmation as the back key; finish only runs on the positive button.
		new AlertDialog.Builder(getContext())
				.setTitle("提示")
				.setMessage("是否放弃提交？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		/** 重新定位 **/
		case R.id.consult_area_iv:
			ToastUtils.showShort(getContext(), "重新定位开始");
			// Kept final so the callback can cancel this same request once a result arrives.
			final BaiduRequestLocation mBaiduRequestLocation = new BaiduRequestLocation(
					getContext());
			mBaiduRequestLocation.location(new BaiduRequestLocation.LocationListener() {

				@Override
				public void located(BDLocation location, boolean isSuccess) {
					ToastUtils.showShort(getContext(), "重新定位完成");
					// On failure only the toast appears; preferences, fields and submitMap keep
					// their old location.
					if (isSuccess) {
						location_sp
								.edit()
								.putString("longitude",
										location.getLongitude() + "").apply();
						location_sp
								.edit()
								.putString("latitude",
										location.getLatitude() + "").apply();
						location_sp
								.edit()
								.putString("province", location.getProvince())
								.apply();
						location_sp.edit()
								.putString("city", location.getCity()).apply();
						location_sp
								.edit()
								.putString("district", location.getDistrict())
								.apply();
						// The fields are updated as well as the preferences, so the area dialog
						// opens on the new location and the label and request match it.
						province = location.getProvince();
						city = location.getCity();
						consult_area.setText(location.getProvince() + "-"
								+ location.getCity());
						consult_area.setTextColor(getResources().getColor(
								android.R.color.black));
						submitMap.put("province", location.getProvince());
						submitMap.put("city", location.getCity());
					}
					// Cancelled after both success and failure, so each tap yields one result.
					mBaiduRequestLocation.cancelLocation();

				}
			});
			break;
		/** 咨询分类 **/
		case R.id.consult_type:
			// A fresh dialog is built on every tap; the second-column name it returns is mapped
			// back to a numeric id through caseTypeDBService before it goes into submitMap.
			type_dialog = new WheelDialog(this, new TypeList(this),
					new WheelDialog.OnConfirmBack() {

						@Override
						public void confirmback(String mCurrentProviceName,
								String mCurrentCityName, int pCurrent,
								int cCurrent) {
							type_pCurrent = pCurrent;
							type_cCurrent = cCurrent;
							submitMap.put(
									"casetype",
									caseTypeDBService
											.queryCaseTypeIdByName(mCurrentCityName)
											+ "");
							consult_type.setText(mCurrentCityName);
							consult_type.setTextColor(getResources().getColor(
									android.R.color.black));
							type_dialog.dismiss();
						}
					}, type_pCurrent, type_cCurrent, 1);
			break;
		/** 咨询地区 **/
		case R.id.consult_area:
			// The current province and city are passed in so the dialog can start on them; the
			// callback ignores the district and keeps only province and city.
			city_dialog = new ThreeLevelsWheelDialog(getContext(),
					new AreaWheelListDataSource(getContext(), false),
					new ThreeLevelsWheelDialog.OnConfirmListener() {
						@Override
						public void onConfirm(String mCurrentProviceName,
								String mCurrentCityName,
								String mCurrentDistrictName, int pCurrent,
								int cCurrent, int dCurrent) {

							city_pCurrent = pCurrent;
							city_cCurrent = cCurrent;

							province = mCurrentProviceName;
							city = mCurrentCityName;

							submitMap.put("province", mCurrentProviceName);
							submitMap.put("city", mCurrentCityName);

							consult_area.setText(mCurrentProviceName + "-"
									+ mCurrentCityName);
							consult_area.setTextColor(getResources().getColor(
									android.R.color.black));

							city_dialog.dismiss();

						};
					}, city_pCurrent, city_cCurrent, 0, province, city, null, 2);
			break;
		/** 提交咨询 **/
		case R.id.btn_submit:
			// Checks run in order and stop at the first failure by breaking out of the switch.
			// Type and area are judged by comparing the label text with the prompt strings, so any
			// confirmed choice passes. An empty title becomes "来自" + type + "的咨询", e.g. type 婚姻家庭
			// gives "来自婚姻家庭的咨询".
			if (TextUtils.equals(consult_type.getText(), "请选择咨询类型")) {
				ToastUtils.showShort(this, "请选择咨询类型");
				break;
			}
			if (TextUtils.isEmpty(consult_title.getText().toString())) {
				consult_title_str = "来自" + consult_type.getText() + "的咨询";
			} else {
				consult_title_str = consult_title.getText().toString();
			}
			if (TextUtils.equals(consult_area.getText(), "请选择地区")) {
				ToastUtils.showShort(this, "请选择地区");
				break;
			}
			if (TextUtils.isEmpty(consult_content.getText().toString())) {
				ToastUtils.showShort(this, "咨询内容不能为空");
				consult_content.requestFocus();
				consult_content.setSelection(consult_content.length());
				break;
			}
			// An empty tip field counts as a zero tip.
			if (!TextUtils.isEmpty(consult_money.getText().toString())) {
				consult_fee = Double.parseDouble(consult_money.getText()
						.toString());
			} else {
				consult_fee = 0;
			}

			// The limit is inclusive: 10000 passes, 10000.01 is rejected.
			if (consult_fee > 10000.00) {
				ToastUtils.showShort(this, "小费金额不能大于10000");
				consult_money.requestFocus();
				consult_money.setSelection(consult_money.length());
				break;
			}
			// The balance is read from the stored string, and a missing value counts as "0", so
			// only a zero tip passes then. With balance 50 and tip 80, the account screen opens
			// and this form stays as it is.
			double balance = Double.parseDouble(user_sp.getString("balance",
					"0"));

			if (balance < consult_fee) {
				ToastUtils.showShort(getContext(), "您的余额不足，请充值");
				startActivity(new Intent(getContext(), UserAccountActivity.class));
				break;
			}
			// Stored as the double's text, e.g. a tip of 5 is sent as "5.0".
			submitMap.put("tip", consult_fee + "");
			submitMap.put("title", consult_title_str);
			submitMap.put("content", consult_content.getText().toString());

			submitConsult();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交咨询
	 */
	private void submitConsult() {
		String url;
		// CommonData.is_https_submitConsult picks between the https and http form of the same save
		// path.
		if (CommonData.is_https_submitConsult) {
			url = "https://www.service.example:443/law/if/consulting/save";
		} else {
			url = "http://www.service.example/law/if/consulting/save";
		}

		post(true, url, submitMap,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						AddConsultBusinessBean addConsultBusinessBean = gson
								.fromJson(response,
										AddConsultBusinessBean.class);
						// Only when handleRequestResult accepts the reply is the server's message
						// shown and this form replaced by the list. dismissProgressDialog runs on
						// both outcomes.
						if (handleRequestResult(addConsultBusinessBean)) {
							ToastUtils.showShort(getContext(),
									addConsultBusinessBean.getResultdesc());
							finish();
							Intent intent = new Intent(getContext(),
									ConsultListActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}
						CommonUtils.dismissProgressDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// 发送全部异常信息给Bugly
						CrashReport.postCatchedException(error);
						// 发送接口报错异常给testin
						TestinAgent
								.uploadException(getContext(), "调用服务器端接口报错",
										error);
						CommonUtils.dismissProgressDialog();
						ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
						// On a network error the form is closed, so the typed consultation is
						// lost.
						finish();
					}

				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key super.onKeyDown is skipped and false is returned, so leaving the screen
		// happens through the dialog's confirm button.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			new AlertDialog.Builder(getContext())
					.setTitle("提示")
					.setMessage("是否放弃提交？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setNegativeButton("取消", null).show();
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
