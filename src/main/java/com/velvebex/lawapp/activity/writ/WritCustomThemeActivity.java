/*
 * Shows a paged grid of writ themes fetched by POST, with keyword search, pull-to-refresh,
 * automatic load-more and a case-type wheel picker in the title bar. Every trigger edits the
 * shared queryParams map (pageno, casetype) and then calls getWritCustomTheme, which also copies
 * the current search text into themename before posting. The response handler merges rows into
 * themes and re-appends a synthetic "other" entry so it stays last. The adapter draws that entry
 * with a local drawable, and tapping it opens AddWritCustomActivity while any other item opens
 * ServiceQuestionActivity with the theme's fields.
 */
package com.velvebex.lawapp.activity.writ;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.second.ServiceQuestionActivity;
import com.velvebex.lawapp.bean.ThemeBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.business.ThemeBusinessBean;
import com.velvebex.lawapp.datasource.TypeList;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.ViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.view.WheelDialog;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreGridViewContainer;
import com.view.ptr.MyLoadMoreHandler;

public class WritCustomThemeActivity extends BaseActivity {

	private EditText search_et;
	private Button search_btn;

	private PtrFrameLayout mPtrFrameLayout;
	private GridViewWithHeaderAndFooter mGridView;
	private GridViewAdapter gridViewAdapter;

	private MyLoadMoreGridViewContainer myLoadMoreGridViewContainer;

	private WheelDialog type_dialog;

	/**
	 * Parameters shared by every request: pagesize, themetype and status are set once in onCreate,
	 * pageno and casetype change per trigger, and themename is overwritten on each fetch.
	 */
	private HashMap<String, String> queryParams;

	/**
	 * Backing list read directly by GridViewAdapter; after any successful response its last
	 * element is the synthetic "other" entry.
	 */
	private List<ThemeBean> themes;
	/**
	 * Sentinel name that marks the appended entry; click and render code compare against it with
	 * TextUtils.equals.
	 */
	private final String WRIT_CUSTOM_OTHER = "#其他#";

	/**
	 * Wheel positions saved on confirm; they are passed to WheelDialog only when the dialog is
	 * constructed.
	 */
	private int type_pCurrent = 0;
	private int type_cCurrent = 0;

	private int page_no = 1;

	public WritCustomThemeActivity() {
		themes = new ArrayList<ThemeBean>();
		queryParams = new HashMap<String, String>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6153);
		setContentView(R.layout.activity_writ_theme);
		setTitleBar("文书定制", "案件类型");
		search_et = (EditText) findViewById(R.id.search_et);
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					CommonUtils.hideSoftKeyboard(search_et);
					if (InputValidateUtils.validate(getContext(), search_et
							.getText().toString(), "关键字")) {
						// Going back to page 1 with clearData=true replaces the list instead of
						// appending to it.
						page_no = 1;
						queryParams.put("pageno",page_no+ "");
						mGridView.setSelection(mGridView.getTop());
						getWritCustomTheme(true, true);
					}
					flag = true;
					break;
				default:
					break;
				}
				return flag;
			}
		});
		search_btn = (Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		// Page size 14 is also what getPagesize is compared against when deciding whether more
		// than one page exists.
		queryParams.put("pagesize", 14 + "");
		/**
		 * 下拉刷新框架的使用
		 */
		mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_grid_view_ptr_frame);
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// Pull-to-refresh is only allowed while the grid itself can no longer scroll up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						mGridView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				page_no = 1;
				queryParams.put("pageno",page_no+ "");
				getWritCustomTheme(false, true);
			}
		});
		mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.load_more_grid_view);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position indexes themes directly, so the last position is the "other"
				// sentinel.
				ThemeBean themeBean = themes.get(position);
				if (TextUtils.equals(WRIT_CUSTOM_OTHER, themeBean.getNAME())) {
					startActivity(new Intent(getContext(),
							AddWritCustomActivity.class));
				} else {
					Intent intent = new Intent();
					intent.setClass(getContext(), ServiceQuestionActivity.class);
					// The numeric ID is sent as a string extra.
					intent.putExtra("themeid", themeBean.getID() + "");
					intent.putExtra("themetype", themeBean.getTHEME_TYPE());
					intent.putExtra("case_type_name",
							themeBean.getCASE_TYPE_NAME());
					intent.putExtra("case_type_id", themeBean.getCASE_TYPE());
					startActivity(intent);
				}
			}
		});

		myLoadMoreGridViewContainer = (MyLoadMoreGridViewContainer) findViewById(R.id.load_more_grid_view_container);
		myLoadMoreGridViewContainer.setAutoLoadMore(true);

		 myLoadMoreGridViewContainer.useDefaultFooter();

	
		gridViewAdapter = new GridViewAdapter();
		mGridView.setAdapter(gridViewAdapter);
		myLoadMoreGridViewContainer
		.setLoadMoreHandler(new MyLoadMoreHandler() {
			@Override
			public void onLoadMore(
					MyLoadMoreContainer loadMoreContainer) {
				// Load-more advances the page and appends (clearData=false) without a progress
				// dialog.
				++page_no;
				queryParams.put("pageno", page_no + "");
				getWritCustomTheme(false, false);
			}
		});

		queryParams.put("themetype", 4 + "");
		queryParams.put("status", 1 + "");
		getWritCustomTheme(true, true);

	}

	private void getWritCustomTheme(boolean showProgressDialog,
			final boolean clearData) {
		// The keyword is read on every call, so paging and pull-to-refresh keep filtering by
		// whatever text is in the box.
		String key_word = search_et.getText().toString();

		queryParams.put("themename", key_word);

		post(showProgressDialog, "http://www.lawservice.example/law/if/theme/list", queryParams,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ThemeBusinessBean themeBusinessBean = gson.fromJson(
								response, ThemeBusinessBean.class);
						if (handleRequestResult(themeBusinessBean)) {

							if (clearData) {
								themes.clear();
							}
							// Drops the previous trailing "other" entry before appending so it
							// does not repeat; e.g. [A,B,other] plus page [C] becomes [A,B] and
							// then [A,B,C,other]. After a clear the list is empty and nothing is
							// removed.
							if (!themes.isEmpty()) {
								themes.remove(themes.size() - 1);
							}
							themes.addAll(themeBusinessBean.getData().getLstdata());
							// With no rows at all, paging is forced to 1/1/1 so isEmpty and
							// hasMore both come out false while the lone "other" entry is shown.
							if (themes.isEmpty()) {
								themeBusinessBean.getData().setCurrentpage(1);
								themeBusinessBean.getData().setTotalpage(1);
								themeBusinessBean.getData().setTotalrecord(1);
							} else {
								// The record count is raised by one to include the "other" entry;
								// e.g. 20 server records become 21, which exceeds the page size of
								// 14.
								themeBusinessBean.getData().setTotalrecord(
										themeBusinessBean.getData()
												.getTotalrecord() + 1);
							}
							ThemeBean other = new ThemeBean();
							other.setNAME(WRIT_CUSTOM_OTHER);
							themes.add(other);
							gridViewAdapter.notifyDataSetChanged();
						}
						// Runs whether or not the result was accepted, so the refresh header
						// always closes.
						mPtrFrameLayout.refreshComplete();
						BasePagedData<?> pagedData = themeBusinessBean
								.getData();
						if (pagedData != null) {
							boolean isEmpty = pagedData.getTotalrecord() == 0;
							// Any page other than the last counts as having more; e.g. page 2 of 3
							// gives true.
							boolean hasMore = pagedData.getCurrentpage() != pagedData
									.getTotalpage();
							boolean totalPageMoreThanOne = pagedData.getTotalrecord() > pagedData.getPagesize();
							myLoadMoreGridViewContainer
									.loadMoreFinish(isEmpty,hasMore,totalPageMoreThanOne);
						}
						CommonUtils.dismissProgressDialog();
					}
				}, 1);
	}

	@Override
	protected void setTitleRightButtonAction(View v) {
		// The first tap builds the dialog; later taps reuse the same instance through show().
		if (type_dialog == null) {
			type_dialog = new WheelDialog(getContext(), new TypeList(
					getContext()), new WheelDialog.OnConfirmBack() {
				@Override
				public void confirmback(String mCurrentProviceName,
						String mCurrentCityName, int pCurrent, int cCurrent) {
					type_pCurrent = pCurrent;
					type_cCurrent = cCurrent;

					// Choosing "全部" in the first column clears the case-type filter; otherwise the
					// second column's name is turned into an ID through caseTypeDBService.
					if (!"全部".equals(mCurrentProviceName)) {
						queryParams
								.put("casetype",
										caseTypeDBService
												.queryCaseTypeIdByName(mCurrentCityName)
												+ "");
					} else {
						queryParams.put("casetype", "");
					}
					title_right_tv.setText(mCurrentCityName);
					// A new filter restarts from page 1 and replaces the list, as a search does.
					page_no = 1;
					queryParams.put("pageno", page_no + "");
					mGridView.setSelection(mGridView.getTop());
					getWritCustomTheme(true, true);
					type_dialog.dismiss();
				}
			}, type_pCurrent, type_cCurrent, 0);
		} else {
			type_dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles shared clicks first; the search button then repeats the IME
		// search path: validate, reset to page 1, scroll to top and reload with clearing.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_btn:// 点击搜索
			CommonUtils.hideSoftKeyboard(search_et);
			if (InputValidateUtils.validate(getContext(), search_et.getText()
					.toString(), "关键字")) {
				page_no = 1;
				queryParams.put("pageno", page_no + "");
				mGridView.setSelection(mGridView.getTop());
				getWritCustomTheme(true, true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads themes directly, so every change to that list must be followed by
	 * notifyDataSetChanged, as the response handler does.
	 */
	private class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return themes.size();
		}

		@Override
		public Object getItem(int position) {
			return themes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the ID, which matches the id passed to onItemClick.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when there is no recycled view to reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.writ_service_gridview_item, parent, false);
			}
			ThemeBean themeBean = themes.get(position);
			if (themeBean != null) {
				ImageView img = ViewHolder.get(convertView, R.id.img);
				TextView name = ViewHolder.get(convertView, R.id.name);

				// The sentinel gets a bundled drawable and the label "其他" rather than its raw
				// marker name and a remote icon.
				if (TextUtils.equals(WRIT_CUSTOM_OTHER, themeBean.getNAME())) {
					mImageLoader.displayImage(R.drawable.writ_custom_other_img,
							img);
					name.setText("其他");
				} else {
					mImageLoader.displayImage(themeBean.getICON(), img);
					name.setText(themeBean.getNAME());
				}
			}

			return convertView;
		}
	}

}
