/*
 * Shows the checkout for an order passed in the intent, splits the price between the user's
 * balance and Alipay or WeChat, and runs the payment. onCreate reads the order, then getOrderInfo
 * asks the server to compute the order. initData and initPayType then fill prices, the coupon row
 * and the pay type into the shared mOrderInfo. After a confirm dialog, the pay button starts
 * totalPayPrepaid, then determinePayment, which pays by balance directly or through a payment SDK.
 * Each success path ends in savePay and then finishPayJump. A PayMessage from the coupon screen
 * sets the chosen coupon and fetches the order again.
 */
package com.velvebex.lawapp.ui.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.bean.json.common.TotalPayAddOrderJsonV2;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.pay.alipay.AlipayV3;
import com.velvebex.lawapp.pay.wxpay.WeiXinPayV3;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.activity.my.CouponPayActivity;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsCheck;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.event.HomeMessage;
import com.velvebex.lawapp.util.event.PayMessage;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.widget.CommonDialogV2;
import com.velvebex.lawapp.widget.L;
import com.velvebex.lawapp.wxapi.WXPayEntryActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 统一支付页
 * </pre>
 */
public class PaymentActivityV3 extends AppBaseActivity {

    @Bind(R.id.payment_type_02)
    LinearLayout mPaymentType02;
    @Bind(R.id.payment_type_03)
    LinearLayout mPaymentType03;
    @Bind(R.id.btn_pay)
    Button mBtnPay;
    @Bind(R.id.pay_item_service)
    ListView mPayItemServiceLv;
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
    @Bind(R.id.pay_coupon_ll)
    RelativeLayout mPayCouponLl;
    @Bind(R.id.pay_coupon_name_tv)
    TextView mPayCouponNameTv;
    /**
     * Starts with the service list from the intent and is refilled by replaceAll after each
     * successful fetch.
     */
    CommonAdapter<TotalPayAddOrderJsonV2.TotalPayAddOrderData.TempOrderListBean> mAdapter;

    /**
     * The one mutable order state for the whole screen. The fetch, initPayType and setPayType
     * write prices and pay type into it, and every request method reads from it.
     */
    private OrderInfoEntity mOrderInfo;
    //用户选择的支付方式
    OrderInfoEntity.UserSelectPayTypeEnum mUserSelectPayType = OrderInfoEntity.UserSelectPayTypeEnum.USER_SELECT_ALIPAY;
    public final static int PAY_ACTIVITY_REQUEST_CODE = 100;// 跳转支付页面统一code
    public final static int PAY_ACTIVITY_RESULT_CODE_SUCCESS = 200;// 支付后处理结果 -- 支付成功（200）
    public final static int PAY_ACTIVITY_RESULT_CODE_FAIL = 201;// 支付后处理结果 -- 支付失败（201）
    public final static String PAY_ORDER_NUM = "payOrderNum";// 优惠券支付码传递码

    /**
     * The order of calls matters: views are bound before initViews uses the list view, and
     * mOrderInfo is read before the adapter takes its service list. The EventBus registration is
     * undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setTitleBar("支付");
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initVariables();
        initViews();
        getOrderInfo(); // 重新请求订单信息
    }

    /**
     * 初始化变量
     */
    private void initVariables() {
        // Callers must put an OrderInfoEntity under "payOrderInfo". The other methods use
        // mOrderInfo without a null check.
        mOrderInfo = (OrderInfoEntity) getIntent().getSerializableExtra("payOrderInfo");
    }

    private void initViews() {
        mAdapter = new CommonAdapter<TotalPayAddOrderJsonV2.TotalPayAddOrderData.TempOrderListBean>
                (this, R.layout.pay_item, mOrderInfo.getOrderServiceList()) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, TotalPayAddOrderJsonV2.TotalPayAddOrderData.TempOrderListBean item, int position) {
                // The unit price is turned into text by string concatenation, so it shows in
                // Java's default number format.
                helper.setText(R.id.pay_item_name, item.getTitle())
                        .setText(R.id.pay_money_item, item.getUnitPrice() + "");
            }
        };
        mPayItemServiceLv.setAdapter(mAdapter);
    }

    /**
     * 获取通用生成订单信息
     */
    private void getOrderInfo() {
        // The enum is sent as its ordinal number, so reordering AffairTypeEnum changes the value
        // the server receives.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", mOrderInfo.getUserId());
        params.put("affairType", mOrderInfo.getAffairType().ordinal() + "");
        params.put("paidCount", mOrderInfo.getPaidCount() + "");
        params.put("orderNum", mOrderInfo.getOrderNum());
        params.put("couponIds", mOrderInfo.getCouponId());
        // The pay button can't be clicked while the order is loading. It is turned back on only
        // when handleRequestResult accepts the response; after a network failure it stays off.
        mBtnPay.setClickable(false);
        LawApi.netTotalPayAddOrder(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                TotalPayAddOrderJsonV2 json = gson.fromJson(response, TotalPayAddOrderJsonV2.class);
                if (handleRequestResult(json)) {
                    mBtnPay.setClickable(true);
                    // initData reads the total, balance and coupon values back from mOrderInfo
                    // after this data is stored. This call must therefore come before initData.
                    mOrderInfo.setTotalPayAddOrderData(json.getData());
                    initData();
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常，获取订单信息失败");
            }
        }, getContext());
    }

    /**
     * 初始化数据及状态
     */
    private void initData() {
        // Refreshed on every fetch, so picking a coupon updates the displayed total.
        mPayCount.setText(mOrderInfo.getTotalPrice() + "");

        // 优惠券部分。合同审查的时候需要使用优惠券
        if (mOrderInfo.getAffairType() == CommonData.AffairTypeEnum.CONTRACT_REVIEW) {//合同审查是可以使用优惠券的
            mPayCouponLl.setVisibility(View.VISIBLE);
            // Three cases, each leaving the row clickable. With no coupons it shows red text. With
            // a non-zero coupon price, such as "15", it shows green "-￥15". With count 2 and price
            // "0" it shows red "2张优惠券可用". The price is compared as text against exactly "0" and
            // "0.0".
            if (mOrderInfo.getCouponCount() <= 0) {// 没有可用优惠券
                mPayCouponNameTv.setText("您没有可用优惠券");
                mPayCouponNameTv.setTextColor(getResources().getColor(R.color.common_text_red));
                mPayCouponLl.setEnabled(true);
            } else if (!mOrderInfo.getCouponPrice().equals("0") && !mOrderInfo.getCouponPrice().equals("0.0")) {
                mPayCouponNameTv.setText("-￥" + mOrderInfo.getCouponPrice());
                mPayCouponNameTv.setTextColor(getResources().getColor(R.color.common_text_green));
                mPayCouponLl.setEnabled(true);
            } else {
                mPayCouponNameTv.setText(mOrderInfo.getCouponCount() + "张优惠券可用");
                mPayCouponNameTv.setTextColor(getResources().getColor(R.color.common_text_red));
                mPayCouponLl.setEnabled(true);
            }
        } else {
            mPayCouponLl.setVisibility(View.GONE);
        }
        // Runs before the list refresh. It needs the total and balance just stored and also
        // decides which pay type the later steps use.
        initPayType();
        mAdapter.replaceAll(mOrderInfo.getOrderServiceList());
    }

    /**
     * 初始化支付方式
     */
    private void initPayType() {
        mPaymentBalance.setText("余额 " + mOrderInfo.getUserBalance() + "元");
        //待支付金额等于0或者用户余额>=待支付
        if (mOrderInfo.getTotalPrice() == 0.0 || mOrderInfo.getUserBalance() >= mOrderInfo.getTotalPrice()) {
            // Balance alone pays when the total is 0 or the balance covers it. For example, total
            // 50 and balance 80 hide the chooser, set BALANCE and charge 50 to the balance.
            mPayTypeView.setVisibility(View.INVISIBLE);
            mOrderInfo.setPayType(OrderInfoEntity.PayTypeEnum.BALANCE);
            mOrderInfo.setBalancePayNum(mOrderInfo.getTotalPrice());
        } else {// 余额不足以支付
            mPayTypeView.setVisibility(View.VISIBLE);
            // The second argument only tells setPayType whether the balance takes part. ALIPAY
            // means the balance is 0 and the third party pays everything, while BALANCE_WEIXIN
            // means a mixed payment. The channel itself comes from mUserSelectPayType, so a
            // refetch keeps the user's earlier choice.
            if (mOrderInfo.getUserBalance() == 0) { // 用户余额为0
                setPayType(mUserSelectPayType, OrderInfoEntity.PayTypeEnum.ALIPAY);
            } else {
                setPayType(mUserSelectPayType, OrderInfoEntity.PayTypeEnum.BALANCE_WEIXIN);
            }
            mRemainAmount.setText(mOrderInfo.getOtherPayNum() + "元");
            // The server sets the amount for the third party, and the balance covers the rest. For
            // example, total 100 and otherPayNum 30 give a balance payment of 70.
            mOrderInfo.setBalancePayNum(mOrderInfo.getTotalPrice() - mOrderInfo.getOtherPayNum());
        }
    }

    /**
     * 统一设置支付方式
     *
     * @param userSelectPayWay 用户点击的支付方式（支付宝/微信）
     */
    private void setPayType(OrderInfoEntity.UserSelectPayTypeEnum userSelectPayWay, OrderInfoEntity.PayTypeEnum payTypeEnum) {
        // Storing the choice lets the next initPayType, run after a coupon refetch, reapply the
        // same channel.
        mUserSelectPayType = userSelectPayWay;
        switch (userSelectPayWay) {
            case USER_SELECT_ALIPAY:
                mPaymentImg02.setVisibility(View.VISIBLE);
                mPaymentImg03.setVisibility(View.GONE);
                // Any type other than pure ALIPAY or WEIXIN counts as mixed with the balance. So
                // tapping Alipay while the type is BALANCE_WEIXIN gives BALANCE_ALIPAY, and while
                // it is WEIXIN gives ALIPAY.
                if (payTypeEnum != OrderInfoEntity.PayTypeEnum.ALIPAY && payTypeEnum != OrderInfoEntity.PayTypeEnum.WEIXIN) {
                    mOrderInfo.setPayType(OrderInfoEntity.PayTypeEnum.BALANCE_ALIPAY);
                } else {
                    mOrderInfo.setPayType(OrderInfoEntity.PayTypeEnum.ALIPAY);
                }
                break;
            // This case mirrors the Alipay case: it switches the check mark and the channel but
            // keeps whether the balance takes part.
            case USER_SELECT_WEIXIN:
                mPaymentImg02.setVisibility(View.GONE);
                mPaymentImg03.setVisibility(View.VISIBLE);
                if (payTypeEnum != OrderInfoEntity.PayTypeEnum.ALIPAY && payTypeEnum != OrderInfoEntity.PayTypeEnum.WEIXIN) {
                    mOrderInfo.setPayType(OrderInfoEntity.PayTypeEnum.BALANCE_WEIXIN);
                } else {
                    mOrderInfo.setPayType(OrderInfoEntity.PayTypeEnum.WEIXIN);
                }
                break;
        }
    }

    /**
     * Sends the split worked out by initPayType, meaning the pay type ordinal, the third-party
     * part, the balance part and the total. The third-party payment starts only after the server
     * accepts these values.
     */
    private void totalPayPrepaid(final Context context, final OrderInfoEntity orderInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNum", orderInfo.getOrderNum());
        params.put("userId", orderInfo.getUserId());
        params.put("payWay", "" + orderInfo.getPayType().ordinal());
        params.put("otherPay", "" + orderInfo.getOtherPayNum());
        params.put("balancePay", "" + orderInfo.getBalancePayNum());
        params.put("amount", "" + orderInfo.getTotalPrice());

        LawApi.netTotalPayPrepaid(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                BaseBusinessBeanV2 beanV2 = gson.fromJson(response, BaseBusinessBeanV2.class);
                if (handleRequestResult(beanV2)) {
                    determinePayment(context, orderInfo);
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * onClick always passes mOrderInfo as orderInfo, so the Alipay branch reading the field and
     * the WeChat branch reading the parameter use the same order.
     */
    private void determinePayment(Context context, OrderInfoEntity orderInfo) {
        // 预支付成功后根据支付方式进行调用接口
        switch (orderInfo.getPayType()) {
            // With no third-party part there is nothing to collect, so the order is saved at once.
            case BALANCE:
                savePay();
                break;
            case BALANCE_ALIPAY:
            case ALIPAY:
                new AlipayV3(this.getContext(), mOrderInfo, new AlipayV3.PayCallback() {
                    @Override
                    public void paySuccess() {
                        savePay();
                    }
                }).startPay();
                break;
            case BALANCE_WEIXIN:
            case WEIXIN:
                // The WeChat result arrives in WXPayEntryActivity and not here. The static
                // callback must therefore be set before startPay, and it is replaced on each
                // payment.
                WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                    @Override
                    public void paySuccess() {
                        savePay();
                    }
                };
                new WeiXinPayV3(context, orderInfo).startPay();
                break;
        }
    }

    /**
     * 在支付成功后保存订单
     */
    private void savePay() {
        // Runs only from a success path in determinePayment. It reports the pay type ordinal and
        // the full total, not the split.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", mOrderInfo.getUserId());
        params.put("orderNum", mOrderInfo.getOrderNum());
        params.put("payment", "" + mOrderInfo.getPayType().ordinal());
        params.put("amount", "" + mOrderInfo.getTotalPrice());
        params.put("affairType", "" + mOrderInfo.getAffairType().ordinal());

        // On failure only a toast is shown. The user stays on this page, and nothing in this
        // method tries the save again.
        LawApi.netTotalPaySaveOrder(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                UtilsDialog.showCommonSingleDialog(getContext(), "购买成功", new CommonDialog.OnSingleListener() {
                    @Override
                    public void onSingleClick() {
                        L.e("完成支付");
                        finishPayJump(getActivity(), mOrderInfo.getPayActivityFinishJump());
                    }
                });
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
                L.e("失败支付");
            }
        }, getContext());
    }

    /**
     * 关于支付完成后的跳转的统一处理.
     *
     * @param activity           当前页面
     * @param payActivityFinish  支付完成后的跳转方式
     */
    public void finishPayJump(Activity activity, OrderInfoEntity.PayActivityFinishJumpEnum payActivityFinish) {
        // With no jump mode set, the page simply closes.
        if (payActivityFinish == null) {
            L.e("支付成功后的跳转处理为空！！！！！！");
            activity.finish();
            return;
        }
        switch (payActivityFinish) {
            case FINISH_ACTIVITY: // 支付完成后直接退出本页
                if (activity != null) {
                    activity.finish();
                }
                break;
            case JUMP_USER_ROUTINE:// 支付成功后跳转到用户常规订单
                if (activity != null) {
                    JumpManager.jumpToUserRoutine(activity);
                }
                break;
            case FINISH_ACTIVITY_REQUEST: // 设置支付成功结果后finish
                if (activity != null) {
                    Intent intent = new Intent();
                    // The code 200 lets a caller that started this page for a result see success
                    // in its onActivityResult. The call is made on this activity, not on the
                    // passed one.
                    setResult(PAY_ACTIVITY_RESULT_CODE_SUCCESS, intent);
                    activity.finish();
                }
                break;
            case FINISH_ACTIVITY_TEl_COUNT:
                // Sends the success code to EventBus subscribers instead of using an activity
                // result, then closes the page.
                HomeMessage hm = new HomeMessage();
                hm.setRequestCode(PAY_ACTIVITY_RESULT_CODE_SUCCESS);
                EventBus.getDefault().post(hm);
                activity.finish();
                break;
        }
    }

    // 选择优惠券后刷新订单信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayMessage event) {
        // The coupon screen sends the chosen coupon here, and the fetch recomputes the prices with
        // it. The handler runs on the main thread because the fetch result updates views.
        mOrderInfo.setCouponId(event.getCouponId());
        getOrderInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops coupon events from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.payment_type_02, R.id.payment_type_03, R.id.btn_pay, R.id.pay_coupon_ll})
    public void onClick(View view) {
        // This check adds to the debouncing listener, so a second tap close to the first is
        // dropped.
        if (!UtilsAntiShake.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.payment_type_02:
                    // Passing the current pay type keeps a mixed payment mixed and a pure one
                    // pure, with only the channel changing.
                    setPayType(OrderInfoEntity.UserSelectPayTypeEnum.USER_SELECT_ALIPAY, mOrderInfo.getPayType());
                    break;
                case R.id.payment_type_03:
                    setPayType(OrderInfoEntity.UserSelectPayTypeEnum.USER_SELECT_WEIXIN, mOrderInfo.getPayType());
                    break;
                case R.id.btn_pay:
                    //判断邮箱
                    if (UtilsCheck.checkUserEmail(this)) {
                        // 支付的时候判断是否使用优惠券
                        if (mOrderInfo.getCouponCount() > 0 && TextUtils.isEmpty(mOrderInfo.getCouponId())) {
                            // Shown when coupons exist but none is chosen yet. The left button
                            // pays without a coupon. The right button opens the coupon screen,
                            // whose choice comes back through onMessageEvent.
                            UtilsDialog.showDoubleDialog(getContext(), "您有可用优惠卷，是否使用", "直接支付", "使用优惠卷", new CommonDialogV2.OnLeftListener() {
                                @Override
                                public void onLeftListener() {
                                    totalPayPrepaid(getContext(), mOrderInfo);
                                }
                            }, new CommonDialogV2.OnRightListener() {
                                @Override
                                public void onRightListener() {
                                    Intent intent = new Intent(getActivity(), CouponPayActivity.class);
                                    intent.putExtra(PAY_ORDER_NUM, mOrderInfo.getOrderNum());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // The left button confirms and starts the prepay request. The right
                            // button does nothing, so the dialog just closes.
                            UtilsDialog.showCommonDoubleDialog(getContext(), "确认支付？", new CommonDialog.OnDoubleListener() {
                                @Override
                                public void onLeftClick() {
                                    totalPayPrepaid(getContext(), mOrderInfo);
                                }

                                @Override
                                public void onRightClick() {

                                }
                            });
                        }
                    }
                    break;
                case R.id.pay_coupon_ll:
                    // Only the order number is passed, and the chosen coupon comes back as a
                    // PayMessage rather than as an activity result.
                    Intent intent = new Intent(getActivity(), CouponPayActivity.class);
                    intent.putExtra(PAY_ORDER_NUM, mOrderInfo.getOrderNum());
                    startActivity(intent);
                    break;
            }
        }
    }
}
