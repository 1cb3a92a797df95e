/*
 * Shows one consultation, chosen by the "cstid" extra, together with the lawyer replies to it. The
 * detail request runs again in every onResume, so returning from a reply screen reloads the data.
 * Each response replaces both consultDetailBusinessBean and replyList. The item click reads both
 * of them to open PublicConsultActivity for the tapped lawyer with the whole consultation
 * attached.
 */
package com.velvebex.lawapp.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.adapter.MyConsultAdapter;
import com.velvebex.lawapp.bean.ConsultDetailBean;
import com.velvebex.lawapp.bean.ReviewBean;
import com.velvebex.lawapp.bean.bussiness.ConsultDetailBusinessBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ConsultDetailActivity extends BaseActivity {

	private String cstid;

	private ListView mListView;

	private TextView consult_title, consult_level, consult_level1,
			consult_content, consult_time, tip, empty;
	private View empty_content;

	/**
	 * Detail request parameters: cstid is set once in initData and pagesize on each resume.
	 */
	private HashMap<String, String> getConsultDetail = new HashMap<String, String>();

	private MyConsultAdapter myConsultAdapter;
	/**
	 * Swapped for the response's list each time, and the adapter is built from that same list, so
	 * a click position indexes the row that was tapped.
	 */
	private ArrayList<ReviewBean> replyList = new ArrayList<ReviewBean>();

	private ConsultDetailBusinessBean consultDetailBusinessBean;

	private HashMap<String, String> getReviewMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6132);
		setContentView(R.layout.activity_consult_detail);
		setTitleBar("咨询详情");
		initData();
		initViews();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends 2147483647 as the page size, the largest int, so the reply list is requested in
		// one page.
		getConsultDetail.put("pagesize", Integer.MAX_VALUE + "");
		getConsultDetail();
	}

	private void initData() {
		cstid = getIntent().getStringExtra("cstid");
		getConsultDetail.put("cstid", cstid);
		getReviewMap.put("caseid", cstid);
	}

	private void initViews() {
		consult_title = (TextView) findViewById(R.id.consult_title);
		consult_level = (TextView) findViewById(R.id.consult_level);
		consult_level1 = (TextView) findViewById(R.id.consult_level1);
		consult_content = (TextView) findViewById(R.id.consult_content);
		consult_time = (TextView) findViewById(R.id.consult_time);
		mListView = (ListView) findViewById(R.id.load_more_small_image_list_view);
		tip = (TextView) findViewById(R.id.tip);
		empty = (TextView) findViewById(R.id.empty);
		empty_content = findViewById(R.id.empty_content);
	}

	private void initListeners() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int pos = position;
				Intent intent = new Intent(getContext(),
						PublicConsultActivity.class);
				intent.putExtra("consult_id", cstid);
				intent.putExtra("lawyer_id", replyList.get(pos).getLAWER_ID());
				intent.putExtra("lawer_name", replyList.get(pos)
						.getLAWER_NAME());
				intent.putExtra("lawyer_avatar", replyList.get(pos)
						.getLAWER_PHOTO());
				// Set only by a response, and rows to click exist only after a successful one.
				intent.putExtra("selected_consult",
						consultDetailBusinessBean.getData());
				startActivity(intent);
			}
		});
	}

	private void getConsultDetail() {

		Response.Listener<String> consultDetailListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				consultDetailBusinessBean = gson.fromJson(response,
						ConsultDetailBusinessBean.class);
				if (handleRequestResult(consultDetailBusinessBean, true, false,
						null)) {
					ConsultDetailBean data = consultDetailBusinessBean
							.getData();

					// The title reads "我的咨询" when the consultation's USER_ID equals the logged-in
					// userid, otherwise "咨询详情".
					if (data.getUSER_ID().equals(
							user_sp.getString("userid", ""))) {
						title_middle_tv.setText("我的咨询");
					} else {
						title_middle_tv.setText("咨询详情");
					}

					consult_title.setText(data.getTITLE());
					consult_level.setText(data.getCASE_TYPE_NAME());
					consult_content.setText(data.getCONTENT());
					consult_level1.setText(data.getCITY());
					tip.setText("¥"
							+ MathUtils.formatMoneyTo2DotInString(data.getTIP()));

					// A CREATE_DATE of 0 is treated as absent and leaves the time label unchanged.
					// Other values are taken as epoch milliseconds.
					if (data.getCREATE_DATE() != 0) {
						consult_time.setText(DateUtils.formatDateTime(new Date(
								data.getCREATE_DATE())));
					}
					// A new adapter is set on each response, and the empty view is shown when the
					// reply list has no rows.
					replyList = data.getReplylist().getLstdata();
					myConsultAdapter = new MyConsultAdapter(getContext(),
							replyList, data.getLAWER_ID());
					mListView.setAdapter(myConsultAdapter);
					mListView.setEmptyView(empty);
				} else {
					// When the result is rejected only the empty placeholder is shown; fields
					// filled by an earlier response keep their text.
					empty_content.setVisibility(View.VISIBLE);
				}
				CommonUtils.dismissProgressDialog();
			}
		};
		// Unlike the save call, this endpoint is always requested over http.
		post(true, "http://www.service.example/law/if/consulting/detail",
				getConsultDetail, consultDetailListener, 1);
	}
}
