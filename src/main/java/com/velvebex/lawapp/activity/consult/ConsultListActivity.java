/*
 * Shows a paged, searchable list of consultations with pull-to-refresh, scroll-to-load-more, a
 * keyword box and two wheel-dialog filters, one for case type and one for region. Every entry
 * point edits the shared queryParams map, resets or advances page_no, then calls getConsultList,
 * which posts the map and either replaces or appends to consultBeans. The consultBeans list backs
 * the adapter. onCreate must store the saved province and city before onResume sends the first
 * request. Tapping a row opens a lawyer or non-lawyer detail screen and records a browsing-history
 * entry.
 */
package com.velvebex.lawapp.activity.consult;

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

import com.android.volley.Request;
import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerConsultDetailActivity;
import com.velvebex.lawapp.adapter.ConsultListAdapter;
import com.velvebex.lawapp.bean.ConsultBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.business.ConsultBusinessBean;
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

public class ConsultListActivity extends BaseActivity {
    private Button search_btn;
    private EditText search_et;
    /**
     * Shared request body; each filter, page and keyword value stays in it until overwritten, so a
     * later fetch keeps earlier filters.
     */
    private HashMap<String, String> queryParams = new HashMap<String, String>();
    private ListView mListView;
    private PtrFrameLayout mPtrFrameLayout;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
    /**
     * Owned by the activity and handed to the adapter, so it is cleared or appended in place and
     * never replaced.
     */
    private ArrayList<ConsultBean> consultBeans = new ArrayList<>();
    private ConsultListAdapter consultAdapter;
    private LinearLayout consult_tab1_ll, consult_tab2_ll;
    private WheelDialog type_dialog, city_dialog;
    private int type_pCurrent = 0, type_cCurrent;
    private int city_pCurrent = 0, city_cCurrent;
    private TextView consult_tab1_tv;
    private TextView consult_tab2_tv;
    /**
     * Highest page loaded so far. onResume multiplies it by 10 to reload every loaded row in one
     * request.
     */
    private int page_no = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(this.getContext(), 6128);
        setContentView(R.layout.activity_consult_list);
        setTitleBar("咨询广场", "我要发布");
        initData();
        initViews();
        initListeners();
        // These saved values join the casetype that initViews may already have added; onResume
        // then issues the first fetch.
        queryParams.put("province", location_sp.getString("province", ""));
        queryParams.put("city", location_sp.getString("city", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryParams.put("pageno", "1");
        // Refetches page 1 with a page size covering all loaded pages, for example page_no 3 gives
        // pagesize 30. The list stays as long as before, and the next load-more asks for page 4 of
        // size 10, which lines up with those 30 rows.
        queryParams.put("pagesize", page_no * 10 + "");
        getConsultList(true, true);
    }

    private void initData() {

    }

    private void initViews() {
        consult_tab1_ll = (LinearLayout) findViewById(R.id.consult_tab1_ll);
        consult_tab2_ll = (LinearLayout) findViewById(R.id.consult_tab2_ll);

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 默认实现，根据实际情况做改动
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts at page 1 without a progress dialog and replaces the
                // list contents.
                page_no = 1;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getConsultList(false, true);
            }
        });

//        ListView
        mListView = (ListView) findViewById(R.id.load_more_small_image_list_view);
        // Blank 20dp spacer added as list header; it shifts every adapter row down by one
        // position, which onItemClick corrects.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);
        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();
        consultAdapter = new ConsultListAdapter(getContext(), consultBeans, true);
        mListView.setAdapter(consultAdapter);
        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Advances the page and appends, keeping existing rows.
                page_no = page_no + 1;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getConsultList(false, false);
            }
        });

        search_et = (EditText) findViewById(R.id.search_et);
        search_btn = (Button) findViewById(R.id.search_btn);

        consult_tab1_tv = (TextView) findViewById(R.id.consult_tab1_tv);
        // Preselects the case-type filter from the first entry of the comma-separated goodfield
        // preference, showing its name and querying by its id.
        if (!TextUtils.isEmpty(user_sp.getString("goodfield", ""))) {
            String[] good_field_array = user_sp.getString("goodfield", "").split(",");
            if (!(good_field_array.length == 0)) {
                consult_tab1_tv.setText(good_field_array[0]);
                queryParams.put("casetype", caseTypeDBService.queryCaseTypeIdByName(good_field_array[0]) + "");
            }
        }

        consult_tab2_tv = (TextView) findViewById(R.id.consult_tab2_tv);
        if (!TextUtils.isEmpty(location_sp.getString("city", ""))) {
            consult_tab2_tv.setText(location_sp.getString("city", ""));
        }
    }

    private void initListeners() {
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only a keyword that passes validation triggers a fresh first-page search.
                    // The event is consumed for the search action even when validation fails.
                    if (InputValidateUtils.validate(getContext(), search_et.getText().toString(), "关键字")) {
                        CommonUtils.hideSoftKeyboard(search_et);
                        page_no = 1;
                        queryParams.put("pagesize", "10");
                        queryParams.put("pageno", page_no + "");
                        // Scrolls back to the top so the replaced results are viewed from the
                        // start.
                        mListView.setSelection(mListView.getTop());
                        getConsultList(true, true);
                    }
                    return true;
                }
                return false;
            }
        });

        // Lawyers get no publish action: the right title button loses its listener and its label
        // is blanked.
        if (CommonUtils.isLawyer(user_sp)) {
            title_right_clk.setOnClickListener(null);
            title_right_tv.setText("");
        }

        /**以下都是点击事件的监听*/
        consult_tab2_ll.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        consult_tab1_ll.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the spacer header, so it is ignored and later positions map to
                // consultBeans at position - 1.
                if (position < 1) {
                    return;
                }
                ConsultBean consultBean = consultBeans.get(position - 1);
                String userId;
                if (CommonUtils.isLawyer(user_sp)) {//律师
                    userId = user_sp.getString("lawyerid", "");
                    Intent intent = new Intent(getContext(), LawyerConsultDetailActivity.class);
                    intent.putExtra("cstid", consultBean.getID());
                    // The same consultation id is sent under two extra keys for the lawyer screen.
                    intent.putExtra("consult_detail_id", consultBean.getID());
                    intent.putExtra("userid", consultBean.getUSER_ID());
                    startActivity(intent);
                } else {
                    userId = user_sp.getString("userid", "");
                    Intent intent = new Intent(getContext(), ConsultDetailActivity.class);
                    intent.putExtra("cstid", consultBean.getID());
                    intent.putExtra("userid", consultBean.getUSER_ID());
                    startActivity(intent);

                }
                // The history entry uses the viewer's own id (lawyerid or userid, matching the
                // branch taken), not the consultation author's.
                BrowsingHistoryUtils.record(userId, consultBean.getID(), 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_btn:
                // Same steps as the keyboard search action: validate, hide keyboard, reset to page
                // 1, scroll up, reload with a progress dialog.
                if (InputValidateUtils.validate(getContext(), search_et.getText().toString(), "关键字")) {
                    CommonUtils.hideSoftKeyboard(search_et);
                    page_no = 1;
                    queryParams.put("pagesize", "10");
                    queryParams.put("pageno", page_no + "");
                    mListView.setSelection(mListView.getTop());
                    getConsultList(true, true);
                }
                break;

            case R.id.consult_tab1_ll:
                // The dialog is built once, from the last confirmed wheel positions; later taps
                // only show the existing instance.
                if (type_dialog == null) {
                    type_dialog = new WheelDialog(this, new TypeList(this), new WheelDialog.OnConfirmBack() {
                        @Override
                        public void confirmback(String mCurrentProviceName, String mCurrentCityName, int pCurrent, int cCurrent) {
                            type_pCurrent = pCurrent;
                            type_cCurrent = cCurrent;
                            consult_tab1_tv.setText(mCurrentCityName);
                            // Selecting the 全部 group clears the case-type filter; any other choice
                            // looks up the id of the chosen inner item.
                            if (!"全部".contains(mCurrentProviceName)) {
                                queryParams.put("casetype", caseTypeDBService.queryCaseTypeIdByName(mCurrentCityName) + "");
                            } else {
                                queryParams.put("casetype", "");
                            }
                            page_no = 1;
                            queryParams.put("pagesize", "10");
                            queryParams.put("pageno", page_no + "");
                            mListView.setSelection(mListView.getTop());
                            getConsultList(true, true);
                            type_dialog.dismiss();
                        }
                    }, type_pCurrent, type_cCurrent, 0);
                } else {
                    type_dialog.show();
                }
                break;
            case R.id.consult_tab2_ll:
                if (city_dialog == null) {
                    city_dialog = new WheelDialog(this, new CityList(), new WheelDialog.OnConfirmBack() {
                        @Override
                        public void confirmback(String mCurrentProviceName, String mCurrentCityName, int pCurrent, int cCurrent) {
                            city_pCurrent = pCurrent;
                            city_cCurrent = cCurrent;
                            String selectNameDetail = mCurrentCityName;
                            // When the chosen province is one of the listed municipalities, or 全部,
                            // the tab shows the province name instead of the inner city name.
                            if ("北京市上海市重庆市天津市全部".contains(mCurrentProviceName)) {
                                selectNameDetail = mCurrentProviceName;
                            }
                            // The 全部 choice clears both region filters and shows that label;
                            // otherwise both province and city are sent.
                            if (!"全部".contains(mCurrentProviceName)) {
                                consult_tab2_tv.setText(selectNameDetail);
                                queryParams.put("province", mCurrentProviceName);
                                queryParams.put("city", mCurrentCityName);
                            } else {
                                queryParams.put("province", "");
                                queryParams.put("city", "");
                                consult_tab2_tv.setText(mCurrentProviceName);
                            }
                            // Any filter change restarts paging from page 1 and replaces the list.
                            page_no = 1;
                            queryParams.put("pagesize", "10");
                            queryParams.put("pageno", page_no + "");
                            mListView.setSelection(mListView.getTop());
                            getConsultList(true, true);
                            city_dialog.dismiss();
                        }
                    }, city_pCurrent, city_cCurrent, 0);
                } else {
                    city_dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setTitleRightButtonAction(View v) {
        // Reached only through the title's right button, which lawyers have had disabled in
        // initListeners.
        Intent intent = new Intent(getContext(), AddConsultActivity.class);
        startActivity(intent);
    }

    /**
     * 获取咨询列表
     */
    private void getConsultList(boolean showProgressDialog, final boolean clearData) {
        // The keyword box is read on every fetch, so refresh, load-more and filter changes all
        // keep the current search text.
        String key_word = search_et.getText().toString();
        queryParams.put("title", key_word);
        // The clearData flag is final so the callback can decide between replacing the rows (first
        // page) and appending them (load-more).
        post(showProgressDialog, "http://www.lawservice.example/law/if/consulting/list", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ConsultBusinessBean consultBusinessBean = gson.fromJson(response, ConsultBusinessBean.class);
                // Rows change only when handleRequestResult accepts the response. The refresh
                // spinner, load-more state and progress dialog are still reset after it.
                if (handleRequestResult(consultBusinessBean)) {
                    if (clearData) {
                        consultBeans.clear();
                    }
                    consultBeans.addAll(consultBusinessBean.getData().getLstdata());
                    consultAdapter.notifyDataSetChanged();
                }
                mPtrFrameLayout.refreshComplete();

                BasePagedData<?> pagedData = consultBusinessBean.getData();
                if (pagedData != null) {
                    boolean isEmpty = pagedData.getTotalrecord() == 0;
                    // More pages remain while the current page differs from the last; for example
                    // currentpage 2 of totalpage 3 gives true, and 3 of 3 gives false.
                    boolean hasMore = pagedData.getCurrentpage() != pagedData.getTotalpage();
                    // Compares the total against the page size actually sent, which after onResume
                    // can be a multiple of 10 rather than 10.
                    boolean hasMoreRecords = pagedData.getTotalrecord() > pagedData.getPagesize();

                    myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, hasMoreRecords);
                }

                // Dismissed on every handled response, including when no dialog was requested for
                // this fetch.
                CommonUtils.dismissProgressDialog();
            }
        }, Request.Method.POST);
    }
}
