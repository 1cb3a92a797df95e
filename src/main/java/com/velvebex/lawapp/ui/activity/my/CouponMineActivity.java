/*
 * Lists the user's coupons page by page, marking each one expired or usable, with pull-to-refresh,
 * load-more and title-bar navigation. initView builds the adapter and handlers and makes a first
 * load. onResume triggers an automatic refresh each time the screen returns. Every load goes
 * through getListData, which sends mPageNo and mPageSize and, on success, clears or extends
 * mActiveListData before handing it to the adapter. Refresh resets mPageNo to 1, load-more raises
 * it, and a failed load-more lowers it again.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.json.page.CouponsMineListPageBusinessV2;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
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
 * 我的优惠券
 */
public class CouponMineActivity extends AppBaseActivity {

    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.load_more)
    MyLoadMoreListViewContainer mLoadMore;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout mRefresh;
    /**
     * Adapter over mActiveListData; getListData passes the refilled list to replaceAll after each
     * successful page.
     */
    CommonAdapter<CouponsMineListPageBusinessV2.DataBean> mContractAdapter;


    List<CouponsMineListPageBusinessV2.DataBean> mActiveListData = new ArrayList<>();
    /**
     * One-based page sent as pageNo; each request asks for 15 rows.
     */
    private int mPageNo = 1;
    private int mPageSize = 15;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        setContentView(R.layout.activity_page_list);
        ButterKnife.bind(this);
        // The second argument adds a right title button, whose click reaches
        // setTitleRightButtonAction.
        setTitleBar("优惠券", "更多");

        mContractAdapter = new CommonAdapter<CouponsMineListPageBusinessV2.DataBean>(getContext(), R.layout.item_coupons_list, mActiveListData) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final CouponsMineListPageBusinessV2.DataBean item, int position) {
                try {
                    // The listener is attached again on every bind, so a click uses this row's
                    // item; its affairType is what JumpManager receives.
                    helper.setOnClickListener(R.id.item_coupons_list_use_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpManager.jumpToCouponFromAffairType(getActivity(), item.getAffairType());
                        }
                    });
                    helper.setText(R.id.item_coupons_list_money_tv, "" + item.getDiscountMoney());
                    // isExpired is compared with OVERDUE's ordinal, 1. A value of 1 greys the row,
                    // hides the use button and labels it expired; 0 or any other value shows the
                    // red, usable style.
                    if (item.getIsExpired() == CouponStatus.OVERDUE.ordinal()) {
                        helper.setTextColorRes(R.id.item_coupons_list_coupon_tv, R.color.common_text_white_eeeeee);
                        helper.setBackgroundRes(R.id.item_coupons_list_line_v, R.color.common_text_white_eeeeee);
                        helper.setBackgroundRes(R.id.item_coupons_list_rl, R.drawable.ic_coupon_gray);
                        helper.setText(R.id.item_coupons_list_status_tv, "已过期");
                        helper.setVisible(R.id.item_coupons_list_use_btn, false);
                    } else {
                        helper.setTextColorRes(R.id.item_coupons_list_coupon_tv, R.color.common_text_white_feeeeb);
                        helper.setBackgroundRes(R.id.item_coupons_list_line_v, R.color.common_text_white_feeeeb);
                        helper.setBackgroundRes(R.id.item_coupons_list_rl, R.drawable.ic_coupon_red);
                        helper.setText(R.id.item_coupons_list_status_tv, "可使用");
                        helper.setVisible(R.id.item_coupons_list_use_btn, true);
                    }
                    helper.setText(R.id.item_coupons_list_title_tv, item.getTitle());
                    helper.setText(R.id.item_coupons_list_time_tv, "有效期至" + CommonUtils.timeStampToYTD(item.getEndDate()));
                    helper.setText(R.id.item_coupons_list_content_tv, "" + item.getContent());
                } catch (Exception e) {
                    // An exception here is logged and the rest of this row's setters are skipped;
                    // for example, a failed date conversion leaves the content text unset.
                    L.e(e.getMessage());
                }
            }
        };
        // A 20 dp blank header pads the top and takes position 0, ahead of the coupon rows.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);
        mListView.setAdapter(mContractAdapter);

        mRefresh.setLoadingMinTime(500);
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only while mListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1 with clearData true, so page 1 replaces the earlier
                // rows.
                mPageNo = 1;
                getListData(false, true);
            }
        });
        mLoadMore.setAutoLoadMore(true);
        mLoadMore.useDefaultFooter();
        mLoadMore.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Raised before the request; onFailResponse lowers it again if the page fails.
                mPageNo++;
                getListData(false, false);
            }
        });

        // The first load shows a progress dialog and clears the list, as page 1 may also arrive from the resume refresh.
        getListData(true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires onRefreshBegin on every resume, so each return to this screen reloads
        // page 1.
        mRefresh.autoRefresh(true, 100);
    }

    /**
     * Only the ordinals matter, NOT_OVERDUE 0 and OVERDUE 1, matched against each item's
     * isExpired, so the constant order must stay as it is.
     */
    public enum CouponStatus {
        NOT_OVERDUE, OVERDUE
    }

    private void getListData(boolean isShowLoadingProgressDialog, final boolean clearData) {

        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", "" + mPageNo);
        params.put("pageSize", "" + mPageSize);
        params.put("userId", CommonUtils.getUserId());
        LawApi.netUserCenterCouponList(isShowLoadingProgressDialog, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String s) {
                // Stopped before parsing so the indicator ends even if the result check fails; the
                // null check covers a response after onDestroy.
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                CouponsMineListPageBusinessV2 activeListDetail = gson.fromJson(s, CouponsMineListPageBusinessV2.class);
                if (handleRequestResult(activeListDetail)) {
                    // Only refresh and the first load pass clearData true; load-more pages append.
                    if (clearData) {
                        mActiveListData.clear();
                    }
                    List<CouponsMineListPageBusinessV2.DataBean> dataBeen = activeListDetail.getData().getResult();
                    mActiveListData.addAll(dataBeen);
                    mContractAdapter.replaceAll(mActiveListData);
                    if (mLoadMore != null) {
                        // An empty page gives (false, false, true) and a non-empty page gives
                        // (false, true, false), matching the contract list's footer handling.
                        mLoadMore.loadMoreFinish(false, dataBeen.size() == 0 ? false : true, dataBeen.size() == 0 ? true : false);
                    }
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常!");
                // If page 4 fails, mPageNo goes back to 3, so the next load-more retries 4; a
                // failed refresh or first load leaves page 1.
                if (!clearData && mPageNo > 1) {
                    mPageNo--;
                }
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                if (mLoadMore != null) {
                    // Reports that more may follow, so the footer still allows a retry.
                    mLoadMore.loadMoreFinish(false, true, false);
                }
            }
        }, getActivity());
    }


    @Override
    protected void setTitleRightButtonAction(View v) {
        // After the base handling, the right title button opens the active list screen.
        super.setTitleRightButtonAction(v);
        JumpManager.jumpToActiveListActivity(getActivity());
    }

    @Override
    protected void setTitleLeftButtonAction(View v) {
        super.setTitleLeftButtonAction(v);
        // Beyond the base handling, the left title button calls exitExceptMainActivity on the
        // application instance.
        LawApplication.getInstance().exitExceptMainActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the three views, which the network callbacks check before using them.
        ButterKnife.unbind(this);
    }
}
