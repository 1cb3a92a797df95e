/*
 * Shows a paged list of coupons for the order number passed in the intent and lets the user pick
 * one for payment. initView builds the adapter, a blank header, click handling, pull-to-refresh
 * and auto load-more, then requests page 1. Refresh resets the page to 1 and replaces the data,
 * while load-more advances the page and appends to it. Every request goes through getListData,
 * whose callbacks share mPageNo, mActiveListData and the adapter. Choosing an enabled coupon posts
 * its id in a PayMessage on the default EventBus and closes the screen; a disabled coupon only
 * shows its usage reason.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.json.page.CouponsPayListPageBusinessV2;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.PayMessage;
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

import org.greenrobot.eventbus.EventBus;

public class CouponPayActivity extends AppBaseActivity {
    CommonAdapter<CouponsPayListPageBusinessV2.DataBean> mContractAdapter;//优惠券适配器
    /**
     * Holds every page loaded so far; it is cleared only by a successful response to a request
     * started with clearData true.
     */
    List<CouponsPayListPageBusinessV2.DataBean> mActiveListData = new ArrayList<>();//优惠券列表数据
    @Bind(R.id.load_more)
    MyLoadMoreListViewContainer mLoadMore;//加载更多
    @Bind(R.id.refresh)
    PtrClassicFrameLayout mRefresh;//下拉刷新
    @Bind(R.id.list)
    ListView mListView;//列表视图
    /**
     * One-based page counter. For example, on page 2 a load-more raises it to 3, and if that
     * request fails it drops back to 2 so the same page is asked for again.
     */
    private int mPageNo = 1;//请求的页数
    private int mPageSize = 15;//请求的列表数
    private String mOrderNum;//订单号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_page_list);
        ButterKnife.bind(this);
        setTitleBar("优惠券");

        mOrderNum = getIntent().getStringExtra("payOrderNum");/*获取订单号*/

        mContractAdapter = new CommonAdapter<CouponsPayListPageBusinessV2.DataBean>(getContext(), R.layout.item_coupons_list, mActiveListData) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, CouponsPayListPageBusinessV2.DataBean item, int position) {
                // A failure while filling a row is logged and the row may stay partly filled,
                // instead of breaking the whole list.
                try {
                    helper.setText(R.id.item_coupons_list_money_tv, item.getDiscountMoney() + "");
                    // The server flag is compared with enum ordinals, so a value of 1 (UNABLE)
                    // renders grey and unusable, and any other value renders as usable.
                    if (item.getIsEnable() == CouponPayStatus.UNABLE.ordinal()) {//不可用
                        helper.setTextColorRes(R.id.item_coupons_list_coupon_tv, R.color.common_text_white_eeeeee);
                        helper.setBackgroundRes(R.id.item_coupons_list_line_v, R.color.common_text_white_eeeeee);
                        helper.setBackgroundRes(R.id.item_coupons_list_rl, R.drawable.ic_coupon_gray);
                        helper.setText(R.id.item_coupons_list_status_tv, "不可使用");
                    } else {//可用
                        helper.setTextColorRes(R.id.item_coupons_list_coupon_tv, R.color.common_text_white_feeeeb);
                        helper.setBackgroundRes(R.id.item_coupons_list_line_v, R.color.common_text_white_feeeeb);
                        helper.setBackgroundRes(R.id.item_coupons_list_rl, R.drawable.ic_coupon_red);
                        helper.setText(R.id.item_coupons_list_status_tv, "可使用");
                    }
                    helper.setText(R.id.item_coupons_list_title_tv, item.getTitle());
                    helper.setText(R.id.item_coupons_list_time_tv, "有效期至" + CommonUtils.timeStampToYTD(item.getEndDate()));
                    helper.setText(R.id.item_coupons_list_content_tv, item.getReasonsOfUsage());
                    // The use button is hidden in every row because choosing happens through a
                    // click on the row itself.
                    helper.setVisible(R.id.item_coupons_list_use_btn, false);
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        };

        /*列表顶部留白*/
        View headerMarginView = new View(getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20));
        headerMarginView.setLayoutParams(params);
        // The header occupies list position 0, so click positions are offset by one from
        // mActiveListData indexes.
        mListView.addHeaderView(headerMarginView);

        mListView.setAdapter(mContractAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (UtilsAntiShake.isDoubleClick()) {
                    return;
                }
                // The item is read from the ListView's own adapter, which accounts for the header.
                // Clicking the header row yields null, which the check below ignores.
                CouponsPayListPageBusinessV2.DataBean item = (CouponsPayListPageBusinessV2.DataBean) parent.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }
                if (item.getIsEnable() == CouponPayStatus.UNABLE.ordinal()) {//不可用
                    ToastUtils.showShort(getContext(), item.getReasonsOfUsage() + "");
                } else {//可用
                    /*传递选中的优惠券*/
                    PayMessage couponMessage = new PayMessage();
                    couponMessage.setCouponId(item.getId());
                    // Any subscriber to PayMessage on the default bus receives the chosen coupon
                    // id before this screen finishes.
                    EventBus.getDefault().post(couponMessage);
                    /*关闭当前页面*/
                    finish();
                }
            }
        });

        // Keeps the refresh header visible for at least 500 ms, even when the response is faster.
        mRefresh.setLoadingMinTime(500);
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks mListView rather than content, so a pull starts a refresh only when the
                // list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageNo = 1;
                // Refresh runs without a progress dialog and clears the old data once the response
                // succeeds.
                getListData(false, true);
            }
        });

        //LoadMoreListView的更多加载事件
        mLoadMore.setAutoLoadMore(true);
        //使用默认底部显示
        mLoadMore.useDefaultFooter();
        //刷新加载监听Handler
        mLoadMore.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                mPageNo++;
                getListData(false, false);
            }
        });

        //首次加载数据
        getListData(true, false);
    }

    /**
     * 获取优惠券列表数据
     */
    private void getListData(boolean isShowLoadingProgressDialog, final boolean clearData) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", mPageNo + "");
        params.put("pageSize", mPageSize + "");
        params.put("userId", CommonUtils.getUserId());
        params.put("orderNum", mOrderNum);
        LawApi.netPayCouponList(isShowLoadingProgressDialog, params,
                new NetResponse<String>() {
                    @Override
                    public void onSuccessResponse(String response) {
                        // The views may already be unbound by onDestroy when a late response
                        // arrives, so each one is null-checked.
                        if (mRefresh != null) {
                            mRefresh.refreshComplete();
                        }
                        CouponsPayListPageBusinessV2 activeListDetail = gson.fromJson(response, CouponsPayListPageBusinessV2.class);
                        // If the result is not a success, nothing changes and neither the data nor
                        // the load-more state is updated.
                        if (handleRequestResult(activeListDetail)) {//请求成功
                            if (clearData) {
                                mActiveListData.clear();
                            }
                            List<CouponsPayListPageBusinessV2.DataBean> dataBeen = activeListDetail.getData().getResult();
                            mActiveListData.addAll(dataBeen);
                            // The adapter is given the accumulated list, so it shows every loaded
                            // page rather than only the newest one.
                            mContractAdapter.replaceAll(mActiveListData);
                            if (mLoadMore != null) {
                                // The second argument is true exactly when this page returned
                                // items, and the third exactly when it returned none. For example,
                                // 15 items give (false, true, false) and an empty page gives
                                // (false, false, true).
                                mLoadMore.loadMoreFinish(false, dataBeen.size() != 0, dataBeen.size() == 0 ? true : false);
                            }
                        }
                    }

                    @Override
                    public void onFailResponse(VolleyError volleyError) {
                        // Only a failed load-more rolls the page back. A refresh has already set
                        // it to 1, and the first load starts at 1.
                        if (!clearData && mPageNo > 1) {
                            mPageNo--;
                        }
                        ToastUtils.showShort(getContext(), "网络异常!");
                        if (mRefresh != null) {
                            mRefresh.refreshComplete();
                        }
                        if (mLoadMore != null) {
                            // These flags are the same as for a non-empty page, which leaves
                            // load-more open for another attempt.
                            mLoadMore.loadMoreFinish(false, true, false);
                        }
                    }
                }, getActivity());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why the request callbacks check them before
        // use.
        ButterKnife.unbind(this);
    }

    /**
     * 优惠券可使用状态
     */
    public enum CouponPayStatus {
        /**
         * The ordinals (ABLE 0, UNABLE 1) are matched against the server's isEnable value, so
         * reordering these constants changes which coupons count as usable.
         */
        ABLE, UNABLE
    }
}
