/*
 * Shows the signed-in account's money amounts and opens the recharge screen. onCreate binds the
 * views and relabels the two amount panels when the user is a lawyer. Each onResume puts the
 * current role's id into the shared queryParams and starts QueryMoneyAsyncTask. That task fetches
 * the amounts in the background. On the UI thread it then caches the raw values in user_sp and
 * writes the formatted values into the two panels and the frozen-amount line. Lawyers see profit
 * above and balance below; other users see balance above and packet below.
 */
package com.velvebex.lawapp.activity.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.my.ToZhifubaoActivity;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.asynctask.base.BaseAsyncTask;
import com.velvebex.lawapp.bean.business.QueryMoneyBussniseBean;
import com.velvebex.lawapp.business.RemoteService;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;

import java.util.HashMap;

/**
 * 描述：我的账户
 */

public class MyAccountActivity extends BaseActivity {
    /**
     * Request parameters shared with QueryMoneyAsyncTask. onResume overwrites "id" on each call,
     * so the map only ever carries the id for the role detected at that moment.
     */
    private HashMap<String, String> queryParams = new HashMap<>();
    private TextView btn_withdraw_deposit;
    private TextView btn_recharge;
    private View to_zhifubao;
    private View to_basic_account;
    /**
     * Chooses the btn_confirm target: 0 opens ToZhifubaoActivity and 1 opens
     * ToBasicAccountActivity. It starts at 0 and is changed only by the to_zhifubao and
     * to_basic_account clicks.
     */
    private int withdraw_deposit_type = 0;
    private ImageView zhifubao_selected_img;
    private ImageView basic_account_selected_img;
    /**
     * The four String fields hold the two-decimal display values from the most recent successful
     * query.
     */
    private String balance;
    private String packet;
    private String FROZEN_AMOUNT;
    private String PROFIT;
    private ImageView balance_img;
    private ImageView packet_img;
    private TextView balance_label;
    private TextView packet_label;
    private TextView balance_tv;
    private TextView packet_tv;
    private TextView btn_confirm;
    private AlertDialog withdraw_deposit_dialog;
    private TextView blocked_funds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        setTitleBar("我的账户");

        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same isLawyer check picks both the role string and the stored id key. If that key is
        // missing from user_sp, the id sent is "".
        if (CommonUtils.isLawyer(user_sp)) { //当前用户是律师
            queryParams.put("id", user_sp.getString("lawyerid", ""));
            // Because the query starts in onResume, the amounts refresh every time this screen
            // returns to the foreground, for example after coming back from RechargeActivity.
            new QueryMoneyAsyncTask("lawyer").execute();
        } else { //当前用户是用户
            queryParams.put("id", user_sp.getString("userid", ""));
            new QueryMoneyAsyncTask("user").execute();
        }
    }

    private void initViews() {
        btn_withdraw_deposit = ((TextView) findViewById(R.id.btn_withdraw_deposit));
        btn_recharge = ((TextView) findViewById(R.id.btn_recharge));
        balance_img = ((ImageView) findViewById(R.id.balance_img));
        balance_label = ((TextView) findViewById(R.id.balance_label));
        balance_tv = ((TextView) findViewById(R.id.balance_tv));
        packet_img = ((ImageView) findViewById(R.id.packet_img));
        packet_label = ((TextView) findViewById(R.id.packet_label));
        packet_tv = ((TextView) findViewById(R.id.packet_tv));
        // Only lawyers get these labels and images. Other users keep the labels and images from
        // the layout.
        if (CommonUtils.isLawyer(user_sp)) { //当前用户是律师
            balance_label.setText("盈利账户");
            packet_label.setText("充值账户");
            mImageLoader.displayImage(R.drawable.gain_img, balance_img);
            mImageLoader.displayImage(R.drawable.balance_img, packet_img);
        }

        blocked_funds = ((TextView) findViewById(R.id.blocked_funds));
    }

    private void initListeners() {
        // Only these two buttons are registered here. onClick dispatches every click by view id.
        btn_withdraw_deposit.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.to_zhifubao:
                withdraw_deposit_type = 0;
                zhifubao_selected_img.setVisibility(View.VISIBLE);
                basic_account_selected_img.setVisibility(View.GONE);
                break;
            case R.id.to_basic_account:
                withdraw_deposit_type = 1;
                zhifubao_selected_img.setVisibility(View.GONE);
                basic_account_selected_img.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_confirm:
                // The dialog is dismissed before the next activity starts. A type other than 0 or
                // 1 does nothing.
                switch (withdraw_deposit_type) {
                    case 0:
                        withdraw_deposit_dialog.dismiss();
                        startActivity(new Intent(getContext(), ToZhifubaoActivity.class));
                        break;
                    case 1:
                        withdraw_deposit_dialog.dismiss();
                        startActivity(new Intent(getContext(), ToBasicAccountActivity.class));
                        break;
                }
                break;
            case R.id.btn_withdraw_deposit:
                // 取现功能暂时屏蔽，待开放
                ToastUtils.showShort(getContext(),"该功能暂未开放");
                break;
            case R.id.btn_recharge:
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;
        }
    }

    /**
     * 查询余额
     */
    private class QueryMoneyAsyncTask extends BaseAsyncTask {
        /**
         * Passed to RemoteService.queryMoney to pick which account's amounts are queried.
         */
        private String role;//用户角色，"lawyer":律师，"user"：用户
        private QueryMoneyBussniseBean queryMoneyBussniseBean;

        public QueryMoneyAsyncTask(String role) {
            super(MyAccountActivity.this.getContext());
            this.role = role;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread. The result is kept in a field and read only in
            // onPostExecute.
            queryMoneyBussniseBean = RemoteService.queryMoney(queryParams, role);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Only when handleRequestResult accepts the bean are the amounts cached and shown.
            // Otherwise the views keep their previous text.
            if (handleRequestResult(queryMoneyBussniseBean)) {
                // The raw value is appended to "" and stored unformatted, while the on-screen copy
                // goes through formatMoneyTo2DotInString.
                user_sp.edit().putString("balance", queryMoneyBussniseBean.getData().getBALANCE() + "").apply();
                balance = MathUtils.formatMoneyTo2DotInString(queryMoneyBussniseBean.getData().getBALANCE());
                user_sp.edit().putString("frozen_amount", queryMoneyBussniseBean.getData().getFROZEN_AMOUNT() + "").apply();
                FROZEN_AMOUNT = MathUtils.formatMoneyTo2DotInString(queryMoneyBussniseBean.getData().getFROZEN_AMOUNT());

                // For lawyers the top panel, labelled 盈利账户, gets PROFIT and the lower panel,
                // labelled 充值账户, gets the balance. That is why the frozen message names the
                // recharge account.
                if (CommonUtils.isLawyer(user_sp)) { //当前用户是律师
                    user_sp.edit().putString("profit", queryMoneyBussniseBean.getData().getPROFIT() + "").apply();
                    PROFIT = MathUtils.formatMoneyTo2DotInString(queryMoneyBussniseBean.getData().getPROFIT());
                    blocked_funds.setText("您的充值账户已冻结金额￥" + FROZEN_AMOUNT);
                    balance_tv.setText(PROFIT);
                    packet_tv.setText(balance);
                } else { //当前用户是客户
                    // For other users packet is cached and shown in the lower panel, with the
                    // balance in the top panel.
                    user_sp.edit().putString("packet", queryMoneyBussniseBean.getData().getPACKET() + "").apply();
                    packet = MathUtils.formatMoneyTo2DotInString(queryMoneyBussniseBean.getData().getPACKET());
                    blocked_funds.setText("您的账户已冻结金额￥" + FROZEN_AMOUNT);
                    balance_tv.setText(balance);
                    packet_tv.setText(packet);
                }
            }
            // Called after the result is handled, whether or not the request succeeded.
            super.onPostExecute(aVoid);
        }
    }

}
