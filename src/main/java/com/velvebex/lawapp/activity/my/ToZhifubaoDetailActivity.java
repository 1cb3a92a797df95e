/*
 * Shows a read-only view of one withdrawal record that arrives as the serializable intent extra
 * "withdrawDepositDetail". onCreate binds the views first, then loads the record, and then fills
 * the name, account, amounts and remark. The status code chooses the label, the colour and which
 * optional boxes are shown.
 */
package com.velvebex.lawapp.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.WithdrawDepositDetailBean;
import com.velvebex.lawapp.util.MathUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class ToZhifubaoDetailActivity extends BaseActivity {
	private TextView status;
	private TextView name;
	private TextView account;
	private TextView amount;
	private TextView actual_amount;
	private TextView remark;
	private View actual_amount_box;
	private View remark_box;

	/**
	 * Set only by initData from the intent. The extra must be present, because onCreate
	 * dereferences it without a check.
	 */
	private WithdrawDepositDetailBean withdrawDepositDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6162);
		setContentView(R.layout.activity_to_zhifubao_detail);
		setTitleBar("提现详情");

		initViews();
		initData();

		name.setText(withdrawDepositDetail.getAlipay().getALI_NAME());
		account.setText(withdrawDepositDetail.getAlipay().getALI_ACCOUNT());
		
		// 状态：0待受理 1已受理 2已拒绝 3已删除
		switch (withdrawDepositDetail.getSTATUS()) {
		case 0:
			status.setText("待受理");
			status.setTextColor(getResources().getColor(R.color.text_color_orange));
			break;
		case 1:
			status.setText("已受理");
			status.setTextColor(getResources().getColor(R.color.text_color_blue));
			actual_amount_box.setVisibility(View.VISIBLE);
			remark_box.setVisibility(View.VISIBLE);
			break;
		case 2:
			status.setText("已拒绝");
			status.setTextColor(getResources().getColor(R.color.text_color_grey_normal));
			remark_box.setVisibility(View.VISIBLE);
			break;
		case 3:
			status.setText("已删除");
			status.setTextColor(getResources().getColor(R.color.text_color_red));
			actual_amount_box.setVisibility(View.VISIBLE);
			remark_box.setVisibility(View.VISIBLE);
			break;
		}
		// Both amounts and the remark are filled whatever the status, so the status switch only
		// has to control visibility.
		amount.setText("¥"+ MathUtils.formatMoneyTo2DotInString(withdrawDepositDetail.getAMOUNT()));
		actual_amount.setText("¥"+ MathUtils.formatMoneyTo2DotInString(withdrawDepositDetail.getACTUAL_AMOUNT()));
		remark.setText(withdrawDepositDetail.getNOTES());
	}

	private void initViews() {
		status = (TextView) findViewById(R.id.status);
		name = (TextView) findViewById(R.id.name);
		account = (TextView) findViewById(R.id.account);
		amount = (TextView) findViewById(R.id.amount);
		actual_amount = (TextView) findViewById(R.id.actual_amount);
		remark = (TextView) findViewById(R.id.remark);
		actual_amount_box = findViewById(R.id.actual_amount_box);
		remark_box = findViewById(R.id.remark_box);
	}
	
	private void initData() {
		withdrawDepositDetail  = (WithdrawDepositDetailBean) getIntent().getSerializableExtra("withdrawDepositDetail");
	}
}
