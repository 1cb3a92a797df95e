/*
 * Shows a pull-to-refresh grid of themes that pages in more as the user scrolls, and opens
 * ServiceQuestionActivity for the tapped theme. Every load goes through getConsultList, which
 * copies the search text and case type into the shared queryParams map, posts it, and in the
 * response either replaces themes (first load, pull-down, refreshData) or appends the next page
 * (load-more). page_no holds the last page accepted, so load-more asks for page_no + 1 and only
 * the response handler advances it. setFilter links an outside search field whose search key calls
 * refreshData, which touches mGridView and so needs onCreateView to have run.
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

public class ConsultFragment extends BaseFragment {

	private PtrFrameLayout mPtrFrameLayout;
	private GridViewWithHeaderAndFooter mGridView;
	private GridViewAdapter gridViewAdapter;
	private MyLoadMoreGridViewContainer myLoadMoreGridViewContainer;
	/**
	 * Last page merged into themes; pull-down and refreshData reset it to 1, and only the append
	 * path of the response handler increments it.
	 */
	private int page_no = 1;
	/**
	 * Backing list for GridViewAdapter; its indexes are the positions onItemClick receives.
	 */
	private List<ThemeBean> themes = new ArrayList<ThemeBean>();
	private EditText search_et;
	private String selectedCaseType;
	/**
	 * One map is reused by every request: pagesize, themetype and status are set once, pageno by
	 * each refresh or load-more path, themename and casetype on every call, so a value left by one
	 * request carries over unless overwritten.
	 */
	private HashMap<String, String> queryParams = new HashMap<String, String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_consult, container,
				false);

		queryParams.put("pagesize", "12");

		mPtrFrameLayout = (PtrFrameLayout) rootView
				.findViewById(R.id.load_more_grid_view_ptr_frame);

		// Keeps the refresh header visible for at least 1000 ms even when the response comes back
		// sooner.
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {

				// Tests mGridView rather than the content argument, so a pull starts a refresh
				// only when the grid is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						mGridView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				// Pull-down restarts from page 1 with clearData true, replacing the list; no
				// progress dialog is shown because the header already shows progress.
				page_no = 1;
				queryParams.put("pageno", page_no + "");
				getConsultList(false, true);
			}

		});

		mGridView = (GridViewWithHeaderAndFooter) rootView
				.findViewById(R.id.load_more_grid_view);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				intent.setClass(getActivity(), ServiceQuestionActivity.class);
				// The ID is sent as a string, while theme type, case type name and case type id go
				// as the bean returns them.
				intent.putExtra("themeid", themes.get(position).getID() + "");
				intent.putExtra("themetype", themes.get(position)
						.getTHEME_TYPE());
				intent.putExtra("case_type_name", themes.get(position)
						.getCASE_TYPE_NAME());
				intent.putExtra("case_type_id", themes.get(position)
						.getCASE_TYPE());
				startActivity(intent);
			}

		});

		myLoadMoreGridViewContainer = (MyLoadMoreGridViewContainer) rootView
				.findViewById(R.id.load_more_grid_view_container);

		// Lets the container ask for the next page by itself; loadMoreFinish in the response
		// handler tells it whether more remain.
		myLoadMoreGridViewContainer.setAutoLoadMore(true);

		myLoadMoreGridViewContainer.useDefaultFooter();

		gridViewAdapter = new GridViewAdapter();
		mGridView.setAdapter(gridViewAdapter);

		myLoadMoreGridViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {

			@Override
			public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {

				// The next page is requested, page_no is advanced only once it is accepted, and
				// clearData false appends it to themes.
				queryParams.put("pageno", (page_no + 1) + "");
				getConsultList(false, false);
			}
		});

		initData();

		return rootView;
	}

	/**
	 * Sets the fixed filters and loads the first page with a progress dialog; no pageno is put
	 * here, so only later refreshes send page 1 explicitly.
	 */
	private void initData() {
		queryParams.put("themetype", "1");
		queryParams.put("status", "1");
		getConsultList(true, true);
	}
	
	/**
	 * Starts a new search for case_type from page 1 and replaces the list; it is called by the
	 * search key and can be called from outside once the view exists.
	 */
	public void refreshData(String case_type){
		selectedCaseType = case_type;
		page_no = 1;
		queryParams.put("pageno", page_no + "");
		mGridView.setSelection(mGridView.getTop());
		getConsultList(true, true);
	}

	/**
	 * showProgressDialog is passed on to post; clearData chooses between replacing themes and
	 * appending the page. Without a linked search field the keyword is an empty string.
	 */
	private void getConsultList(boolean showProgressDialog, final boolean clearData) {
		String key_word = "";
		if(search_et != null)
			key_word = search_et.getText().toString();
		queryParams.put("themename", key_word);
		// selectedCaseType stays null until setFilter or refreshData sets it, and is put into the
		// map as is.
		queryParams.put("casetype", selectedCaseType);
		post(showProgressDialog,
				"http://www.law-service.example/law/if/theme/list", queryParams,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						ThemeBusinessBean themeBusinessBean = gson.fromJson(
								response, ThemeBusinessBean.class);
						// Only an accepted result changes themes or page_no; the header and the
						// dialog are closed below in either case.
						if (handleRequestResult(themeBusinessBean)) {
							// Replacing leaves page_no as the caller reset it; appending advances
							// it, e.g. page_no 1, request pageno 2, accepted, page_no becomes 2.
							if(clearData)
								themes.clear();
							else
								page_no++;
							themes.addAll(themeBusinessBean.getData()
									.getLstdata());
							gridViewAdapter.notifyDataSetChanged();
						}

						// Releases the pull-down header whatever the result, so it does not stay
						// open after a response.
						mPtrFrameLayout.refreshComplete();

						BasePagedData<?> pagedData = themeBusinessBean
								.getData();
						if (pagedData != null) {
						// With totalrecord 30 and pagesize 12 at currentpage 2 of totalpage 3 the
						// grid is not empty, more pages remain and auto-load is on; at currentpage
						// 3 isHasMore turns false and paging stops. With totalrecord 5 one page
						// holds everything, so isAutoLoad is false.
						boolean isEmpty = pagedData.getTotalrecord() == 0;
						boolean isHasMore = pagedData.getCurrentpage() != pagedData.getTotalpage();
						boolean isAutoLoad = pagedData.getTotalrecord() > pagedData.getPagesize();
						myLoadMoreGridViewContainer.loadMoreFinish(isEmpty,
								isHasMore, isAutoLoad);
						}

						// Dismissed even when this request was made with showProgressDialog false.
						CommonUtils.dismissProgressDialog();
					}
				}, 1);
	}

	/**
	 * Pressing the keyboard search action hides the keyboard and reloads from page 1, reading the
	 * selectedCaseType field at that moment, so a later refreshData(case_type) call changes what
	 * the next search uses.
	 */
	public void setFilter(final EditText search_et, final String selectedCaseType) {
		this.search_et = search_et;
		this.selectedCaseType = selectedCaseType;
		this.search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonUtils.hideSoftKeyboard(search_et);
					refreshData(ConsultFragment.this.selectedCaseType);
					return true;
				}
				return false;
			}

		});
	}

	/**
	 * Shows themes in list order; getItemId is simply the position.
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates only when no recycled view is given; a reused cell keeps its layout and
			// just gets a new image and text.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.case_entrustment_gridview_item, parent, false);
			}

			ThemeBean themeBean = themes.get(position);
			// A null entry leaves a recycled cell showing whatever it held before.
			if (themeBean != null) {
				ImageView img = ViewHolder.get(convertView, R.id.img);
				mImageLoader.displayImage(themeBean.getICON(), img);

				TextView name = ViewHolder.get(convertView, R.id.text);
				name.setText(themeBean.getNAME());
			}

			return convertView;
		}
	}

}
