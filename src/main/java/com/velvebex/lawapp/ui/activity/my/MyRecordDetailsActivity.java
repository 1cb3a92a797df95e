/*
 * Shows the details of one transaction record, whose id arrives as the "id" intent extra. onCreate
 * reads the id and requests the bill detail. On success it stores the returned bean, and initData
 * fills six text views, mapping transWay and orderType to labels with a fallback for unknown
 * values. A failed request leaves the views as the layout defines them.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.bussiness.GetTransflowBillDetailBusinessBeanV2;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;

import java.util.Date;
import java.util.HashMap;

/**
 * 类描述：我的流水详情
 */

public class MyRecordDetailsActivity extends AppBaseActivity {

    @Bind(R.id.my_record_details_amount)//流水金额
            TextView mAmount;
    @Bind(R.id.my_record_details_balance)//账户余额
            TextView mBalance;
    @Bind(R.id.my_record_details_ordernum)//订单号
            TextView mOrderNum;
    @Bind(R.id.my_record_details_way)//其他账户
            TextView mWay;
    @Bind(R.id.my_record_details_type)//交易类型
            TextView mType;
    @Bind(R.id.my_record_details_data)//交易时间
            TextView mData;

    /**
     * Read from the intent and sent unchanged as the request's id parameter; it is null if the
     * extra is missing.
     */
    private String mRecordId;
    private GetTransflowBillDetailBusinessBeanV2.GetTransflowBillDetailBeanV2 mBillDetailBean;

    /**
     * 其他账户
     */
    private String[] OTHER_ACCOUNT = new String[]{
            "支付宝",
            "微支付",
            "其它",
            "对公提现",
            "平台帐户"
    };
    /**
     * 交易类型
     */
    private String[] ORDER_TYPE = new String[]{
            "充值",
            "普通文书",
            "定制文书",
            "案件委托",
            "咨询管理",
            "提现",
            "企业体检",
            "服务包",
            "电话咨询"
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record_details);
        setTitleBar("订单详情");
        ButterKnife.bind(this);
        initView();
        getTransflowBillDetail();
    }

    private void initView() {
        mRecordId = getIntent().getStringExtra("id");
    }

    private void initData() {
        // Amount and balance are shown as raw values concatenated to a string, without the
        // two-decimal formatting the list screen applies.
        mAmount.setText("" + mBillDetailBean.getAmount());
        mBalance.setText("" + mBillDetailBean.getBalance());
        mOrderNum.setText(mBillDetailBean.getOrderNum());
        String text;
        // Only the upper bound is checked; e.g. transWay 7 is not below the length 5, so the
        // fallback label is shown.
        if (OTHER_ACCOUNT.length > mBillDetailBean.getTransWay()) {
            text = OTHER_ACCOUNT[mBillDetailBean.getTransWay()];
        } else {
            text = "其他";
        }
        mWay.setText(text);
        // The same check against the nine order types; orderType 9 or higher gets the fallback
        // label.
        if (ORDER_TYPE.length > mBillDetailBean.getOrderType()) {
            text = ORDER_TYPE[mBillDetailBean.getOrderType()];
        } else {
            text = "其他";
        }
        mType.setText(text);
        mData.setText(DateUtils.formatDateWithPattern(new Date(mBillDetailBean.getTransTime()), "yyyy-MM-dd"));
    }

    /**
     * 获取交易详单详情
     */
    private void getTransflowBillDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mRecordId);
        LawApi.netTransflowBillDetail(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                GetTransflowBillDetailBusinessBeanV2 result = gson.fromJson(response, GetTransflowBillDetailBusinessBeanV2.class);
                if (handleRequestResult(result)) {
                    // initData runs only after a successful result, because it dereferences
                    // mBillDetailBean.
                    mBillDetailBean = result.getData();
                    initData();
                }
            }

            @Override
            public void onFailResponse(VolleyError error) {
            }
        }, getContext());
    }

}
