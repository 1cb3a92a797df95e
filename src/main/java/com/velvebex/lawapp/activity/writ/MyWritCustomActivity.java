/*
 * Shows the signed-in user's document-customization orders as a paged list with pull-to-refresh,
 * automatic load-more, swipe-to-delete, and a tap that opens the detail screen. Every list request
 * goes through getWritCustomList, which posts the shared queryParams map and either replaces or
 * appends to writCustoms, the list the adapter renders. In that map, userid is set once in
 * initData, and each caller rewrites pageno and pagesize. page_no counts how many 10-row pages are
 * loaded, so onResume and the delete handler can refetch all of them in one request. Deletion
 * posts a status change and then reloads the list. Each row's view type, taken from the order's
 * status, decides which swipe action and dialog appear.
 */
package com.velvebex.lawapp.activity.writ;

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
import com.velvebex.lawapp.bean.WritCustomBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.bussiness.DeleteWritCustomBusinessBean;
import com.velvebex.lawapp.bean.bussiness.WritCustomBusinessBean;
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

/**
 * 我的文书定制
 *
 */
public class MyWritCustomActivity extends BaseActivity {

    /**
     * Request body shared by every list request. Whichever caller fires next (resume, refresh,
     * load-more, delete) overwrites pageno and pagesize, so both must be set right before each
     * getWritCustomList call.
     */
    private HashMap<String, String> queryParams = new HashMap<String, String>();
    /**
     * Backing list for the adapter. Its indexes are one less than ListView positions because of
     * the header margin view added in initViews.
     */
    private ArrayList<WritCustomBean> writCustoms = new ArrayList<WritCustomBean>();

    private PtrFrameLayout mPtrFrameLayout;
    private SwipeMenuListView mListView;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;

    private WritCustomListAdapter writCustomListAdapter; // 文书定制列表的Adapter
    /**
     * Number of 10-row pages currently shown. It starts at 1, is reset by pull-to-refresh and is
     * raised by load-more.
     */
    private int page_no = 1; // 当前页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6137);
        setContentView(R.layout.activity_my_writ_custom);
        setTitleBar("我的文书定制");

        // initData must run first so userid is in queryParams before any request. The first fetch
        // itself happens in onResume, which follows onCreate.
        initData();
        initViews();
        initListeners();
    }

    /**
     * 重新可见时刷新已加载的所有页
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Asks for pages 1..page_no as one page. With page_no = 3 this requests page 1 of size 30,
        // and clearData true replaces the list rather than appending to it.
        queryParams.put("pageno", "1");
        queryParams.put("pagesize", page_no * 10 + "");
        getWritCustomList(true, true);
    }

    private void initData() {
        queryParams.put("userid", user_sp.getString("userid", ""));
    }

    private void initViews() {
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // Horizontal drags do not start a pull, which leaves them to the row swipe menus.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // Keeps the refresh header visible for at least 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // A pull is allowed only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh returns to a single 10-row first page and replaces the list. It
                // shows no progress dialog because the header already shows loading.
                page_no = 1;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getWritCustomList(false, true);
            }
        });

        mListView = (SwipeMenuListView) findViewById(R.id.load_more_small_image_list_view);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleteItem.setWidth(CommonUtils.dp2px(getContext(), 150));
                deleteItem.setIcon(R.drawable.ic_delete);
                // Type 1 rows (any status other than 1 or 2) get the red background and type 0
                // rows get grey. This matches the click handler below, which lets only type 1 rows
                // be deleted.
                switch (menu.getViewType()) {
                    case 1:
                        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                        break;
                    default:
                        deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.text_color_grey_normal)));
                        break;
                }

                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Rows in status 1 or 2 (view type 0) cannot be removed and only get an
                // explanatory dialog. Every other status asks for confirmation first.
                switch (menu.getViewType()) {
                    case 1:
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("是否删除？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Takes the order at the position the swipe list reports
                                        // and sets its status to 5, which the adapter renders as
                                        // deleted.
                                        WritCustomBean writCustomBean = writCustoms.get(position);
                                        HashMap<String, String> params = new HashMap<String, String>();
                                        params.put("ordernum", writCustomBean.getORDERNUM());
                                        params.put("status", "5");
                                        deleteWritCustom(params);
                                    }
                                })
                                .show();
                        break;
                    default:
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("订单受理中，无法取消，如有疑问请联系客服。")
                                .setPositiveButton("确定", null)
                                .show();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        // A 20 dp blank header adds top spacing. It occupies ListView position 0, which the item
        // click listener must skip.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);

        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();
        writCustomListAdapter = new WritCustomListAdapter(false);
        mListView.setAdapter(writCustomListAdapter);
        myLoadMoreListViewContainer
                .setLoadMoreHandler(new MyLoadMoreHandler() {
                    @Override
                    public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                        // page_no is raised before the response arrives, so later reloads that use
                        // page_no * 10 include this page. The page is fetched as 10 rows and
                        // appended.
                        page_no++;
                        queryParams.put("pageno", page_no + "");
                        queryParams.put("pagesize", "10");
                        getWritCustomList(false, false);
                    }
                });
    }

    private void initListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header margin view. Data rows start at 1, hence position - 1
                // below.
                if (position < 1) {
                    return;
                }
                WritCustomBean writCustomBean = writCustoms.get(position - 1);
                Intent intent = new Intent(getContext(), WritCustomDetailActivity.class);
                intent.putExtra("id", writCustomBean.getID());
                startActivity(intent);

                //缓存到浏览历史
                String userid = user_sp.getString("userid", "");
                // Records the order id under history type 5, the same type the adapter checks to
                // grey out visited rows.
                BrowsingHistoryUtils.record(userid, writCustomBean.getID() + "", 5);
            }
        });
    }

    /**
     * 获取文书定制列表
     *
     * @param showProgressDialog 是否显示等待提示
     */
    private void getWritCustomList(final boolean showProgressDialog, final boolean clearData) {

        String url = "https://www.lawapp.example/law/if/docCustomize/list";
        post(showProgressDialog, url, queryParams, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                WritCustomBusinessBean writCustomBusinessBean = gson.fromJson(response,
                        WritCustomBusinessBean.class);

                // Only a successful result changes the list. The refresh header is closed and the
                // progress dialog dismissed whatever the outcome.
                if (handleRequestResult(writCustomBusinessBean)) {
                    if (clearData) {
                        writCustoms.clear();
                    }
                    writCustoms.addAll(writCustomBusinessBean.getData().getLstdata());
                    writCustomListAdapter.notifyDataSetChanged();
                }
                mPtrFrameLayout.refreshComplete();
                // If the bean or its data is null, the load-more footer is left as it was.
                BasePagedData<?> pagedData = writCustomBusinessBean == null ? null : writCustomBusinessBean.getData();
                if (pagedData != null) {
                    // Example: totalrecord 25, pagesize 10, currentpage 1 and totalpage 3 give
                    // isEmpty false, hasMore true and autoHide true. With totalrecord 8 the footer
                    // is not auto-hidden, since everything fits in one page.
                    boolean isEmpty = pagedData.getTotalrecord() == 0;
                    boolean hasMore = pagedData.getCurrentpage() != pagedData.getTotalpage();
                    boolean autoHideFooterWhenComplete = pagedData.getTotalrecord() > pagedData.getPagesize();
                    myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, autoHideFooterWhenComplete);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }

    private void deleteWritCustom(HashMap<String, String> deleteParams) {
        String url = "https://www.lawapp.example/law/if/docCustomize/update";
        post(true, url, deleteParams, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                DeleteWritCustomBusinessBean deleteWritCustomBusinessBean = gson.fromJson(response,
                        DeleteWritCustomBusinessBean.class);

                if (handleRequestResult(deleteWritCustomBusinessBean)) {
                    ToastUtils.showShort(getContext(), deleteWritCustomBusinessBean.getResultdesc());

                    // After a successful update, all loaded pages are refetched in one request, as
                    // in onResume, so the row's new state shows without dropping pages already
                    // loaded.
                    queryParams.put("pageno", "1");
                    queryParams.put("pagesize", page_no * 10 + "");
                    getWritCustomList(true, true);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are reported to both crash services. The list is still reloaded
                // so it reflects the server's state.
                CrashReport.postCatchedException(error);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);

                CommonUtils.dismissProgressDialog();

                queryParams.put("pageno", "1");
                queryParams.put("pagesize", page_no * 10 + "");
                getWritCustomList(true, true);
            }
        });
    }

    /***
     * 文书定制的ListView适配器
     *
     *
     */
    private class WritCustomListAdapter extends BaseAdapter {

        /**
         * When false, each row's author area is hidden. The activity builds the adapter with
         * false.
         */
        private boolean showAuthor = true;

        public WritCustomListAdapter(boolean showAuthor) {
            this.showAuthor = showAuthor;
        }

        @Override
        public int getCount() {

            return writCustoms.size();
        }

        @Override
        public WritCustomBean getItem(int position) {
            return writCustoms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let the swipe list build a different delete menu for each kind of
            // row.
            return 2;
        }

        /**
         * Status 1 or 2 maps to type 0 and any other value to 1; for example, STATUS "3" gives 1.
         * A non-numeric STATUS makes Integer.parseInt throw NumberFormatException.
         */
        @Override
        public int getItemViewType(int position) {
            WritCustomBean writCustomBean = getItem(position);
            int viewType = 0;
            switch (Integer.parseInt(writCustomBean.getSTATUS())) {
                case 1:
                case 2:
                    viewType = 0;
                    break;
                default:
                    viewType = 1;
                    break;
            }
            return viewType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are inflated once and then recycled, and their child views are fetched through
            // ViewHolder.get.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.list_item_consult, parent, false);
            }

            WritCustomBean item = writCustoms.get(position);

            TextView corlum1 = ViewHolder.get(convertView, R.id.date);
            // CREATE_DATE goes to new Date(long), so it is read as milliseconds since the epoch.
            corlum1.setText(DateUtils.formatDateWithPattern(new Date(item.getCREATE_DATE()), "yyyy年MM月dd日 HH:mm"));

            View author_container = ViewHolder.get(convertView,
                    R.id.author_container);
            if (!showAuthor) {
                author_container.setVisibility(View.GONE);
            }

            TextView corlum2 = ViewHolder.get(convertView, R.id.status);
            corlum2.setVisibility(View.VISIBLE);
            String status = "";
            // Statuses 0 to 5 each set their own label and colour. The same codes drive the view
            // type and the status 5 sent by the delete request.
            switch (Integer.parseInt(item.getSTATUS())) {
                case 0:
                    status = "未付款";
                    corlum2.setText(status);
                    corlum2.setTextColor(getResources().getColor(R.color.text_color_orange));
                    break;
                case 1:
                    status = "待受理";
                    corlum2.setText(status);
                    corlum2.setTextColor(getResources().getColor(R.color.text_color_orange));
                    break;
                case 2:
                    status = "受理中";
                    corlum2.setText(status);
                    corlum2.setTextColor(getResources().getColor(R.color.text_color_blue));
                    break;
                case 3:
                    status = "已受理";
                    corlum2.setText(status);
                    corlum2.setTextColor(getResources().getColor(R.color.text_color_blue));
                    break;
                case 4:
                    status = "已取消";
                    corlum2.setText(status);
                    corlum2.setTextColor(getResources().getColor(R.color.text_color_grey_normal));
                    break;
                case 5:
                    status = "已删除";
                    corlum2.setText(status);
                    corlum2.setTextColor(getResources().getColor(R.color.text_color_red));
                    break;
            }

            TextView corlum3 = ViewHolder.get(convertView, R.id.consult_type);
            corlum3.setText(item.getCASE_TYPE_NAME());

            TextView corlum4_1 = ViewHolder.get(convertView, R.id.title);
            corlum4_1.setText(item.getTITLE());

            TextView corlum5 = ViewHolder.get(convertView, R.id.city);
            corlum5.setText(item.getCITY());

            // A row whose id was recorded as history type 5 when tapped shows grey type and city
            // text. Other rows show black type and blue city text. Both branches set colours
            // because a recycled row can carry the other state.
            String userid = user_sp.getString("userid", "");
            boolean
                    isDetailHistory = BrowsingHistoryUtils.inHistory(userid, item.getID() + "", 5);

            if (isDetailHistory) {
                corlum3.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                corlum5.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
            } else {
                corlum3.setTextColor(getResources().getColor(android.R.color.black));
                corlum5.setTextColor(getResources().getColor(R.color.text_color_blue));
            }

            return convertView;
        }
    }
}
