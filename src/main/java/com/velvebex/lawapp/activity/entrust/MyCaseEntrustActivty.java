/*
 * Shows a paged list of case entrusts for the signed-in account: a lawyer sees entrusts with
 * status 2 under their lawyer id, while a user sees their own entrusts and can swipe to delete
 * them. Every load goes through getEntrustList, which posts the shared queryParams map and then
 * replaces or extends entrustBeans for the inner adapter. Pull-to-refresh, search, onResume and
 * deletion start again from page 1, while load-more appends the next page, and page_no tracks how
 * many pages are shown. Tapping a row opens a detail screen; for users a detail request first
 * decides which tab that screen opens on.
 */
package com.velvebex.lawapp.activity.entrust;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerCaseEntrustDetailActivity;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.EntrustBean;
import com.velvebex.lawapp.bean.EntrustDetailData;
import com.velvebex.lawapp.bean.EntrustLawyerBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.bussiness.EntrustBusinessBean;
import com.velvebex.lawapp.bean.business.EntrustDetailBusinessBean;
import com.velvebex.lawapp.util.BrowsingHistoryUtils;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.ViewHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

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

public class MyCaseEntrustActivty extends BaseActivity {

	private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
	private PtrFrameLayout mPtrFrameLayout;
	private EntrustListAdapter entrustListAdapter;
	private SwipeMenuListView mListView;
	private EditText search_et;
	private Button search_btn;
	/**
	 * Backing list for the adapter; entry i appears at list position i + 1 because a spacer header
	 * view sits at position 0.
	 */
	private ArrayList<EntrustBean> entrustBeans = new ArrayList<EntrustBean>();
	/**
	 * Request parameters shared by every list load: the role keys are set once in initData, and
	 * pageno, pagesize and title are overwritten before each post.
	 */
	private HashMap<String, String> queryParams = new HashMap<String, String>();
	/**
	 * Number of pages currently shown; onResume and deletion reload page_no * 10 rows in one
	 * request to keep the same depth.
	 */
	private int page_no = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int activityTag = 6134;
		// 定制错误报文，这里设置我的委托界面
		CrashReport.setUserSceneTag(getContext(), activityTag);
		setContentView(R.layout.activity_my_case_entrust);
		setTitleBar();
		initData();
		// Must run after initViews, because it attaches listeners to search_et and mListView,
		// which initViews looks up.
		initViews();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads everything shown so far as a single page, e.g. after three pages page_no is 3,
		// so pagesize is 30. On first display page_no is still 1, giving 10 rows. clearData is
		// true, so the list is replaced rather than duplicated.
		queryParams.put("pageno", "1");
		queryParams.put("pagesize", page_no * 10 + "");
		getEntrustList(true, true);
	}

	private void initData() {
		// Lawyers filter by their lawyer id with status 2 and type 0; users filter by their own
		// user id with type 1. A missing id in preferences is sent as an empty string.
		if (CommonUtils.isLawyer(user_sp)) {
			queryParams.put("lawerid", user_sp.getString("lawyerid", ""));
			queryParams.put("status", "2");// 已成交
			queryParams.put("type", "0");
		} else {
			queryParams.put("userid", user_sp.getString("userid", ""));
			queryParams.put("type", "1");
		}
	}

	private void initViews() {
		mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
		// 是否支持横向滑动
		mPtrFrameLayout.disableWhenHorizontalMove(true);
		// 设置刷新的最短时间
		mPtrFrameLayout.setLoadingMinTime(1000);
		// 初始化Handler，监听列表的状态
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Allows the pull only when the list itself is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Refresh restarts at page 1 without the progress dialog, since the pull header
				// already shows progress, and replaces the list contents.
				page_no = 1;
				queryParams.put("pageno", page_no + "");
				queryParams.put("pagesize", "10");
				getEntrustList(false, true);
			}
		});
		mListView = (SwipeMenuListView) findViewById(R.id.load_more_small_image_list_view);
		if (CommonUtils.isLawyer(user_sp)) {
			// Lawyers cannot swipe rows; the menu creator below also adds the delete item only for
			// users.
			mListView.enableSwipe(false);
		}
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				if (CommonUtils.isUser(user_sp)) {
					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
					deleteItem.setWidth(CommonUtils.dp2px(getContext(), 150));
					deleteItem.setIcon(R.drawable.ic_delete);
					// The view type comes from the adapter's getItemViewType: 0 for status 1 or 3,
					// shown with a grey background, and 1 for every other status, shown with a red
					// one.
					switch (menu.getViewType()) {
					case 0:
						deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.text_color_grey_normal)));
						break;
					case 1:
						deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
						break;
					default:
						break;
					}
					menu.addMenuItem(deleteItem);
				}
			}
		};
		// set creator
		mListView.setMenuCreator(creator);

		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(final int position, final SwipeMenu menu, int index) {
				// Only view type 1 rows can be deleted, after a confirmation dialog; the deletion
				// posts the entrust id with status 4. Type 0 rows only show a message that an
				// order being processed cannot be cancelled.
				if (menu.getViewType() == 1) {
					new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否删除？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							EntrustBean entrustBean = entrustBeans.get(position);
							HashMap<String, String> deleteParams = new HashMap<String, String>();
							deleteParams.put("entrustid", entrustBean.getID());
							deleteParams.put("status", "4");
							deleteEntrust(deleteParams);
						}
					}).show();
				} else {
					new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("订单受理中，无法取消，如有疑问请联系客服。").setPositiveButton("确定", null).show();
				}
				return false;
			}
		});
		// 列表顶部留白
		View headerMarginView = new View(getContext());
		// A 20dp spacer added as a header, which shifts every row position by one; onItemClick
		// subtracts that offset.
		headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
		mListView.addHeaderView(headerMarginView);
		myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		// Triggers onLoadMore automatically when the list reaches its bottom.
		myLoadMoreListViewContainer.setAutoLoadMore(true);
		myLoadMoreListViewContainer.useDefaultFooter();
		entrustListAdapter = new EntrustListAdapter();
		mListView.setAdapter(entrustListAdapter);
		myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
			@Override
			public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
				// Requests the next 10 rows and appends them. If that page comes back empty,
				// getEntrustList rolls page_no back, so the next attempt asks for the same page
				// again.
				page_no++;
				queryParams.put("pageno", page_no + "");
				queryParams.put("pagesize", "10");
				getEntrustList(false, false);
			}
		});
		search_et = (EditText) findViewById(R.id.search_et);
		search_btn = (Button) findViewById(R.id.search_btn);
		if (CommonUtils.isUser(user_sp)) {
			title_middle_tv.setText("我的案件委托");
		} else {
			title_middle_tv.setText("我的受理");
		}
	}

	private void initListeners() {
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard search action runs the same reset-and-reload path as the search
				// button, but only when the validator accepts the keyword text.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonUtils.hideSoftKeyboard(search_et);
					if (InputValidateUtils.validate(getContext(), search_et.getText().toString(), "关键字")) {
						page_no = 1;
						queryParams.put("pageno", "1");
						queryParams.put("pagesize", "10");
						mListView.setSelection(mListView.getTop());
						getEntrustList(true, true);
					}
					// Consumes the search action; other editor actions return false and keep their
					// default handling.
					return true;
				}
				return false;
			}
		});
		search_btn.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				// 跳过顶部留白及底部加载视图
				if (position < 1 || position > entrustBeans.size()) {
					return;
				}
				final EntrustBean entrustBean = entrustBeans.get(position - 1);
				final String entrust_id = entrustBean.getID();
				final String userId;
				// Lawyers go straight to the lawyer detail screen. Users first fetch the entrust
				// detail so that its status and accept list can choose the starting tab.
				if (CommonUtils.isLawyer(user_sp)) {
					userId = user_sp.getString("lawyerid", "");
					Intent intent = new Intent(getContext(), LawyerCaseEntrustDetailActivity.class);
					intent.putExtra("case_entrust_id", entrust_id);
					intent.putExtra("is_appoint", entrustBean.getIS_APPOINT());
					startActivity(intent);
				} else {
					userId = user_sp.getString("userid", "");
					HashMap<String, String> queryParams = new HashMap<String, String>();
					queryParams.put("entrustid", entrust_id);
					post(true, "http://lawapp.example/law/if/entrust/detail", queryParams, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							EntrustDetailBusinessBean entrustDetailBusinessBean = gson.fromJson(response, EntrustDetailBusinessBean.class);
							// The intent is built and started only when handleRequestResult
							// accepts the response.
							if (handleRequestResult(entrustDetailBusinessBean)) {
								EntrustDetailData entrustDetailData = entrustDetailBusinessBean.getData();
								int status = entrustDetailData.getSTATUS();
								Intent intent = new Intent(getContext(), CaseEntrustActivity.class);
								intent.putExtra("entrust_id", entrust_id);
								intent.putExtra("status", status);
								intent.putExtra("is_appoint", entrustBean.getIS_APPOINT());
								intent.putExtra("accept_status", entrustBean.getACCEPT_STATUS());
								intent.putExtra("trade_type", entrustDetailData.getWAY());
								// With no accept list at all, the detail screen opens on page 1.
								if (entrustDetailData.getEntrustacceptlist() == null) {
									intent.putExtra("selectedPageIndex", 1);
								} else {
									ArrayList<EntrustLawyerBean> entrustLawyerBeans = entrustDetailData.getEntrustacceptlist().getLstdata();
									switch (status) {
									case 1:// 受理中
									case 2:// 已成交
									case 3:// 重选申请中
										// 设置选中律师
										String selected_lawyer_id = entrustDetailData.getLAWER_ID();
										EntrustLawyerBean selected_lawyer = null;
										for (EntrustLawyerBean entrustLawyerBean : entrustLawyerBeans) {
											if (selected_lawyer_id.equals(String.valueOf(entrustLawyerBean.getLAWER_ID()))) {
												selected_lawyer = entrustLawyerBean;
												break;
											}
										}
										// evaluated is set only for a nonzero ASSESS; the raw
										// ASSESS value is passed as well.
										if (entrustDetailData.getASSESS() != 0) {
											intent.putExtra("evaluated", true);
										}
										intent.putExtra("selected_lawyer", selected_lawyer);
										intent.putExtra("PROF_LEVEL", entrustDetailData.getPROF_LEVEL());
										intent.putExtra("PROF_QUALITY", entrustDetailData.getPROF_QUALITY());
										intent.putExtra("RESP_SPEED", entrustDetailData.getRESP_SPEED());
										intent.putExtra("ASSESS", entrustDetailData.getASSESS());
										intent.putExtra("selectedPageIndex", 3);
										intent.putExtra("is_paid", selected_lawyer.getIS_PAID());
										break;
									case 0:// 待受理
										// For a pending entrust: with no accepting lawyers it
										// opens page 1; for an appointed-lawyer entrust it opens
										// page 1 with the matched lawyer, whatever ACCEPT_STATUS
										// is; otherwise it opens page 2.
										int lawyer_count = entrustLawyerBeans.size();
										if (lawyer_count == 0) {// 受理的律师数量为0
											intent.putExtra("selectedPageIndex", 1);
											break;
										}
										if (entrustBean.getIS_APPOINT() == 1) {// 指定律师的委托
											// 设置选中律师
											String selected_lawyer_id2 = entrustDetailData.getLAWER_ID();
											EntrustLawyerBean selected_lawyer2 = null;
											for (EntrustLawyerBean entrustLawyerBean : entrustLawyerBeans) {
												if (selected_lawyer_id2.equals(String.valueOf(entrustLawyerBean.getLAWER_ID()))) {
													selected_lawyer2 = entrustLawyerBean;
													break;
												}
											}
											intent.putExtra("selected_lawyer", selected_lawyer2);
											if (entrustBean.getACCEPT_STATUS() == 1) {
												intent.putExtra("selectedPageIndex", 1);
											} else {
												intent.putExtra("selectedPageIndex", 1);
											}
										} else {// 未指定律师
											intent.putExtra("selectedPageIndex", 2);
										}
										break;
									default:
										break;
									}
								}
								startActivity(intent);
							}
							// The progress dialog is dismissed whether or not the result was
							// accepted.
							CommonUtils.dismissProgressDialog();
						}
					}, 1);
				}
				// Records the view for both roles as soon as the row is tapped, before any detail
				// response arrives, so getView greys the row on the next redraw.
				BrowsingHistoryUtils.record(userId, entrust_id, 2);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Mirrors the keyboard search action: validates the keyword, resets to page 1 and reloads
		// with the progress dialog.
		case R.id.search_btn:
			CommonUtils.hideSoftKeyboard(search_et);
			if (InputValidateUtils.validate(getContext(), search_et.getText().toString(), "关键字")) {
				page_no = 1;
				queryParams.put("pageno", "1");
				queryParams.put("pagesize", "10");
				mListView.setSelection(mListView.getTop());
				getEntrustList(true, true);
			}
			break;
		default:
			break;
		}
	}

	private void getEntrustList(boolean showProgressDialog, final boolean clearData) {
		// The keyword is read from the search box on every load, so refresh, load-more, resume and
		// deletion all keep the current filter; an empty box sends an empty title.
		final String key_word = search_et.getText().toString();
		queryParams.put("title", key_word);
		post(showProgressDialog, "http://lawapp.example/law/if/entrust/list", queryParams, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				EntrustBusinessBean entrustBusinessBean = gson.fromJson(response, EntrustBusinessBean.class);
				if (handleRequestResult(entrustBusinessBean)) {
					// A true clearData replaces the rows (first page or full reload); false
					// appends the next page.
					if (clearData) {
						entrustBeans.clear();
					}
					// An empty page beyond the first moves page_no back, e.g. from 3 to 2, so
					// page_no counts only pages that returned data and page_no * 10 stays a
					// sensible reload size.
					if (entrustBusinessBean.getData().getLstdata().isEmpty() && page_no > 1) {
						--page_no;
					}
					entrustBeans.addAll(entrustBusinessBean.getData().getLstdata());
					entrustListAdapter.notifyDataSetChanged();
				}
				// Ends the pull-to-refresh animation even when the result was rejected.
				mPtrFrameLayout.refreshComplete();
				// Read outside the success branch, so it is checked for null before the footer
				// state is updated.
				BasePagedData<?> pagedData = entrustBusinessBean.getData();
				if (pagedData != null) {
					// Footer state example: totalrecord 25, pagesize 10, currentpage 2, totalpage
					// 3 gives isEmpty false, hasMore true and the footer shown. A resume reload
					// with pagesize 30 hides the footer because 25 does not exceed 30.
					final boolean isEmpty = pagedData.getTotalrecord() == 0;
					final boolean hasMore = pagedData.getCurrentpage() != pagedData.getTotalpage();
					final boolean showLoadMoreFooter = pagedData.getTotalrecord() > pagedData.getPagesize();
					myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, showLoadMoreFooter);
				}
				CommonUtils.dismissProgressDialog();
			}
		}, 1);
	}

	private void deleteEntrust(HashMap<String, String> deleteParams) {
		post(true, "http://lawapp.example/law/if/entrust/update", deleteParams, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// The update response is parsed with the list response type, and only its result
				// description is shown.
				EntrustBusinessBean entrustBusinessBean = gson.fromJson(response, EntrustBusinessBean.class);
				if (handleRequestResult(entrustBusinessBean)) {
					ToastUtils.showShort(getContext(), entrustBusinessBean.getResultdesc());
					// After a successful delete, reloads page_no * 10 rows from page 1 so the list
					// keeps its depth without the deleted entry.
					queryParams.put("pageno", "1");
					queryParams.put("pagesize", page_no * 10 + "");
					getEntrustList(true, true);
				}
				CommonUtils.dismissProgressDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(final VolleyError error) {
				// On a network error the failure is reported to the crash and test agents. The
				// list is still reloaded so it matches what the server holds.
				CrashReport.postCatchedException(error);
				TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
				CommonUtils.dismissProgressDialog();
				queryParams.put("pageno", "1");
				queryParams.put("pagesize", page_no * 10 + "");
				getEntrustList(true, true);
			}
		});
	}

	/**
	 * Reads entrustBeans directly; positions here are data indexes, because the ListView handles
	 * the header offset itself.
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
			// Two row types, which the swipe menu creator uses to pick the delete button
			// background.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Defaults to 1, so unknown statuses are treated like deletable rows; only statuses 1
			// and 3 map to 0.
			int itemViewType = 1;
			EntrustBean entrustBean = getItem(position);
			switch (entrustBean.getSTATUS()) {
			case 0:// 待受理
				itemViewType = 1;
				break;
			case 2:
				itemViewType = 1;// 已成交
				break;
			case 4:
				itemViewType = 1;// 已删除
				break;
			case 1:
			case 3:
				itemViewType = 0;
				break;
			default:
				break;
			}
			return itemViewType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles the row view when one is given; ViewHolder.get fetches each child from the
			// row.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.case_entrustment_lawyer_listview_item, parent, false);
			}
			EntrustBean entrustBean = entrustBeans.get(position);
			ImageView appoint_entrust_img = ViewHolder.get(convertView, R.id.appoint_entrust_img);
			if (entrustBean.getIS_APPOINT() == 1) {
				appoint_entrust_img.setVisibility(View.VISIBLE);
			} else {
				appoint_entrust_img.setVisibility(View.GONE);
			}
			TextView date = ViewHolder.get(convertView, R.id.date);
			// CREATE_DATE is passed to the Date constructor, so it is read as milliseconds since
			// the epoch.
			date.setText(DateUtils.formatDateWithPattern(new Date(entrustBean.getCREATE_DATE()), "yyyy年MM月dd日 HH:mm"));
			TextView author_label = ViewHolder.get(convertView, R.id.author_label);
			TextView author = ViewHolder.get(convertView, R.id.author);
			View author_container = ViewHolder.get(convertView, R.id.author_container);
			TextView status = ViewHolder.get(convertView, R.id.status);
			// The author name is shown only to lawyers; users have the whole author block hidden.
			if (CommonUtils.isLawyer(user_sp)) {
				author.setText(entrustBean.getUSERNAME());
			} else {
				author_container.setVisibility(View.GONE);
			}

			switch (entrustBean.getSTATUS()) {
			case 0:
				// A pending entrust with TYPE 1 is shown as expired in grey instead of pending in
				// orange.
				if (entrustBean.getTYPE() == 1) {
					status.setText("已过期");
					status.setTextColor(getResources().getColor(R.color.text_color_grey_normal));
				} else {
					status.setText("待受理");
					status.setTextColor(getResources().getColor(R.color.text_color_orange));
				}
				break;
			case 1:
				status.setText("受理中");
				status.setTextColor(getResources().getColor(R.color.text_color_blue));
				break;
			case 2:
				status.setText("已成交");
				status.setTextColor(getResources().getColor(R.color.text_color_blue));
				break;
			case 3:
				status.setText("重选申请中");
				status.setTextColor(getResources().getColor(R.color.text_color_red));
				break;
			case 4:
				status.setText("已删除");
				status.setTextColor(getResources().getColor(R.color.text_color_red));
			default:
				break;
			}
			TextView case_type = ViewHolder.get(convertView, R.id.case_type);
			case_type.setText(entrustBean.getCASE_TYPE_NAME());
			TextView title = ViewHolder.get(convertView, R.id.title);
			title.setText(entrustBean.getTITLE());

			TextView city = ViewHolder.get(convertView, R.id.city);
			city.setText(entrustBean.getCITY());

			final String userId;

			if (CommonUtils.isLawyer(user_sp)) {
				userId = user_sp.getString("lawyerid", "");
			} else {
				userId = user_sp.getString("userid", "");
			}
			// Entrusts already opened by this account are drawn in dark grey. Both branches set
			// all four colours, so a recycled row does not keep the colours of its previous
			// entrust.
			if (BrowsingHistoryUtils.inHistory(userId, entrustBean.getID(), 2)) {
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
}
