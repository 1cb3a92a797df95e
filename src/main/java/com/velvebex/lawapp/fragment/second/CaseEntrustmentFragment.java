/*
 * Shows themes from the theme list endpoint as a paged grid, with pull-to-refresh, automatic
 * load-more, and filtering by search text and case type supplied through setFilter. initData runs
 * the first request from onCreateView with fixed themetype and status filters. Every request goes
 * through getCaseEntrustmentList, which adds the current search text and selected case type to the
 * shared queryParams map. Tapping a tile opens ServiceQuestionActivity with that theme's id, type
 * and case type. Load-more asks for page_no + 1, while page_no itself advances only after a
 * successful append.
 */
package com.velvebex.lawapp.fragment.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.second.ServiceQuestionActivity;
import com.velvebex.lawapp.bean.ThemeBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.business.ThemeBusinessBean;
import com.velvebex.lawapp.fragment.base.BaseFragment;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ViewHolder;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreGridViewContainer;
import com.view.ptr.MyLoadMoreHandler;

public class CaseEntrustmentFragment extends BaseFragment {
	private GridViewWithHeaderAndFooter mGridView;

	private GridViewAdapter gridViewAdapter;

	private EditText search_et;
	/**
	 * Sent as casetype on every request; stays null until setFilter or refreshData sets it.
	 */
	private String selectedCaseType;

	private PtrFrameLayout mPtrFrameLayout;
	private MyLoadMoreGridViewContainer myLoadMoreGridViewContainer;

	/**
	 * Last page successfully appended, 1-based.
	 */
	private int page_no = 1;
	private List<ThemeBean> themes = new ArrayList<>();
	private HashMap<String, String> queryParams = new HashMap<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.case_entrustment_gridview, container, false);

		// Page size 12 is set once here and reused by every request.
		queryParams.put("pagesize", "12");

		mPtrFrameLayout = (PtrFrameLayout) rootView.findViewById(R.id.load_more_grid_view_ptr_frame);
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull returns to page 1 and replaces the grid's items when the response
				// arrives.
				page_no = 1;
				queryParams.put("pageno", page_no + "");
				getCaseEntrustmentList(false, true);;
			}
		});
		mGridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.load_more_grid_view);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid adds no header here, so position indexes themes directly.
				Intent intent = new Intent();
				intent.setClass(getActivity(), ServiceQuestionActivity.class);
				intent.putExtra("themeid", themes.get(position).getID() + "");
				intent.putExtra("themetype", themes.get(position).getTHEME_TYPE());
				intent.putExtra("case_type_name", themes.get(position).getCASE_TYPE_NAME());
				intent.putExtra("case_type_id", themes.get(position).getCASE_TYPE());
				startActivity(intent);
			}
		});

		myLoadMoreGridViewContainer = (MyLoadMoreGridViewContainer) rootView.findViewById(R.id.load_more_grid_view_container);
		myLoadMoreGridViewContainer.setAutoLoadMore(true);
		myLoadMoreGridViewContainer.useDefaultFooter();

		gridViewAdapter = new GridViewAdapter();
		mGridView.setAdapter(gridViewAdapter);

		myLoadMoreGridViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
			@Override
			public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
				// Asks for the next page without touching page_no; the response handler increments
				// it only when the page is accepted, so a rejected request is retried with the
				// same number. E.g. with page_no 2 this sends pageno=3, and page_no becomes 3
				// after success.
				queryParams.put("pageno", (page_no + 1) + "");
				getCaseEntrustmentList(false, false);
			}
		});

		initData();

		return rootView;
	}

	private void initData() {
		// The fixed filters themetype 2 and status 1 stay in queryParams for all later requests.
		queryParams.put("themetype", "2");
		queryParams.put("status", "1");
		getCaseEntrustmentList(true, true);
	}

	/**
	 * Stores the new case type, returns to page 1, scrolls back and replaces the items with a
	 * progress dialog.
	 */
	public void refreshData(String case_type) {
		selectedCaseType = case_type;
		page_no = 1;
		queryParams.put("pageno", page_no + "");
		mGridView.setSelection(mGridView.getTop());
		getCaseEntrustmentList(true, true);
	}
	private void getCaseEntrustmentList(boolean showProgressDialog, final boolean clearData) {
		String key_word = "";
		if (search_et != null){
			key_word	= search_et.getText().toString();
		}
		// Filters are read at request time, so load-more pages use the same search text and case
		// type as the current input.
		queryParams.put("themename", key_word);
		queryParams.put("casetype", selectedCaseType);
		post(showProgressDialog, "http://www.law-service.example/law/if/theme/list", queryParams, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				ThemeBusinessBean themeBusinessBean = gson.fromJson(response, ThemeBusinessBean.class);
				// On acceptance a refresh replaces the list while load-more appends and advances
				// page_no; the pull header and progress dialog are finished even on rejection.
				if (handleRequestResult(themeBusinessBean)){
					if (clearData){
						themes.clear();
					} else {
						page_no++;
					}
					themes.addAll(themeBusinessBean.getData().getLstdata());
					gridViewAdapter.notifyDataSetChanged();
				}
				mPtrFrameLayout.refreshComplete();

				// Same load-more flags: empty when there are no records, more pages while
				// currentpage differs from totalpage, and the third true when records exceed one
				// page of 12.
				BasePagedData basePagedData = themeBusinessBean.getData();
				if (basePagedData != null) myLoadMoreGridViewContainer.loadMoreFinish(basePagedData.getTotalrecord() == 0,
						basePagedData.getCurrentpage() != basePagedData.getTotalpage(),
						basePagedData.getTotalrecord() > basePagedData.getPagesize());
				CommonUtils.dismissProgressDialog();
			}
		}, 1);
	}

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.case_entrustment_gridview_item, parent, false);
			}

			ThemeBean themeBean = themes.get(position);
			if (themeBean != null){
				ImageView img = ViewHolder.get(convertView, R.id.img);
				// The icon loads through the shared image loader into the tile's image view.
				mImageLoader.displayImage(themeBean.getICON(), img);

				TextView text = ViewHolder.get(convertView, R.id.text);
				text.setText(themeBean.getNAME());
			}
			return convertView;
		}

	}

	/**
	 * Stores the search box and case type; the search action hides the keyboard and refreshes with
	 * the stored case type and the current text. Call after onCreateView, since refreshData
	 * scrolls mGridView.
	 */
	public void setFilter(EditText search_et, String selectedCaseType){
		this.search_et = search_et;
		this.selectedCaseType = selectedCaseType;
		this.search_et.setOnEditorActionListener(new EditText.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					CommonUtils.hideSoftKeyboard(search_et);
					refreshData(CaseEntrustmentFragment.this.selectedCaseType);
					return true;
				}
				return false;
			}
		});
	}
}
