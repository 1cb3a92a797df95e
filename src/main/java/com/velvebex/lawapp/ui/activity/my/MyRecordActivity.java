/*
 * Shows a paged list of the signed-in account's transaction records, with pull-to-refresh and
 * automatic load-more, and opens a detail screen for a tapped row. onCreate binds the views and
 * initViews picks the label and colour arrays by account type. It also wires the refresh header,
 * load-more footer, adapter and item click before the first page is fetched. getMyRecord is the
 * one network path: refresh resets mPageNum to 1 and replaces the list, while load-more increments
 * it and appends. mTradeStatementBeens is shared between the network callbacks and the adapter.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.TradeStatementLowBean;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.CircleTextView;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：我的流水
 */

public class MyRecordActivity extends AppBaseActivity {

    @Bind(R.id.load_more_small_image_list_view)
    ListView mLoadMoreSmallImageListView;
    @Bind(R.id.load_more_list_view_container)
    MyLoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.load_more_list_view_ptr_frame)
    PtrClassicFrameLayout mLoadMoreListViewPtrFrame;
    @Bind(R.id.title_share_add)
    ImageView mQuestionMark;
    /**
     * Backing rows for the adapter; network callbacks clear and append to it, then hand it to the
     * adapter.
     */
    List<TradeStatementLowBean.DataBean.ResultBean> mTradeStatementBeens = new ArrayList<>();
    private CommonAdapter<TradeStatementLowBean.DataBean.ResultBean> mCommonAdapter;
    /**
     * Page sent as pageno; 1-based, reset by refresh, raised by load-more and rolled back when a
     * load-more request fails.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;

    /**
     * Labels and colours are indexed by the same entryExitWay value, so each label array must
     * match its colour array in length (2 for users, 4 for lawyers).
     */
    private String[] USER_RECORD_WAY = new String[]{"充", "消"};
    private String[] USER_RECORD_COLORS = new String[]{"#45C7F9", "#FE863A"};
    private String[] LAWYER_RECORD_WAY = new String[]{"收", "扣", "扣", "提"};
    private String[] LAWYER_RECORD_COLORS = new String[]{"#fe863a", "#45C7F9", "#45C7F9", "#6ad261"};

    /**
     * Set once in initViews before the adapter can read them.
     */
    private String[] mRecordWay;
    private String[] mRecordColors;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        setTitleBar("我的账单");
        ButterKnife.bind(this);
        initViews();
        getMyRecord(true, true);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Non-user accounts also get the title question-mark button shown, which opens the
        // settlement explanation page in onClick.
        if (CommonUtils.isUser()) {
            mRecordWay = USER_RECORD_WAY;
            mRecordColors = USER_RECORD_COLORS;
        } else {
            mRecordWay = LAWYER_RECORD_WAY;
            mRecordColors = LAWYER_RECORD_COLORS;
            mQuestionMark.setVisibility(View.VISIBLE);
            mQuestionMark.setImageResource(R.drawable.question_mark);
        }
        //空文件加头
        View view = new View(getContext());
        // An empty 20dp header row; it shifts list positions by one, which is why onItemClick
        // reads items through parent.getAdapter() rather than mTradeStatementBeens.
        AbsListView.LayoutParams paras = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT
                , LocalDisplay.dp2px(20));
        view.setLayoutParams(paras);
        mLoadMoreSmallImageListView.addHeaderView(view);

        mLoadMoreListViewPtrFrame.disableWhenHorizontalMove(true);
        // The refresh header stays visible for at least 500 ms, even when the request returns
        // sooner.
        mLoadMoreListViewPtrFrame.setLoadingMinTime(500);
        mLoadMoreListViewPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list view rather than the frame's content view, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLoadMoreSmallImageListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before the request so pageno is 1; isRefresh true makes the success
                // callback clear the old rows first.
                mPageNum = 1;
                getMyRecord(false, true);
            }
        });
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setAutoLoadMore(true);
        mLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Incremented before the request so the next page is asked for; onFailResponse
                // decrements it back if this load fails.
                mPageNum++;
                getMyRecord(false, false);
            }
        });
        mCommonAdapter = new CommonAdapter<TradeStatementLowBean.DataBean.ResultBean>(this
                , R.layout.item_my_record, mTradeStatementBeens) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, TradeStatementLowBean.DataBean.ResultBean item, int position) {
                CircleTextView tvType = (CircleTextView) helper.getView(R.id.my_record_type);
                int tempWay = item.getEntryExitWay();
                // Out-of-range values fall back to index 0; e.g. a user row with entryExitWay 3
                // gives 2 <= 3, so mWay is 0 and the first label and colour are used.
                int mWay = mRecordWay.length <= tempWay ? 0 : tempWay;
                tvType.setText(mRecordWay[mWay]);
                tvType.setBackgroundColor(Color.parseColor(mRecordColors[mWay]));
                // Indices 1 and 2 are shown without a sign, all others with a leading "+"; the
                // user arrays only have index 1 of these two.
                if (mWay == 1 || mWay == 2) {//支出类不显示加号
                    helper.setText(R.id.my_record_money, "" + MathUtils.formatMoneyTo2DotInString(item.getAmount()));
                } else {
                    helper.setText(R.id.my_record_money, "+" + MathUtils.formatMoneyTo2DotInString(item.getAmount()));
                }
                helper.setText(R.id.my_record_name, "" + item.getPurpose());
                // transTime is taken as epoch milliseconds and shown as a date only.
                helper.setText(R.id.my_record_time, DateUtils.formatDateWithPattern(new Date(item.getTransTime()), "yyyy-MM-dd"));
            }
        };
        mLoadMoreSmallImageListView.setAdapter(mCommonAdapter);
        mLoadMoreSmallImageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The header row's item is null, so tapping the header returns without opening
                // anything.
                TradeStatementLowBean.DataBean.ResultBean item = (TradeStatementLowBean.DataBean.ResultBean) parent.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }
                // Passed as a string under "id", which MyRecordDetailsActivity reads and sends
                // back as its request parameter.
                intent.putExtra("id", "" + item.getId());
                intent.setClass(MyRecordActivity.this, MyRecordDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取交易详单列表
     */
    private void getMyRecord(boolean isShowDialog, final boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        // Paging values go as strings; with pageSize 10, page 3 asks for rows 21 to 30.
        params.put("pageno", "" + mPageNum);
        params.put("pagesize", "" + mPageSize);
        // The id comes from stored user info under "userid" or "lawyerid", with an empty string
        // when absent; usertype is "1" for users and "0" otherwise.
        if (CommonUtils.isUser()) {
            params.put("userid", mUserInfo.getString("userid", ""));
            params.put("usertype", "1");
        } else {
            params.put("userid", mUserInfo.getString("lawyerid", ""));
            params.put("usertype", "0");
        }
        // A progress dialog is requested only for the first load from onCreate; refresh and
        // load-more pass false.
        LawApi.netTransflowList(isShowDialog, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                TradeStatementLowBean result = gson.fromJson(response, TradeStatementLowBean.class);
                if (handleRequestResult(result)) {
                    // A null row list leaves the shown rows untouched; otherwise a refresh clears
                    // before appending, so it replaces the list, while load-more only appends.
                    if (result.getData().getResult() != null) {
                        if (isRefresh) {
                            mTradeStatementBeens.clear();
                        }
                        mTradeStatementBeens.addAll(result.getData().getResult());
                        mCommonAdapter.replaceAll(mTradeStatementBeens);
                    }
                }
                // Views are checked for null because a response can arrive after onDestroy has
                // unbound and nulled them.
                if (mLoadMoreListViewPtrFrame != null) {
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
                if (null != mLoadMoreListViewContainer) {
                    // The second argument is true only when this page returned at least one row.
                    mLoadMoreListViewContainer.loadMoreFinish(false
                            , result.getData().getResult() != null && result.getData().getResult().size() != 0
                            , true);
                }
            }

            @Override
            public void onFailResponse(VolleyError error) {
                // Only a failed load-more moves the page back, so a retry asks for the same page;
                // a refresh stays on page 1.
                if (!isRefresh && mPageNum > 1) {
                    mPageNum--;
                }
                if (mLoadMoreListViewPtrFrame != null) {
                    mLoadMoreListViewPtrFrame.refreshComplete();
                }
                if (null != mLoadMoreListViewContainer) {
                    mLoadMoreListViewContainer.loadMoreFinish(false, true, false);
                }
            }

        }, getContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields; the null checks in the network callbacks rely on this.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.title_share_add)
    public void onClick(View view) {
        // Repeated taps that UtilsAntiShake reports as double clicks are ignored.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_share_add:
                // Opens JustPreviewActivity with the page to show under "html" and its title under
                // "title".
                Intent intent = new Intent(this, JustPreviewActivity.class);
                intent.putExtra("html", "http://www.law-service.example");
                intent.putExtra("title", "订单结算的说明");
                startActivity(intent);
                break;
        }
    }
}
