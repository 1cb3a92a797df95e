/*
 * Shows a paged list of profit-account transactions for the lawyer stored in user_sp, with
 * pull-to-refresh, automatic load-more, and buttons to the transfer-out and withdrawal screens.
 * One shared queryParams map carries fixed filters set in initData plus pageno and pagesize.
 * onResume, the refresh handler and the load-more handler rewrite those paging keys before each
 * call to getGainStatement. That method either replaces or appends to tradeStatementBeans, which
 * GainStatementAdapter renders row by row. Tapping an outgoing withdrawal row fetches its details
 * through getWithdrawDepositDetail and opens the detail screen matching its withdrawal type.
 */
package com.velvebex.lawapp.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.TradeStatementBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.bussiness.TradeStatementBusinessBean;
import com.velvebex.lawapp.bean.bussiness.WithdrawDepositDetailBusinessBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

/**
 * 盈利明细Activity
 *
 */
public class GainStatementActivity extends BaseActivity {
    /**
     * Number of 10-row pages loaded so far; it also sizes the single reload request made in
     * onResume.
     */
    private int page_no = 1;
    private int selected_list_index = 0; // 选中的list项下标
    /**
     * Shared by every list request, so each caller must set pageno and pagesize before calling
     * getGainStatement; the filter keys from initData stay in place across calls.
     */
    private HashMap<String, String> queryParams = new HashMap<>();
    /**
     * Backs the adapter; its indexes are adapter positions, one less than the ListView positions
     * because of the header added in initViews.
     */
    private List<TradeStatementBean> tradeStatementBeans = new ArrayList<>();

    private TextView btn_transfer, btn_withdraw_deposit;
    private PtrFrameLayout mPtrFrameLayout;
    private ListView mListView;
    private GainStatementAdapter gainStatementAdapter;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CrashReport.setUserSceneTag(getContext(), 6147);// 上报后的crash会显示该标签

        setContentView(R.layout.activity_gain_statement);
        setTitleBar("盈利明细");
        initViews();
        // initData runs here, before the first onResume, so the filter keys are already in
        // queryParams when the first list request is sent.
        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads every page loaded so far in one request starting from page 1, so the list keeps
        // its length after returning from another screen. For example, after two load-mores
        // page_no is 3, so this asks for 30 rows; page_no stays 3, so the next load-more asks for
        // page 4 of size 10, that is rows 31 to 40.
        queryParams.put("pageno", "1");
        queryParams.put("pagesize", (page_no * 10) + "");

        // Passes true for both mIsResetEmptyView and clear, so the response replaces the old rows
        // instead of being appended to them.
        getGainStatement(true, true);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        btn_transfer = (TextView) findViewById(R.id.btn_transfer);
        btn_withdraw_deposit = (TextView) findViewById(R.id.btn_withdraw_deposit);

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // Keeps the refresh header visible for at least 1000 milliseconds even when the response
        // arrives sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list itself cannot scroll further up, so a
                // downward drag in the middle of the list scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Resets paging to the first 10-row page; clear is true so the response replaces
                // the list, and the progress flag is false since the pull header already shows
                // loading.
                page_no = 1;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getGainStatement(false, true);
            }
        });

        mListView = (ListView) findViewById(R.id.load_more_small_image_list_view);

        // A blank 20dp header gives top spacing; it takes ListView position 0, which shifts every
        // row position by one in onItemClick.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);

        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();
        gainStatementAdapter = new GainStatementAdapter();
        mListView.setAdapter(gainStatementAdapter);
        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Advances to the next page and appends its rows with clear false; page_no is
                // raised before the request is sent, whatever the result turns out to be.
                page_no++;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");

                getGainStatement(false, false);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        queryParams.put("accounttype", "2"); // 盈利
        queryParams.put("userid", user_sp.getString("lawyerid", ""));
        queryParams.put("usertype", "0"); // 律师

    }

    /**
     * 监听器
     */
    private void initListeners() {
        btn_transfer.setOnClickListener(this);
        btn_withdraw_deposit.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected_list_index = position;
                // 第0项为顶部留白的header，列表末尾可能有加载更多footer
                if (position < 1 || position > tradeStatementBeans.size()) {
                    return;
                }
                // With the header at position 0, ListView position 3 maps to tradeStatementBeans
                // index 2.
                TradeStatementBean tradeStatementBean = tradeStatementBeans.get(position - 1);
                // Only outgoing rows of order type 5 open a detail screen; taps on all other rows
                // do nothing.
                if (tradeStatementBean.getENTRY_EXIT_WAY() == 1 && tradeStatementBean.getORDER_TYPE() == 5) {
                    // 提现
                    HashMap<String, String> queryParams = new HashMap<String, String>();
                    // A new local map shadows the queryParams field, so the detail request never
                    // disturbs the paging keys and filters shared by the list requests; the row's
                    // order number is sent as the id.
                    queryParams.put("id", tradeStatementBean.getORDER_NUM()); // 提现单id，即order_num
                    getWithdrawDepositDetail(queryParams);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            // Both buttons start another screen; on return onResume reloads the list, so balance
            // changes made there show up.
            case R.id.btn_transfer:
                // 转出
                startActivity(new Intent(getContext(), ToBalanceActivity.class));
                break;
            case R.id.btn_withdraw_deposit:
                // 提现
                startActivity(new Intent(getContext(), ToBasicAccountActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获得盈利明细Api<br/>
     *
     * @param mIsResetEmptyView 是否显示进度框
     * @param clear 是否先清空已有数据
     */
    private void getGainStatement(boolean mIsResetEmptyView, final boolean clear) {
        post(mIsResetEmptyView, "http://www.lawservice.example/law/if/transflow/list", queryParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TradeStatementBusinessBean tradeStatementBusinessBean = gson.fromJson(
                                response, TradeStatementBusinessBean.class);
                        // Rows change only when handleRequestResult accepts the result; with clear
                        // false, as in load-more, the new page is appended to the end.
                        if (handleRequestResult(tradeStatementBusinessBean)) {
                            if (clear) {
                                tradeStatementBeans.clear();
                            }
                            tradeStatementBeans.addAll(tradeStatementBusinessBean.getData().getLstdata());
                            gainStatementAdapter.notifyDataSetChanged();
                        }

                        // Runs whatever the result, so the refresh header is always released once
                        // a response arrives.
                        mPtrFrameLayout.refreshComplete();
                        BasePagedData<?> pagedData = tradeStatementBusinessBean.getData();
                        if (pagedData != null) {
                            // For example, if the server reports totalrecord 25, pagesize 10,
                            // currentpage 1 and totalpage 3, the three flags are false, true and
                            // true, so the footer keeps offering more; on currentpage 3 hasMore
                            // becomes false.
                            boolean isEmpty = pagedData.getTotalrecord() == 0;
                            boolean hasMore = pagedData.getCurrentpage() != pagedData.getTotalpage();
                            boolean isMoreThanOnePage = pagedData.getTotalrecord() > pagedData.getPagesize();
                            myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, isMoreThanOnePage);
                        }

                        // The dialog is dismissed on every parsed response, whether or not the
                        // rows were updated.
                        CommonUtils.dismissProgressDialog();
                    }
                }, Request.Method.POST);
    }

    /**
     * 获得提现详情Api<br/>
     *
     * @param queryParams
     */
    private void getWithdrawDepositDetail(HashMap<String, String> queryParams) {
        post(true, "http://www.lawservice.example/law/if/withdraw/withdrawDetail", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                WithdrawDepositDetailBusinessBean withdrawDepositDetailBusinessBean = gson.fromJson(
                        response, WithdrawDepositDetailBusinessBean.class);
                if (handleRequestResult(withdrawDepositDetailBusinessBean)) {
                    Intent intent = null;
                    // WITHDRAW_TYPE picks the detail screen, and all three cases pass the same
                    // data object under one extra key; any other value leaves intent null and
                    // nothing is started.
                    switch (withdrawDepositDetailBusinessBean.getData().getWITHDRAW_TYPE()) {
                        case 0:
                            // 对私提现
                            intent = new Intent(getContext(), ToZhifubaoDetailActivity.class);
                            intent.putExtra("withdrawDepositDetail", withdrawDepositDetailBusinessBean.getData());
                            break;
                        case 1:
                            // 对公提现
                            intent = new Intent(getContext(), ToBasicAccountDetailActivity.class);
                            intent.putExtra("withdrawDepositDetail", withdrawDepositDetailBusinessBean.getData());
                            break;
                        case 2:
                            // 转出
                            intent = new Intent(getContext(), ToBalanceDetailActivity.class);
                            intent.putExtra("withdrawDepositDetail", withdrawDepositDetailBusinessBean.getData());
                            break;
                        default:
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                // Dismissed even when the result is rejected or no screen is opened.
                CommonUtils.dismissProgressDialog();
            }
        }, Request.Method.POST);
    }

    /**
     * Renders tradeStatementBeans through list_item_trade_statement. It decides sign, label,
     * status, icon, description, operation name and date from ENTRY_EXIT_WAY (0 incoming,
     * otherwise outgoing), ORDER_TYPE, WITHDRAW_TYPE, TRANS_WAY and STATUS.
     */
    private class GainStatementAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tradeStatementBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return tradeStatementBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions; no stable id comes from the data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is offered; a reused view still carries
            // the previous row's texts and images until they are overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_trade_statement, parent, false);
            }

            // The position here excludes the ListView header, so it indexes tradeStatementBeans
            // directly.
            TradeStatementBean tradeStatementBean = tradeStatementBeans.get(position);
            TextView amount = ViewHolder.get(convertView, R.id.amount);
            TextView type = ViewHolder.get(convertView, R.id.type);
            TextView status = ViewHolder.get(convertView, R.id.status);
            ImageView img = ViewHolder.get(convertView, R.id.img);
            TextView desc = ViewHolder.get(convertView, R.id.desc);
            TextView handle_type = ViewHolder.get(convertView, R.id.handle_type);
            TextView date = ViewHolder.get(convertView, R.id.date);

            // Outgoing amounts go through Math.abs so a value stored as negative does not get a
            // second minus sign; for example AMOUNT -150 prints as "- " followed by 150 formatted.
            if (tradeStatementBean.getENTRY_EXIT_WAY() == 0) {
                amount.setText("+ "
                        + MathUtils.formatMoneyTo2DotInString(tradeStatementBean.getAMOUNT()));
            } else {
                amount.setText("- "
                        + MathUtils.formatMoneyTo2DotInString(Math.abs(tradeStatementBean.getAMOUNT())));
            }

            // The withdrawal-kind suffix is written only for lawyer accounts: order type 5 with
            // WITHDRAW_TYPE 0 or 1 gets a private or public marker, and every other row gets an
            // empty label.
            if (CommonUtils.isLawyer(user_sp)) {
                // 律师
                if (tradeStatementBean.getORDER_TYPE() == 5) {
                    // 提现
                    switch (tradeStatementBean.getWITHDRAW_TYPE()) {
                        case 0:
                            type.setText("(对私)");
                            break;
                        case 1:
                            type.setText("(对公)");
                            break;
                        default:
                            type.setText("");
                            break;
                    }
                } else {
                    type.setText("");
                }
            }

            // Only outgoing withdrawals show a status, each of STATUS 0 to 3 with its own text and
            // color; other rows get an empty status.
            if (tradeStatementBean.getENTRY_EXIT_WAY() == 1 && tradeStatementBean.getORDER_TYPE() == 5) {
                // 出账-提现
                switch (tradeStatementBean.getSTATUS()) {
                    case 0:// 待受理
                        status.setText("待受理");
                        status.setTextColor(GainStatementActivity.this.getResources().getColor(R.color.text_color_orange));
                        break;
                    case 1:// 已受理
                        status.setText("已受理");
                        status.setTextColor(GainStatementActivity.this.getResources().getColor(R.color.text_color_blue));
                        break;
                    case 2:// 已拒绝
                        status.setText("已拒绝");
                        status.setTextColor(GainStatementActivity.this.getResources().getColor(R.color.text_color_grey_normal));
                        break;
                    case 3:// 已删除
                        status.setText("已删除");
                        status.setTextColor(GainStatementActivity.this.getResources().getColor(R.color.text_color_red));
                        break;
                    default:
                        break;
                }
            } else {
                status.setText("");
            }

            // Icon choice: incoming top-ups use TRANS_WAY, both incoming and outgoing order type 5
            // rows use WITHDRAW_TYPE, and all remaining rows use the profit icon.
            if (tradeStatementBean.getENTRY_EXIT_WAY() == 0) {
                // 进账
                if (tradeStatementBean.getORDER_TYPE() == 0) {
                    // 充值
                    switch (tradeStatementBean.getTRANS_WAY()) {
                        case 0:
                            img.setImageResource(R.drawable.zhifubao_img);
                            break;
                        case 1:
                            img.setImageResource(R.drawable.weixin_img);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (tradeStatementBean.getORDER_TYPE() == 5) {
                        // 转入
                        switch (tradeStatementBean.getWITHDRAW_TYPE()) {
                            case 0:
                                img.setImageResource(R.drawable.zhifubao_img);
                                break;
                            case 1:
                                img.setImageResource(R.drawable.basic_account_img);
                                break;
                            case 2:
                                img.setImageResource(R.drawable.profit_img);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // 收入
                        img.setImageResource(R.drawable.profit_img);
                    }
                }
            } else {
                // 出账
                if (tradeStatementBean.getORDER_TYPE() == 5) {
                    // 提现
                    switch (tradeStatementBean.getWITHDRAW_TYPE()) {
                        case 0:
                            img.setImageResource(R.drawable.zhifubao_img);
                            break;
                        case 1:
                            img.setImageResource(R.drawable.basic_account_img);
                            break;
                        case 2:
                            img.setImageResource(R.drawable.profit_img);
                            break;
                        default:
                            break;
                    }
                } else {
                    img.setImageResource(R.drawable.profit_img);
                }
            }

            // Description: incoming top-ups show OTHER_ACCOUNT, and outgoing withdrawals show
            // WITHDRAW_ACCOUNT, except transfer-outs (WITHDRAW_TYPE 2), which get a fixed text.
            // All other rows show PURPOSE.
            if (tradeStatementBean.getENTRY_EXIT_WAY() == 0) {
                // 进账
                if (tradeStatementBean.getORDER_TYPE() == 0) {
                    // 充值
                    desc.setText(tradeStatementBean.getOTHER_ACCOUNT());
                } else {
                    desc.setText(tradeStatementBean.getPURPOSE());
                }
            } else {
                // 出账
                if (tradeStatementBean.getORDER_TYPE() == 5) {
                    if (tradeStatementBean.getWITHDRAW_TYPE() == 2) {
                        // 转出
                        desc.setText("盈利收益");
                    } else {
                        desc.setText(tradeStatementBean.getWITHDRAW_ACCOUNT());
                    }
                } else {
                    desc.setText(tradeStatementBean.getPURPOSE());
                }
            }

            // Operation label: incoming rows split into top-up, transfer-in and income by
            // ORDER_TYPE. Outgoing rows map ORDER_TYPE 1 to 5, with types 2 and 3 sharing one
            // label and type 5 split by WITHDRAW_TYPE.
            if (tradeStatementBean.getENTRY_EXIT_WAY() == 0) {
                // 进账
                if (tradeStatementBean.getORDER_TYPE() == 0) {
                    // 充值
                    handle_type.setText("-充值");
                } else {
                    if (tradeStatementBean.getORDER_TYPE() == 5) {
                        // 转入
                        handle_type.setText("-转入");
                    } else {
                        handle_type.setText("-收入");
                    }
                }
            } else {
                // 出账
                switch (tradeStatementBean.getORDER_TYPE()) {
                    case 1:
                        // 购买
                        handle_type.setText("-购买");
                        break;
                    case 2:
                        handle_type.setText("-支付");
                        break;
                    case 3:
                        handle_type.setText("-支付");
                        break;
                    case 4:
                        // 小费
                        handle_type.setText("-小费");
                        break;
                    case 5:
                        switch (tradeStatementBean.getWITHDRAW_TYPE()) {
                            case 0:
                            case 1:
                                // 对私提现、对公提现
                                handle_type.setText("-提现");
                                break;
                            case 2:
                                // 转出
                                handle_type.setText("-转出");
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            // TRANS_TIME is converted with new Date and shown as year-month-day only, dropping the
            // time of day.
            date.setText(DateUtils.formatDateWithPattern(new Date(tradeStatementBean.getTRANS_TIME()), "yyyy-MM-dd"));

            return convertView;
        }
    }
}
