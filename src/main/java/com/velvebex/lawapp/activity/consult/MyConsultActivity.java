/*
 * Shows a paged list of legal consultations that belongs to the signed-in account, with keyword
 * search, pull-to-refresh, automatic load-more and swipe-to-delete. Every fetch goes through
 * getConsultList, which posts the shared queryParams map and either replaces or extends
 * consultBeans before the inner adapter redraws. The role check on user_sp decides the filter ids
 * sent to the server, the screen title, whether the author column shows, whether rows can be
 * swiped, and which detail screen a tap opens. Each trigger rewrites the pageno/pagesize entries
 * in queryParams before calling getConsultList, and page_no tracks how many ten-row pages are on
 * screen.
 */
package com.velvebex.lawapp.activity.consult;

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
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerConsultDetailActivity;
import com.velvebex.lawapp.bean.ConsultBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.business.ConsultBusinessBean;
import com.velvebex.lawapp.bean.bussiness.DeleteConsultBusinessBean;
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

public class MyConsultActivity extends BaseActivity {

    /**
     * Request parameters kept across calls: the role filter set in initData stays for the
     * activity's lifetime, while pageno, pagesize and title are overwritten before or during each
     * request.
     */
    private HashMap<String, String> queryParams = new HashMap<String, String>();
    private PtrFrameLayout mPtrFrameLayout;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
    private SwipeMenuListView mListView;
    private ConsultListAdapter consultAdapter;
    private EditText search_et;
    private Button search_btn;
    private ArrayList<ConsultBean> consultBeans = new ArrayList<ConsultBean>();
    /**
     * Count of ten-row pages loaded so far; refresh and search reset it to 1, and load-more raises
     * it.
     */
    private int page_no = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(),6135);
        setContentView(R.layout.activity_my_consult);
        // Lawyers see the screen as their replies, other accounts as their own consultations.
        if (CommonUtils.isLawyer(user_sp)) {
            setTitleBar("我的回复");
        } else {
            setTitleBar("我的咨询");
        }

        initData();
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every page already shown in one request rather than just the first. Example:
        // after two load-mores page_no is 3, so this asks for page 1 with size 30, and the next
        // load-more still correctly asks for page 4 of size 10. On first launch page_no is 1, so
        // this is the initial ten-row load.
        queryParams.put("pageno","1");
        queryParams.put("pagesize", page_no * 10 + "");
        getConsultList(true, true);
    }

    /**
     * Only one of the two id filters is sent; a missing preference value becomes an empty string
     * rather than null. Lawyers are also limited to status 9.
     */
    private void initData() {
        if (CommonUtils.isLawyer(user_sp)) { // 是律师
            queryParams.put("lawerid", user_sp.getString("lawyerid", ""));
            queryParams.put("status", "9");
        } else {
            queryParams.put("userid", user_sp.getString("userid", ""));
        }
    }

    private void initViews() {
        search_et = (EditText) findViewById(R.id.search_et);
        search_btn = (Button) findViewById(R.id.search_btn);
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // Stops a horizontal swipe on a row, which opens the delete menu, from being taken as a
        // pull-down.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list view itself, so a refresh can start only when the list is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh starts over at page 1 and replaces the list; it passes false so
                // the pull header, not a progress dialog, shows the wait.
                page_no = 1;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getConsultList(false, true);
            }
        });
        mListView = (SwipeMenuListView) findViewById(R.id.load_more_small_image_list_view);
        if (CommonUtils.isLawyer(user_sp)) {
            // Lawyers cannot swipe rows; the menu creator below also adds no item for them.
            mListView.enableSwipe(false);
        }
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 只有当前用户类型为用户时，才可以操作咨询的删除
                if(CommonUtils.isUser(user_sp)){
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(CommonUtils.dp2px(getContext(),150));
                    // set a icon
                    deleteItem.setIcon(R.drawable.ic_delete);
                    // View type 1 (status 0 or 2) gets the red background and can be deleted;
                    // other rows get grey to show deletion is blocked.
                    if (menu.getViewType() == 1) {
                        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                                0x3F, 0x25)));
                    } else {
                        deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.text_color_grey_normal)));
                    }
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        mListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final int position, SwipeMenu menu,
                                                   int index) {
                        // The same view-type test as the menu colour decides whether a confirm
                        // dialog or a refusal message appears.
                        if (menu.getViewType() == 1) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle("提示")
                                    .setMessage("是否删除？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ConsultBean consultBean = consultBeans.get(position);
                                            HashMap<String, String> deleteParams = new HashMap<>();
                                            deleteParams.put("cstid", consultBean.getID());
                                            // A missing lawyer id is sent as an empty string so
                                            // the map never holds null.
                                            deleteParams.put("lawerid", consultBean.getLOWER_ID() == null ? "" : consultBean.getLOWER_ID());
                                            deleteParams.put("assess", "0");
                                            // Deleting is done through the update endpoint by
                                            // setting status 4 with assess 0, not through a
                                            // separate delete call.
                                            deleteParams.put("status", "4");
                                            deleteConsult(deleteParams);
                                        }
                                    })
                                    .show();
                        } else {
                            new AlertDialog.Builder(getContext())
                                    .setTitle("提示")
                                    .setMessage("无法删除，请先采纳律师回复。")
                                    .setPositiveButton("确定", null)
                                    .show();
                        }
                        return false;
                    }
                });
        // A blank 20 dp header adds top spacing; because it is a header, list positions seen by
        // click listeners are shifted by one.
        View headerMarginView = new View(getContext());
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20));
        headerMarginView.setLayoutParams(param);
        mListView.addHeaderView(headerMarginView);
        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // Load-more fires by itself when the user scrolls to the bottom, with the library's
        // default footer as the indicator.
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();
        // The author is shown for every role except plain users, who would only see their own
        // name.
        consultAdapter = new ConsultListAdapter(!CommonUtils.isUser(user_sp));
        mListView.setAdapter(consultAdapter);
        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {

            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Load-more asks for just the next ten-row page and appends it, since clearData is
                // false.
                page_no++;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getConsultList(false, false);
            }
        });

    }

    private void initListeners() {
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideSoftKeyboard(search_et);
                    // Search runs only when the keyword passes validation; it then restarts at
                    // page 1 and scrolls back to the top.
                    if (InputValidateUtils.validate(getContext(), search_et.getText().toString(), "关键字")) {
                        page_no = 1;
                        queryParams.put("pageno", page_no+"");
                        queryParams.put("pagesize", "10");
                        mListView.setSelection(mListView.getTop());
                        getConsultList(true, true);
                    }
                    return true;
                }
                return false;
            }
        });
        search_btn.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position includes the header margin view
                int index = position - 1;
                if (index < 0 || index >= consultBeans.size()) {
                    return;
                }
                // Lawyers open the lawyer detail screen with the consultation and asking user's
                // ids; users open the plain detail screen with only the consultation id.
                ConsultBean consultBean = consultBeans.get(index);
                String userid = "";
                if (CommonUtils.isLawyer(user_sp)) {
                    userid = user_sp.getString("lawyerid", "");
                    Intent intent = new Intent(getContext(), LawyerConsultDetailActivity.class);
                    intent.putExtra("cstid", consultBean.getID());
                    intent.putExtra("consult_detail_id", consultBean.getID());
                    intent.putExtra("userid", consultBean.getUSER_ID());
                    startActivity(intent);
                } else {
                    userid = user_sp.getString("userid", "");
                    Intent intent = new Intent(getContext(), ConsultDetailActivity.class);
                    intent.putExtra("cstid", consultBean.getID());
                    startActivity(intent);
                }
                // Records the opened item under the viewer's id with kind 1, which getView reads
                // back to grey out visited rows.
                BrowsingHistoryUtils.record(userid, consultBean.getID(), 1);
            }
        });
    }

    private void getConsultList(boolean showProgressDialog, final boolean clearData) {
        // The keyword is read from the search box on every request, so refresh, load-more and
        // resume all keep the current search.
        String key_word = search_et.getText().toString();
        queryParams.put("title", key_word);
        post(showProgressDialog, "http://www.lawapp.example/law/if/consulting/list", queryParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ConsultBusinessBean consultBusinessBean = gson.fromJson(response, ConsultBusinessBean.class);
                        // Only a successful result changes the list: a first-page load clears it
                        // first, load-more appends.
                        if (handleRequestResult(consultBusinessBean)) {
                            if (clearData) {
                                consultBeans.clear();
                            }
                            consultBeans.addAll(consultBusinessBean.getData().getLstdata());
                            consultAdapter.notifyDataSetChanged();
                        }
                        // The pull header is closed and the progress dialog dismissed whether or
                        // not the result succeeded.
                        mPtrFrameLayout.refreshComplete();
                        BasePagedData pagedData = consultBusinessBean.getData();
                        if (pagedData != null) {
                            // Empty is reported when the total is zero, more pages remain while
                            // the current page differs from the last, and the third flag is true
                            // only when the total exceeds one page.
                            myLoadMoreListViewContainer.loadMoreFinish(pagedData.getTotalrecord() == 0,
                                    pagedData.getCurrentpage() != pagedData.getTotalpage(), pagedData.getTotalrecord() > pagedData.getPagesize());
                        }
                        CommonUtils.dismissProgressDialog();
                    }
                }, 1);
    }

    private void deleteConsult(HashMap<String, String> deleteParams) {
        post(true, "http://www.lawapp.example/law/if/consulting/update", deleteParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DeleteConsultBusinessBean deleteConsultBusinessBean = gson.fromJson(response, DeleteConsultBusinessBean.class);
                        if (handleRequestResult(deleteConsultBusinessBean)) {
                            ToastUtils.showShort(getContext(), deleteConsultBusinessBean.getResultdesc());
                            // After a delete the list reloads all pages seen so far, page 1 with
                            // size page_no × 10, so the removed row disappears while scroll depth
                            // is kept.
                            queryParams.put("pageno", 1+"");
                            queryParams.put("pagesize", page_no * 10 + "");
                            getConsultList(true, true);
                        }
                        CommonUtils.dismissProgressDialog();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed delete is reported to both crash-reporting agents, then the
                        // list is reloaded the same way as after a success.
                        CrashReport.postCatchedException(error);
                        TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                        CommonUtils.dismissProgressDialog();
                        queryParams.put("pageno", 1 + "");
                        queryParams.put("pagesize", page_no * 10 + "");
                        getConsultList(true, true);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_btn:
                CommonUtils.hideSoftKeyboard(search_et);
                // Same steps as the keyboard search action above, so the button and the IME search
                // key behave alike.
                if (InputValidateUtils.validate(getContext(), search_et.getText().toString(), "关键字")) {
                    page_no = 1;
                    queryParams.put("pageno", page_no + "");
                    queryParams.put("pagesize", "10");
                    mListView.setSelection(mListView.getTop());
                    getConsultList(true, true);
                }
                break;
        }
    }

    private class ConsultListAdapter extends BaseAdapter {

        /**
         * When false, getView hides the whole author block rather than leaving the name blank.
         */
        private boolean showAuthor = true;

        public ConsultListAdapter(boolean showAuthor) {
            this.showAuthor = showAuthor;
        }

        @Override
        public int getCount() {
            return consultBeans.size();
        }

        @Override
        public ConsultBean getItem(int position) {
            return consultBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the range of getItemViewType, 0 and 1, so the list recycles each kind of
            // row only into rows of the same kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            int type = 0;
            ConsultBean consultBean = getItem(position);
            // Status 0 or 2 maps to type 1 (deletable); status 1 and any other value fall through
            // to type 0.
            switch (consultBean.getSTATUS()) {
                case 0:
                case 2:
                    type = 1;
                    break;
                case 1:
                    type = 0;
                    break;
            }
            return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; ViewHolder.get looks up the child views on it.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_consult, parent, false);
            }
            ConsultBean consultBean = consultBeans.get(position);
            TextView date = ViewHolder.get(convertView, R.id.date);
            // The creation date is shown as year, month, day, then hour and minute.
            date.setText(DateUtils.formatDateWithPattern(new Date(consultBean.getCREATE_DATE()), "yyyy年MM月dd日 HH:mm"));
            View author_container = ViewHolder.get(convertView, R.id.author_container);
            TextView author_label = ViewHolder.get(convertView, R.id.author_label);
            TextView author = ViewHolder.get(convertView, R.id.author);
            if (showAuthor) {
                author.setText(consultBean.getUSERNAME());
            } else {
                author_container.setVisibility(View.GONE);
            }

            TextView status = ViewHolder.get(convertView, R.id.status);
            // Only statuses 0 and 2 set a label and colour here.
            switch (consultBean.getSTATUS()) {
                case 0:
                    status.setText("未采纳");
                    status.setTextColor(getResources().getColor(R.color.text_color_orange));
                    break;
                case 2:
                    status.setText("已采纳");
                    status.setTextColor(getResources().getColor(R.color.text_color_blue));
                    break;
            }

            TextView consult_type = ViewHolder.get(convertView, R.id.consult_type);
            consult_type.setText(consultBean.getCASE_TYPE_NAME());
            TextView title = ViewHolder.get(convertView, R.id.title);
            title.setText(consultBean.getTITLE());
            TextView city = ViewHolder.get(convertView, R.id.city);
            city.setText(consultBean.getCITY());
            String userid = "";
            if (CommonUtils.isLawyer(user_sp)) {
                userid = user_sp.getString("lawyerid", "");
            } else {
                userid = user_sp.getString("userid", "");
            }
            // Rows already opened (kind 1 in browsing history for this viewer) have their type,
            // city and author drawn in dark grey; others get their normal black and blue colours
            // back, which matters because rows are recycled.
            if (BrowsingHistoryUtils.inHistory(userid, consultBean.getID(), 1)) {
                consult_type.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                city.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                author_label.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                author.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
            } else {
                consult_type.setTextColor(getResources().getColor(android.R.color.black));
                city.setTextColor(getResources().getColor(R.color.text_color_blue));
                author_label.setTextColor(getResources().getColor(R.color.text_color_blue));
                author.setTextColor(getResources().getColor(android.R.color.black));
            }
            return convertView;
        }
    }
}
