/*
 * Shows the waiting and result state of a case entrust, picking which message and button to show
 * from fields on the host CaseEntrustActivity. The status is read once, when the view is created,
 * so later changes to those fields are not shown until the view is rebuilt. The two buttons then
 * either open customer service through OpenIMHelper or ask the host activity to switch page.
 */
package com.velvebex.lawapp.fragment.entrust;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.fragment.base.BaseFragment;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.util.MathUtils;

public class EntrustWaitFragment extends BaseFragment {

    private View appoint_wait_msg;
    private View submit_msg;
    private View appoint_msg_success;
    private View appoint_msg_fail;
    private TextView appoint_msg_success_tv;
    private Button btn_contact_cs;
    private Button btn_goto_pay;
    /**
     * Host activity that owns is_appoint, accept_status, bid_amount and page switching; set by
     * initData.
     */
    private CaseEntrustActivity entrustActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_entrust_wait, container, false);
        // Must run first because the status branch below reads entrustActivity; the cast fails if
        // another activity hosts this fragment.
        initData();
        initViews(rootView);
        initListeners();
        // When is_appoint is not 1, no visibility is changed, so the layout's defaults stay. Any
        // accept_status other than 0, 1 or 2 shows no result panel, though submit_msg is still
        // hidden.
        if (entrustActivity.is_appoint == 1) {
            submit_msg.setVisibility(View.GONE);
            switch (entrustActivity.accept_status) {
                case 0://律师尚未接单
                    appoint_wait_msg.setVisibility(View.VISIBLE);
                    break;
                case 1://律师接单
                    btn_goto_pay.setVisibility(View.VISIBLE);
                    appoint_msg_success.setVisibility(View.VISIBLE);
                    appoint_msg_success_tv.setText("律师已接受该委托，委托金额为" + MathUtils.formatMoneyTo2DotInString(entrustActivity.bid_amount) + "元");
                    break;
                case 2://律师拒单
                    appoint_msg_fail.setVisibility(View.VISIBLE);
                    btn_contact_cs.setVisibility(View.VISIBLE);
                    break;
            }
        }

        return rootView;
    }

    private void initData() {
        entrustActivity = (CaseEntrustActivity) getActivity();
    }

    private void initViews(View rootView) {
        appoint_wait_msg = rootView.findViewById(R.id.appoint_wait_msg);
        submit_msg = rootView.findViewById(R.id.submit_msg);
        appoint_msg_success = rootView.findViewById(R.id.appoint_msg_success);
        appoint_msg_success_tv = (TextView) rootView.findViewById(R.id.appoint_msg_success_tv);
        appoint_msg_fail = rootView.findViewById(R.id.appoint_msg_fail);
        btn_contact_cs = (Button) rootView.findViewById(R.id.btn_contact_cs);
        btn_goto_pay = (Button) rootView.findViewById(R.id.btn_goto_pay);
    }

    private void initListeners() {
        // The fragment itself is the click handler, so these clicks arrive in onClick.
        btn_contact_cs.setOnClickListener(this);
        btn_goto_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_contact_cs://联系客服
                OpenIMHelper.getInstance().contact_cs(getContext());
                break;
            case R.id.btn_goto_pay://去托管金额支付
                // Navigation is delegated to the host activity, which decides what page 2 shows.
                entrustActivity.switchPage(2);
                break;
        }
    }
}
