/*
 * Read-only view of one legal aid application: onCreate reads the application id from the intent
 * and posts it to the help/detail endpoint. The response callback fills every text view from the
 * returned LegalAidBean and labels the status button. If handleRequestResult rejects the response,
 * the empty view is shown instead. The request is sent from initData before initViews runs, and
 * the views are touched only inside the callback.
 */
package com.velvebex.lawapp.activity.legalaid;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.LegalAidBean;
import com.velvebex.lawapp.bean.bussiness.LegalAidDetailBusinessBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * 法律援助:援助详情
 * 
 */
public class LegalAidDetailActivity extends BaseActivity
{
	private TextView name, gender, birthday, nation, domicile, residence_address, mailing_address, work_place, zip_code,
			phone, agent_name, agent_org, agent_phone, argument, evidence;
	private Button btn_accept;
	private View empty;
	/**
	 * Holds only the id key, filled once in initData.
	 */
	private HashMap<String, String> queryParams = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_legal_aid_detail);

		setTitleBar("申请详情");
		initData();
		initViews();
	}

	private void initData()
	{
		// A missing extra gives 0, which is still sent as "0".
		long id = getIntent().getLongExtra("id", 0);
		queryParams.put("id", id + "");
		getLegalAidDetail();
	}

	private void initViews()
	{
		name = (TextView) findViewById(R.id.name);
		gender = (TextView) findViewById(R.id.gender);
		birthday = (TextView) findViewById(R.id.birthday);
		nation = (TextView) findViewById(R.id.nation);
		domicile = (TextView) findViewById(R.id.domicile);
		mailing_address = (TextView) findViewById(R.id.mailing_address);
		residence_address = (TextView) findViewById(R.id.residence_address);
		work_place = (TextView) findViewById(R.id.work_place);
		zip_code = (TextView) findViewById(R.id.zip_code);
		phone = (TextView) findViewById(R.id.phone);
		agent_name = (TextView) findViewById(R.id.agent_name);
		agent_org = (TextView) findViewById(R.id.agent_org);
		agent_phone = (TextView) findViewById(R.id.agent_phone);
		argument = (TextView) findViewById(R.id.argument);
		evidence = (TextView) findViewById(R.id.evidence);
		btn_accept = (Button) findViewById(R.id.btn_accept);
		empty = findViewById(R.id.empty);
	}

	/** 法律援助详情 */
	private void getLegalAidDetail()
	{
		post(true, "https://www.lawapp.example/law/if/help/detail", queryParams, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				LegalAidDetailBusinessBean legalAidDetailBusinessBean = gson.fromJson(response,
						LegalAidDetailBusinessBean.class);
				if (handleRequestResult(legalAidDetailBusinessBean, true, false, null))
				{
					LegalAidBean legalAidBean = legalAidDetailBusinessBean.getData();
					// The name comes from the locally stored relName preference, not from the
					// response bean; an absent key shows an empty string.
					name.setText(user_sp.getString("relName", ""));
					// SEX 0 shows male; any other value shows female.
					gender.setText(legalAidBean.getSEX() == 0 ? "男" : "女");
					// BIRTHDAY is treated as epoch milliseconds and printed as year-month-day.
					birthday.setText(DateUtils.formatDateWithPattern(new Date(legalAidBean.getBIRTHDAY()), "yyyy-MM-dd"));
					nation.setText(legalAidBean.getNATION());
					domicile.setText(legalAidBean.getPROVINCE());
					residence_address.setText(legalAidBean.getADDRESS());
					mailing_address.setText(legalAidBean.getMAILING_ADDRESS());
					work_place.setText(legalAidBean.getWORK_UNIT());
					zip_code.setText(legalAidBean.getZIP_CODE());
					phone.setText(legalAidBean.getTELPHONE());
					agent_name.setText(legalAidBean.getLEGAL_MAN());
					agent_org.setText(legalAidBean.getLEGAL_MAN_UNIT());
					agent_phone.setText(legalAidBean.getLEGAL_MAN_TEL());
					argument.setText(legalAidBean.getCONTENT());
					evidence.setText(legalAidBean.getEVIDENCE());
					// STATUS arrives as a string and is parsed; for example "2" becomes 2 and
					// shows the accepted label on the primary colour. 0 and 1 use grey, 2 and 3
					// the primary colour, and other values leave the button as the layout defines
					// it.
					switch (Integer.parseInt(legalAidBean.getSTATUS()))
					{
						case 0:
							btn_accept.setText("未受理");
							btn_accept.setBackgroundColor(getResources().getColor(R.color.text_color_grey_normal));
							break;
						case 1:
							btn_accept.setText("受理中");
							btn_accept.setBackgroundColor(getResources().getColor(R.color.text_color_grey_normal));
							break;
						case 2:
							btn_accept.setText("已受理");
							btn_accept.setBackgroundColor(getResources().getColor(R.color.app_primary_color));
							break;
						case 3:
							btn_accept.setText("已完成");
							btn_accept.setBackgroundColor(getResources().getColor(R.color.app_primary_color));
							break;

						default:
							break;
					}
				}
				else
				{
					// Shown only when the result is rejected; the detail fields stay unfilled.
					empty.setVisibility(View.VISIBLE);
				}
				// Dismissed on both branches of the response handler.
				CommonUtils.dismissProgressDialog();
			}
		}, 1);
	}
}
