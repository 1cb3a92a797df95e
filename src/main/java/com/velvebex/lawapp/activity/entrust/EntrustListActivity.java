/*
 * Shows a searchable, paged list of case entrusts that can be filtered by case type and region,
 * with pull-to-refresh and automatic load-more. Setup runs in a fixed order: initData creates the
 * shared state, initViews binds the widgets and seeds filters from saved preferences, and onCreate
 * then adds region and user type. Every refresh, search, filter change or load-more writes into
 * the shared queryParams map and page_no and then calls getEntrustList, which replaces or appends
 * entrustBeans and updates the load-more footer. Tapping an item opens a detail screen chosen by
 * user role and entrust status, and records a browsing-history entry.
 */
package com.velvebex.lawapp.activity.entrust;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerCaseEntrustDetailActivity;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.adapter.EntrustListAdapter;
import com.velvebex.lawapp.bean.EntrustBean;
import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.bussiness.EntrustBusinessBean;
import com.velvebex.lawapp.bean.business.LawyerBusinessBean;
import com.velvebex.lawapp.datasource.CityList;
import com.velvebex.lawapp.datasource.TypeList;
import com.velvebex.lawapp.util.BrowsingHistoryUtils;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import com.view.WheelDialog;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

/**
 * Lists the entrusts for the current filters; the screen itself is the click listener for the
 * search button and both filter tabs.
 */
public class EntrustListActivity extends BaseActivity
{

    /**
     * Tab that opens the case-type picker; consult_tab2_ll opens the region picker.
     */
    private LinearLayout consult_tab1_ll;
    private LinearLayout consult_tab2_ll;
    //案件详细分类选择器
    private WheelDialog type_dialog;
    //地区选择器
    private WheelDialog city_dialog;
    /**
     * Pull-to-refresh frame around the list; its handler reloads from page one and clears the old
     * rows.
     */
    private PtrFrameLayout mPtrFrameLayout;
    private ListView mListView;
    /**
     * Wraps the ListView with an automatic load-more footer whose state is set by loadMoreFinish
     * after each response.
     */
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
    /**
     * Backing list shared with entrustListAdapter, so changes show only after
     * notifyDataSetChanged.
     */
    private ArrayList<EntrustBean> entrustBeans;
    private EntrustListAdapter entrustListAdapter;
    private EditText search_et;
    private Button search_btn;
    private TextView consult_tab1_tv, consult_tab2_tv;

    //查询参数
    private HashMap<String, String> queryParams;

    //当前页码
    private int page_no;

    //选择器pCurrent
    private int type_pCurrent = 0;
    /**
     * Wheel positions last confirmed in the type picker; they are passed as starting positions
     * only when the picker is first built.
     */
    private int type_cCurrent;
    /**
     * Starting wheel positions for the region picker, kept the same way as the type picker's.
     */
    private int city_pCurrent = 0;
    private int city_cCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Tags Bugly crash reports with a scene tag before any layout or setup runs, so setup
        // crashes carry it.
        CrashReport.setUserSceneTag(getContext(), 6129);
        setContentView(R.layout.activity_entrust_list);
        setTitleBar("案件委托");
        // initData must run before initViews, because initViews writes casetype into queryParams
        // and hands entrustBeans to the adapter.
        initData();
        initViews();
        initListeners();

        // These filters are set here instead of in initViews, but onResume always runs after
        // onCreate, so they are in place before the first request.
        queryParams.put("province", location_sp.getString("province", ""));
        queryParams.put("city", location_sp.getString("city", ""));
        // The type parameter is 0 for lawyers and 1 for other users, so each role gets its own
        // list.
        if (CommonUtils.isLawyer(user_sp))
        {
            queryParams.put("type", "0");
        }
        else
        {
            queryParams.put("type", "1");
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Reloads from page one with a page size that covers every page loaded so far, keeping the
        // scroll depth on return. Example: after two load-mores page_no is 3, so this asks for
        // page 1 with pagesize 30.
        queryParams.put("pageno", "1");
        queryParams.put("pagesize", String.valueOf(page_no * 10));
        // Shows the progress dialog and clears the list, because the request returns all loaded
        // rows at once.
        getEntrustList(true, true);
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        // Empty until the first response arrives; the adapter is built on this same instance.
        entrustBeans = new ArrayList<>();
        queryParams = new HashMap<>();
        // page_no counts the last page requested and starts at 1 to match the first load.
        page_no = 1;
    }

    /**
     * 初始化View
     */
    private void initViews()
    {
        //案件选择Tab
        consult_tab1_ll = (LinearLayout) this.findViewById(R.id.consult_tab1_ll);
        //地区选择Tab
        consult_tab2_ll = (LinearLayout) this.findViewById(R.id.consult_tab2_ll);

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // Ignores horizontal swipes so sideways gestures don't start a refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // Keeps the refresh header visible for at least 1000 ms even if the response is quicker.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Refresh may start only when the list is scrolled to its top, so dragging down
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                page_no = 1;
                queryParams.put("pageno", String.valueOf(page_no));
                queryParams.put("pagesize", "10");
                // No progress dialog here, since the pull header already shows progress; clearData
                // is true because page one replaces the list.
                getEntrustList(false, true);
            }
        });
        mListView = (ListView) findViewById(R.id.load_more_small_image_list_view);
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        // The 20 dp spacer takes position 0 in the list, so item clicks subtract one to get an
        // entrustBeans index.
        mListView.addHeaderView(headerMarginView);
        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // Load-more fires by itself when the footer scrolls into view, not only on a tap.
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();
        entrustListAdapter = new EntrustListAdapter(getContext(), entrustBeans);
        mListView.setAdapter(entrustListAdapter);
        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler()
        {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer)
            {
                // Moves to the next page before requesting it, and appends instead of clearing so
                // earlier pages stay.
                page_no++;
                queryParams.put("pageno", String.valueOf(page_no));
                queryParams.put("pagesize", "10");
                getEntrustList(false, false);
            }
        });
        search_et = (EditText) findViewById(R.id.search_et);
        search_btn = (Button) findViewById(R.id.search_btn);
        consult_tab1_tv = (TextView) findViewById(R.id.consult_tab1_tv);

        // Pre-selects the user's first saved good field as the case-type filter and shows it on
        // the type tab.
        if (!TextUtils.isEmpty(user_sp.getString("goodfield", "")))
        {
            String[] good_field_array = user_sp.getString("goodfield", "").split(",");
            if (good_field_array.length != 0)
            {
                consult_tab1_tv.setText(good_field_array[0]);
                // Turns the field name into a case-type id through the local case-type table; the
                // query sends the id, not the name.
                queryParams.put("casetype", String.valueOf(caseTypeDBService.queryCaseTypeIdByName(good_field_array[0])));
            }
        }

        consult_tab2_tv = (TextView) findViewById(R.id.consult_tab2_tv);
        // Shows the saved city on the region tab; the matching province and city params are added
        // in onCreate.
        if (!TextUtils.isEmpty(location_sp.getString("city", "")))
        {
            consult_tab2_tv.setText(location_sp.getString("city", ""));
        }
    }

    /**
     * 初始化事件监听
     */
    private void initListeners()
    {

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event)
            {
                // Only the keyboard's search action is handled; returning false for others keeps
                // their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // If validation fails, no request is sent, but the action is still consumed by
                    // returning true.
                    if (InputValidateUtils.validate(getContext(), search_et.getText().toString(), "关键字"))
                    {
                        CommonUtils.hideSoftKeyboard(search_et);
                        // A new keyword restarts paging at page one, because old page numbers
                        // belong to the previous result set.
                        page_no = 1;
                        queryParams.put("pageno", "1");
                        queryParams.put("pagesize", "10");
                        mListView.setSelection(mListView.getTop());
                        getEntrustList(true, true);
                    }
                    return true;
                }
                return false;
            }
        });

        // The two tabs and the search button go to onClick below.
        consult_tab2_ll.setOnClickListener(this);

        search_btn.setOnClickListener(this);

        consult_tab1_ll.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //跳过头部和底部视图
                if (position < 1 || position > entrustBeans.size())
                {
                    return;
                }
                final EntrustBean entrustBean = entrustBeans.get(position - 1);
                //记录浏览历史
                String userId;
                // Lawyers always open the lawyer detail screen; other users are routed by the
                // entrust's status.
                if (CommonUtils.isLawyer(user_sp))
                {
                    userId = user_sp.getString("lawyerid", "");
                    Intent intent = new Intent(getContext(), LawyerCaseEntrustDetailActivity.class);
                    intent.putExtra("case_entrust_id", entrustBean.getID());
                    intent.putExtra("is_appoint", entrustBean.getIS_APPOINT());
                    startActivity(intent);
                }
                else
                {
                    userId = user_sp.getString("userid", "");
                    switch (entrustBean.getSTATUS())
                    {
                        // Status 0 first fetches who has accepted the entrust, then opens
                        // CaseEntrustActivity at page index 2 if anyone has, otherwise 1.
                        case 0:
                            HashMap<String, String> queryparams = new HashMap<>();
                            queryparams.put("entrustid", entrustBean.getID());
                            post(true, "http://api.example/law/if/entrustaccept/list", queryparams, new Response.Listener<String>()
                            {
                                @Override
                                public void onResponse(String response)
                                {
                                    LawyerBusinessBean lawyerBusinessBean = gson.fromJson(response, LawyerBusinessBean.class);

                                    // The screen opens only on a successful result, but the
                                    // progress dialog is dismissed in both cases.
                                    if (handleRequestResult(lawyerBusinessBean))
                                    {
                                        Intent intent = new Intent(getContext(), CaseEntrustActivity.class);
                                        intent.putExtra("entrust_id", entrustBean.getID());
                                        intent.putExtra("is_appoint", entrustBean.getIS_APPOINT());
                                        ArrayList<LawyerBean> lawyerBeans = lawyerBusinessBean.getData().getLstdata();
                                        //若有人接受委托，则跳转到第三页，否则跳转到第二页
                                        if (!lawyerBeans.isEmpty())
                                        {
                                            intent.putExtra("selectedPageIndex", 2);
                                        }
                                        else
                                        {
                                            intent.putExtra("selectedPageIndex", 1);
                                        }
                                        startActivity(intent);
                                    }
                                    CommonUtils.dismissProgressDialog();
                                }
                            }, 1);
                            break;
                        // Statuses 1 and 2 open the same screen at page index 3 with no extra
                        // request; any other status opens nothing.
                        case 1:
                        {
                            Intent intent = new Intent(getContext(), CaseEntrustActivity.class);
                            intent.putExtra("entrust_id", entrustBean.getID());
                            intent.putExtra("is_appoint", entrustBean.getIS_APPOINT());
                            intent.putExtra("selectedPageIndex", 3);
                            startActivity(intent);
                            break;
                        }
                        case 2:
                        {
                            Intent intent = new Intent(getContext(), CaseEntrustActivity.class);
                            intent.putExtra("entrust_id", entrustBean.getID());
                            intent.putExtra("is_appoint", entrustBean.getIS_APPOINT());
                            intent.putExtra("selectedPageIndex", 3);
                            startActivity(intent);
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Runs for every valid click, including unhandled statuses, and for status 0
                // before the accept-list response arrives.
                BrowsingHistoryUtils.record(userId, entrustBean.getID(), 2);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Dispatch uses the clicked view's id; super.onClick runs first so the base activity still
        // handles its own views.
        switch (v.getId())
        {
            case R.id.search_btn:
                // Does the same as the keyboard search action: validate, hide the keyboard, reset
                // to page one and reload with a clear.
                if (InputValidateUtils.validate(getContext(), search_et.getText().toString(), "关键字"))
                {
                    CommonUtils.hideSoftKeyboard(search_et);
                    page_no = 1;
                    queryParams.put("pageno", "1");
                    queryParams.put("pagesize", "10");
                    mListView.setSelection(mListView.getTop());
                    getEntrustList(true, true);
                }
                break;
            case R.id.consult_tab1_ll:
                // The type picker is built on the first tap with the saved wheel positions; later
                // taps reuse the same dialog and just call show().
                if (type_dialog == null)
                {
                    type_dialog = new WheelDialog(this, new TypeList(this), new WheelDialog.OnConfirmBack()
                    {
                        @Override
                        public void confirmback(String mCurrentProviceName, String mCurrentCityName, int pCurrent, int cCurrent)
                        {
                            // The tab shows the second-wheel (child) name, and the query uses that
                            // name's case-type id.
                            consult_tab1_tv.setText(mCurrentCityName);
                            type_pCurrent = pCurrent;
                            type_cCurrent = cCurrent;
                            // 不是"全部"
                            if (!"全部".contains(mCurrentProviceName))
                            {
                                String casetype = String.valueOf(caseTypeDBService.queryCaseTypeIdByName(mCurrentCityName));
                                queryParams.put("casetype", casetype);
                            }
                            else
                            {
                                queryParams.put("casetype", "");
                            }
                            // Any filter change restarts from page one and clears the list, then
                            // closes the dialog.
                            page_no = 1;
                            queryParams.put("pageno", String.valueOf(page_no));
                            queryParams.put("pagesize", "10");
                            mListView.setSelection(mListView.getTop());
                            getEntrustList(true, true);
                            type_dialog.dismiss();
                        }
                    }, type_pCurrent, type_cCurrent, 0);
                }
                else
                {
                    type_dialog.show();
                }
                break;
            case R.id.consult_tab2_ll:
                // The region picker is built lazily in the same way as the type picker, starting
                // from the saved region wheel positions.
                if (city_dialog == null)
                {
                    city_dialog = new WheelDialog(this, new CityList(), new WheelDialog.OnConfirmBack()
                    {
                        @Override
                        public void confirmback(String mCurrentProviceName,
                                                String mCurrentCityName, int pCurrent, int cCurrent)
                        {

                            city_pCurrent = pCurrent;
                            city_cCurrent = cCurrent;
                            String selectNameDetail = mCurrentCityName;
                            // For first-wheel names contained in this literal, the tab shows the
                            // first-level name instead of the second-level one.
                            if ("北京市上海市重庆市天津市全部".contains(mCurrentProviceName))
                            {
                                selectNameDetail = mCurrentProviceName;
                            }

                            // Only when the name is not contained in the literal do province and
                            // city become filters; otherwise both are emptied and the tab shows
                            // the first-level name.
                            if (!"全部".contains(mCurrentProviceName))
                            {
                                consult_tab2_tv.setText(selectNameDetail);
                                queryParams.put("province", mCurrentProviceName);
                                queryParams.put("city", mCurrentCityName);
                            }
                            else
                            {
                                queryParams.put("province", "");
                                queryParams.put("city", "");
                                consult_tab2_tv.setText(mCurrentProviceName);
                            }

                            page_no = 1;
                            queryParams.put("pageno", String.valueOf(page_no));
                            queryParams.put("pagesize", "10");
                            mListView.setSelection(mListView.getTop());
                            getEntrustList(true, true);
                            city_dialog.dismiss();
                        }
                    }, city_pCurrent, city_cCurrent, 0);
                }
                else
                {
                    city_dialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取委托列表
     *
     * @param clearData 是否清空原数据集
     */
    private void getEntrustList(boolean showProgressDialog, final boolean clearData)
    {
        // The current search text is sent as the title on every request, so refresh, filter
        // changes and load-more all keep the keyword.
        String key_word = search_et.getText().toString();
        queryParams.put("title", key_word);
        post(showProgressDialog, "http://api.example/law/if/entrust/list", queryParams, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                EntrustBusinessBean entrustBusinessBean = gson.fromJson(response, EntrustBusinessBean.class);
                if (handleRequestResult(entrustBusinessBean))
                {
                    // Refresh, search and filter changes replace the rows; load-more passes false
                    // and appends.
                    if (clearData)
                    {
                        entrustBeans.clear();
                    }
                    entrustBeans.addAll(entrustBusinessBean.getData().getLstdata());
                    entrustListAdapter.notifyDataSetChanged();
                    BasePagedData<?> basePagedData = entrustBusinessBean.getData();
                    //是否为空
                    boolean isEmpty = basePagedData.getTotalrecord() == 0;
                    //是否还有更多页
                    boolean hasMore = basePagedData.getCurrentpage() != basePagedData.getTotalpage();
                    //是否需要auto加载更多
                    boolean needAutoLoadMore = basePagedData.getTotalrecord() > basePagedData.getPagesize();
                    myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, needAutoLoadMore);
                }
                //刷新和加载更多
                mPtrFrameLayout.refreshComplete();
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }
}
