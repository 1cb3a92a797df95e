/*
 * Shows the user's contract review requests as a paged list with pull-to-refresh and load-more,
 * plus three bottom buttons. onCreate builds the adapter, a header spacer, and the refresh and
 * load-more handlers. onResume checks login and then starts an automatic refresh. Both handlers
 * adjust mPageNo and call getContractReviewList, whose callback either replaces or extends
 * mContractLists and hands it to the adapter. mPageNo is shared state: refresh resets it to 1,
 * load-more raises it, and a failed load-more lowers it again.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.json.page.ContractReviewPageBusinessV2;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsCheck;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.L;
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
 * 合同审查的首页
 */
public class ContractReviewSelectActivity extends AppBaseActivity {

    //初始化底部导航的数据
    @Bind(R.id.contract_select_contract_signing_btn)
    Button mSigningBtn;
    @Bind(R.id.contract_select_contract_review_btn)
    Button mReviewBtn;
    @Bind(R.id.contract_select_contract_certificate_btn)
    Button mCertificateBtn;

    //初始化上半部分的内容
    @Bind(R.id.contract_select_contract_review_lv)
    ListView mContractReviewLv;
    @Bind(R.id.contract_select_load_more_contract)
    MyLoadMoreListViewContainer mLoadMore;
    @Bind(R.id.contract_select_refresh_contract)
    PtrClassicFrameLayout mRefresh;

    /**
     * The adapter is given mContractLists; after each successful page the whole list is passed to
     * replaceAll.
     */
    private CommonAdapter<ContractReviewPageBusinessV2.DataBean> mContractAdapter;
    private List<ContractReviewPageBusinessV2.DataBean> mContractLists = new ArrayList<ContractReviewPageBusinessV2.DataBean>();
    /**
     * One-based page counter sent with every list request; the page size stays at 15.
     */
    private int mPageNo = 1;
    private int mPageSize = 15;
    /**
     * Indexed by the item's status code: 0, 1 and 2 map to these three labels in order.
     */
    private String[] CONTRACT_STATUS = new String[]{"待受理", "受理中", "律师确认完成"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // it.
        setContentView(R.layout.activity_contract_review_select);
        setTitleBar("合同审查");
        ButterKnife.bind(this);

        //首先申明适配器adapter
        mContractAdapter = new CommonAdapter<ContractReviewPageBusinessV2.DataBean>(getContext(), R.layout.item_contract_review, mContractLists) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ContractReviewPageBusinessV2.DataBean item, int position) {
                // A status outside 0 to 2 throws here and is only logged, so that row's status
                // text is not set; a failing date conversion likewise skips the status line.
                try {
                    helper.setText(R.id.item_contract_name, item.getTitle());
                    helper.setText(R.id.item_contract_time, "发起的时间：" + CommonUtils.timeStampToYTD(item.getCreateDate()));
                    helper.setText(R.id.item_contract_states, CONTRACT_STATUS[item.getStatus()]);
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        };
        //设置顶部边距
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mContractReviewLv.addHeaderView(headerMarginView);

        mContractReviewLv.setAdapter(mContractAdapter);
        mContractReviewLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header added, the ListView's adapter wraps mContractAdapter and returns a
                // null item for the header position, which the check below ignores.
                ContractReviewPageBusinessV2.DataBean item = (ContractReviewPageBusinessV2.DataBean) parent.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), ContractDetailActivity.class);
                // The id is passed as a String extra, so the detail screen must read it as a
                // String.
                intent.putExtra("transferUserPKID", "" + item.getId());

                startActivity(intent);
            }
        });

        mRefresh.setLoadingMinTime(500);
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top; the check uses the
                // list itself rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mContractReviewLv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh always restarts at page 1 and asks the callback to clear the old rows.
                mPageNo = 1;
                getContractReviewList(false, true);
            }
        });
        mLoadMore.setAutoLoadMore(true);
        mLoadMore.useDefaultFooter();
        mLoadMore.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Raised before the request; onFailResponse lowers it again if this page fails to
                // load.
                mPageNo++;
                getContractReviewList(false, false);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When checkLogin returns false, the callback finishes this activity. Only a passing check
        // starts the refresh, which runs onRefreshBegin and reloads page 1.
        if (UtilsCheck.checkLogin(getActivity(), new UtilsCheck.CheckCall() {
            @Override
            public void onCheckCall() {
                getActivity().finish();
            }
        })) {
            mRefresh.autoRefresh(true, 1000);
        }

    }

    /**
     * 获取合同审查的列表
     */

    private void getContractReviewList(boolean isShowLoadingProgressDialog, final boolean clearData) {
        // Sends the user id plus the current page and size, for example pageno 2 and pagesize 15.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        params.put("pageno", "" + mPageNo);
        params.put("pagesize", "" + mPageSize);
        LawApi.netContactReviewList(isShowLoadingProgressDialog, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String s) {
                // The indicator is stopped before parsing, so it ends even when the result check
                // fails. The null check covers a response that arrives after onDestroy has unbound
                // the views.
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                ContractReviewPageBusinessV2 contractReviewPage = gson.fromJson(s, ContractReviewPageBusinessV2.class);
                // When handleRequestResult returns false, neither the list nor the footer changes.
                if (handleRequestResult(contractReviewPage)) {
                    // clearData is true only for refresh, so page 1 replaces the rows and later
                    // pages append.
                    if (clearData) {
                        mContractLists.clear();
                    }
                    List<ContractReviewPageBusinessV2.DataBean> dataBeen = contractReviewPage.getData().getResult();
                    mContractLists.addAll(dataBeen);
                    mContractAdapter.replaceAll(mContractLists);
                    if (mLoadMore != null) {
                        // Passes false, then whether the page had rows, then whether it was empty:
                        // an empty page gives (false, false, true) and a page of 15 gives (false,
                        // true, false).
                        mLoadMore.loadMoreFinish(false, dataBeen.size() == 0 ? false : true, dataBeen.size() == 0 ? true : false);
                    }
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常!");
                // Only a failed load-more rolls back. If page 3 fails, mPageNo returns to 2, so
                // the next load-more asks for 3 again; a failed refresh keeps page 1.
                if (!clearData && mPageNo > 1) {
                    mPageNo--;
                }
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                if (mLoadMore != null) {
                    // After a failure the footer is told more may follow, so load-more can be
                    // tried again.
                    mLoadMore.loadMoreFinish(false, true, false);
                }
            }
        }, getContext());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; network callbacks that arrive later see null and skip their view
        // calls.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.contract_select_contract_signing_btn, R.id.contract_select_contract_review_btn, R.id.contract_select_contract_certificate_btn})
    public void onClick(View view) {
        // Rapid repeat clicks return here, on top of the debouncing set up in the binder.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Signing and certificate only show a coming-soon toast; review opens
            // ContractReviewActivity.
            case R.id.contract_select_contract_signing_btn:
                ToastUtils.showShort(this, "敬请期待");
                break;
            case R.id.contract_select_contract_review_btn:
                Intent intent = new Intent();
                intent.setClass(this, ContractReviewActivity.class);
                startActivity(intent);
                break;
            case R.id.contract_select_contract_certificate_btn:
                ToastUtils.showShort(this, "敬请期待");
                break;
        }
    }
}
