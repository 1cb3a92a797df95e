/*
 * Shows the signed-in account's income and expense history as a paged list, with pull-to-refresh
 * and automatic load-more, plus buttons that open the withdraw and recharge screens. All three
 * loading paths (resume, pull-down, load-more) write paging values into the shared queryParams map
 * and then call getReceiptDisburseStatement, which either replaces or extends tradeStatementBeans
 * and tells the adapter to redraw. The inner adapter reads that same list to build each row.
 * Tapping a withdrawal row fetches its detail and opens one of three detail screens chosen by the
 * withdrawal type in the response.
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

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.my.ToZhifubaoActivity;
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

public class ReceiptDisburseStatementActivity extends BaseActivity {
    private TextView btn_withdraw_deposit;
    private TextView btn_recharge;

    private PtrFrameLayout mPtrFrameLayout;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
    private ListView mListView;
    private ReceiptDisburseStatementAdapter receiptDisburseStatementAdapter;
    /**
     * Number of the last page merged into the list; onResume uses it to reload everything loaded
     * so far, and load-more increments it before asking for the next page.
     */
    private int page_no = 1;
    /**
     * Holds the raw ListView position of the last tap, which counts the header row, so it is one
     * higher than the index into tradeStatementBeans.
     */
    private int selected_list_index = 0;

    /**
     * Request parameters shared by every list request; initData fills the account fields once, and
     * each load path overwrites only pageno and pagesize before posting.
     */
    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Backing data for the adapter; it is changed only inside the request callback, followed by
     * notifyDataSetChanged.
     */
    private List<TradeStatementBean> tradeStatementBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6146);
        setContentView(R.layout.activity_receipt_disburse_statement);
        setTitleBar("收支明细");

        // initViews must run first because initListeners attaches listeners to the views it looks
        // up, and initData must fill the account parameters before onResume sends the first
        // request.
        initViews();

        initData();

        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads every page seen so far as one page starting at 1, so returning to the screen
        // keeps the scroll depth: with page_no 3 this asks for pageno 1 with pagesize 30. Because
        // page_no is left unchanged, the next load-more asks for page 4 of size 10, which
        // continues right after item 30.
        queryParams.put("pageno", "1");
        queryParams.put("pagesize", page_no * 10 + "");
        // Shows the progress dialog and clears the list, because the response already contains
        // every loaded row.
        getReceiptDisburseStatement(true, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_withdraw_deposit:
                startActivity(new Intent(getContext(), ToZhifubaoActivity.class));
                break;
            case R.id.btn_recharge:
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;
        }
    }

    private void initViews() {
        btn_withdraw_deposit = (TextView) findViewById(R.id.btn_withdraw_deposit);
        btn_recharge = (TextView) findViewById(R.id.btn_recharge);

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // Keeps a sideways swipe from starting a refresh; the minimum loading time keeps the
        // refresh header visible for at least 1000 ms.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top, so a pull in the
                // middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                page_no = 1;
                // A pull-down resets paging to the first page of 10 rows and replaces the list,
                // without the progress dialog because the pull header already shows progress.
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getReceiptDisburseStatement(false, true);
            }
        });

        mListView = (ListView) findViewById(R.id.load_more_small_image_list_view);
        View headerMarginView = new View(getContext());
        // Adds a blank 20dp header row for top spacing; this is why item positions are offset by
        // getHeaderViewsCount in the click handler.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);

        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();
        receiptDisburseStatementAdapter = new ReceiptDisburseStatementAdapter();
        mListView.setAdapter(receiptDisburseStatementAdapter);

        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // 上拉加载
                page_no += 1;
                // Moves to the next page of 10 and appends it, leaving the rows already shown in
                // place.
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getReceiptDisburseStatement(false, false);
            }
        });
    }

    private void initData() {
        // Lawyers query their lawyer account with accounttype 1 and usertype 0, and everyone else
        // queries their user account with the values swapped; the id comes from the stored user
        // preferences, with an empty string when it is missing.
        if (CommonUtils.isLawyer(user_sp)) {
            queryParams.put("accounttype", "1");
            queryParams.put("userid", user_sp.getString("lawyerid", ""));
            queryParams.put("usertype", "0");
        } else {
            queryParams.put("accounttype", "0");
            queryParams.put("userid", user_sp.getString("userid", ""));
            queryParams.put("usertype", "1");
        }
    }

    private void initListeners() {
        btn_withdraw_deposit.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected_list_index = position;

                // 头部和底部视图不对应数据项
                int dataIndex = position - mListView.getHeaderViewsCount();
                // Taps on the header spacer give a negative index, and taps on the load-more
                // footer give an index past the end, so both are ignored.
                if (dataIndex < 0 || dataIndex >= tradeStatementBeans.size()) {
                    return;
                }
                TradeStatementBean tradeStatementBean = tradeStatementBeans.get(dataIndex);
                if (tradeStatementBean.getENTRY_EXIT_WAY() == 1 && tradeStatementBean.getORDER_TYPE() == 5) {
                    //只有支出提现类型访问后台请求详情
                    HashMap<String, String> queryParams = new HashMap<>();
                    queryParams.put("id", tradeStatementBean.getORDER_NUM());
                    getWithdrawDepositDetail(queryParams);
                }
            }
        });
    }

    /**
     * showProgressDialog controls the blocking dialog; clearData chooses between replacing the
     * list (resume and pull-down) and appending to it (load-more).
     */
    private void getReceiptDisburseStatement(boolean showProgressDialog, final boolean clearData) {
        post(showProgressDialog, "http://www.lawapp.example/law/if/transflow/list", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                TradeStatementBusinessBean tradeStatementBusinessBean = gson.fromJson(response, TradeStatementBusinessBean.class);
                if (handleRequestResult(tradeStatementBusinessBean)) {
                    // The list is cleared only after a successful result, so a failed refresh
                    // leaves the old rows visible.
                    if (clearData) {
                        tradeStatementBeans.clear();
                    }
                    tradeStatementBeans.addAll(tradeStatementBusinessBean.getData().getLstdata());
                    receiptDisburseStatementAdapter.notifyDataSetChanged();
                }

                // Ends the pull-to-refresh animation on every response, whether the result
                // succeeded or not.
                mPtrFrameLayout.refreshComplete();

                BasePagedData<?> pagedData = tradeStatementBusinessBean.getData();
                if (pagedData != null) {
                    boolean isEmpty = (pagedData.getTotalrecord() == 0);
                    // More pages remain while the current page differs from the total page count;
                    // for example, currentpage 2 of totalpage 5 keeps auto load-more active.
                    // hasMoreRecords tells the container whether the total is larger than a single
                    // page.
                    boolean isHasMore = (pagedData.getCurrentpage() != pagedData.getTotalpage());
                    boolean hasMoreRecords = (pagedData.getTotalrecord() > pagedData.getPagesize());
                    // Skipped when the response has no data, so the footer keeps whatever state it
                    // had before.
                    myLoadMoreListViewContainer.loadMoreFinish(isEmpty, isHasMore, hasMoreRecords);
                }

                // Dismissed at the end of every response, which also covers the resume load that
                // opened the dialog.
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }

    private void getWithdrawDepositDetail(HashMap<String, String> queryParams) {
        post(true, "http://www.lawapp.example/law/if/withdraw/withdrawDetail", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                WithdrawDepositDetailBusinessBean withdrawDepositDetailBusinessBean = gson.fromJson(response, WithdrawDepositDetailBusinessBean.class);
                if (handleRequestResult(withdrawDepositDetailBusinessBean)) {
                    Intent intent = null;
                    // The withdrawal type in the detail chooses the screen: 0 opens the
                    // Alipay-named detail, 1 the basic-account detail and 2 the balance detail.
                    // The whole detail object is passed as the "withdrawDepositDetail" extra.
                    switch (withdrawDepositDetailBusinessBean.getData().getWITHDRAW_TYPE()) {
                        case 0:
                            intent = new Intent(getContext(), ToZhifubaoDetailActivity.class);
                            break;
                        case 1:
                            intent = new Intent(getContext(), ToBasicAccountDetailActivity.class);
                            break;
                        case 2:
                            intent = new Intent(getContext(), ToBalanceDetailActivity.class);
                            break;
                    }
                    intent.putExtra("withdrawDepositDetail", withdrawDepositDetailBusinessBean.getData());
                    startActivity(intent);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }

    private class ReceiptDisburseStatementAdapter extends BaseAdapter {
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
            // Positions double as ids because the rows have no stable key of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Inflates a row only when the list has no recycled view to reuse. Every branch below
            // writes each field again so a recycled row does not keep values from an earlier item.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_trade_statement, parent, false);
            }

            TradeStatementBean tradeStatementBean = tradeStatementBeans.get(position);

            TextView amount = ViewHolder.get(convertView, R.id.amount);
            TextView type = ViewHolder.get(convertView, R.id.type);
            TextView status = ViewHolder.get(convertView, R.id.status);
            ImageView img = ViewHolder.get(convertView, R.id.img);
            TextView desc = ViewHolder.get(convertView, R.id.desc);
            TextView handle_type = ViewHolder.get(convertView, R.id.handle_type);
            TextView date = ViewHolder.get(convertView, R.id.date);

            // ENTRY_EXIT_WAY 0 is income and gets a plus sign. Any other value is shown as
            // spending, with a minus sign placed before the absolute amount, so a stored -12.5 and
            // a stored 12.5 both show a minus followed by 12.5 formatted.
            if (tradeStatementBean.getENTRY_EXIT_WAY() == 0) {
                amount.setText("+ " + MathUtils.formatMoneyTo2DotInString(tradeStatementBean.getAMOUNT()));
            } else {
                amount.setText("- " + MathUtils.formatMoneyTo2DotInString(Math.abs(tradeStatementBean.getAMOUNT())));
            }

            // Only lawyer accounts get the private or public label, and only on type-5 rows; for
            // other users this view is not written here.
            if (CommonUtils.isLawyer(user_sp)) {
                if (tradeStatementBean.getORDER_TYPE() == 5) {
                    switch (tradeStatementBean.getWITHDRAW_TYPE()) {
                        case 0:
                            type.setText("(对私)");
                            break;
                        case 1:
                            type.setText("(对公)");
                            break;
                        default:
                            type.setText("");
                    }
                } else {
                    type.setText("");
                }
            }

            // A processing status appears only on outgoing type-5 rows; values 0 to 3 map to
            // pending, accepted, rejected and deleted, each with its own text colour.
            if (tradeStatementBean.getENTRY_EXIT_WAY() == 1 && tradeStatementBean.getORDER_TYPE() == 5) {
                switch (tradeStatementBean.getSTATUS()) {
                    case 0:
                        //待处理
                        status.setText("待受理");
                        status.setTextColor(getResources().getColor(R.color.text_color_orange));
                        break;
                    case 1:
                        //已处理
                        status.setText("已受理");
                        status.setTextColor(getResources().getColor(R.color.text_color_blue));
                        break;
                    case 2:
                        //拒绝
                        status.setText("已拒绝");
                        status.setTextColor(getResources().getColor(R.color.text_color_grey_normal));
                        break;
                    case 3:
                        //已删除
                        status.setText("已删除");
                        status.setTextColor(getResources().getColor(R.color.text_color_red));
                        break;
                }
            } else {
                status.setText("");
            }

            // The icon depends on direction and order type. Recharges use the payment channel
            // (TRANS_WAY 0 or 1), type-5 rows in either direction use the withdrawal type (0, 1 or
            // 2), and all other rows use the profit icon.
            if (tradeStatementBean.getENTRY_EXIT_WAY() == 0) {
                //收入原因
                if (tradeStatementBean.getORDER_TYPE() == 0) {
                    //充值
                    switch (tradeStatementBean.getTRANS_WAY()) {
                        case 0:
                            img.setImageResource(R.drawable.zhifubao_img);
                            break;
                        case 1:
                            img.setImageResource(R.drawable.weixin_img);
                            break;
                    }
                } else if (tradeStatementBean.getORDER_TYPE() == 5) {
                    //转入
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
                    }
                } else {
                    //其他所有收入
                    img.setImageResource(R.drawable.profit_img);
                }
            } else {
                //支出原因
                if (tradeStatementBean.getORDER_TYPE() == 5) {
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
                    }
                } else {
                    img.setImageResource(R.drawable.profit_img);
                }
            }

            // For recharges the description is the counterpart account. For outgoing type-5 rows
            // it is a fixed profit label when WITHDRAW_TYPE is 2 and the withdrawal account
            // otherwise. All other rows show the PURPOSE text.
            if (tradeStatementBean.getENTRY_EXIT_WAY() == 0) {
                if (tradeStatementBean.getORDER_TYPE() == 0) {
                    //充值
                    desc.setText(tradeStatementBean.getOTHER_ACCOUNT());
                } else {
                    desc.setText(tradeStatementBean.getPURPOSE());
                }
            } else {
                if (tradeStatementBean.getORDER_TYPE() == 5) {
                    if (tradeStatementBean.getWITHDRAW_TYPE() == 2) {
                        desc.setText("盈利收益");
                    } else {
                        desc.setText(tradeStatementBean.getWITHDRAW_ACCOUNT());
                    }
                } else {
                    desc.setText(tradeStatementBean.getPURPOSE());
                }
            }

            // Adds a suffix naming the action: incoming rows are recharge, transfer-in or income,
            // and outgoing rows are chosen by order type, with types 2 and 3 both shown as
            // payment. Type 5 is shown as a withdrawal for withdrawal types 0 and 1 and as a
            // transfer-out for type 2.
            if (tradeStatementBean.getENTRY_EXIT_WAY() == 0) {
                if (tradeStatementBean.getORDER_TYPE() == 0) {
                    //充值
                    handle_type.setText("-充值");
                } else if (tradeStatementBean.getORDER_TYPE() == 5) {
                    //提现
                    handle_type.setText("-转入");
                } else {
                    handle_type.setText("-收入");
                }
            } else {
                switch (tradeStatementBean.getORDER_TYPE()) {
                    case 1:
                        //购买
                        handle_type.setText("-购买");
                        break;
                    case 2:
                    case 3:
                        //支出 显示为支付
                        handle_type.setText("-支付");
                        break;
                    case 4:
                        //小费
                        handle_type.setText("-小费");
                        break;
                    case 5:
                        //提现或转出
                        switch (tradeStatementBean.getWITHDRAW_TYPE()) {
                            case 0:
                            case 1:
                                handle_type.setText("-提现");
                                break;
                            case 2:
                                handle_type.setText("-转出");
                                break;
                        }
                        break;
                }
            }

            // TRANS_TIME is passed to Date(long), so it is read as milliseconds since the epoch,
            // and only the calendar day is shown.
            date.setText(DateUtils.formatDateWithPattern(new Date(tradeStatementBean.getTRANS_TIME()), "yyyy-MM-dd"));

            return convertView;
        }
    }


}
