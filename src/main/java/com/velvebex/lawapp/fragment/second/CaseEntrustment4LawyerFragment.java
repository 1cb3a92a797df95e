/*
 * Shows a paged list of case entrustments fetched by POST from the entrust list endpoint, with
 * pull-to-refresh, automatic load-more at the bottom and a keyword search supplied by the host
 * through setSearchInput. All requests share one queryParams map. onResume fills the role, lawyer
 * id and status filters, the refresh and load-more paths set pageno and pagesize, and
 * getCaseEntrustmentList adds the current search text before posting. Each response either
 * replaces or extends entrustBeans, which the inner adapter renders, greying items already opened
 * using the browsing history recorded on click. refreshData and the search listener use mListView,
 * so they need onCreateView to have run first.
 */
package com.velvebex.lawapp.fragment.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerCaseEntrustDetailActivity;
import com.velvebex.lawapp.bean.EntrustBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.bussiness.EntrustBusinessBean;
import com.velvebex.lawapp.fragment.base.BaseFragment;
import com.velvebex.lawapp.util.BrowsingHistoryUtils;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.ViewHolder;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

public class CaseEntrustment4LawyerFragment extends BaseFragment {
	private ListView mListView;

	private EntrustListAdapter entrustListAdapter;

	private EditText search_et;

	private PtrFrameLayout mPtrFrameLayout;
	private MyLoadMoreListViewContainer myLoadMoreListViewContainer;

	/**
	 * Highest page loaded so far, 1-based; onResume uses it to reload every loaded page in one
	 * request.
	 */
	private int page_no = 1;
	/**
	 * Backing list for the adapter; a response clears it first when clearData is true and
	 * otherwise appends to it.
	 */
	private ArrayList<EntrustBean> entrustBeans = new ArrayList<>();
	/**
	 * Reused for every request, so keys set by onResume (type, lawerid, status) carry into later
	 * refresh and load-more requests.
	 */
	private HashMap<String, String> queryParams = new HashMap<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mPtrFrameLayout = (PtrFrameLayout) inflater.inflate(
				R.layout.case_entrustment_lawyer_listview, container, false);
		// Horizontal swipes do not start a pull, and the refresh header stays shown for at least
		// 1000 ms.
		mPtrFrameLayout.disableWhenHorizontalMove(true);
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts only when the list itself is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull goes back to page 1 with size 10 and, without a progress dialog, replaces
				// the old items once the response arrives.
				page_no = 1;
				queryParams.put("pageno", page_no + "");
				queryParams.put("pagesize", "10");
				getCaseEntrustmentList(false, true);;
			}
		});

		mListView = (ListView) mPtrFrameLayout.findViewById(R.id.load_more_small_image_list_view);
		View headerMarginView = new View(getContext());
		// A blank 20dp header adds top spacing; it shifts list positions by one, which the click
		// handler corrects.
		headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
		mListView.addHeaderView(headerMarginView);

		myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) mPtrFrameLayout.findViewById(R.id.load_more_list_view_container);
		myLoadMoreListViewContainer.setAutoLoadMore(true);
		myLoadMoreListViewContainer.useDefaultFooter();

		entrustListAdapter = new EntrustListAdapter();
		mListView.setAdapter(entrustListAdapter);

		myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
			@Override
			public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
				// Advances to the next page before requesting; the response is appended because
				// clearData is false. E.g. after two pages page_no becomes 3 and pageno=3,
				// pagesize=10 is sent.
				page_no++;
				queryParams.put("pageno", page_no + "");
				queryParams.put("pagesize", "10");
				getCaseEntrustmentList(false, false);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Removes the spacer header from the list position to get an index into
				// entrustBeans; a click on the header (index -1) or below the last item falls
				// outside the range and is ignored.
				int index = position - mListView.getHeaderViewsCount();
				if (index < 0 || index >= entrustBeans.size()) {
					return;
				}
				EntrustBean entrustBean = entrustBeans.get(index);
				Intent intent = new Intent(getContext(),LawyerCaseEntrustDetailActivity.class);
				intent.putExtra("is_appoint", entrustBean.getIS_APPOINT());
				intent.putExtra("case_entrust_id", entrustBean.getID());
				startActivity(intent);

				// Records the view under the lawyer id for lawyers and under the user id
				// otherwise, with the same category 2 that getView checks, so the row is drawn
				// grey on its next render.
				String userId;
				if (CommonUtils.isLawyer(user_sp)){
					userId = user_sp.getString("lawyerid", "");
				}else {
					userId = user_sp.getString("userid", "");
				}
				BrowsingHistoryUtils.record(userId, entrustBean.getID(), 2);
			}
		});
		return mPtrFrameLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Type 0 for a lawyer and 1 otherwise; lawerid is sent in both cases, empty when no lawyer
		// id is stored.
		if (CommonUtils.isLawyer(user_sp)) {
			queryParams.put("type", "0");
		}else {
			queryParams.put("type", "1");
		}
		queryParams.put("lawerid", user_sp.getString("lawyerid", ""));
		queryParams.put("status", "9");
		// Reloads everything seen so far as one first-page request sized to cover all loaded pages
		// and replaces the list. E.g. page_no 3 sends pageno=1, pagesize=30, so the list keeps the
		// same number of rows with fresh data.
		queryParams.put("pageno", "1");
		queryParams.put("pagesize", 10 * page_no + "");
		getCaseEntrustmentList(true, true);
	}

	/**
	 * Starts again from page 1 with size 10, scrolls the list back and replaces the items with a
	 * progress dialog; the search action calls this.
	 */
	public void refreshData() {
		page_no = 1;
		queryParams.put("pageno", page_no + "");
		queryParams.put("pagesize", "10");
		mListView.setSelection(mListView.getTop());
		getCaseEntrustmentList(true, true);
	}

	private void getCaseEntrustmentList(boolean showProgressDialog, final boolean clearData) {
		// Search text is read at request time, so every refresh and load-more uses whatever is
		// currently typed; with no search field attached the title filter is sent empty.
		String key_word = "";
		if (search_et != null){
			key_word	= search_et.getText().toString();
		}
		queryParams.put("title", key_word);
		post(showProgressDialog, "http://www.law-service.example/law/if/entrust/list", queryParams, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				EntrustBusinessBean entrustBusinessBean = gson.fromJson(response, EntrustBusinessBean.class);
				// Items change only when handleRequestResult accepts the bean; the pull header is
				// completed either way.
				if (handleRequestResult(entrustBusinessBean)){
					if (clearData){
						entrustBeans.clear();
					}
					entrustBeans.addAll(entrustBusinessBean.getData().getLstdata());
					entrustListAdapter.notifyDataSetChanged();
				}
				mPtrFrameLayout.refreshComplete();

				// Load-more flags: the first marks an empty result, the second says more pages
				// remain while the current page differs from the last, and the third is true when
				// the total exceeds one page. E.g. totalrecord 25, pagesize 10, currentpage 1,
				// totalpage 3 gives false, true, true; on page 3 the second flag turns false.
				BasePagedData basePagedData = entrustBusinessBean.getData();
				if (basePagedData != null) myLoadMoreListViewContainer.loadMoreFinish(basePagedData.getTotalrecord() == 0,
						basePagedData.getCurrentpage() != basePagedData.getTotalpage(),
						basePagedData.getTotalrecord() > basePagedData.getPagesize());
				CommonUtils.dismissProgressDialog();
			}
		}, 1);
	}

	/**
	 * Reads entrustBeans directly, so positions here already exclude the header view.
	 */
	private class EntrustListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return entrustBeans.size();
		}

		@Override
		public EntrustBean getItem(int position) {
			return entrustBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * Statuses 0, 2, 4 and any other value map to type 1, and statuses 1 and 3 map to type 0,
		 * within the two types that getViewTypeCount declares.
		 */
		@Override
		public int getItemViewType(int position) {
			EntrustBean entrustBean = getItem(position);
			// 待受理、已删除、已成交
			int status = entrustBean.getSTATUS();
			int type;
			switch (status) {
				case 0: // 待受理
				case 2: // 已成交
				case 4: // 已删除
					type = 1;
					break;
				case 1: // 受理中
				case 3: // 重选申请中
					type = 0;
					break;
				default:
					type = 1;
			}
			return type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.case_entrustment_lawyer_listview_item, parent, false);
			}

			EntrustBean entrustBean = entrustBeans.get(position);

			ImageView appoint_entrust_img = ViewHolder.get(convertView, R.id.appoint_entrust_img);
			// The badge is set in both branches so a recycled row does not keep the badge of
			// another item.
			if (entrustBean.getIS_APPOINT() == 1) {
				appoint_entrust_img.setVisibility(View.VISIBLE);
			}else {
				appoint_entrust_img.setVisibility(View.GONE);
			}
			TextView date = ViewHolder.get(convertView, R.id.date);
			// CREATE_DATE is treated as epoch milliseconds.
			date.setText(DateUtils.formatDateWithPattern(new Date(entrustBean.getCREATE_DATE()), "yyyy年MM月dd日 HH:mm"));
			TextView author = ViewHolder.get(convertView, R.id.author);
			TextView author_label = ViewHolder.get(convertView, R.id.author_label);
			View author_container = ViewHolder.get(convertView, R.id.author_container);
			TextView status = ViewHolder.get(convertView, R.id.status);
			// Only lawyers see the client's name; for other users the author block is hidden.
			if (CommonUtils.isLawyer(user_sp)) {
				author.setText(entrustBean.getUSERNAME());
			} else {
				author_container.setVisibility(View.GONE);
			}
			// The status code picks label and color: orange for 0, blue for 1 and 2, red for 3 and
			// 4.
			switch (entrustBean.getSTATUS()) {
				case 0: // 待受理
					status.setText("待受理");
					status.setTextColor(getResources().getColor(R.color.text_color_orange));
					break;
				case 1: // 受理中
					status.setText("受理中");
					status.setTextColor(getResources().getColor(R.color.text_color_blue));
					break;
				case 2: // 已成交
					status.setText("已成交");
					status.setTextColor(getResources().getColor(R.color.text_color_blue));
					break;
				case 3: // 重选申请中
					status.setText("重选申请中");
					status.setTextColor(getResources().getColor(R.color.text_color_red));
					break;
				case 4: // 已删除
					status.setText("已删除");
					status.setTextColor(getResources().getColor(R.color.text_color_red));
					break;
			}

			TextView case_type = ViewHolder.get(convertView, R.id.case_type);
			case_type.setText(entrustBean.getCASE_TYPE_NAME());
			TextView title = ViewHolder.get(convertView, R.id.title);
			title.setText(entrustBean.getTITLE());
			TextView city = ViewHolder.get(convertView, R.id.city);
			city.setText(entrustBean.getCITY());

			String userId;
			if (CommonUtils.isLawyer(user_sp)){
				userId = user_sp.getString("lawyerid", "");
			}else {
				userId = user_sp.getString("userid", "");
			}
			// Entries the click handler recorded for this user show in dark grey; others use black
			// and blue.
			if (BrowsingHistoryUtils.inHistory(userId, entrustBean.getID(), 2)){
				case_type.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
				city.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
				author_label.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
				author.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
			} else {
				case_type.setTextColor(getResources().getColor(android.R.color.black));
				city.setTextColor(getResources().getColor(R.color.text_color_blue));
				author_label.setTextColor(getResources().getColor(R.color.text_color_blue));
				author.setTextColor(getResources().getColor(android.R.color.black));
			}
			return convertView;
		}
	}

	/**
	 * Pressing the keyboard's search action hides the keyboard and reruns the query from page 1
	 * with the new text; other editor actions fall through to default handling.
	 */
	public void setSearchInput(EditText search_et){
		this.search_et = search_et;
		this.search_et.setOnEditorActionListener(new EditText.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					CommonUtils.hideSoftKeyboard(search_et);
					refreshData();
					return true;
				}
				return false;
			}
		});
	}
}
