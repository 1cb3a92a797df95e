/*
 * Shows a paged list of consultations fetched from a remote list endpoint, with pull-to-refresh,
 * automatic load-more, keyword search, a detail screen for a tapped row and a button that opens
 * the new-consultation screen. Each fetch path first writes pageno and pagesize into the shared
 * mQueryParams map. getConsultList then adds the search-box text and blank filters, posts the map,
 * and on success either replaces or appends to mConsultList, which the adapter shows. mPageNumber
 * records the last page loaded, and onResume uses it to reload everything seen so far in one
 * request.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.bussiness.ConsultBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：法律咨询页面 <br/>
 */
public class ConsultSquareActivity extends AppBaseActivity {
    @Bind(R.id.consult_tab1_iv)
    ImageView mConsultTab1Iv;
    @Bind(R.id.consult_search_ll)
    LinearLayout mConsultSearchLl;
    @Bind(R.id.consult_listview)
    ListView mConsultListview;
    @Bind(R.id.consult_refresh)
    PtrClassicFrameLayout mConsultRefresh;
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;
    @Bind(R.id.search_et)
    EditText mSearchEt;

    /**
     * Found with findViewById in initViews rather than bound, so unbind never clears it.
     */
    MyLoadMoreListViewContainer mConsultLoardMore;

    /**
     * The page index starts at 1. Refresh and search reset it to 1, load-more adds one, and a
     * failed load-more takes one back.
     */
    private int mPageNumber = 1;

    //查询参数
    HashMap<String, String> mQueryParams;
    /**
     * This is the adapter's backing list; it is passed to the adapter at construction and handed
     * to replaceAll after every successful response.
     */
    private List<ConsultBusinessBean.DataBean> mConsultList;
    private CommonAdapter<ConsultBusinessBean.DataBean> mCommonAdapter;

    {
        // These are created in an instance initializer, so both exist before onCreate and onResume
        // touch them.
        mQueryParams = new HashMap<>();
        mConsultList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_square_new);
        // Binding has to come before initViews, which uses the bound list, refresh layout, button
        // and search box.
        ButterKnife.bind(this);
        setTitleBar("咨询广场");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQueryParams.put("pageno", "1");
        // Reloads from page 1 in one request sized to the pages seen so far, e.g. mPageNumber 3
        // gives pagesize 45 (pages of 15, as refresh and load-more use). Runs on every return to
        // the screen, including the first.
        mQueryParams.put("pagesize", "" + mPageNumber * 15);
        // clearData is true, so the reload replaces the list instead of appending duplicates; no
        // progress dialog is shown.
        getConsultList(false, true);
    }

    private void initViews() {
        mConsultLoardMore = (MyLoadMoreListViewContainer) findViewById(R.id.consult_loard_more);
        // The 20dp blank header takes list position 0, so every adapter row sits one position
        // later; toConsultDetailView subtracts it back out.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mConsultListview.addHeaderView(headerMarginView);
        mCommonAdapter = new CommonAdapter<ConsultBusinessBean.DataBean>(getContext(), R.layout.item_consult_square, mConsultList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ConsultBusinessBean.DataBean item, int position) {
                helper.setText(R.id.title_routine, item.getTITLE());
                helper.setText(R.id.consult_content, item.getCONTENT());
                TextView tvStaus = helper.getView(R.id.consult_complete_ornot);
                // STATUS arrives as a string and is parsed to an int; codes 0 to 4 each set a
                // label and colour, and any other code leaves the TextView as it was.
                switch (Integer.valueOf(item.getSTATUS())) {
                    case 0:
                        tvStaus.setText("待受理");
                        tvStaus.setTextColor(Color.parseColor("#3b93fb"));
                        break;
                    case 1:
                        tvStaus.setText("受理中");
                        tvStaus.setTextColor(Color.parseColor("#f26d5f"));
                        break;
                    case 2:
                        tvStaus.setText("已受理");
                        tvStaus.setTextColor(Color.parseColor("#42ca97"));
                        break;
                    case 3:
                        tvStaus.setText("取消受理");
                        tvStaus.setTextColor(Color.parseColor("#999999"));
                        break;
                    case 4:
                        tvStaus.setText("已删除");
                        tvStaus.setTextColor(Color.parseColor("#999999"));
                        break;
                }
            }
        };

        mConsultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toConsultDetailView(position);
            }
        });
        mConsultListview.setAdapter(mCommonAdapter);
        // Horizontal drags don't start a pull-to-refresh, and the refresh indicator stays at least
        // 500 ms.
        mConsultRefresh.disableWhenHorizontalMove(true);
        mConsultRefresh.setLoadingMinTime(500);
        mConsultRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull-down test checks the list view itself, so refresh starts only when the
                // list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mConsultListview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh starts over at page 1 with 15 rows and clears the old rows when the
                // response arrives.
                mPageNumber = 1;
                mQueryParams.put("pageno", "" + mPageNumber);
                mQueryParams.put("pagesize", "15");
                getConsultList(false, true);
            }
        });
        mConsultLoardMore.setAutoLoadMore(true);
        mConsultLoardMore.useDefaultFooter();
        mConsultLoardMore.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                //加载下一页
                mPageNumber++;
                mQueryParams.put("pageno", "" + mPageNumber);
                mQueryParams.put("pagesize", "15");
                // clearData is false, so the new page is appended below the existing rows.
                getConsultList(false, false);
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), IWantToConsultaActivity.class);
                startActivity(intent);
            }
        });
        mSearchEt.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        mSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter key-up is acted on. The event is consumed when searchConsultList
                // returns false (empty text or search started) and passed on when validation
                // rejects the keyword.
                return keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP && !searchConsultList(v);
            }
        });
    }

    /**
     * 方法介绍:搜索咨询列表
     */
    private boolean searchConsultList(View v) {
        // With an empty box nothing is requested and false is returned.
        if (!TextUtils.isEmpty(mSearchEt.getText().toString())) {
            CommonUtils.hideSoftKeyboard(v);
            // A rejected keyword returns true and sends no request.
            if (!InputValidateUtils.validate(getContext(), mSearchEt.getText().toString(), "关键字")) {
                return true;
            }
            CommonUtils.hideSoftKeyboard(v);
            mPageNumber = 1;
            mQueryParams.put("pageno", "" + mPageNumber);
            mQueryParams.put("pagesize", "15");
            // Search scrolls to the top, shows the progress dialog and replaces the list with page
            // 1 of the matches.
            mConsultListview.setSelection(0);
            getConsultList(true, true);
        }
        return false;
    }

    /**
     * 方法介绍:进入到咨询广场详细页面
     */
    private void toConsultDetailView(int position) {
        //列表第一项为顶部留白的头部视图
        int index = position - 1;
        // Positions outside the data, such as the header at 0 or a footer, open nothing.
        if (index < 0 || index >= mConsultList.size()) {
            return;
        }
        Intent intent = new Intent(this, ConsultingDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The id is sent as a string, together with a from_activity value of "0".
        intent.putExtra("consult_detail_id", "" + mConsultList.get(index).getID());
        intent.putExtra("from_activity", "0");
        startActivity(intent);
    }

    /**
     * 方法介绍:获取咨询广场消息集合
     */
    private void getConsultList(boolean showProgressDialog, final boolean clearData) {
        // The title comes from the search box on every call, so refresh, load-more and onResume
        // all keep the current search filter; the other filters are sent blank.
        mQueryParams.put("title", mSearchEt.getText().toString());
        mQueryParams.put("status", "");
        mQueryParams.put("userid", "");
        mQueryParams.put("content", "");
        mQueryParams.put("city", "");
        post(showProgressDialog, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/consulting/list", mQueryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ConsultBusinessBean consultBusinessBean = gson.fromJson(s, ConsultBusinessBean.class);
                // The list only changes when the base handler accepts the result and both data and
                // result are non-null; a rejected response leaves the rows as they were.
                if (handleRequestResult(consultBusinessBean) && consultBusinessBean.getData() != null
                        && consultBusinessBean.getData().getResult() != null) {
                    if (clearData) {
                        mConsultList.clear();
                    }
                    mConsultList.addAll(consultBusinessBean.getData().getResult());
                    mCommonAdapter.replaceAll(mConsultList);
                }
                // These null checks cover responses that arrive after onDestroy, where unbind has
                // cleared the bound refresh field.
                if (mConsultRefresh != null) {
                    mConsultRefresh.refreshComplete();
                }
                if (mConsultLoardMore != null) {
                    // The second argument is true only when this page returned at least one row.
                    mConsultLoardMore.loadMoreFinish(false, consultBusinessBean.getData() != null
                            && consultBusinessBean.getData().getResult() != null
                            && consultBusinessBean.getData().getResult().size() != 0, false);
                }

                // The dialog is dismissed even for calls that never showed one.
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error reporting is left to the base activity's handler before the indicators are
                // reset.
                ConsultSquareActivity.this.onErrorResponse(error);
                if (mConsultRefresh != null) {
                    mConsultRefresh.refreshComplete();
                }
                // A failed load-more steps the page back, so scrolling again asks for it again.
                if (!clearData && mPageNumber > 1) {
                    mPageNumber--;
                    if (mConsultLoardMore != null) {
                        mConsultLoardMore.loadMoreFinish(false, true, false);
                    }
                }
            }
        }, 30);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound fields, so callbacks that arrive later must check for null.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.consult_search_ll)
    public void onClick(View view) {
        // The binder's debounced listener forwards search-container clicks here, and
        // UtilsAntiShake applies its own repeat-click check before any id is matched.
        if (!UtilsAntiShake.isDoubleClick()) {
            switch (view.getId()) {
                default:
                    break;
            }
        }
    }
}
