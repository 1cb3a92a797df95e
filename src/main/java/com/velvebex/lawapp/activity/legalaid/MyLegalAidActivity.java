/*
 * Shows the signed-in user's legal aid requests in a list with pull-to-refresh, automatic loading
 * of further pages, swipe-to-delete and a detail screen on tap. Every list request goes through
 * getLegalAidList, which posts the shared queryParams map and then either replaces or appends to
 * legalAids, the list the adapter reads directly. The page keys in queryParams are rewritten
 * before each request. Refresh resets to page 1, load-more advances page_no, and resume or a
 * delete reloads everything seen so far as one page of page_no*10 rows. initData runs in onCreate,
 * so the user id is already in the map when onResume sends the first request.
 */
package com.velvebex.lawapp.activity.legalaid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.LegalAidBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.bussiness.DeleteLegalAidBusinessBean;
import com.velvebex.lawapp.bean.bussiness.LegalAidBusinessBean;
import com.velvebex.lawapp.util.BrowsingHistoryUtils;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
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

public class MyLegalAidActivity extends BaseActivity {

    private PtrFrameLayout mPtrFrameLayout;
    private SwipeMenuListView mListView;
    private LegalAidListAdapter legalAidListAdapter;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;

    /**
     * Shared by every list request; userid is put once, while pageno and pagesize are overwritten
     * before each call, so values from the previous request stay until replaced.
     */
    private HashMap<String, String> queryParams = new HashMap<>();
    /**
     * Backing data for the adapter, indexed directly by adapter position; list view positions are
     * one higher because of the header spacer.
     */
    private ArrayList<LegalAidBean> legalAids = new ArrayList<>();
    /**
     * Count of 10-row pages fetched so far, used to reload all of them at once, e.g. page_no 3
     * gives pageno=1, pagesize=30.
     */
    private int page_no = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6136);
        setContentView(R.layout.activity_my_legal_aid);
        setTitleBar("我的法律援助");
        // initViews must precede initListeners, because initListeners registers on mListView,
        // which initViews looks up.
        initData();
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the whole range already shown as one page, so returning from the detail screen
        // keeps the same number of rows while refreshing their status and visited colour.
        queryParams.put("pageno", "1");
        queryParams.put("pagesize", page_no * 10 + "");
        getLegalAidList(true, true);
    }

    private void initData() {
        queryParams.put("userid", user_sp.getString("userid", ""));
    }

    private void initViews() {
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when mListView itself is scrolled to the top, not the
                // frame's content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page_no makes the next load-more ask for page 2; no progress dialog is
                // shown because the pull header already indicates loading.
                page_no = 1;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getLegalAidList(false, true);
            }
        });
        mListView = (SwipeMenuListView) findViewById(R.id.load_more_small_image_list_view);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                // This background is always replaced by the branch below.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(CommonUtils.dp2px(getContext(), 150));
                deleteItem.setIcon(R.drawable.ic_delete);
                // View type comes from getItemViewType: 0 for status 1 (受理中), 1 for every other
                // status, so only type-1 rows get the red item.
                if (menu.getViewType() == 1) {
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                } else {
                    deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.text_color_grey_normal)));
                }
                menu.addMenuItem(deleteItem);
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Type-1 rows can be deleted after confirmation; status-1 rows only get a message
                // that the order cannot be cancelled.
                if (menu.getViewType() == 1) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("是否删除？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LegalAidBean legalAidBean = legalAids.get(position);
                                    HashMap<String, String> deleteParams = new HashMap<String, String>();
                                    deleteParams.put("id", legalAidBean.getID() + "");
                                    // Deletion is an update that sets status 4, which getView
                                    // labels 已删除, rather than a separate delete request.
                                    deleteParams.put("status", "4");
                                    deleteLegalAid(deleteParams);
                                }
                            }).show();
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("订单受理中，无法取消，如有疑问请联系客服。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
                return false;
            }
        });
        // 20dp spacer added as a header; it shifts list positions by one, which onItemClick
        // compensates for.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);
        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();
        legalAidListAdapter = new LegalAidListAdapter();
        mListView.setAdapter(legalAidListAdapter);
        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // page_no is advanced before the request, so with pagesize 10 page 3 returns rows
                // 21–30, appended because clearData is false.
                page_no++;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getLegalAidList(false, false);
            }
        });
    }

    private void initListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header margin view; ignore clicks outside the data rows
                if (position < 1 || position > legalAids.size()) {
                    return;
                }
                // Subtracts the header row to get the legalAids index; the guard above ensures 0 ≤
                // index < size.
                LegalAidBean legalAidBean = legalAids.get(position - 1);
                Intent intent = new Intent(getContext(), LegalAidDetailActivity.class);
                intent.putExtra("id", legalAidBean.getID());
                startActivity(intent);
                String userId = user_sp.getString("userid", "");
                // Type 4 here must match the type passed to inHistory in getView, which greys out
                // visited rows.
                BrowsingHistoryUtils.record(userId, legalAidBean.getID() + "", 4);
            }
        });
    }

    /**
     * showProgressDialog controls the blocking dialog; clearData chooses between replacing the
     * list (reloads) and appending (load-more).
     */
    private void getLegalAidList(boolean showProgressDialog, final boolean clearData) {
        post(showProgressDialog, "http://www.lawapp.example/law/if/help/list", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LegalAidBusinessBean legalAidBusinessBean = gson.fromJson(response, LegalAidBusinessBean.class);
                // Only a successful result changes the list, but refreshComplete and the dialog
                // dismissal below run either way.
                if (handleRequestResult(legalAidBusinessBean)) {
                    if (clearData) {
                        legalAids.clear();
                    }
                    legalAids.addAll(legalAidBusinessBean.getData().getLstdata());
                    legalAidListAdapter.notifyDataSetChanged();
                }
                mPtrFrameLayout.refreshComplete();
                // The footer state is updated only when the response carries paging data.
                BasePagedData<?> pagedData = legalAidBusinessBean.getData();
                if (pagedData != null) {
                    // Example: totalrecord 25, pagesize 10, currentpage 2, totalpage 3 gives
                    // isEmpty false, hasMore true and pagerEnable true; on page 3 hasMore becomes
                    // false.
                    boolean isEmpty = pagedData.getTotalrecord() == 0 ? true : false;
                    boolean hasMore = pagedData.getCurrentpage() != pagedData.getTotalpage() ? true : false;
                    boolean pagerEnable = pagedData.getTotalrecord() > pagedData.getPagesize() ? true : false;
                    myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, pagerEnable);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }

    private void deleteLegalAid(HashMap<String, String> deleteParams) {
        post(true, "http://www.lawapp.example/law/if/help/update", deleteParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DeleteLegalAidBusinessBean deleteLegalAidBusinessBean = gson.fromJson(response, DeleteLegalAidBusinessBean.class);
                if (handleRequestResult(deleteLegalAidBusinessBean)) {
                    // Shows the server's description, then reloads page 1 with pagesize page_no*10
                    // so the list keeps its length and shows the new status.
                    ToastUtils.showShort(getContext(), deleteLegalAidBusinessBean.getResultdesc());
                    queryParams.put("pageno", "1");
                    queryParams.put("pagesize", page_no * 10 + "");
                    getLegalAidList(true, true);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is reported to both crash services and the list is still
                // reloaded so it matches the server's state.
                CrashReport.postCatchedException(error);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                CommonUtils.dismissProgressDialog();
                queryParams.put("pageno", "1");
                queryParams.put("pagesize", page_no * 10 + "");
                getLegalAidList(true, true);
            }
        });
    }

    // 我的法律援助列表Adapter
    private class LegalAidListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return legalAids.size();
        }

        @Override
        public LegalAidBean getItem(int position) {
            return legalAids.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, not the record's ID.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types, matching the 0 and 1 returned by getItemViewType; the swipe menu builds a
            // different item for each.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            LegalAidBean legalAidBean = getItem(position);
            // STATUS is a string parsed as an int; a non-numeric value throws
            // NumberFormatException.
            int status = Integer.parseInt(legalAidBean.getSTATUS());
            switch (status) {
                case 1:
                    return 0;
                default:
                    return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled row is supplied; otherwise every field below is
                // overwritten on the reused view.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.legal_aid_list_item, parent, false);
            }
            LegalAidBean legalAidBean = legalAids.get(position);
            TextView date = ViewHolder.get(convertView, R.id.date);
            // CREATE_DATE is passed to Date as milliseconds since the epoch.
            date.setText(DateUtils.formatDateWithPattern(new Date(legalAidBean.getCREATE_DATE()), "yyyy年MM月dd日 HH:mm"));
            TextView status = ViewHolder.get(convertView, R.id.status);
            // A status outside 0–4 matches no case, so the text and colour already on a recycled
            // row are left as they were.
            switch (Integer.parseInt(legalAidBean.getSTATUS())) {
                case 0:
                    status.setText("未受理");
                    status.setTextColor(getResources().getColor(R.color.text_color_orange));
                    break;
                case 1:
                    status.setText("受理中");
                    status.setTextColor(getResources().getColor(R.color.text_color_blue));
                    break;
                case 2:
                    status.setText("已受理");
                    status.setTextColor(getResources().getColor(R.color.text_color_blue));
                    break;
                case 3:
                    status.setText("已完成");
                    status.setTextColor(getResources().getColor(R.color.text_color_blue));
                    break;
                case 4:
                    status.setText("已删除");
                    status.setTextColor(getResources().getColor(R.color.text_color_red));
                    break;
            }
            TextView content = ViewHolder.get(convertView, R.id.content);
            content.setText(legalAidBean.getCONTENT());
            String userId = user_sp.getString("userid", "");
            // Both branches set a colour because rows are recycled; a visited row would otherwise
            // pass its grey to an unvisited one.
            if (BrowsingHistoryUtils.inHistory(userId, legalAidBean.getID() + "", 4)) {
                content.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
            } else {
                content.setTextColor(getResources().getColor(android.R.color.black));
            }
            return convertView;
        }
    }
}
