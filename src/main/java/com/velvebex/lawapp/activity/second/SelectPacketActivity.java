/*
 * Lets the user choose whether to apply a red packet to an order and returns the chosen share to
 * the caller. The share is the passed amount times the DICT_PACKET_LIMIT ratio from dictionary
 * preferences, rounded to two decimals. The screen shows that share, the ratio as a percentage,
 * and the packet balance left after using it. When the stored packet cannot cover the share, the
 * choice rows get no listeners and the result is fixed to no packet.
 */
package com.velvebex.lawapp.activity.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.util.DoubleOperationUtil;
import com.velvebex.lawapp.util.MathUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class SelectPacketActivity extends BaseActivity {

	private Intent intent;
	private double amount;
	private double packet;
	private double usable_packet_amount;

	private TextView packet_tip;
	private Button btn_submit;
	private TextView packet_balance;
	private TextView usable_packet;
	private ImageView use_packet_img;
	private ImageView not_use_packet_img;
	private View use_packet;
	private View not_use_packet;

	/**
	 * Starts true, so submitting without touching the rows returns the full share.
	 */
	private boolean use_packet_flag = true;// 是否使用红包
	private double DICT_PACKET_LIMIT = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6152);
		setContentView(R.layout.activity_select_packet);
		setTitleBar("付款");

		initData();
		initViews();
		initListeners();
	}

	private HashMap<String, String> buyParams = new HashMap<String, String>();

	private void initData() {
		intent = getIntent();
		amount = intent.getDoubleExtra("amount", 0.00);
		// A non-numeric stored packet throws here; only the limit parse below is caught.
		packet = Double.parseDouble(user_sp.getString("packet", "0"));
		try {
			DICT_PACKET_LIMIT = Double.parseDouble(dict_sp.getString("DICT_PACKET_LIMIT", "0"));
		} catch (NumberFormatException e) {
			// If the limit cannot be parsed it stays 0, so the share shown and returned is 0.
			e.printStackTrace();
		}
		// Example: amount 100 and limit 0.15 give a share of 15.00.
		usable_packet_amount = MathUtils.formatMoneyTo2Dot(DoubleOperationUtil.mul(amount, DICT_PACKET_LIMIT));

		buyParams.put("userid", user_sp.getString("userid", ""));
		buyParams.put("status", "1");
	}

	private void initViews() {
		packet_tip = (TextView) findViewById(R.id.packet_tip);
		double DICT_PACKET_LIMIT_PERCENT = DoubleOperationUtil.mul(DICT_PACKET_LIMIT, 100.0);
		String DICT_PACKET_LIMIT_PERCENT_STR;
		// Drops a zero fraction in the percent text. Example: a limit of 0.15 shows "15", and a
		// limit of 0.125 shows "12.5".
		if (DICT_PACKET_LIMIT_PERCENT == (int) DICT_PACKET_LIMIT_PERCENT) {
			DICT_PACKET_LIMIT_PERCENT_STR = (int) DICT_PACKET_LIMIT_PERCENT + "";
		} else {
			DICT_PACKET_LIMIT_PERCENT_STR = DICT_PACKET_LIMIT_PERCENT + "";
		}
		packet_tip.setText("1.使用红包-按照您消费金额的" + DICT_PACKET_LIMIT_PERCENT_STR + "%可选择用红包进行减免部分金额；");

		btn_submit = (Button) findViewById(R.id.btn_submit);
		packet_balance = (TextView) findViewById(R.id.packet_balance);
		packet_balance.setText("¥" + MathUtils.formatMoneyTo2DotInString(DoubleOperationUtil.sub(packet, usable_packet_amount)));

		usable_packet = (TextView) findViewById(R.id.usable_packet);
		usable_packet.setText("¥" + MathUtils.formatMoneyTo2DotInString(usable_packet_amount));

		use_packet_img = (ImageView) findViewById(R.id.use_packet_img);
		not_use_packet_img = (ImageView) findViewById(R.id.not_use_packet_img);

		use_packet = findViewById(R.id.use_packet);
		not_use_packet = findViewById(R.id.not_use_packet);
	}

	private void initListeners() {
		btn_submit.setOnClickListener(this);
		// Compares against the rounded share; when the packet falls short, the balance shows the
		// whole packet and no packet is used.
		if (packet >= usable_packet_amount) {
			use_packet.setOnClickListener(this);
			not_use_packet.setOnClickListener(this);
		} else {
			not_use_packet_img.setImageDrawable(getResources().getDrawable(R.drawable.payment_img_unselected));
			packet_balance.setText("¥" + MathUtils.formatMoneyTo2DotInString(packet));
			use_packet_flag = false;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_submit:
				Intent intent = new Intent();
				// The caller reads this extra as a double with default 0 and subtracts it from its
				// amount.
				if (use_packet_flag) {
					intent.putExtra("packet_amount", usable_packet_amount);
				} else {
					intent.putExtra("packet_amount", 0);
				}
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.use_packet:
				use_packet_img.setImageDrawable(getResources().getDrawable(R.drawable.payment_img_selected));
				not_use_packet_img.setImageDrawable(getResources().getDrawable(R.drawable.payment_img_unselected));
				// The balance shown is the packet minus the share, which is what remains if the
				// packet is used.
				packet_balance.setText("¥" + MathUtils.formatMoneyTo2DotInString(DoubleOperationUtil.sub(packet, usable_packet_amount)));
				use_packet_flag = true;
				break;
			case R.id.not_use_packet:
				use_packet_img.setImageDrawable(getResources().getDrawable(R.drawable.payment_img_unselected));
				not_use_packet_img.setImageDrawable(getResources().getDrawable(R.drawable.payment_img_selected));
				packet_balance.setText("¥" + MathUtils.formatMoneyTo2DotInString(packet));
				use_packet_flag = false;
				break;
		}
	}

}
