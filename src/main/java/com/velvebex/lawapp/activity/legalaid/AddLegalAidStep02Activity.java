/*
 * Second step of a legal aid application: it takes the applicant details passed in from the
 * previous screen as a LegalAidBean and adds the agent, case and evidence text typed here. It
 * validates that text in a fixed order and posts everything to the help/save endpoint. When the
 * user leaves by the title back button or the back key, the field text is copied into static
 * fields, and onCreate writes it back into the edit boxes, so a draft survives reopening this
 * screen until resetValues clears it. A successful save shows a dialog that cannot be cancelled,
 * and its button opens MyLegalAidActivity.
 */
package com.velvebex.lawapp.activity.legalaid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.bean.LegalAidBean;
import com.velvebex.lawapp.bean.bussiness.AddLegalAidBusinessBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

/**
 * 司法救助：申请页面（第2步）
 * 
 */
public class AddLegalAidStep02Activity extends BaseActivity
{
	private EditText agent_name, agent_org, agent_phone, argument, evidence;
	private Button btn_submit;
	/**
	 * Static, so the draft outlives this activity instance; they start null, are set on back
	 * navigation and cleared by resetValues, and setText(null) shows an empty box.
	 */
	private static String agent_name_value, agent_org_value, agent_phone_value, argument_value, evidence_value;

	private Intent intent;
	/**
	 * The request body is built in two stages: applicant fields from the intent in initData, then
	 * the five form fields just before sending.
	 */
	private HashMap<String, String> submitParams = new HashMap<String, String>();
	private LegalAidBean legalAidBean = new LegalAidBean();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6171);
		setContentView(R.layout.activity_add_legal_aid_step_2);

		setTitleBar("援助申请");
		initData();
		initViews();
		initListeners();

		// Restores any draft saved by an earlier back navigation; this must come after initViews,
		// because the EditTexts are only bound there.
		agent_name.setText(agent_name_value);
		agent_org.setText(agent_org_value);
		agent_phone.setText(agent_phone_value);
		argument.setText(argument_value);
		evidence.setText(evidence_value);
	}

	private void initData()
	{
		intent = getIntent();
		// The previous step must pass a serialized LegalAidBean under "legalAidBean"; the reads
		// below dereference it directly.
		legalAidBean = (LegalAidBean) intent.getSerializableExtra("legalAidBean");
		// Numeric fields are turned into strings by appending an empty string, so they are sent as
		// decimal text.
		submitParams.put("userid", legalAidBean.getUSER_ID() + "");
		submitParams.put("sex", legalAidBean.getSEX() + "");
		submitParams.put("birthday", legalAidBean.getBIRTHDAY() + "");
		submitParams.put("nation", legalAidBean.getNATION());
		submitParams.put("province", legalAidBean.getPROVINCE());
		submitParams.put("address", legalAidBean.getADDRESS());
		submitParams.put("mailingaddress", legalAidBean.getMAILING_ADDRESS());
		submitParams.put("workunit", legalAidBean.getWORK_UNIT());
		submitParams.put("zipcode", legalAidBean.getZIP_CODE());
		submitParams.put("telphone", legalAidBean.getTELPHONE());
	}

	private void initViews()
	{
		agent_name = (EditText) findViewById(R.id.agent_name);
		agent_org = (EditText) findViewById(R.id.agent_org);
		agent_phone = (EditText) findViewById(R.id.agent_phone);
		argument = (EditText) findViewById(R.id.argument);
		evidence = (EditText) findViewById(R.id.evidence);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	private void initListeners()
	{
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.btn_submit:
				// Checks run top to bottom and stop at the first failure, so one tap shows a
				// single message and focuses that field; nothing is sent until all six checks
				// pass.
				if (TextUtils.isEmpty(agent_name.getText().toString()))
				{
					ToastUtils.showShort(this, "法定代理人不能为空");
					agent_name.requestFocus();
				}
				else if (TextUtils.isEmpty(agent_org.getText().toString()))
				{
					ToastUtils.showShort(this, "代理人单位不能为空");
					agent_org.requestFocus();
				}
				else if (TextUtils.isEmpty(agent_phone.getText().toString()))
				{
					ToastUtils.showShort(getContext(), "代理人电话不能为空");
					agent_phone.requestFocus();
				}
				else if (!InputValidateUtils.isMobileNo(agent_phone.getText().toString()))
				{
					ToastUtils.showShort(getContext(), "不是可用的手机号码");
					agent_phone.requestFocus();
					// Moves the cursor to the end of the rejected number so it can be corrected in
					// place.
					agent_phone.setSelection(agent_phone.length());
				}
				else if (TextUtils.isEmpty(argument.getText().toString()))
				{
					ToastUtils.showShort(getContext(), "案情和理由不能为空");
					argument.requestFocus();
				}
				else if (TextUtils.isEmpty(evidence.getText().toString()))
				{
					ToastUtils.showShort(getContext(), "主要证据不能为空");
					evidence.requestFocus();
				}
				else
				{
					CommonUtils.hideSoftKeyboard(v);
					// Form values enter the map only here, after validation; a repeated submit
					// overwrites the same keys.
					submitParams.put("legalman", agent_name.getText().toString());
					submitParams.put("legalmanunit", agent_org.getText().toString());
					submitParams.put("legalmantel", agent_phone.getText().toString());
					submitParams.put("content", argument.getText().toString());
					submitParams.put("evidence", evidence.getText().toString());
					submitLegalAid();
				}
				break;

			default:
				break;
		}
	}

	private void submitLegalAid()
	{
		post(true, "https://www.lawapp.example/law/if/help/save", submitParams, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				AddLegalAidBusinessBean addLegalAidBusinessBean = gson.fromJson(response, AddLegalAidBusinessBean.class);
				// The dialog appears only when handleRequestResult accepts the parsed response,
				// while the progress dialog is dismissed either way.
				if (handleRequestResult(addLegalAidBusinessBean))
				{
					AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("您的申请已提交，请耐心等待律师应答，如有疑问请联系客服。").setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							LawApplication.getInstance().popupLatestActivity(2);
							Intent intent = new Intent(getContext(), MyLegalAidActivity.class);
							startActivity(intent);
						}
					}).create();
					// Neither the back key nor an outside tap closes it, so the only way out is
					// the OK button and its navigation.
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
				CommonUtils.dismissProgressDialog();
			}
		}, new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// A network failure is reported to both crash reporters before the user sees a
				// retry message.
				CrashReport.postCatchedException(error);
				TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
				CommonUtils.dismissProgressDialog();
				ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
			}
		});
	}

	@Override
	protected void setTitleLeftButtonAction(View v)
	{
		// Saves the draft before the base class handles the title back button, so onCreate can
		// restore it next time.
		agent_name_value = agent_name.getText().toString();
		agent_org_value = agent_org.getText().toString();
		agent_phone_value = agent_phone.getText().toString();
		argument_value = argument.getText().toString();
		evidence_value = evidence.getText().toString();
		super.setTitleLeftButtonAction(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Saves the same draft as the title button does, then calls finishActivity and
				// removeLatestActivity itself and returns false instead of passing the key to
				// super.
				agent_name_value = agent_name.getText().toString();
				agent_org_value = agent_org.getText().toString();
				agent_phone_value = agent_phone.getText().toString();
				argument_value = argument.getText().toString();
				evidence_value = evidence.getText().toString();
				finishActivity();
				LawApplication.getInstance().removeLatestActivity();
				return false;

			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the saved draft so that the next opening of this screen starts with empty fields.
	 */
	public static void resetValues()
	{
		agent_name_value = null;
		agent_org_value = null;
		agent_phone_value = null;
		argument_value = null;
		evidence_value = null;
	}
}
