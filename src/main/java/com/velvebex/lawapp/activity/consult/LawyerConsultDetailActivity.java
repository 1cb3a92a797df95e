/*
 * Shows one consultation's details and its list of lawyer replies, and lets a lawyer post a new
 * reply. onCreate builds the LawyerService, fills the request maps from the intent extras, then
 * binds views and listeners. Each onResume refreshes the lawyer info, and its callback posts the
 * detail request whose response fills the header views and the reply list. The send button
 * validates the input and posts the reply map, then reloads the detail. The request maps are
 * filled once in initData and reused by every request, so keys set there stay for the life of the
 * screen.
 */
package com.velvebex.lawapp.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.adapter.MyConsultAdapter;
import com.velvebex.lawapp.bean.ConsultDetailBean;
import com.velvebex.lawapp.bean.ReviewBean;
import com.velvebex.lawapp.bean.bussiness.ConsultDetailBusinessBean;
import com.velvebex.lawapp.bean.bussiness.SendReviewBusinessBean;
import com.velvebex.lawapp.business.LawyerService;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 发现-咨询-详情
 */
public class LawyerConsultDetailActivity extends BaseActivity {

	/**
	 * Params for the detail endpoint: cstid is set in initData, and pagesize is put again on every
	 * resume.
	 */
	private HashMap<String, String> getConsultDetail = new HashMap<>();
	/**
	 * Params for saving a reply; the fixed keys come from initData, and replycontent is
	 * overwritten on each send.
	 */
	private HashMap<String, String> sendReviewMap = new HashMap<>();
	private HashMap<String, String> getReviewMap = new HashMap<>();

	private ArrayList<ReviewBean> reviews = new ArrayList<>();
	private Intent intent;
	private String cstid;
	private String userid;
	private ConsultDetailBusinessBean consultDetailBusinessBean;

	private ScrollView scrollView;
	private TextView consult_title;
	private TextView consult_level;
	private TextView consult_level1;
	private TextView consult_time;
	private TextView consult_content;
	/**
	 * Reply list from the latest successful detail response; item clicks index into it, so it is
	 * null until the first load succeeds.
	 */
	private ArrayList<ReviewBean> replyList;

	private View empty_content;
	private TextView tip;
	private ListView mListView;
	private TextView lawyer_btn;
	private TextView empty;
	private LinearLayout consult_lawyer_et_ll;
	private EditText consult_lawyer_et;

	private MyConsultAdapter myConsultAdapter;
	private LawyerService lawyerService;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.lawyer_btn:
				//如果未输入内容
				if (TextUtils.isEmpty(consult_lawyer_et.getText())) {
					ToastUtils.showShort(getContext(), "回复内容不能为空");
					break;
				}
				//如果合法
				if (InputValidateUtils.validate(getContext(), consult_lawyer_et.getText().toString(), "回复内容")) {
					//隐藏软键盘
					CommonUtils.hideSoftKeyboard(consult_lawyer_et);
					// Stores the typed text under replycontent so sendReview posts it along with
					// the fixed keys from initData.
					sendReviewMap.put("replycontent", consult_lawyer_et.getText().toString());
					sendReview();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tags Bugly crash reports raised on this screen with a scene tag.
		CrashReport.setUserSceneTag(getContext(), 6132);
		setContentView(R.layout.activity_consult_detail);
		setTitleBar("咨询详情");
		// Built before onResume runs, which relies on it; volleyWrapper comes from BaseActivity.
		lawyerService = new LawyerService(getContext(), volleyWrapper);
		initData();
		initViews();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The detail request only starts in the lawyer-info callback and runs on every resume, so
		// returning from PublicConsultActivity reloads the screen.
		lawyerService.getLawyerInfo(true, new LawyerService.GetLawyerInfoCallback() {
			@Override
			public void doCallback() {
				// Integer.MAX_VALUE becomes "2147483647", a page size meant to return all replies
				// in one page.
				getConsultDetail.put("pagesize", Integer.MAX_VALUE + "");
				getConsultDetail();
			}
		});
	}

	/* *
	 * 初始化数据
	 * */
	private void initData() {

		//从intent获得
		intent = getIntent();
		//接收咨询id和用户id
		cstid = intent.getStringExtra("cstid");
		// Null when the extra is absent; the beuserid entry below turns null into an empty string.
		userid = intent.getStringExtra("userid");

		getConsultDetail.put("cstid", cstid);

		getReviewMap.put("caseid", cstid);
		sendReviewMap.put("caseid", cstid);

		//写死replycall和notes
		sendReviewMap.put("replycall", "用户");
		sendReviewMap.put("notes", "备注");
		// Read once from the user prefs; an empty string if no lawyer id is stored.
		sendReviewMap.put("lawerid", user_sp.getString("lawyerid", ""));
		sendReviewMap.put("beuserid", userid == null ? "" : userid);

	}

	/* *
	 * 获取要显示的组件
	 * */
	private void initViews() {

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		consult_title = (TextView) findViewById(R.id.consult_title);
		consult_level = (TextView) findViewById(R.id.consult_level);
		consult_level1 = (TextView) findViewById(R.id.consult_level1);
		consult_time = (TextView) findViewById(R.id.consult_time);
		consult_content = (TextView) findViewById(R.id.consult_content);

		lawyer_btn = (TextView) findViewById(R.id.lawyer_btn);
		consult_lawyer_et_ll = (LinearLayout) findViewById(R.id.consult_lawyer_et_ll);
		consult_lawyer_et = (EditText) findViewById(R.id.consult_lawyer_et);

		mListView = (ListView) findViewById(R.id.load_more_small_image_list_view);
		tip = (TextView) findViewById(R.id.tip);
		empty = (TextView) findViewById(R.id.empty);
		empty_content = findViewById(R.id.empty_content);
	}

	/* *
	 * 添加监听器
	 * */
	private void initListeners() {

		lawyer_btn.setOnClickListener(this);

		// Opens PublicConsultActivity with this consult id, the tapped reply's lawyer data and the
		// whole detail bean.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				final int pos = position;
				Intent intent = new Intent(getContext(), PublicConsultActivity.class);
				intent.putExtra("consult_id", cstid);
				// The position maps straight into replyList because the adapter was built on that
				// same list.
				intent.putExtra("lawyer_id", replyList.get(pos).getLAWER_ID());
				intent.putExtra("lawer_name", replyList.get(pos).getLAWER_NAME());
				intent.putExtra("lawyer_avatar", replyList.get(pos).getLAWER_PHOTO());
				intent.putExtra("selected_consult", consultDetailBusinessBean.getData());
				startActivity(intent);
			}
		});
	}

	/* *
	 * 请求服务器，获取咨询详情
	 * */
	private void getConsultDetail() {
		post(true, "http://lawapp.example/law/if/consulting/detail", getConsultDetail,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						consultDetailBusinessBean = gson.fromJson(response, ConsultDetailBusinessBean.class);
						if (handleRequestResult(consultDetailBusinessBean, true, false, null)) {
							ConsultDetailBean consultDetailBean = consultDetailBusinessBean.getData();

							consult_level.setText(consultDetailBean.getCASE_TYPE_NAME());
							consult_title.setText(consultDetailBean.getTITLE());
							consult_level1.setText(consultDetailBean.getCITY());
							consult_content.setText(consultDetailBean.getCONTENT());
							// Shows the tip as ¥ followed by the formatted amount.
							tip.setText("¥" + MathUtils.formatMoneyTo2DotInString(consultDetailBean.getTIP()));
							// CREATE_DATE is taken as epoch milliseconds; 0 means unset, so the
							// time view keeps its previous text.
							if (consultDetailBean.getCREATE_DATE() != 0) {
								consult_time.setText(DateUtils.formatDateTime(new Date((consultDetailBean.getCREATE_DATE()))));
							}
							// The reply box is only made visible for status 0, and the level check
							// after it can hide it again. Example: status 0 with lawerLevel 0 or
							// missing ends GONE. A non-zero status leaves the visibility it
							// already had.
							if (consultDetailBean.getSTATUS() == 0) {
								consult_lawyer_et_ll.setVisibility(View.VISIBLE);
							}
							if (user_sp.getInt("lawerLevel", 0) == 0) {
								consult_lawyer_et_ll.setVisibility(View.GONE);
							}
							// A new adapter is built on every load, bound to the fresh list and
							// the consult's LAWER_ID.
							replyList = consultDetailBean.getReplylist().getLstdata();

							myConsultAdapter = new MyConsultAdapter(getContext(), replyList, consultDetailBean.getLAWER_ID());
							mListView.setAdapter(myConsultAdapter);
							// The empty view is shown whenever the reply list has no items.
							mListView.setEmptyView(empty);
						} else {
							// Shown when handleRequestResult rejects the response; the reply list
							// is left as it was.
							empty_content.setVisibility(View.VISIBLE);
						}
						// Scrolls to the top and closes the progress dialog after every response,
						// whichever branch ran.
						scrollView.scrollTo(0, 0);
						CommonUtils.dismissProgressDialog();

					}
				}, Request.Method.POST);
	}

	/* *
	 * 发送回复
	 * */
	private void sendReview() {

		// Unlike the detail request, this one passes an error listener, so network failures are
		// handled below.
		post(true, "http://lawapp.example/law/if/reply/save", sendReviewMap, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				SendReviewBusinessBean sendReviewBusinessBean = gson.fromJson(response, SendReviewBusinessBean.class);
				if (handleRequestResult(sendReviewBusinessBean)) {
					// On success the detail is reloaded to show the new reply, then the input is
					// cleared.
					reviews.clear();
					getConsultDetail();

					consult_lawyer_et.setText("");
				}
				CommonUtils.dismissProgressDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Reports the error to Bugly and Testin, then reloads and clears the input just as
				// on success, so the typed text is dropped even though it was not saved.
				CrashReport.postCatchedException(error);
				TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
				CommonUtils.dismissProgressDialog();
				reviews.clear();
				getConsultDetail();

				consult_lawyer_et.setText("");
			}
		});
	}

}
