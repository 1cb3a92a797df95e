/*
 * Shows the lawyers returned for the stored entrustment id as a paged list and lets the user open
 * one lawyer's details and pick that lawyer. onCreateView reads the id into a shared request map,
 * binds views and listeners, then starts a GetLawyerListTask. Pull-to-refresh and load-more start
 * further tasks, each with its own copy of the map and page number. A list tap swaps the list for
 * a detail panel filled from the tapped LawyerBean and records it on the host CaseEntrustActivity.
 * The select button then hands that lawyer to SelectTradeTypeActivity, and the back button
 * restores the list.
 */
package com.velvebex.lawapp.fragment.entrust;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.activity.entrust.SelectTradeTypeActivity;
import com.velvebex.lawapp.activity.my.FansDetailActivity;
import com.velvebex.lawapp.adapter.LawyerBidInfoAdapter;
import com.velvebex.lawapp.asynctask.base.BaseAsyncTask;
import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.bean.business.LawyerBusinessBean;
import com.velvebex.lawapp.business.RemoteService;
import com.velvebex.lawapp.fragment.base.BaseFragment;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

/**
 * 功能：选择委托律师Fragment
 */
public class SelectEntrustFragment extends BaseFragment {
	/**
	 * Set by a cast in initData, so this fragment only works inside CaseEntrustActivity; any other
	 * host makes the cast throw ClassCastException.
	 */
	private CaseEntrustActivity entrustActivity;
	/**
	 * Each of the four lists holds the five star views of one rating row in order, so index i is
	 * star i+1; the rating loops depend on exactly five entries.
	 */
	private List<ImageView> rateStars_01 = new ArrayList<ImageView>();
	private List<ImageView> rateStars_02 = new ArrayList<ImageView>();
	private List<ImageView> rateStars_03 = new ArrayList<ImageView>();
	private List<ImageView> rateStars_04 = new ArrayList<ImageView>();

	private LawyerBidInfoAdapter lawyerBidInfoAdapter;
	private SharedPreferences entrust_sp;
	private String entrust_id;
	/**
	 * Request parameters shared by all tasks: entrustid is set once in initData and pageno is
	 * rewritten by refresh and load-more. Each task copies the map when it is created.
	 */
	private HashMap<String, String> getLawyerMap = new HashMap<String, String>();
	/**
	 * Backing list of the adapter; tasks clear and append to this same instance so the adapter
	 * sees the changes.
	 */
	private ArrayList<LawyerBean> lawyers_result = new ArrayList<LawyerBean>();
	/**
	 * Index into lawyers_result of the last tapped row, read by the select button.
	 */
	private int lawyer_position;
	private LawyerBean selectedLawyer;

	/**
	 * Page number of the most recent request; refresh sets it to 1, load-more increments it, and a
	 * failed load-more may step it back.
	 */
	private int page_no = 1;

	private TextView assess_count_01, assess_count_02, assess_count_03, assess_count_04;
	private TextView assess_avg_01, assess_avg_02, assess_avg_03, assess_avg_04;
	private ImageView rate_star_11, rate_star_12, rate_star_13, rate_star_14, rate_star_15, rate_star_21, rate_star_22,
			rate_star_23, rate_star_24, rate_star_25, rate_star_31, rate_star_32, rate_star_33, rate_star_34,
			rate_star_35, rate_star_41, rate_star_42, rate_star_43, rate_star_44, rate_star_45;
	private ScrollView lawyer_detail;
	private LinearLayout btn_ll;
	private Button btn_back, btn_select;

	private PtrFrameLayout mPtrFrameLayout;
	private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
	private ListView mListView;
	private ImageView avatar;
	private TextView name, distance;
	private View distance_container;
	private ImageView certification_01;
	private TextView years_location, skill, phone, license_no,introduce, location;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.entrust_laywerlist, container, false);

		// initData runs first so the request map and host activity are ready. Views are bound
		// before listeners and before the task, whose constructor takes the refresh layout and
		// load-more container and whose result updates the adapter.
		initData();
		initViews(layout);
		initListeners();

		// The first load shows a progress dialog and clears the list; its request carries only
		// entrustid, because pageno is not yet in the map.
		new GetLawyerListTask(true, true).execute();
		return layout;
	}

	private void initData() {
		entrustActivity = (CaseEntrustActivity) getActivity();

		// An empty string becomes the entrustid when nothing was stored under that key.
		entrust_sp = getActivity().getSharedPreferences("entrust", Context.MODE_PRIVATE);
		entrust_id = entrust_sp.getString("entrustid", "");
		getLawyerMap.put("entrustid", entrust_id);
	}

	private void initViews(View layout) {
		assess_count_01 = (TextView) layout.findViewById(R.id.assess_count_01);
		assess_count_02 = (TextView) layout.findViewById(R.id.assess_count_02);
		assess_count_03 = (TextView) layout.findViewById(R.id.assess_count_03);
		assess_count_04 = (TextView) layout.findViewById(R.id.assess_count_04);
		assess_avg_01 = (TextView) layout.findViewById(R.id.assess_avg_01);
		assess_avg_02 = (TextView) layout.findViewById(R.id.assess_avg_02);
		assess_avg_03 = (TextView) layout.findViewById(R.id.assess_avg_03);
		assess_avg_04 = (TextView) layout.findViewById(R.id.assess_avg_04);

		rate_star_11 = (ImageView) layout.findViewById(R.id.rate_star_11);
		rate_star_12 = (ImageView) layout.findViewById(R.id.rate_star_12);
		rate_star_13 = (ImageView) layout.findViewById(R.id.rate_star_13);
		rate_star_14 = (ImageView) layout.findViewById(R.id.rate_star_14);
		rate_star_15 = (ImageView) layout.findViewById(R.id.rate_star_15);
		rateStars_01.add(rate_star_11);
		rateStars_01.add(rate_star_12);
		rateStars_01.add(rate_star_13);
		rateStars_01.add(rate_star_14);
		rateStars_01.add(rate_star_15);
		rate_star_21 = (ImageView) layout.findViewById(R.id.rate_star_21);
		rate_star_22 = (ImageView) layout.findViewById(R.id.rate_star_22);
		rate_star_23 = (ImageView) layout.findViewById(R.id.rate_star_23);
		rate_star_24 = (ImageView) layout.findViewById(R.id.rate_star_24);
		rate_star_25 = (ImageView) layout.findViewById(R.id.rate_star_25);
		rateStars_02.add(rate_star_21);
		rateStars_02.add(rate_star_22);
		rateStars_02.add(rate_star_23);
		rateStars_02.add(rate_star_24);
		rateStars_02.add(rate_star_25);
		rate_star_31 = (ImageView) layout.findViewById(R.id.rate_star_31);
		rate_star_32 = (ImageView) layout.findViewById(R.id.rate_star_32);
		rate_star_33 = (ImageView) layout.findViewById(R.id.rate_star_33);
		rate_star_34 = (ImageView) layout.findViewById(R.id.rate_star_34);
		rate_star_35 = (ImageView) layout.findViewById(R.id.rate_star_35);
		rateStars_03.add(rate_star_31);
		rateStars_03.add(rate_star_32);
		rateStars_03.add(rate_star_33);
		rateStars_03.add(rate_star_34);
		rateStars_03.add(rate_star_35);
		rate_star_41 = (ImageView) layout.findViewById(R.id.rate_star_41);
		rate_star_42 = (ImageView) layout.findViewById(R.id.rate_star_42);
		rate_star_43 = (ImageView) layout.findViewById(R.id.rate_star_43);
		rate_star_44 = (ImageView) layout.findViewById(R.id.rate_star_44);
		rate_star_45 = (ImageView) layout.findViewById(R.id.rate_star_45);
		rateStars_04.add(rate_star_41);
		rateStars_04.add(rate_star_42);
		rateStars_04.add(rate_star_43);
		rateStars_04.add(rate_star_44);
		rateStars_04.add(rate_star_45);

		lawyer_detail = (ScrollView) layout.findViewById(R.id.lawyer_detail);
		btn_ll = (LinearLayout) layout.findViewById(R.id.btn_ll);
		btn_back = (Button) layout.findViewById(R.id.btn_back);
		btn_select = (Button) layout.findViewById(R.id.btn_select);

		mPtrFrameLayout = (PtrFrameLayout) layout.findViewById(R.id.load_more_list_view_ptr_frame);
		// 下拉刷新最小展示时间 1000ms
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Refresh restarts at page 1 and clears the list, without a progress dialog.
				page_no = 1;
				getLawyerMap.put("pageno", String.valueOf(page_no));
				new GetLawyerListTask(false, true).execute();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
			}
		});

		mListView = (ListView) layout.findViewById(R.id.load_more_small_image_list_view);
		// A 20dp blank header spaces the list from the top; it takes adapter position 0, which is
		// why the click handler shifts positions by one.
		View view = new View(getContext());
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				LocalDisplay.dp2px(20)));
		mListView.addHeaderView(view);
		myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) layout.findViewById(R.id.load_more_list_view_container);
		myLoadMoreListViewContainer.useDefaultFooter();
		lawyerBidInfoAdapter = new LawyerBidInfoAdapter(getActivity(), lawyers_result, mImageLoader);
		mListView.setAdapter(lawyerBidInfoAdapter);
		myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
			@Override
			public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
				// Load-more asks for the next page and appends it; if that request fails, the task
				// steps page_no back so the same page is requested next time.
				page_no++;
				getLawyerMap.put("pageno", String.valueOf(page_no));
				new GetLawyerListTask(false, false).execute();
			}
		});

		avatar = (ImageView) layout.findViewById(R.id.avatar);
		name = (TextView) layout.findViewById(R.id.name);
		distance_container = layout.findViewById(R.id.distance_container);
		distance = (TextView) layout.findViewById(R.id.distance);
		certification_01 = (ImageView) layout.findViewById(R.id.certification_01);
		years_location = (TextView) layout.findViewById(R.id.years_location);
		skill = (TextView) layout.findViewById(R.id.skill);
		phone = (TextView) layout.findViewById(R.id.phone);
		license_no = (TextView) layout.findViewById(R.id.license_no);
		introduce = (TextView) layout.findViewById(R.id.introduce);
		location = (TextView) layout.findViewById(R.id.location);
	}

	private void initListeners() {
		btn_back.setOnClickListener(this);
		btn_select.setOnClickListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 跳过列表头部边距和底部加载更多视图
				if (position < 1 || position > lawyers_result.size()) {
					return;
				}
				// Swaps the list for the detail panel and its buttons; btn_back reverses this.
				mPtrFrameLayout.setVisibility(View.GONE);
				lawyer_detail.setVisibility(View.VISIBLE);
				btn_ll.setVisibility(View.VISIBLE);
				selectedLawyer = lawyers_result.get(position - 1);
				// The choice is also stored on the host activity.
				entrustActivity.selectedLawyer = selectedLawyer;
				mImageLoader.displayImageForAvatar(selectedLawyer.getPHOTO(), avatar);
				name.setText(selectedLawyer.getREL_NAME());
                // A distance of 0 hides the whole distance row instead of showing "0km".
                if(selectedLawyer.getDISTANCE()==0) {
                    distance_container.setVisibility(View.GONE);
                }else{
                    distance_container.setVisibility(View.VISIBLE);
                    distance.setText(selectedLawyer.getDISTANCE() + "km");
                }
				distance.setTextColor(Color.parseColor("#79d2f2"));
                if (selectedLawyer.getLAWER_LEVEL() == (long) 1) {
                    certification_01.setVisibility(View.VISIBLE);
                } else {
                    certification_01.setVisibility(View.GONE);
                }
				// Missing work time shows as 0 years, and the firm is appended after " | " only
				// when present, giving text like "5年 | firm" or "0年".
				String year_number = TextUtils.isEmpty(selectedLawyer.getWORK_TIME())?"0":selectedLawyer.getWORK_TIME();
				String lawfirm = TextUtils.isEmpty(selectedLawyer.getLAY_FIRM()) ? "" : " | " + selectedLawyer.getLAY_FIRM();
				years_location.setText(year_number + "年" + lawfirm);
				skill.setText(selectedLawyer.getGOOD_FIELD());
				phone.setText(CommonUtils.mixPhone(selectedLawyer.getMY_PHONE()));
				license_no.setText(selectedLawyer.getLICENCE_NUM());
				introduce.setText(selectedLawyer.getPROFILE());

                String province = selectedLawyer.getPROVINCE();
                if(!TextUtils.isEmpty(province)){
                    // The province is tested as a substring of the four municipality names, so a
                    // value such as 上海市 shows alone. Other provinces show province-city, plus
                    // -county when a county exists. An empty province leaves the previous location
                    // text in place.
                    if ("北京市上海市重庆市天津市".contains(selectedLawyer.getPROVINCE())) {
                        location.setText(selectedLawyer.getPROVINCE());
                    } else if (TextUtils.isEmpty(selectedLawyer.getCOUNTY())) {
                        location.setText(selectedLawyer.getPROVINCE() + "-" + selectedLawyer.getCITY());
                    } else {
                        location.setText(selectedLawyer.getPROVINCE() + "-" + selectedLawyer.getCITY() + "-" + selectedLawyer.getCOUNTY());
                    }
                }

				// LAWYER_ASSESS must hold exactly five "|"-separated fields. Field 0 is the review
				// count shown on all four rows, and fields 2, 3, 4 and 1 feed rows one to four in
				// that order. Any other shape leaves the previous counts, averages and stars
				// untouched.
				String lawyer_assess = selectedLawyer.getLAWYER_ASSESS();
				if(!TextUtils.isEmpty(lawyer_assess) && lawyer_assess.contains("|")){
					String[] assess_array = lawyer_assess.split("\\|");
					if(assess_array.length==5){
						assess_count_01.setText(assess_array[0]+"单评价");
						assess_avg_01.setText(assess_array[2]);
						assess_count_02.setText(assess_array[0]+"单评价");
						assess_avg_02.setText(assess_array[3]);
						assess_count_03.setText(assess_array[0]+"单评价");
						assess_avg_03.setText(assess_array[4]);
						assess_count_04.setText(assess_array[0]+"单评价");
						assess_avg_04.setText(assess_array[1]);

						// All twenty stars are first reset to rate_star_02 so a previously shown
						// lawyer's filled stars do not remain.
						for (int i = 0; i < 5; i++) {
							ImageView image = rateStars_01.get(i);
							image.setImageResource(R.drawable.rate_star_02);
						}
						for (int i = 0; i < 5; i++) {
							ImageView image = rateStars_02.get(i);
							image.setImageResource(R.drawable.rate_star_02);
						}
						for (int i = 0; i < 5; i++) {
							ImageView image = rateStars_03.get(i);
							image.setImageResource(R.drawable.rate_star_02);
						}
						for (int i = 0; i < 5; i++) {
							ImageView image = rateStars_04.get(i);
							image.setImageResource(R.drawable.rate_star_02);
						}
						// Then the first MathUtils.ceil(average) stars of each row get
						// rate_star_01. That value must stay between 0 and 5, because each row
						// list holds five views.
						for (int i = 0; i < MathUtils.ceil(assess_array[2]); i++) {
							ImageView image = rateStars_01.get(i);
							image.setImageResource(R.drawable.rate_star_01);
						}
						for (int i = 0; i < MathUtils.ceil(assess_array[3]); i++) {
							ImageView image = rateStars_02.get(i);
							image.setImageResource(R.drawable.rate_star_01);
						}
						for (int i = 0; i < MathUtils.ceil(assess_array[4]); i++) {
							ImageView image = rateStars_03.get(i);
							image.setImageResource(R.drawable.rate_star_01);
						}
						for (int i = 0; i < MathUtils.ceil(assess_array[1]); i++) {
							ImageView image = rateStars_04.get(i);
							image.setImageResource(R.drawable.rate_star_01);
						}
					}
				}
				// Remembers the tapped index for btn_select; this uses the same position-1 mapping
				// as the lookup above.
				lawyer_position = position - 1;
			}
		});

		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The viewer is sent as a lawyer id or a user id, depending on user_sp, with -1
				// when the id is missing. attenlawerid carries the selected lawyer's id, which
				// must parse as a long or Long.parseLong throws.
				Intent intent = new Intent(getContext(), FansDetailActivity.class);
				if(CommonUtils.isLawyer(user_sp)){
					intent.putExtra("lawyerid", Long.parseLong(user_sp.getString("lawyerid", "-1")));
				}else{
					intent.putExtra("userid", Long.parseLong(user_sp.getString("userid", "-1")));
				}
				intent.putExtra("attenlawerid", Long.parseLong(selectedLawyer.getLAWERID()));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Handles the two detail-panel buttons that initListeners registers with this fragment.
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_back:
				mPtrFrameLayout.setVisibility(View.VISIBLE);
				lawyer_detail.setVisibility(View.GONE);
				btn_ll.setVisibility(View.GONE);
				break;
			case R.id.btn_select:
				// Selecting reads lawyers_result at lawyer_position, so it relies on a row having
				// been tapped first. The LawyerBean travels as the selectedLawyer extra.
				entrustActivity.selectedLawyer = lawyers_result.get(lawyer_position);
				intent = new Intent(getContext(), SelectTradeTypeActivity.class);
				intent.putExtra("selectedLawyer", lawyers_result.get(lawyer_position));
				startActivity(intent);
				break;
		}
	}

	/**
	 * 功能：获取选择律师列表异步任务
	 */
	private class GetLawyerListTask extends BaseAsyncTask {
		private LawyerBusinessBean lawyerBusinessBean;
		/**
		 * Field initializers run at construction, so requestedPage and requestMap capture page_no
		 * and the shared map when the task is created. Later refreshes or load-mores change
		 * neither of them.
		 */
		private int requestedPage = page_no;
		private HashMap<String, String> requestMap = new HashMap<String, String>(getLawyerMap);

		public GetLawyerListTask(boolean showProgressDialog, boolean clearData) {
            // BaseAsyncTask receives both flags plus the refresh layout and load-more container;
            // clearData is read back in onPostExecute.
            super(getContext(), showProgressDialog, clearData, mPtrFrameLayout, myLoadMoreListViewContainer);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Coordinates go only into this task's copy, empty when location_sp has none, so the
			// shared map never holds them.
			requestMap.put("longitude", location_sp.getString("longitude", ""));
			requestMap.put("latitude", location_sp.getString("latitude", ""));
			// Runs on the background thread; the same result is also stored in the inherited
			// pagedDataBussniseBean field.
			lawyerBusinessBean = RemoteService.getLawyerList(requestMap);
			pagedDataBussniseBean = lawyerBusinessBean;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// On success the page replaces the list when clearData is set (first load or refresh),
			// or is appended to it (load-more).
			if (handleRequestResult(lawyerBusinessBean)) {
				if (clearData) {
					lawyers_result.clear();
				}
				lawyers_result.addAll(lawyerBusinessBean.getData().getLstdata());
				lawyerBidInfoAdapter.notifyDataSetChanged();
                // If the list is still empty after the update, the host switches to page 1 and
                // changeProgressBarClickEvent is called with true, true, false, false.
                if(lawyers_result.isEmpty()){
                    entrustActivity.switchPage(1);
                    entrustActivity.changeProgressBarClickEvent(true, true, false, false);
                }
			} else if (!clearData && page_no == requestedPage) {
				page_no--;
			}
			// The base onPostExecute runs last, after the list and adapter have been updated.
			super.onPostExecute(result);
		}
	}
}
