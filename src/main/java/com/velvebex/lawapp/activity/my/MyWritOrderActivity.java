/*
 * Shows the document orders for the user id stored in user_sp as a list with pull-to-refresh,
 * automatic load-more and swipe-to-delete, and opens a payment or detail screen when a row is
 * tapped. One queryParams map, seeded with the user id in initData, is rewritten by the resume,
 * refresh, load-more and delete paths just before each call to getWritOrderList. That call posts
 * the map and either replaces or extends writOrderBeans, which the inner adapter reads directly.
 * page_no counts the 10-row pages loaded, so full reloads ask for page 1 with page_no * 10 rows
 * and keep the list at its current length.
 */
package com.velvebex.lawapp.activity.my;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.second.PaymentActivity;
import com.velvebex.lawapp.bean.WritOrderBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.bussiness.DeleteWritOrderBusinessBean;
import com.velvebex.lawapp.bean.bussiness.WritOrderBusinessBean;
import com.velvebex.lawapp.util.BrowsingHistoryUtils;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.MathUtils;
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

/**
 * 类：MyWritOrderActivity 文书订单
 */
public class MyWritOrderActivity extends BaseActivity {

    private WritOrderListAdapter writOrderListAdapter;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
    private PtrFrameLayout mPtrFrameLayout;
    private SwipeMenuListView mListView;

    /**
     * Backing list shared by the adapter and every request callback; entry i appears at ListView
     * position i + 1 because of the spacer header added in initViews.
     */
    private ArrayList<WritOrderBean> writOrderBeans = new ArrayList<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    /**
     * Number of 10-row pages currently loaded: 1 after a refresh, incremented by each load-more,
     * and multiplied by 10 to size full reloads (page_no 3 gives pagesize 30).
     */
    private int page_no = 1;
    private int selected_list_index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6138);
        setContentView(R.layout.activity_my_writ_order);
        setTitleBar("我的文书订单");
        // initData must run first so queryParams carries userid before any request, and
        // initListeners needs the mListView that initViews looks up.
        initData();
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first fetch happens here rather than in onCreate, and it repeats on every return to
        // this screen. It replaces the list with all rows loaded so far, so after two pages it
        // requests page 1 with pagesize 20.
        queryParams.put("pageno", "1");
        queryParams.put("pagesize", page_no * 10 + "");
        getWritOrderList(true, true);
    }

    private void initData() {
        queryParams.put("userid", user_sp.getString("userid", ""));
    }

    private void initViews() {
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // Horizontal drags are left to the list so the swipe menu can open without starting a
        // pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is accepted only when mListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh drops back to the first 10 rows and clears the old data; no progress
                // dialog is shown because the pull header already indicates loading.
                page_no = 1;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getWritOrderList(false, true);
            }
        });

        mListView = (SwipeMenuListView) findViewById(R.id.load_more_small_image_list_view);

        /**
         * 创建菜单项
         */
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(CommonUtils.dp2px(getContext(), 150));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        /**
         * 设置MenuCreator
         */
        mListView.setMenuCreator(creator);

        /**
         * 设置删除菜单的点击事件
         */
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle("提示").setMessage("确认要删除吗？").setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Builds an update request carrying the tapped order's number with
                                // status "4" and sends it through deleteWritOrder, which reloads
                                // the list afterwards.
                                WritOrderBean writOrderBean = writOrderBeans.get(position);
                                HashMap<String, String> deleteParams = new HashMap<>();
                                deleteParams.put("ordernum", writOrderBean.getORDER_NUM());
                                deleteParams.put("status", "4");
                                deleteWritOrder(deleteParams);
                            }
                        });
                builder.show();
                // false:该菜单关闭。true：不关闭菜单。默认关闭菜单
                return false;
            }
        });

        // 添加listview header view
        View headerMarginView = new View(getContext());
        // A 20dp empty header pushes the first order to ListView position 1, which is why
        // onItemClick subtracts one.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);

        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // Load-more fires by itself when the list is scrolled to the bottom and uses the
        // container's default footer.
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();

        writOrderListAdapter = new WritOrderListAdapter();
        mListView.setAdapter(writOrderListAdapter);

        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Load-more asks for the next 10-row page and appends it (clearData false),
                // without a progress dialog.
                page_no++;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getWritOrderList(false, false);
            }
        });
    }

    private void initListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw ListView position is stored, so it counts the header as position 0.
                selected_list_index = position;
                // 点击的是列表头部，不是订单
                if (position < 1) {
                    return;
                }
                WritOrderBean writOrderBean = writOrderListAdapter.getItem(position - 1);
                Intent intent = new Intent();
                // Status 0 rows, labelled unpaid in the adapter, open PaymentActivity with the
                // order number, amount, product id and name. Status 1 rows, labelled paid, open
                // WritOrderDetailActivity by order id.
                switch (writOrderBean.getORDER_STATUS()) {
                    case 0:
                        intent.setClass(getContext(), PaymentActivity.class);
                        intent.putExtra("order_num", writOrderBean.getORDER_NUM());
                        intent.putExtra("amount", writOrderBean.getAMOUNT());
                        intent.putExtra("proid", writOrderBean.getPRO_ID());
                        intent.putExtra("doc_name", writOrderBean.getDOC_NAME());
                        intent.putExtra("doc_desc", writOrderBean.getDOC_NAME());
                        break;
                    case 1:
                        intent.setClass(getContext(), WritOrderDetailActivity.class);
                        intent.putExtra("writ_order_id", writOrderBean.getID());
                        break;
                }
                startActivity(intent);
                String userId = user_sp.getString("userid", "");
                // The tap is recorded under history type 3, the same type the adapter checks, so
                // the row is drawn grey after the reload in onResume.
                BrowsingHistoryUtils.record(userId, writOrderBean.getID() + "", 3);
            }
        });
    }

    /**
     * Posts queryParams and handles the reply. showProgressDialog controls the blocking dialog,
     * and clearData chooses between replacing the list (refresh, resume, delete) and appending to
     * it (load-more).
     */
    private void getWritOrderList(final boolean showProgressDialog, final boolean clearData) {
        String url_get_writ_order_list = "http://lawapp.example/law/if/order/list";
        post(showProgressDialog, url_get_writ_order_list, queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseStr) {
                WritOrderBusinessBean writOrderBusinessBean = gson.fromJson(responseStr, WritOrderBusinessBean.class);
                // When handleRequestResult rejects the reply, the list stays unchanged, but the
                // pull header and the progress dialog are still closed below.
                if (handleRequestResult(writOrderBusinessBean)) {
                    if (clearData) {
                        writOrderBeans.clear();
                    }
                    writOrderBeans.addAll(writOrderBusinessBean.getData().getLstdata());
                    writOrderListAdapter.notifyDataSetChanged();
                }

                mPtrFrameLayout.refreshComplete();
                // Gson returns null for empty input, so the paging flags are computed only when
                // both the bean and its data exist.
                BasePagedData<?> pagedData = writOrderBusinessBean == null ? null : writOrderBusinessBean.getData();
                if (pagedData != null) {
                    boolean isEmpty = pagedData.getTotalrecord() == 0;
                    // The page-number comparison and the record count drive the load-more footer.
                    // For example, currentpage 2 with totalpage 3 means more rows remain, and
                    // totalrecord 15 with pagesize 10 makes the footer message visible.
                    boolean hasMore = pagedData.getCurrentpage() != pagedData.getTotalpage();
                    boolean isVisibleShowMessage = pagedData.getTotalrecord() > pagedData.getPagesize();
                    myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, isVisibleShowMessage);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }

    /**
     * Posts the status update with a progress dialog. Both success and network error end in a full
     * reload at the current length, so the list matches the server either way.
     */
    private void deleteWritOrder(HashMap<String, String> deleteParams) {
        post(true, "http://lawapp.example/law/if/order/update", deleteParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseStr) {
                DeleteWritOrderBusinessBean deleteWritOrderBusinessBean = gson.fromJson(responseStr, DeleteWritOrderBusinessBean.class);
                if (handleRequestResult(deleteWritOrderBusinessBean)) {
                    // On success the server's resultdesc is shown as a toast before the reload.
                    ToastUtils.showShort(getContext(), deleteWritOrderBusinessBean.getResultdesc());
                    queryParams.put("pageno", "1");
                    queryParams.put("pagesize", page_no * 10 + "");
                    getWritOrderList(true, true);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The network error is reported to both crash-reporting services before the dialog
                // is closed and the list reloaded.
                CrashReport.postCatchedException(error);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                CommonUtils.dismissProgressDialog();
                queryParams.put("pageno", "1");
                queryParams.put("pagesize", page_no * 10 + "");
                getWritOrderList(true, true);
            }
        });
    }

    /**
     * Reads writOrderBeans directly, so count and items always match the shared list. Positions
     * passed here exclude the spacer header because ListView wraps this adapter.
     */
    private class WritOrderListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return writOrderBeans.size();
        }

        @Override
        public WritOrderBean getItem(int position) {
            return writOrderBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and a new row is inflated only when none is
            // offered.
            convertView = convertView == null ? LayoutInflater.from(getContext()).inflate(R.layout.list_item_writ_order, parent, false) : convertView;
            TextView title = ViewHolder.get(convertView, R.id.title);
            ImageView img = ViewHolder.get(convertView, R.id.img);
            TextView date = ViewHolder.get(convertView, R.id.date);
            TextView amount = ViewHolder.get(convertView, R.id.amount);
            TextView status = ViewHolder.get(convertView, R.id.status);

            WritOrderBean writOrderBean = getItem(position);
            title.setText(writOrderBean.getDOC_NAME());
            mImageLoader.displayImage(writOrderBean.getICON(), img);
            // CREATE_DATE is passed to the Date constructor, so it is taken as epoch milliseconds
            // and shown as yyyy-MM-dd.
            date.setText(DateUtils.formatDateWithPattern(new Date(writOrderBean.getCREATE_DATE()), "yyyy-MM-dd"));
            // The amount is formatted by MathUtils to two decimals and prefixed with the yuan
            // sign.
            amount.setText("¥" + MathUtils.formatMoneyTo2DotInString(writOrderBean.getAMOUNT()));
            int status_code = writOrderBean.getORDER_STATUS();
            // Status 0 shows "未付款" in dark grey and status 1 shows "已付款" in blue.
            switch (status_code) {
                case 0:
                    status.setText("未付款");
                    status.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                    break;
                case 1:
                    status.setText("已付款");
                    status.setTextColor(getResources().getColor(R.color.text_color_blue));
                    break;
            }

            String userId = user_sp.getString("userid", "");
            // Rows already opened (history type 3) get grey title and amount, and others get a
            // black title and red amount. Both branches set both colours so a recycled row never
            // keeps the previous row's colours.
            if (BrowsingHistoryUtils.inHistory(userId, writOrderBean.getID() + "", 3)) {
                title.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                amount.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
            } else {
                title.setTextColor(getResources().getColor(android.R.color.black));
                amount.setTextColor(getResources().getColor(R.color.text_color_red));
            }
            return convertView;
        }
    }

}
