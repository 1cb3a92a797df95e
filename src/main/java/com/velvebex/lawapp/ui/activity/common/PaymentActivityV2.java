/*
 * Payment screen for a phone consultation order. It reads a PayEntity from the intent, lists its
 * service items and, from the user's stored balance, picks a pay type: balance only, Alipay or
 * WeChat only, or balance mixed with one of them. onResume refreshes user info, works out the pay
 * type again and enables the pay button only after the balance was fetched. The pay button, after
 * an email check and a confirm dialog, pays by the chosen type. Each success path saves the order
 * on the server, shows the result in a dialog that closes the screen, and posts a HomeMessage on
 * EventBus.
 */
package com.velvebex.lawapp.ui.activity.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;
import com.velvebex.lawapp.bean.entity.PayEntity;
import com.velvebex.lawapp.bean.entity.PayEntity.PAY_TYPE;
import com.velvebex.lawapp.bean.entity.PayEntity.USER_SELECT_PAY_TYPE;
import com.velvebex.lawapp.bean.entity.PayServiceEntity;
import com.velvebex.lawapp.pay.alipay.Alipay;
import com.velvebex.lawapp.pay.wxpay.WeiXinPay;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsCheck;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.event.HomeMessage;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.L;
import com.velvebex.lawapp.wxapi.WXPayEntryActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付页面
 * 电话咨询
 */
public class PaymentActivityV2 extends AppBaseActivity {

    @Bind(R.id.payment_type_02)
    LinearLayout mPaymentType02;
    @Bind(R.id.payment_type_03)
    LinearLayout mPaymentType03;
    @Bind(R.id.btn_pay)
    Button mBtnPay;
    @Bind(R.id.pay_item_service)
    ListView mPayItemService;
    @Bind(R.id.pay_count)
    TextView mPayCount;
    @Bind(R.id.payment_img_02)
    ImageView mPaymentImg02;
    @Bind(R.id.payment_img_03)
    ImageView mPaymentImg03;
    @Bind(R.id.payment_balance)
    TextView mPaymentBalance;
    @Bind(R.id.pay_type_view)
    LinearLayout mPayTypeView;
    @Bind(R.id.remain_amount)
    TextView mRemainAmount;

    //记录电话咨询请求码
    public static final int TEL_CONSULTING_REQUEST_CODE = 100;
    /**
     * Read from the "payData" extra; its pay type is rewritten by initPayType and setPayType and
     * then decides how determinePayment pays.
     */
    private PayEntity mPayData;
    //去除余额，还剩的支付金额
    private double mRemainPayCount = 0.0;
    /**
     * Parsed from the stored "balance" value each time initPayType runs.
     */
    private double mUserBalance = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setTitleBar("支付");
        // Must run before initViews, because initViews uses the bound views right away.
        ButterKnife.bind(this);
        initVariables();
        initViews();
    }

    private void initVariables() {
        // initViews uses this value without a null check, so callers must always supply the
        // "payData" extra.
        mPayData = (PayEntity) getIntent().getSerializableExtra("payData");
    }

    private void initViews() {
        // Stays disabled until the balance refresh in onResume succeeds, so nobody pays against a
        // stale balance.
        mBtnPay.setClickable(false);
        mPayCount.setText("" + mPayData.getPayTotalCount());
        mPayItemService.setAdapter(new CommonAdapter<PayServiceEntity>(
                this, R.layout.pay_item, mPayData.getPayServiceBeanV2List()) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, PayServiceEntity item, int position) {
                helper.setText(R.id.pay_item_name, item.getServiceName())
                        .setText(R.id.pay_money_item, "" + item.getServicePrice());
            }
        });

        initPayType();
        // initPayType has just set the type; the selector is hidden only when the balance covers
        // the whole order.
        if (mPayData.getPayType() == PayEntity.PAY_TYPE.BALANCE) {
            mPayTypeView.setVisibility(View.INVISIBLE);
        } else {
            mPayTypeView.setVisibility(View.VISIBLE);
            // For a zero balance this shows the full total, because initPayType copied the total
            // into mRemainPayCount.
            mRemainAmount.setText(mRemainPayCount + "元");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog is dismissed inside the callback, once the balance was fetched.
        CommonUtils.showLoadingProgressDialog(getContext());
        updateUserInfo(new UpdateUserInfoCallBack() {
            @Override
            public void doCallBack() {
                if(mIsGetBanlanceSuccess){
                    // initPayType always resets the type to BALANCE, ALIPAY or BALANCE_ALIPAY, so
                    // a WeChat choice is saved here first and restored afterwards with setPayType.
                    PAY_TYPE lastPayType = mPayData.getPayType();
                    initPayType();
                    if (lastPayType == PAY_TYPE.WEIXIN || lastPayType == PAY_TYPE.BALANCE_WEIXIN) {
                        setPayType(USER_SELECT_PAY_TYPE.USER_SELECT_WEIXIN);
                    }
                    if (mPayData.getPayType() != PAY_TYPE.BALANCE) {
                        mPayTypeView.setVisibility(View.VISIBLE);
                        mRemainAmount.setText(mRemainPayCount + "元");
                    }
                    mBtnPay.setClickable(true);
                    CommonUtils.dismissProgressDialog();
                }
            }
        });
    }

    private void initPayType() {
        // The balance comes from the "balance" entry of mUserInfo, with "0" as the default, and is
        // converted by CommonUtils.formalDouble.
        mUserBalance = CommonUtils.formalDouble(mUserInfo.getString("balance", "0"));
        mPaymentBalance.setText("余额 " + mUserBalance + "元");
        // A total of 0 always counts as fully paid by balance; for example a total of 50 with a
        // balance of 80 also gives BALANCE. In this branch mRemainPayCount keeps its earlier
        // value.
        if (mPayData.getPayTotalCount() == 0.0 || mUserBalance >= mPayData.getPayTotalCount()) {
            //余额充足 全部余额支付
            mPayTypeView.setVisibility(View.INVISIBLE);
            mPayData.setPayType(PAY_TYPE.BALANCE);

        } else {
            // A balance of 0 with a total of 50 gives ALIPAY and a remainder of 50. A balance of
            // 20 with a total of 50 goes to the else branch: BALANCE_ALIPAY and a remainder of 30.
            if (mUserBalance == 0.0) {
                //余额为0 选择支付宝/微信支付
                mPayData.setPayType(PAY_TYPE.ALIPAY);
                mRemainPayCount = mPayData.getPayTotalCount();

            } else {
                //余额不足 余额、支付宝/微信混合支付
                mPayData.setPayType(PAY_TYPE.BALANCE_ALIPAY);
                mRemainPayCount = mPayData.getPayTotalCount() - mUserBalance;
                mRemainAmount.setText(mRemainPayCount + "元");
            }
        }
    }

    /**
     * Only swaps the third-party half of the type and keeps whether balance is mixed in. BALANCE
     * has no case, so a pick made while the balance covers the total is ignored.
     */
    private void setPayType(USER_SELECT_PAY_TYPE userSelectPayWay) {
        switch (mPayData.getPayType()) {
            case BALANCE_ALIPAY:
            case BALANCE_WEIXIN:
                if (userSelectPayWay == USER_SELECT_PAY_TYPE.USER_SELECT_ALIPAY) {
                    mPayData.setPayType(PAY_TYPE.BALANCE_ALIPAY);
                } else {
                    mPayData.setPayType(PAY_TYPE.BALANCE_WEIXIN);
                }
                break;
            case ALIPAY:
            case WEIXIN:
                if (userSelectPayWay == USER_SELECT_PAY_TYPE.USER_SELECT_ALIPAY) {
                    mPayData.setPayType(PAY_TYPE.ALIPAY);
                } else {
                    mPayData.setPayType(PAY_TYPE.WEIXIN);
                }
                break;
        }
    }

    private void determinePayment() {

        // Each branch ends by saving the order through TelConsultingCountOrderSave or
        // TelConsultingCountOrderMixSave, either directly or from the payment success callback.
        switch (mPayData.getPayType()) {
            case BALANCE_ALIPAY:
                payPrepaid(USER_SELECT_PAY_TYPE.USER_SELECT_ALIPAY);
                break;
            case BALANCE_WEIXIN:
                payPrepaid(USER_SELECT_PAY_TYPE.USER_SELECT_WEIXIN);
                break;
            case ALIPAY:
                // Alipay is charged the full total, which equals mRemainPayCount here since
                // initPayType set both alike.
                new Alipay(getContext(), "电话咨询", "电话咨询", mPayData.getPayTotalCount(), mPayData.getOrderNum(), new Alipay.PayCallback() {
                    @Override
                    public void paySuccess() {
                        //支付回调
                        TelConsultingCountOrderSave();
                    }
                }).pay();
                break;
            case WEIXIN:
                // The WeChat result arrives through WXPayEntryActivity's static callback, so it
                // must be set before pay() starts the payment; a later WeChat payment replaces it.
                WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                    @Override
                    public void paySuccess() {
                        //支付成功回调
                        TelConsultingCountOrderSave();
                    }
                };
                new WeiXinPay(getContext(), "电话咨询", mRemainPayCount, mPayData.getOrderNum()).pay();
                break;
            case BALANCE:
                // The balance alone covers the order, so no third-party step runs before saving.
                TelConsultingCountOrderSave();
                break;
        }
    }

    /**
     * 余额混合支付
     * @param userSelectPayType 用户选择的类型：支付宝/微信
     */
    private void payPrepaid(final USER_SELECT_PAY_TYPE userSelectPayType) {
        // Registers the balance part of a mixed payment with the server. Only after it succeeds is
        // the remainder charged through Alipay or WeChat. On failure nothing else is charged and a
        // toast is shown.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNum", mPayData.getOrderNum());
        // "payway" is the ordinal of the PAY_TYPE constant, so reordering that enum changes the
        // value sent.
        params.put("payway", "" + mPayData.getPayType().ordinal());
        params.put("otherpay", "" + mRemainPayCount);
        params.put("amount", "" + mPayData.getPayTotalCount());
        // Sends the stored balance string as it is, not the parsed mUserBalance.
        params.put("balancepay", mUserInfo.getString("balance", "0"));
        LawApi.netPayPrepaid(true, params,
                new NetResponse<String>() {
                    @Override
                    public void onSuccessResponse(String response) {
                        if (userSelectPayType == USER_SELECT_PAY_TYPE.USER_SELECT_ALIPAY) {
                            new Alipay(getContext(), "电话咨询", "电话咨询", mRemainPayCount, mPayData.getOrderNum(), new Alipay.PayCallback() {
                                @Override
                                public void paySuccess() {
                                    //支付回调
                                    TelConsultingCountOrderMixSave();
                                }
                            }).pay();
                        } else if (userSelectPayType == USER_SELECT_PAY_TYPE.USER_SELECT_WEIXIN) {
                            WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                @Override
                                public void paySuccess() {
                                    //支付成功回调
                                    TelConsultingCountOrderMixSave();
                                }
                            };
                            new WeiXinPay(getContext(), "电话咨询", mRemainPayCount, mPayData.getOrderNum()).pay();
                        }
                    }

                    @Override
                    public void onFailResponse(VolleyError volleyError) {
                        ToastUtils.showShort(PaymentActivityV2.this, "支付失败");
                    }
                }, getContext());
    }


    /**
     * Saves an order paid partly by balance. On success a dialog shows the server's message and
     * closes the screen when dismissed, and listeners are told to reload their phone consultation
     * lists.
     */
    private void TelConsultingCountOrderMixSave() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        params.put("orderNum", mPayData.getOrderNum());
        params.put("payment", "" + mPayData.getPayType().ordinal());
        params.put("amount", "" + mPayData.getPayTotalCount());

        LawApi.netTelConsultingTelConsultingCountOrderMixSave(true, params,
                new NetResponse<String>() {
                    @Override
                    public void onSuccessResponse(String response) {
                        // The response is parsed with the shared gson from the base activity; only
                        // resultDesc is shown.
                        BaseBusinessBeanV2 beanV2 = gson.fromJson(response, BaseBusinessBeanV2.class);
                        UtilsDialog.showDialog(getContext(), beanV2.getResultDesc(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });

                        //发布更新电话咨询列表 通知 update数据
                        HomeMessage hm = new HomeMessage();
                        // Subscribers tell this refresh from other HomeMessages by
                        // TEL_CONSULTING_REQUEST_CODE.
                        hm.setRequestCode(TEL_CONSULTING_REQUEST_CODE);
                        EventBus.getDefault().post(hm);
                    }

                    @Override
                    public void onFailResponse(VolleyError volleyError) {
                        ToastUtils.showShort(PaymentActivityV2.this, "支付失败");
                    }
                }, getContext());

    }


    /**
     * Saves an order paid wholly by balance or wholly by Alipay or WeChat, sending the same fields
     * as the mixed save.
     */
    private void TelConsultingCountOrderSave() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        params.put("orderNum", mPayData.getOrderNum());
        params.put("payment", "" + mPayData.getPayType().ordinal());
        params.put("amount", "" + mPayData.getPayTotalCount());
        
        LawApi.netTelConsultingTelConsultingCountOrderSave(true, params,
                new NetResponse<String>() {
                    @Override
                    public void onSuccessResponse(String response) {
                        BaseBusinessBeanV2 normalBaseBean = gson.fromJson(response, BaseBusinessBeanV2.class);
                        // Unlike the mixed save, this dialog cannot be cancelled, so the user must
                        // press its button, which finishes the activity.
                        UtilsDialog.showNotCanceledDialog(getContext(), normalBaseBean.getResultDesc(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        //发布更新电话咨询列表 通知 update数据
                        HomeMessage hm = new HomeMessage();
                        hm.setRequestCode(TEL_CONSULTING_REQUEST_CODE);
                        EventBus.getDefault().post(hm);
                        L.e("netTelConsultingTelConsultingCountOrderSave  onSuccessResponse");
                    }

                    @Override
                    public void onFailResponse(VolleyError volleyError) {
                        L.e("netTelConsultingTelConsultingCountOrderSave  FailResponse");
                        // On failure the screen stays open with a toast and the event is not
                        // posted.
                        ToastUtils.showShort(PaymentActivityV2.this, "订单保存失败");
                    }
                }, getContext());
    }

    /**
     * The two payment rows switch the third-party method and its check mark, and the pay button
     * starts payment.
     */
    @OnClick({R.id.payment_type_02, R.id.payment_type_03, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payment_type_02:
                //支付宝
                setPayType(USER_SELECT_PAY_TYPE.USER_SELECT_ALIPAY);
                // Only the check mark changes here; the payment itself happens later in
                // determinePayment.
                mPaymentImg02.setVisibility(View.VISIBLE);
                mPaymentImg03.setVisibility(View.GONE);
                break;
            case R.id.payment_type_03:
                //微信
                setPayType(USER_SELECT_PAY_TYPE.USER_SELECT_WEIXIN);
                mPaymentImg02.setVisibility(View.GONE);
                mPaymentImg03.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_pay:
                // Payment goes ahead only when checkUserEmail passes and the user confirms;
                // determinePayment runs from the positive button only, and null is passed as the
                // other listener.
                if (UtilsCheck.checkUserEmail(this)) {
                    UtilsDialog.showDialog(getContext(), "您确定要购买吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            determinePayment();
                        }
                    }, null);
                }
                break;
        }
    }
}
