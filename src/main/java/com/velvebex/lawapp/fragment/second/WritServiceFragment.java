/*
 * Shows a pull-to-refresh grid of themes filtered by themetype 3 and status 1 that pages in more
 * as the user scrolls, and opens ServiceQuestionActivity with the tapped theme's id and type. All
 * loads go through getWritServiceList, which copies the search text and case type into the shared
 * queryParams, posts them, and on response either replaces themes or appends a page. page_no holds
 * the last page accepted, so load-more requests page_no + 1 and only the success path advances it.
 * setFilter wires an outside search box to refreshData, which uses mGridView and so must follow
 * onCreateView.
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

public class WritServiceFragment extends BaseFragment {

	private PtrFrameLayout mPtrFrameLayout;
	private GridViewWithHeaderAndFooter mGridView;
	private GridViewAdapter gridViewAdapter;
	private MyLoadMoreGridViewContainer myLoadMoreGridViewContainer;
	/**
	 * Last accepted page; set back to 1 by pull-down and refreshData, incremented only when a page
	 * is appended.
	 */
	private int page_no = 1;
	/**
	 * Data behind GridViewAdapter; a tapped position indexes straight into it.
	 */
	private List<ThemeBean> themes = new ArrayList<ThemeBean>();
	private EditText search_et;
	private String selectedCaseType;
	/**
	 * Shared by every request, so themename, casetype and pageno are rewritten per call while
	 * pagesize, themetype and status keep the values set in onCreateView.
	 */
	private HashMap<String, String> queryParams = new HashMap<String, String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.fragment_writ_service_gridview, container, false);

		// Twelve items per page; the server's pagesize in the response is later compared with
		// totalrecord to decide auto-loading.
		queryParams.put("pagesize", "12");

		mPtrFrameLayout = (PtrFrameLayout) rootView
				.findViewById(R.id.load_more_grid_view_ptr_frame);

		// The refresh header stays for at least 1000 ms even after a fast response.
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {

				// Uses the grid rather than the content view, so pulling down refreshes only when
				// the grid is at its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						mGridView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				// A pull-down reloads from page 1 and replaces the list, without a progress
				// dialog.
				page_no = 1;
				queryParams.put("pageno", page_no + "");
				getWritServiceList(false, true);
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
				// Only the theme id, as a string, and the theme type are passed for this grid.
				intent.putExtra("themeid", themes.get(position).getID() + "");
				intent.putExtra("themetype", themes.get(position)
						.getTHEME_TYPE());
				startActivity(intent);
			}

		});

		myLoadMoreGridViewContainer = (MyLoadMoreGridViewContainer) rootView
				.findViewById(R.id.load_more_grid_view_container);

		// The container may request the next page on its own; the response handler reports through
		// loadMoreFinish whether more pages exist.
		myLoadMoreGridViewContainer.setAutoLoadMore(true);

		myLoadMoreGridViewContainer.useDefaultFooter();

		gridViewAdapter = new GridViewAdapter();
		mGridView.setAdapter(gridViewAdapter);

		myLoadMoreGridViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {

			@Override
			public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {

				// The next page is requested, page_no is advanced only once it is accepted, and the
				// results are appended rather than replacing the current items.
				queryParams.put("pageno", (page_no + 1) + "");
				getWritServiceList(false, false);
			}
		});

		// Fixed filters are set before the first load; unlike refreshData, this first request puts
		// no pageno.
		queryParams.put("themetype", "3");
		queryParams.put("status", "1");
		getWritServiceList(true, true);

		return rootView;
	}
	
	/**
	 * Resets to page 1 for case_type, scrolls the grid and reloads with a progress dialog,
	 * replacing the list.
	 */
	public void refreshData(String case_type){
		selectedCaseType = case_type;
		page_no = 1;
		queryParams.put("pageno", page_no + "");
		mGridView.setSelection(mGridView.getTop());
		getWritServiceList(true, true);
	}

	/**
	 * clearData true replaces themes; false appends the page and advances page_no. The keyword is
	 * empty until setFilter links a search field.
	 */
	private void getWritServiceList(boolean showProgressDialog, final boolean clearData) {
		String key_word = "";
		if(search_et != null)
			key_word = search_et.getText().toString();
		queryParams.put("themename", key_word);
		// Null until setFilter or refreshData gives a case type, and put in that state.
		queryParams.put("casetype", selectedCaseType);
		post(showProgressDialog,
				"http://www.law-service.example/law/if/theme/list", queryParams,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						ThemeBusinessBean themeBusinessBean = gson.fromJson(
								response, ThemeBusinessBean.class);
						// A rejected result leaves themes and page_no untouched, but the header
						// and dialog are still closed below.
						if (handleRequestResult(themeBusinessBean)) {
							if(clearData)
								themes.clear();
							else
								page_no++;
							themes.addAll(themeBusinessBean.getData()
									.getLstdata());
							gridViewAdapter.notifyDataSetChanged();
						}

						// Closes the pull-down header on every response, accepted or not.
						mPtrFrameLayout.refreshComplete();

						BasePagedData<?> pagedData = themeBusinessBean
								.getData();
						if (pagedData != null) {
						boolean isEmpty = pagedData.getTotalrecord() == 0;
						// Paging continues while currentpage differs from totalpage: at page 1 of
						// 2 more remain, at page 2 of 2 loading stops; auto-load is on only when
						// totalrecord exceeds one page, e.g. 20 over 12.
						boolean isHasMore = pagedData.getCurrentpage() != pagedData.getTotalpage();
						boolean isAutoLoad = pagedData.getTotalrecord() > pagedData.getPagesize();
						myLoadMoreGridViewContainer.loadMoreFinish(isEmpty,
								isHasMore, isAutoLoad);
						}

						// Runs even when no dialog was requested for this call.
						CommonUtils.dismissProgressDialog();
					}
				}, 1);
	}

	/**
	 * The search action hides the keyboard and reloads from page 1 using the field value of
	 * selectedCaseType at that time, which refreshData may have replaced.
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
					refreshData(WritServiceFragment.this.selectedCaseType);
					return true;
				}
				return false;
			}

		});
	}

	/**
	 * Lists themes in order, with the position as item id.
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

			// Inflation happens only without a recycled view; recycled cells just get a new image
			// and name.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.writ_service_gridview_item, parent, false);
			}

			ThemeBean themeBean = themes.get(position);
			// For a null entry a recycled cell keeps its previous content.
			if (themeBean != null) {
				ImageView img = ViewHolder.get(convertView, R.id.img);
				mImageLoader.displayImage(themeBean.getICON(), img);

				TextView name = ViewHolder.get(convertView, R.id.name);
				name.setText(themeBean.getNAME());
			}

			return convertView;
		}
	}

}
