/*
 * Screen for lawyers who want to offer legal aid: it shows a fixed layout, and its one action, the
 * contact button, hands the tap to OpenIMHelper's contact_cs with this context.
 */
package com.velvebex.lawapp.activity.legalaid;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.openim.OpenIMHelper;

/**
 * 司法救助：我要做援助律师页面
 * 
 */
public class LegalAid4LawyerActivity extends BaseActivity
{
	private TextView btn_contact;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_legal_aid_4_lawyer);

		setTitleBar("法律援助");
		initData();
		initViews();
		initListeners();
	}

	private void initData()
	{}

	private void initViews()
	{
		btn_contact = (TextView) findViewById(R.id.btn_contact);
	}

	private void initListeners()
	{
		btn_contact.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// super.onClick runs first, so base-class click handling still applies before the contact
		// case.
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.btn_contact:
				OpenIMHelper.getInstance().contact_cs(getContext());

				break;

			default:
				break;
		}
	}
}
