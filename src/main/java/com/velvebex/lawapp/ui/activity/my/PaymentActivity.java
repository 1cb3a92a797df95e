/*
 * Shows the items of one order, their total and the user's cached balance, then pays the order
 * from the balance alone, or through Alipay or WeiXinPay for either the full total or only the
 * part the balance does not cover. The "payFrom" intent extra picks which bean initVariables reads
 * to build the item list and order number, and the confirm dialog in onClick switches on it again
 * to reach the matching server call. initViews runs after initVariables and derives mPayType and
 * remainPayCount from the total and the balance; those two fields then choose every later branch
 * and endpoint. For a split payment, mixClientPay registers the split first, the third-party
 * payment follows, and only then is the payment recorded on the server. After success the code
 * sets RESULT_OK and finishes, or switches to MainActivity through static page fields and
 * EventBus/RxBus messages.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.CustomWritDetailBean;
import com.velvebex.lawapp.bean.EnServicePackAddOrderBean;
import com.velvebex.lawapp.bean.ExaminationDetailBean;
import com.velvebex.lawapp.bean.LawBriefBean;
import com.velvebex.lawapp.bean.OrderGenerateBean;
import com.velvebex.lawapp.bean.PayItemBean;
import com.velvebex.lawapp.bean.WritOrderDetailBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.bussiness.PayWritBussniseBean;
import com.velvebex.lawapp.bussiness.PayService;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.pay.alipay.Alipay;
import com.velvebex.lawapp.pay.wxpay.WeiXinPay;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.fragment.LawyerWritFragment;
import com.velvebex.lawapp.ui.fragment.RoutineFragment;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.RoutineMessage;
import com.velvebex.lawapp.util.event.RxBus;
import com.velvebex.lawapp.util.event.UnUseListRefreshMessage;
import com.velvebex.lawapp.util.event.UserOrderMessage;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付流程
 */
public class PaymentActivity extends AppBaseActivity {

    /**
     * Values of the "payFrom" extra. Each one picks the bean initVariables reads and the branch
     * onClick takes on confirmation. A missing extra reads as 0, which matches no case, so the
     * item list stays empty and the total stays 0.
     */
    public static final int WIRT_AUTO_COME_FROM_ROUTINE = 1;
    public static final int PREVIEW_WRIT = 2;
    //体检纠纷
    public static final int RESULT_ACTIVITY = 3;
    //体检纠纷
    public static final int EXAMINATION_DETAIL_ACTIVITY = 4;
    //    案件订单详情选择律师
    public static final int CASE_EDTAIL_SELECT_LAWYER = 5;
    //    定制文书
    public static final int CUSTOM_WRIT = 6;
    //    企业服务包增加订单
    public static final int ENSERVICEPACKADDORDER = 7;


    /**
     * Tapping this row sets mPayType to 1, which is the Alipay branch in onClick; payment_type_03
     * sets it to 2, the WeiXinPay branch.
     */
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
    /**
     * Check marks for the two payment-type rows; onClick shows one and hides the other, so at most
     * one appears selected.
     */
    @Bind(R.id.payment_img_02)
    ImageView mPaymentImg02;
    @Bind(R.id.payment_img_03)
    ImageView mPaymentImg03;
    @Bind(R.id.payment_balance)
    TextView mPaymentBalance;
    /**
     * Hidden by initViews when the balance alone can pay, so no third-party type can be picked in
     * that case.
     */
    @Bind(R.id.pay_type_view)
    LinearLayout mPayTypeView;
    /**
     * Shows what the third party must pay: the whole total when the balance is 0, or the rounded
     * shortfall otherwise.
     */
    @Bind(R.id.remain_amount)
    TextView mRemainAmount;
    /**
     * Set only for WIRT_AUTO_COME_FROM_ROUTINE; its PRO_ID, AMOUNT, DOC_NAME and ORDER_NUM feed
     * payWrit and payTypePay.
     */
    private WritOrderDetailBean mWritOrderDetailBean;
    /**
     * payCount is the sum of all item counts and is fixed once initVariables ends. remainPayCount
     * is the part not covered by the balance. It stays 0 both when the balance covers everything
     * and when the balance is 0, so 0 means no split. A non-zero value routes every source through
     * mixClientPay and the "mix" endpoints.
     */
    private double payCount, remainPayCount = 0;
    /**
     * 0 pays from the balance only, 1 uses Alipay and 2 uses WeiXinPay. It is sent as "payment" or
     * "payway", and mix requests send it plus 2.
     */
    private int mPayType;
    /**
     * The launching intent, kept so that payWrit and the confirm dialog can re-read "payFrom"
     * after creation.
     */
    private Intent mIntent = null;
    /**
     * Items listed on screen and summed into payCount. PREVIEW_WRIT replaces this list with the
     * one carried by the intent, and every other source appends to the empty list created here.
     */
    private ArrayList<PayItemBean> mPayItemBeens = new ArrayList<>();
    /**
     * Assigned for the routine-writ, preview-writ, result and examination sources. The case-detail
     * source gets its order number from preSubmit instead, and the custom-writ and service-pack
     * sources read theirs from their beans.
     */
    private String mOrderNum;
    private LawBriefBean currentWrit;
    private OrderGenerateBean mOrderGenerateBean;
    private ExaminationDetailBean mExaminationDetailBean;
    /**
     * Set only for CASE_EDTAIL_SELECT_LAWYER. They are sent as "entrustid", "lawerid" and "paid"
     * by preSubmit and entrustPay, and mBidPrice is also parsed into the single item's count.
     */
    private String mCaseId, mLawyerId, mBidPrice;
    /**
     * Created only in the CASE_EDTAIL_SELECT_LAWYER branch of initVariables, so preSubmit is
     * called only on that path.
     */
    PayService mPayService;
    /**
     * payWrit and resolutionPay reset this to false before posting and set it to true once
     * handleRequestResult accepts the reply. Their callbacks read it afterwards. mixResolutionPay
     * neither resets nor sets it.
     */
    private boolean mIsPaySuccess;
    private CustomWritDetailBean mCustomWritDetailBean;
    private EnServicePackAddOrderBean mEnServicePackAddOrderBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setTitleBar("支付");
        // Binding must come before initViews: attaching the click listeners makes the pay button
        // clickable, and initViews then disables it until onResume's balance refresh succeeds.
        ButterKnife.bind(this);
        initVariables();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings screen or a payment app.
        // The balance label and the pay button change only when the inherited
        // mIsGetBanlanceSuccess is set. mPayType and remainPayCount keep the values initViews
        // computed.
        updateUserInfo(new UpdateUserInfoCallBack() {
            @Override
            public void doCallBack() {
                if (mIsGetBanlanceSuccess) {
                    mPaymentBalance.setText("余额 " + mUserInfo.getString("balance", "0") + "元");
                    mBtnPay.setClickable(true);
                }
            }
        });
    }

    /**
     * Reads the extras for the current source into beans, builds mPayItemBeens and the order
     * number, then totals the items into payCount. initViews and every payment call depend on what
     * it leaves.
     */
    private void initVariables() {
        mIntent = getIntent();
        // The same key is read again in payWrit and in the confirm dialog, so the source chosen
        // here also decides how the reply is handled.
        switch (mIntent.getIntExtra("payFrom", 0)) {
            case WIRT_AUTO_COME_FROM_ROUTINE:
                mWritOrderDetailBean = (WritOrderDetailBean) getIntent().getSerializableExtra("writOrderDeatialBean");
                getWritPayItemBeans(mWritOrderDetailBean);
                mOrderNum = mWritOrderDetailBean.getORDER_NUM();
                break;
            case PREVIEW_WRIT:
                // The intent supplies the finished item list; currentWrit provides the ID and
                // PRO_UNIT later sent to payWrit.
                mPayItemBeens = (ArrayList<PayItemBean>) mIntent.getSerializableExtra("payItems");
                currentWrit = (LawBriefBean) mIntent.getSerializableExtra("lawBriefBean");
                mOrderNum = getIntent().getStringExtra("orderNum");
                break;
            case RESULT_ACTIVITY:
                // Parcelable extras; their getData().getOrderNum() becomes mOrderNum, which the
                // later payment branches reuse.
                mOrderGenerateBean = getIntent().getParcelableExtra("orderInformation");
                getResultActivityPayItemBeans(mOrderGenerateBean);
                mOrderNum = mOrderGenerateBean.getData().getOrderNum();
                break;
            case EXAMINATION_DETAIL_ACTIVITY:
                mExaminationDetailBean = getIntent().getParcelableExtra("resolutinDetail");
                getExaminationDetailActivityPayItemBeans(mExaminationDetailBean);
                mOrderNum = mExaminationDetailBean.getData().getOrderNum();
                break;
            case CASE_EDTAIL_SELECT_LAWYER:
                // The bid price arrives as a string. getCaseDetailPayItemBeans parses it with
                // Double.valueOf, which throws NumberFormatException on text that is not numeric.
                mCaseId = getIntent().getStringExtra("caseId");
                mBidPrice = getIntent().getStringExtra("bidPrice");
                mLawyerId = getIntent().getStringExtra("lawyerId");
                // The only place mPayService is created; preSubmit needs it to submit the
                // temporary order.
                mPayService = new PayService(getContext(), mVolleyWrapper);
                getCaseDetailPayItemBeans(mBidPrice);
                break;
            case CUSTOM_WRIT:
                mCustomWritDetailBean = (CustomWritDetailBean) getIntent().getSerializableExtra("mCustomWrit");
                getCustomWritPayItemBeans(mCustomWritDetailBean);
                break;
            case ENSERVICEPACKADDORDER:
                mEnServicePackAddOrderBean = (EnServicePackAddOrderBean) getIntent().getSerializableExtra("netServicePackAddOrder");
                getCustomServicePackOrderBean();
                break;
        }
        /**
         *  计算服务项总金额；
         */
        int payItemSize = mPayItemBeens.size();
        // Adds up every item, with duplicates counted each time. For example, items of 50.0 and
        // 30.5 give payCount 80.5. An empty list leaves payCount at 0.
        for (int i = 0; i < payItemSize; i++) {

            payCount += mPayItemBeens.get(i).getCount();
        }
    }

    /**
     * Shows the total, the balance and the item list, and chooses the starting payment mode from
     * payCount and the cached "balance" preference.
     */
    private void initViews() {
        // Kept disabled until onResume's updateUserInfo callback confirms the balance was fetched.
        mBtnPay.setClickable(false);
        // Concatenation prints the raw double: 80.5 shows "80.5" and 100 shows "100.0".
        mPayCount.setText("" + payCount);
        mPaymentBalance.setText("余额 " + mUserInfo.getString("balance", "0") + "元");
        // Each row shows the item text and its count, the count converted with String.valueOf.
        mPayItemService.setAdapter(new CommonAdapter<PayItemBean>(this, R.layout.pay_item, mPayItemBeens) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, PayItemBean item, int position) {
                helper.setText(R.id.pay_item_name, item.getText())
                        .setText(R.id.pay_money_item, String.valueOf(item.getCount()));
            }
        });
        // If the balance covers the total, or there is nothing to pay, only the balance is used
        // and the type chooser is hidden. Example: payCount 100 with balance "150" gives mPayType
        // 0. Double.valueOf throws NumberFormatException if the stored balance is not numeric.
        if (payCount == 0 || Double.valueOf(mUserInfo.getString("balance", "0")) >= payCount) {
            mPayTypeView.setVisibility(View.INVISIBLE);
            mPayType = 0;
        } else {
            // With a zero balance, Alipay (1) is the default until another row is tapped.
            // remainPayCount stays 0, so the third party is charged the whole payCount and the
            // plain "save" endpoints are used.
            if (Double.valueOf(mUserInfo.getString("balance", "0")) == 0) {
                mPayType = 1;
                mRemainAmount.setText(payCount + "元");
            } else {
                mPayType = 1;
                // Partial balance: the shortfall is the total minus the balance. Example: payCount
                // 100 and balance 30.1 leave 69.9 plus a small binary error.
                remainPayCount = payCount - Double.valueOf(mUserInfo.getString("balance", "0"));
                // BigDecimal rounding to two places HALF_UP removes that error: 69.9000…x becomes
                // 69.90, and doubleValue gives 69.9, shown as "69.9元".
                BigDecimal bigDecimal = new BigDecimal(remainPayCount).setScale(2, BigDecimal.ROUND_HALF_UP);
                remainPayCount = bigDecimal.doubleValue();
                mRemainAmount.setText(remainPayCount + "元");
            }
        }
    }

    /**
     * One item is built from the custom writ: its price string is parsed as a double and its title
     * is read through the field. The field holds the same bean as the parameter, because
     * initVariables assigns it just before the call.
     */
    private void getCustomWritPayItemBeans(CustomWritDetailBean customWritDetailBean) {
        PayItemBean payItemBean = new PayItemBean();
        payItemBean.setCount(Double.valueOf(customWritDetailBean.getData().getPrice()));
        payItemBean.setText(mCustomWritDetailBean.getData().getTitle());
        mPayItemBeens.add(payItemBean);
    }

    /**
     * A single item with a fixed label whose count is the parsed bid price. mBidPrice is the same
     * string that was passed in as bidPrice.
     */
    private void getCaseDetailPayItemBeans(String bidPrice) {
        PayItemBean payItemBean = new PayItemBean();
        payItemBean.setText("案件委托");
        payItemBean.setCount(Double.valueOf(mBidPrice));
        mPayItemBeens.add(payItemBean);
    }

    /**
     * A single item with a fixed label whose count is the service pack's parsed price; the order
     * number stays inside mEnServicePackAddOrderBean.
     */
    private void getCustomServicePackOrderBean() {
        PayItemBean payItemBean = new PayItemBean();
        payItemBean.setCount(Double.valueOf(mEnServicePackAddOrderBean.getData().getPrice()));
        payItemBean.setText("企业服务包");
        mPayItemBeens.add(payItemBean);
    }

    /**
     * A null bean adds nothing; otherwise one item carries the order's AMOUNT and DOC_NAME.
     */
    private void getWritPayItemBeans(WritOrderDetailBean writOrderDetailBean) {
        if (null != writOrderDetailBean) {
            PayItemBean payItemBean = new PayItemBean();
            payItemBean.setCount(writOrderDetailBean.getAMOUNT());
            payItemBean.setText(writOrderDetailBean.getDOC_NAME());
            mPayItemBeens.add(payItemBean);
        }
    }

    /**
     * Adds one item per resolution, in list order, using its title and price. A null bean adds
     * nothing.
     */
    private void getResultActivityPayItemBeans(OrderGenerateBean orderGenerateBean) {
        if (orderGenerateBean != null) {
            List<OrderGenerateBean.DataBean.ResolutionsBean> resolutionsBeanList = orderGenerateBean.getData().getResolutions();
            for (int i = 0; i < resolutionsBeanList.size(); i++) {
                PayItemBean payItemBean = new PayItemBean();
                payItemBean.setText(resolutionsBeanList.get(i).getTitle());
                payItemBean.setCount(resolutionsBeanList.get(i).getPrice());
                mPayItemBeens.add(payItemBean);
            }
        }
    }

    /**
     * Same as getResultActivityPayItemBeans, but walks the examination detail's enResolutions
     * list.
     */
    private void getExaminationDetailActivityPayItemBeans(ExaminationDetailBean orderGenerateBean) {
        if (orderGenerateBean != null) {
            List<ExaminationDetailBean.DataBean.EnResolutionsBean> resolutionsBeanList = orderGenerateBean.getData().getEnResolutions();
            for (int i = 0; i < resolutionsBeanList.size(); i++) {
                PayItemBean payItemBean = new PayItemBean();
                payItemBean.setText(resolutionsBeanList.get(i).getTitle());
                payItemBean.setCount(resolutionsBeanList.get(i).getPrice());
                mPayItemBeens.add(payItemBean);
            }
        }
    }

    /**
     * 付费类型支付；
     *
     * @param orderNum
     * @param docName
     * @param amount
     */
    private void payTypePay(final String orderNum, String docName, double amount, final String proId) {
        // Only mPayType 1 is handled: Alipay charges the given amount, and on success payWrit
        // records the purchase. Callers pass the full price when remainPayCount is 0, or the
        // remainder after mixClientPay. For any other mPayType the method does nothing.
        switch (mPayType) {
            case 1:
                // docName fills both text arguments of Alipay. pay() starts the payment, and
                // paySuccess runs only when Alipay reports success.
                new Alipay(getContext(), docName, docName, amount, orderNum, new Alipay.PayCallback() {
                    @Override
                    public void paySuccess() {

                        // The server receives the whole payCount as "amount" and remainPayCount as
                        // "otherpay". Example: a 100 total with 70 left to pay sends "100.0" and
                        // "70.0", and remainPayCount 0 sends "0.0". For PREVIEW_WRIT, payWrit
                        // jumps on its own and skips this callback.
                        payWrit(proId, payCount + "", remainPayCount + "", orderNum, new PaymentPayCallBack() {
                            @Override
                            public void callBack() {
                                if (mIsPaySuccess)
                                    setResult(RESULT_OK);

                                finish();
                            }
                        });
                    }
                }).pay();
                break;
        }
    }


    /**
     * 付费类型支付；
     */
    private void payWrit(String proid, String amount, String otherPay, String orderNum, PaymentPayCallBack paymentPayCallBack) {
        // The is_https_payWrit flag picks the base URL, and remainPayCount picks the path: 0 posts
        // to "/if/pay/save", any other value to "/if/pay/mixsave". customWritPay uses the same
        // rule.
        String url = null;
        if (CommonData.is_https_payWrit) {
            if (remainPayCount == 0) {
                url = CommonData.REMOTE_REQUEST_URL_HTTPS + "/if/pay/save";
            } else {
                url = CommonData.REMOTE_REQUEST_URL_HTTPS + "/if/pay/mixsave";

            }
        } else {
            if (remainPayCount == 0) {
                url = CommonData.REMOTE_REQUEST_URL_HTTP + "/if/pay/save";
            } else {
                url = CommonData.REMOTE_REQUEST_URL_HTTP + "/if/pay/mixsave";

            }
        }
        // "packetpay" is always "0" here. amount and otherPay arrive already converted to strings
        // by the callers.
        HashMap<String, String> buyParams = new HashMap<>();
        buyParams.put("payment", mPayType + "");
        buyParams.put("ordernum", orderNum);
        buyParams.put("userid", mUserInfo.getString("userid", ""));
        buyParams.put("proid", proid);
        buyParams.put("amount", amount);
        buyParams.put("otherpay", otherPay);
        buyParams.put("packetpay", "0");
        // Cleared before the request so that an earlier success cannot be read by this call's
        // callback.
        mIsPaySuccess = false;
        post(true, url, buyParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closes the progress dialog, including the one the PREVIEW_WRIT balance branch
                // opens before calling here.
                CommonUtils.dismissProgressDialog();
                PayWritBussniseBean payWritBussniseBean = gson.fromJson(response, PayWritBussniseBean.class);
                // Success is decided by the inherited handleRequestResult. Only then is a toast
                // shown, user info refreshed and the flag set.
                if (handleRequestResult(payWritBussniseBean)) {
                    ToastUtils.showShort(getContext(), payWritBussniseBean.getResultdesc());

                    updateUserInfo(null);
                    mIsPaySuccess = true;

                }
                // The preview-writ source ignores the callback: it jumps to MainActivity on
                // success and stays on this screen on failure. Other sources get the callback
                // after every parsed reply, successful or not.
                if (mIntent.getIntExtra("payFrom", 0) == PREVIEW_WRIT) {
                    if (mIsPaySuccess)
                        JumpToRoutine();
                } else if (paymentPayCallBack != null)
                    paymentPayCallBack.callBack();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error no callback or jump runs, so the screen stays open and the
                // purchase can be confirmed again.
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
            }
        });

    }


    /**
     * 体检纠纷；
     */
    private void resolutionPay(String orderNum, PaymentPayCallBack resolutionPayCallBack) {
        // Records a resolution order paid from the balance or by a full third-party charge, using
        // "/if/enorderpay/saveV300" with the whole payCount as "amount".
        String url = null;
        if (CommonData.is_https_payWrit) {

            url = CommonData.REMOTE_REQUEST_URL_HTTPS + "/if/enorderpay/saveV300";

        } else {

            url = CommonData.REMOTE_REQUEST_URL_HTTP + "/if/enorderpay/saveV300";

        }
        HashMap<String, String> payParams = new HashMap<>();
        payParams.put("ordernum", orderNum);
        payParams.put("payment", mPayType + "");
        payParams.put("amount", payCount + "");
        payParams.put("userid", mUserInfo.getString("userid", ""));
        // Reset before posting so the callback sees only this reply's result.
        mIsPaySuccess = false;
        post(true, url, payParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PayWritBussniseBean payWritBussniseBean = gson.fromJson(response, PayWritBussniseBean.class);
                CommonUtils.dismissProgressDialog();
                // On success, when the reply has data, the returned balance overwrites the cached
                // "balance" preference, so later reads show the new amount.
                if (handleRequestResult(payWritBussniseBean)) {
                    mIsPaySuccess = true;
                    if (payWritBussniseBean.getData() != null) {
                        ToastUtils.showShort(getContext(), payWritBussniseBean.getResultdesc());
                        mUserInfo.edit().putString("balance", payWritBussniseBean.getData().getBalance() + "").apply();
                    }
                }
                // The callback runs after every parsed reply and before updateUserInfo starts,
                // regardless of success.
                if (resolutionPayCallBack != null)
                    resolutionPayCallBack.callBack();

                updateUserInfo(null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
            }
        });
    }

    /**
     * 体检纠纷混合支付；
     */
    private void mixResolutionPay(String orderNum, PaymentPayCallBack resolutionPayCallBack) {
        // Records the split form of a resolution payment at "/if/enorderpay/mixsaveV300"; callers
        // reach it only after mixClientPay and the third-party charge succeed.
        String url = null;
        if (CommonData.is_https_payWrit) {

            url = CommonData.REMOTE_REQUEST_URL_HTTPS + "/if/enorderpay/mixsaveV300";

        } else {

            url = CommonData.REMOTE_REQUEST_URL_HTTP + "/if/enorderpay/mixsaveV300";

        }
        HashMap<String, String> payParams = new HashMap<>();
        payParams.put("ordernum", orderNum);
        // Java evaluates the additions left to right, so mPayType + 2 is summed as integers before
        // becoming text: 1 gives "3" and 2 gives "4", not "12" or "22".
        payParams.put("payment", mPayType + 2 + "");
        payParams.put("amount", payCount + "");
        payParams.put("userid", mUserInfo.getString("userid", ""));
        // mIsPaySuccess is not touched, so it keeps whatever value an earlier call left.
        post(true, url, payParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PayWritBussniseBean payWritBussniseBean = gson.fromJson(response, PayWritBussniseBean.class);
                CommonUtils.dismissProgressDialog();
                if (handleRequestResult(payWritBussniseBean)) {
                    if (payWritBussniseBean.getData() != null) {
                        ToastUtils.showShort(getContext(), payWritBussniseBean.getResultdesc());
                        mUserInfo.edit().putString("balance", payWritBussniseBean.getData().getBalance() + "").apply();
                    }
                }
                if (resolutionPayCallBack != null)
                    resolutionPayCallBack.callBack();

                updateUserInfo(null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
            }
        });
    }

    /**
     * 预提交->案件委托
     */
    private void preSubmit(PayService.SubmitTempOrderCallback callback) {
        // Submits a temporary order for the case entrustment, with "temptype" fixed at "0". The
        // callback receives the order number that the payment steps and entrustPay then use.
        HashMap<String, String> submitParams = new HashMap<>();
        submitParams.put("entrustid", mCaseId);
        submitParams.put("lawerid", mLawyerId);
        submitParams.put("payway", mPayType + "");
        submitParams.put("paid", mBidPrice + "");
        submitParams.put("userid", mUserInfo.getString("userid", ""));
        submitParams.put("temptype", "0");
        // mPayService exists only for the case-detail source, which is the only caller of this
        // method.
        mPayService.submitTempOrder(true, submitParams, callback);
    }

    /**
     * 付款->案件委托
     */
    private void entrustPay(String orderNum) {
        // Pays the entrustment, sending the same case, lawyer, price and pay-way fields as
        // preSubmit plus the order number preSubmit returned.
        HashMap<String, String> payParams = new HashMap<>();
        payParams.put("entrustid", mCaseId);
        payParams.put("lawerid", mLawyerId);
        payParams.put("payway", mPayType + "");
        payParams.put("paid", mBidPrice + "");
        payParams.put("userid", mUserInfo.getString("userid", ""));
        payParams.put("ordernum", orderNum);
        String url = null;
        // Uses its own flag, is_https_entrustPay. As in payWrit, a zero remainPayCount posts to
        // "save" and any other value to "mixsave".
        if (CommonData.is_https_entrustPay) {
            if (remainPayCount == 0) {
                url = CommonData.REMOTE_REQUEST_URL_HTTPS + "/if/entrustpaid/save";
            } else {
                url = CommonData.REMOTE_REQUEST_URL_HTTPS + "/if/entrustpaid/mixsave";
            }
        } else {
            if (remainPayCount == 0) {
                url = CommonData.REMOTE_REQUEST_URL_HTTP + "/if/entrustpaid/save";
            } else {
                url = CommonData.REMOTE_REQUEST_URL_HTTP + "/if/entrustpaid/mixsave";
            }
        }
        post(true, url, payParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BaseBusinessBean entrustPayBussniseBean = gson.fromJson(response, BaseBusinessBean.class);
                // On success, user info is refreshed and a blocking dialog appears. On failure the
                // screen stays open.
                if (handleRequestResult(entrustPayBussniseBean)) {
                    updateUserInfo(null);
                    AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("提示").
                            setMessage("已通知该律师，请您耐心等待律师联系！")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).create();
                    // Back presses and outside touches cannot dismiss the dialog, so the confirm
                    // button, which sets RESULT_OK and finishes, is the only way out.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                // Dismissed after every parsed reply, successful or not.
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
            }
        });

    }

    /**
     * 定制文书付款
     */
    private void customWritPay() {
        // Pays a custom writ using the same save/mixsave selection as payWrit. "proid" is "-1",
        // and both "otherpay" and "amount" carry the writ's full price string, whatever the split.
        String url = null;
        if (CommonData.is_https_payWrit) {
            if (remainPayCount == 0) {
                url = CommonData.REMOTE_REQUEST_URL_HTTPS + "/if/pay/save";
            } else {
                url = CommonData.REMOTE_REQUEST_URL_HTTPS + "/if/pay/mixsave";
            }
        } else {
            if (remainPayCount == 0) {
                url = CommonData.REMOTE_REQUEST_URL_HTTP + "/if/pay/save";
            } else {
                url = CommonData.REMOTE_REQUEST_URL_HTTP + "/if/pay/mixsave";
            }
        }

        HashMap<String, String> payParams = new HashMap<>();
        payParams.put("proid", "-1");
        payParams.put("userid", mUserInfo.getString("userid", ""));
        payParams.put("ordernum", mCustomWritDetailBean.getData().getOrdernum());
        payParams.put("packetpay", "0");
        payParams.put("otherpay", mCustomWritDetailBean.getData().getPrice());
        payParams.put("amount", mCustomWritDetailBean.getData().getPrice());
        payParams.put("payment", mPayType + "");
        post(true, url, payParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PayWritBussniseBean payWritBussniseBean = gson.fromJson(response, PayWritBussniseBean.class);
                // The screen closes only when the reply is accepted and carries data: a
                // RoutineMessage is posted, the new balance is cached, and RESULT_OK is returned.
                // Any other reply leaves the screen open.
                if (handleRequestResult(payWritBussniseBean)) {
                    if (payWritBussniseBean.getData() != null) {
                        EventBus.getDefault().post(new RoutineMessage());
                        mUserInfo.edit().putString("balance", payWritBussniseBean.getData().getBalance() + "").apply();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                // Runs after every parsed reply, whether or not the payment succeeded.
                updateUserInfo(null);
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
            }
        });
    }


    /**
     * Pays the service pack through LawApi. A non-zero remainPayCount sets isMixPay, which selects
     * the split form.
     */
    private void enServicePackPay() {
        boolean isMixPay = true;
        if (remainPayCount == 0) {
            isMixPay = false;
        }
        HttpParams params = new HttpParams();
        params.put("userid", mUserInfo.getString("userid", ""));
        params.put("ordernum", mEnServicePackAddOrderBean.getData().getOrderNum());
        params.put("payment", mPayType + "");
        // The whole payCount is sent as "amount" in both the full and the split case.
        params.put("amount", payCount + "");

        // No result check happens in this listener. Any reply that reaches onResponse shows
        // "支付成功", opens MainActivity on the unused-order list, and posts
        // LawyerWritFragment.MessageEvent.
        LawApi.enServicePackSave(isMixPay, params, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                ToastUtils.showShort(getContext(), "支付成功");
                jumpToUnuseFragemnt();
                EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // After the base handler runs, a failure toast appears and the screen stays open.
                super.onErrorResponse(error);
                ToastUtils.showShort(getContext(), "支付失败");

            }
        });
    }

    /**
     * Always uses the split endpoint enServicePackSaveMix. Only the Alipay split branch calls it;
     * the WeiXinPay split branch calls enServicePackPay, which picks the split form through
     * isMixPay.
     */
    private void enServicePackPayMix() {
        HttpParams params = new HttpParams();
        params.put("userid", mUserInfo.getString("userid", ""));
        params.put("ordernum", mEnServicePackAddOrderBean.getData().getOrderNum());
        params.put("payment", mPayType + "");
        params.put("amount", payCount + "");

        LawApi.enServicePackSaveMix(params, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                ToastUtils.showShort(getContext(), "支付成功");
                jumpToUnuseFragemnt();
                EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtils.showShort(getContext(), "支付失败");

            }
        });
    }


    /**
     * Opens MainActivity on page 1 and marks the unused-order tab through static fields, then asks
     * that list to refresh through RxBus. This activity is not finished here.
     */
    private void jumpToUnuseFragemnt() {
        MainActivity.currentPageIndex = 1;
        startActivity(new Intent(this, MainActivity.class));
        RoutineFragment.UserOrderIndex = RoutineFragment.UserOrderIndexEnum.UNUSER_ORDER;
        RxBus.getDefault().post(new UnUseListRefreshMessage());
    }


    /**
     * Finishing first removes this screen. MainActivity then opens on page 1 with the used-order
     * tab selected, and EventBus listeners get a UserOrderMessage marked alreadyUse plus a
     * RoutineMessage.
     */
    private void JumpToRoutine() {
        finish();
        Intent intent = new Intent(getContext(), MainActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP makes Android reuse a MainActivity already at the top of the
        // stack rather than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MainActivity.currentPageIndex = 1;
        startActivity(intent);
        UserOrderMessage userOrderMessageEvent = new UserOrderMessage();
        userOrderMessageEvent.alreadyUse = true;
        RoutineFragment.UserOrderIndex = RoutineFragment.UserOrderIndexEnum.USER_ORDER;
        EventBus.getDefault().post(userOrderMessageEvent);
        EventBus.getDefault().post(new RoutineMessage());
    }

    @OnClick({R.id.payment_type_02, R.id.payment_type_03, R.id.btn_pay})
    public void onClick(View view) {
        // A tap that UtilsAntiShake reports as a double click is dropped entirely, on top of the
        // debouncing added in the binder.
        if (!UtilsAntiShake.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.payment_type_02:
                    // Chooses Alipay; the check image moves to this row.
                    mPayType = 1;
                    mPaymentImg02.setVisibility(View.VISIBLE);
                    mPaymentImg03.setVisibility(View.GONE);
                    break;
                case R.id.payment_type_03:
                    // Chooses WeiXinPay; the check image moves to this row.
                    mPayType = 2;
                    mPaymentImg02.setVisibility(View.GONE);
                    mPaymentImg03.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_pay:
                    // Purchasing needs a saved "email" preference. Without one, the dialog only
                    // offers to open MySettingActivity and nothing is paid.
                    if (TextUtils.isEmpty(mUserInfo.getString("email", ""))) {
                        new AlertDialog.Builder(PaymentActivity.this).setTitle("提示").setMessage("您的邮箱未设置，无法购买，请设置邮箱。")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(getContext(), MySettingActivity.class));
                                    }
                                }).setNegativeButton("取消", null).show();
                    } else {
                        // Nothing is paid until the purchase is confirmed here.
                        new AlertDialog.Builder(PaymentActivity.this).setTitle("提示").setMessage("您确定要购买吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Switches on the source, then on mPayType. Type 0 makes
                                        // only the balance server call. Types 1 and 2 charge the
                                        // third party for the full payCount when remainPayCount is
                                        // 0. Otherwise they first call mixClientPay, charge only
                                        // remainPayCount, and then call the server.
                                        switch (mIntent.getIntExtra("payFrom", 0)) {
                                            // Every custom-writ path ends in customWritPay, which
                                            // picks "save" or "mixsave" from remainPayCount.
                                            case CUSTOM_WRIT:
                                                switch (mPayType) {
                                                    case 0:
                                                        customWritPay();
                                                        break;
                                                    case 1:
                                                        // No split: Alipay charges the full payCount against
                                                        // the writ's order number.
                                                        if (remainPayCount == 0.0) {
                                                            new Alipay(getContext(), "定制文书", "定制文书", payCount, mCustomWritDetailBean.getData().getOrdernum(), new Alipay.PayCallback() {
                                                                @Override
                                                                public void paySuccess() {
                                                                    customWritPay();
                                                                }
                                                            }).pay();
                                                        } else {
                                                            // Split: the balance share is registered first, and
                                                            // Alipay starts only after mixClientPay's listener
                                                            // fires.
                                                            mixClientPay(mCustomWritDetailBean.getData().getOrdernum(), new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    new Alipay(getContext(), "定制文书", "定制文书", remainPayCount, mCustomWritDetailBean.getData().getOrdernum(), new Alipay.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {
                                                                            customWritPay();
                                                                        }
                                                                    }).pay();
                                                                }
                                                            });
                                                        }

                                                        break;
                                                    case 2:
                                                        if (remainPayCount == 0.0) {
                                                            // WeiXinPay reports its result through
                                                            // WXPayEntryActivity, which calls this static
                                                            // callback. It must be assigned before pay(), and
                                                            // each assignment replaces the previous one.
                                                            WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                @Override
                                                                public void paySuccess() {
                                                                    customWritPay();
                                                                }
                                                            };
                                                            new WeiXinPay(getContext(), "定制文书", payCount, mCustomWritDetailBean.getData().getOrdernum()).pay();
                                                        } else {
                                                            mixClientPay(mCustomWritDetailBean.getData().getOrdernum(), new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {
                                                                            customWritPay();
                                                                        }
                                                                    };
                                                                    new WeiXinPay(getContext(), "定制文书", remainPayCount, mCustomWritDetailBean.getData().getOrdernum()).pay();
                                                                }
                                                            });
                                                        }
                                                        break;
                                                }
                                                break;
                                            // Routine writ orders pass through payWrit, either
                                            // directly or through payTypePay for Alipay.
                                            case WIRT_AUTO_COME_FROM_ROUTINE:
                                                switch (mPayType) {
                                                    case 0:
                                                        // Balance only: the order's AMOUNT is sent as both
                                                        // "amount" and "otherpay". The callback sets
                                                        // RESULT_OK only when mIsPaySuccess is true, and it
                                                        // finishes in either case.
                                                        payWrit("" + mWritOrderDetailBean.getPRO_ID(), "" + mWritOrderDetailBean.getAMOUNT(), "" + mWritOrderDetailBean.getAMOUNT(), mWritOrderDetailBean.getORDER_NUM(), new PaymentPayCallBack() {
                                                            @Override
                                                            public void callBack() {
                                                                if (mIsPaySuccess)
                                                                    setResult(RESULT_OK);

                                                                finish();
                                                            }
                                                        });
                                                        break;
                                                    case 1:
                                                        if (remainPayCount == 0.0) {
                                                            // Full Alipay charge of the order's AMOUNT;
                                                            // payTypePay records it with payWrit afterwards.
                                                            payTypePay(mOrderNum, mWritOrderDetailBean.getDOC_NAME(), mWritOrderDetailBean.getAMOUNT(), mWritOrderDetailBean.getPRO_ID() + "");
                                                        } else {
                                                            mixClientPay(mOrderNum, new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    // After the split is registered, Alipay is charged
                                                                    // only remainPayCount.
                                                                    payTypePay(mOrderNum, mWritOrderDetailBean.getDOC_NAME(), remainPayCount, mWritOrderDetailBean.getPRO_ID() + "");
                                                                }
                                                            });
                                                        }
                                                        break;

                                                    case 2:
                                                        if (remainPayCount == 0.0) {
                                                            // Full WeiXinPay charge; once it succeeds, payWrit
                                                            // records the AMOUNT and this callback returns
                                                            // RESULT_OK and finishes.
                                                            WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                @Override
                                                                public void paySuccess() {

                                                                    payWrit("" + mWritOrderDetailBean.getPRO_ID(), "" + mWritOrderDetailBean.getAMOUNT(), "" + mWritOrderDetailBean.getAMOUNT(), mWritOrderDetailBean.getORDER_NUM(), new PaymentPayCallBack() {
                                                                        @Override
                                                                        public void callBack() {
                                                                            setResult(RESULT_OK);
                                                                            finish();
                                                                        }
                                                                    });
                                                                }
                                                            };

                                                            new WeiXinPay(getContext(), "律师同行付款", mWritOrderDetailBean.getAMOUNT(), mWritOrderDetailBean.getORDER_NUM()).pay();
                                                        } else {
                                                            mixClientPay(mOrderNum, new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {

                                                                            // In the split case, "otherpay" carries
                                                                            // remainPayCount instead of the full AMOUNT.
                                                                            payWrit("" + mWritOrderDetailBean.getPRO_ID(), "" + mWritOrderDetailBean.getAMOUNT(), "" + remainPayCount, mWritOrderDetailBean.getORDER_NUM(), new PaymentPayCallBack() {
                                                                                @Override
                                                                                public void callBack() {
                                                                                    setResult(RESULT_OK);
                                                                                    finish();
                                                                                }
                                                                            });
                                                                        }
                                                                    };

                                                                    new WeiXinPay(getContext(), "律师同行付款", remainPayCount, mWritOrderDetailBean.getORDER_NUM()).pay();
                                                                }
                                                            });
                                                        }

                                                        break;
                                                }
                                                break;
                                            // Preview-writ payments use currentWrit's ID and
                                            // PRO_UNIT. For this source, payWrit itself calls
                                            // JumpToRoutine on success.
                                            case PREVIEW_WRIT:
                                                switch (mPayType) {
                                                    case 0:
                                                        // This progress dialog stays up until payWrit's
                                                        // reply or error handler dismisses it.
                                                        CommonUtils.showProgressDialog(getContext(), "正在支付...");
                                                        payWrit("" + currentWrit.getID(), "" + currentWrit.getPRO_UNIT(), "" + currentWrit.getPRO_UNIT(), mOrderNum, new PaymentPayCallBack() {
                                                            @Override
                                                            public void callBack() {
                                                                JumpToRoutine();
                                                            }
                                                        });
                                                        break;
                                                    case 1:
                                                        if (remainPayCount == 0.0) {
                                                            // Full Alipay charge of PRO_UNIT, recorded by
                                                            // payTypePay through payWrit.
                                                            payTypePay(mOrderNum, currentWrit.getDOC_NAME(), currentWrit.getPRO_UNIT(), currentWrit.getID() + "");
                                                        } else {
                                                            mixClientPay(mOrderNum, new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    payTypePay(mOrderNum, currentWrit.getDOC_NAME(), remainPayCount, currentWrit.getID() + "");
                                                                }
                                                            });
                                                        }


                                                        break;
                                                    case 2:
                                                        if (remainPayCount == 0.0) {
                                                            // Assigned before WeiXinPay starts; the callback
                                                            // then records the purchase with payWrit.
                                                            WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                @Override
                                                                public void paySuccess() {
                                                                    payWrit("" + currentWrit.getID(), "" + currentWrit.getPRO_UNIT(), "" + currentWrit.getPRO_UNIT(), mOrderNum, new PaymentPayCallBack() {
                                                                        @Override
                                                                        public void callBack() {
                                                                            JumpToRoutine();
                                                                        }
                                                                    });
                                                                }
                                                            };

                                                            new WeiXinPay(getContext(), "律师同行付款", currentWrit.getPRO_UNIT(), mOrderNum).pay();
                                                        } else {
                                                            mixClientPay(mOrderNum, new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {
                                                                            payWrit("" + currentWrit.getID(), "" + currentWrit.getPRO_UNIT(), "" + remainPayCount, mOrderNum, new PaymentPayCallBack() {
                                                                                @Override
                                                                                public void callBack() {
                                                                                    JumpToRoutine();
                                                                                }
                                                                            });
                                                                        }
                                                                    };

                                                                    new WeiXinPay(getContext(), "律师同行付款", remainPayCount, mOrderNum).pay();
                                                                }
                                                            });
                                                        }

                                                        break;
                                                }
                                                break;
                                            // Result-page orders go through resolutionPay, or
                                            // mixResolutionPay when split. The balance-only path
                                            // goes to the unused-order list and leaves this screen
                                            // open; the third-party paths call JumpToRoutine.
                                            case RESULT_ACTIVITY:
                                                switch (mPayType) {
                                                    // Balance only: the order number is read from the
                                                    // bean, the same value initVariables copied into
                                                    // mOrderNum.
                                                    case 0:
                                                        resolutionPay(mOrderGenerateBean.getData().getOrderNum(), new PaymentPayCallBack() {
                                                            @Override
                                                            public void callBack() {
                                                                jumpToUnuseFragemnt();
                                                                EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());

                                                            }
                                                        });
                                                        break;
                                                    case 1:
                                                        // No split: Alipay charges the full payCount before
                                                        // resolutionPay records it.
                                                        if (remainPayCount == 0.0) {
                                                            new Alipay(getContext(), "体检纠纷", "体检纠纷", payCount, mOrderNum, new Alipay.PayCallback() {
                                                                @Override
                                                                public void paySuccess() {
                                                                    resolutionPay(mOrderGenerateBean.getData().getOrderNum(), new PaymentPayCallBack() {
                                                                        @Override
                                                                        public void callBack() {
                                                                            JumpToRoutine();
                                                                            EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());
                                                                        }
                                                                    });
                                                                }
                                                            }).pay();
                                                        } else {
                                                            // Split: mixClientPay registers the balance share,
                                                            // Alipay charges remainPayCount, and
                                                            // mixResolutionPay records the result.
                                                            mixClientPay(mOrderNum, new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    new Alipay(getContext(), "体检纠纷", "体检纠纷", remainPayCount, mOrderNum, new Alipay.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {
                                                                            mixResolutionPay(mOrderNum, new PaymentPayCallBack() {
                                                                                @Override
                                                                                public void callBack() {
                                                                                    JumpToRoutine();
                                                                                    EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());
                                                                                }
                                                                            });
                                                                        }
                                                                    }).pay();
                                                                }
                                                            });
                                                        }

                                                        break;
                                                    case 2:
                                                        // No split: the static WeiXinPay callback is set
                                                        // first, and then the whole payCount is charged.
                                                        if (remainPayCount == 0.0) {
                                                            WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                @Override
                                                                public void paySuccess() {
                                                                    resolutionPay(mOrderNum, new PaymentPayCallBack() {
                                                                        @Override
                                                                        public void callBack() {
                                                                            JumpToRoutine();
                                                                            EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());
                                                                        }
                                                                    });
                                                                }
                                                            };
                                                            new WeiXinPay(getContext(), "律师同行付款", payCount, mOrderNum).pay();
                                                        } else {
                                                            mixClientPay(mOrderNum, new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {
                                                                            mixResolutionPay(mOrderNum, new PaymentPayCallBack() {
                                                                                @Override
                                                                                public void callBack() {
                                                                                    JumpToRoutine();
                                                                                    EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());
                                                                                }
                                                                            });
                                                                        }
                                                                    };
                                                                    new WeiXinPay(getContext(), "律师同行付款", remainPayCount, mOrderNum).pay();
                                                                }
                                                            });
                                                        }

                                                        break;
                                                }
                                                break;
                                            // Examination orders return RESULT_OK to the caller
                                            // and then call finishActivity on every path.
                                            case EXAMINATION_DETAIL_ACTIVITY:
                                                switch (mPayType) {
                                                    case 0:
                                                        resolutionPay(mExaminationDetailBean.getData().getOrderNum(), new PaymentPayCallBack() {
                                                            @Override
                                                            public void callBack() {
                                                                setResult(RESULT_OK);
                                                                finishActivity();
                                                            }
                                                        });

                                                        break;
                                                    case 1:
                                                        // The local variable can be captured by the inner
                                                        // callbacks below because it is never reassigned.
                                                        String orderNum = mExaminationDetailBean.getData().getOrderNum();
                                                        if (remainPayCount == 0.0) {
                                                            new Alipay(getContext(), "体检纠纷", "体检纠纷", payCount, orderNum, new Alipay.PayCallback() {
                                                                @Override
                                                                public void paySuccess() {
                                                                    resolutionPay(mExaminationDetailBean.getData().getOrderNum(), new PaymentPayCallBack() {
                                                                        @Override
                                                                        public void callBack() {
                                                                            // On non-split paths a RoutineMessage is posted only
                                                                            // if resolutionPay succeeded. The split paths below
                                                                            // post it unconditionally.
                                                                            if (mIsPaySuccess) {
                                                                                EventBus.getDefault().post(new RoutineMessage());
                                                                            }
                                                                            setResult(RESULT_OK);
                                                                            finishActivity();
                                                                        }
                                                                    });
                                                                }
                                                            }).pay();
                                                        } else {
                                                            mixClientPay(orderNum, new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    new Alipay(getContext(), "体检纠纷", "体检纠纷", remainPayCount, orderNum, new Alipay.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {
                                                                            // Split Alipay path: the payment is recorded through
                                                                            // the mix endpoint with payment code mPayType + 2.
                                                                            mixResolutionPay(mExaminationDetailBean.getData().getOrderNum(), new PaymentPayCallBack() {
                                                                                @Override
                                                                                public void callBack() {
                                                                                    EventBus.getDefault().post(new RoutineMessage());
                                                                                    setResult(RESULT_OK);
                                                                                    finishActivity();
                                                                                }
                                                                            });
                                                                        }
                                                                    }).pay();
                                                                }
                                                            });
                                                        }


                                                        break;
                                                    case 2:
                                                        if (remainPayCount == 0.0) {
                                                            WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                @Override
                                                                public void paySuccess() {
                                                                    resolutionPay(mExaminationDetailBean.getData().getOrderNum(), new PaymentPayCallBack() {
                                                                        @Override
                                                                        public void callBack() {
                                                                            if (mIsPaySuccess) {
                                                                                EventBus.getDefault().post(new RoutineMessage());
                                                                            }
                                                                            setResult(RESULT_OK);
                                                                            finishActivity();
                                                                        }
                                                                    });
                                                                }
                                                            };
                                                            new WeiXinPay(getContext(), "律师同行付款", payCount, mExaminationDetailBean.getData().getOrderNum()).pay();
                                                        } else {
                                                            mixClientPay(mExaminationDetailBean.getData().getOrderNum(), new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {
                                                                            mixResolutionPay(mExaminationDetailBean.getData().getOrderNum(), new PaymentPayCallBack() {
                                                                                @Override
                                                                                public void callBack() {
                                                                                    EventBus.getDefault().post(new RoutineMessage());
                                                                                    setResult(RESULT_OK);
                                                                                    finishActivity();
                                                                                }
                                                                            });
                                                                        }
                                                                    };
                                                                    new WeiXinPay(getContext(), "律师同行付款", remainPayCount, mExaminationDetailBean.getData().getOrderNum()).pay();
                                                                }
                                                            });
                                                        }


                                                        break;
                                                }

                                                break;
                                            // The entrustment needs a server order number first.
                                            // Every payment branch therefore runs inside
                                            // preSubmit's callback, using the orderNum it returns.
                                            case CASE_EDTAIL_SELECT_LAWYER:
                                                // All branches end in entrustPay, which chooses
                                                // "save" or "mixsave" from remainPayCount.
                                                preSubmit(new PayService.SubmitTempOrderCallback() {
                                                    @Override
                                                    public void doCallback(final String orderNum) {
                                                        switch (mPayType) {
                                                            case 0:
                                                                entrustPay(orderNum);
                                                                break;
                                                            case 1:
                                                                if (remainPayCount == 0.0) {
                                                                    new Alipay(getContext(), "案件委托", "案件委托", payCount, orderNum, new Alipay.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {
                                                                            entrustPay(orderNum);
                                                                        }
                                                                    }).pay();
                                                                } else {
                                                                    mixClientPay(orderNum, new IMixPayCallBack() {
                                                                        @Override
                                                                        public void onSuccess() {
                                                                            new Alipay(getContext(), "案件委托", "案件委托", remainPayCount, orderNum, new Alipay.PayCallback() {
                                                                                @Override
                                                                                public void paySuccess() {
                                                                                    entrustPay(orderNum);
                                                                                }
                                                                            }).pay();
                                                                        }
                                                                    });
                                                                }

                                                                break;
                                                            case 2:

                                                                if (remainPayCount == 0.0) {
                                                                    WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {
                                                                            entrustPay(orderNum);
                                                                        }
                                                                    };
                                                                    new WeiXinPay(getContext(), "律师同行付款", payCount, orderNum).pay();
                                                                } else {
                                                                    mixClientPay(orderNum, new IMixPayCallBack() {
                                                                        @Override
                                                                        public void onSuccess() {
                                                                            WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                                @Override
                                                                                public void paySuccess() {
                                                                                    entrustPay(orderNum);
                                                                                }
                                                                            };
                                                                            new WeiXinPay(getContext(), "律师同行付款", remainPayCount, orderNum).pay();
                                                                        }
                                                                    });
                                                                }

                                                                break;
                                                        }
                                                    }
                                                });


                                                break;
                                            // For service packs, the Alipay split ends in
                                            // enServicePackPayMix. The other paths end in
                                            // enServicePackPay, which itself switches to the split
                                            // form when remainPayCount is non-zero.
                                            case ENSERVICEPACKADDORDER:
                                                switch (mPayType) {
                                                    case 0:
                                                        enServicePackPay();
                                                        break;
                                                    case 1:
                                                        if (remainPayCount == 0.0) {
                                                            // No split: Alipay charges the full payCount against
                                                            // the pack's order number.
                                                            new Alipay(getContext(), "企业服务包", "企业服务包", payCount, mEnServicePackAddOrderBean.getData().getOrderNum(), new Alipay.PayCallback() {
                                                                @Override
                                                                public void paySuccess() {
                                                                    enServicePackPay();

                                                                }
                                                            }).pay();
                                                        } else {
                                                            // Split: after the balance share is registered,
                                                            // Alipay charges remainPayCount and
                                                            // enServicePackPayMix records the payment.
                                                            mixClientPay(mEnServicePackAddOrderBean.getData().getOrderNum(), new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    new Alipay(getContext(), "企业服务包", "企业服务包", remainPayCount, mEnServicePackAddOrderBean.getData().getOrderNum(), new Alipay.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {
                                                                            enServicePackPayMix();

                                                                        }
                                                                    }).pay();
                                                                }
                                                            });
                                                        }
                                                        break;
                                                    case 2:
                                                        if (remainPayCount == 0.0) {
                                                            WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                @Override
                                                                public void paySuccess() {
                                                                    enServicePackPay();
                                                                }
                                                            };
                                                            new WeiXinPay(getContext(), "企业服务包", payCount, mEnServicePackAddOrderBean.getData().getOrderNum()).pay();
                                                        } else {
                                                            // Split WeiXinPay: the callback is reassigned before
                                                            // the charge of remainPayCount, and enServicePackPay
                                                            // records it.
                                                            mixClientPay(mEnServicePackAddOrderBean.getData().getOrderNum(), new IMixPayCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                                        @Override
                                                                        public void paySuccess() {
                                                                            enServicePackPay();
                                                                        }
                                                                    };
                                                                    new WeiXinPay(getContext(), "企业服务包", remainPayCount, mEnServicePackAddOrderBean.getData().getOrderNum()).pay();
                                                                }
                                                            });
                                                        }
                                                        break;
                                                }
                                                break;
                                        }
                                    }
                                }).setNegativeButton("取消", null).show();
                    }


                    break;
            }
        }

    }

    /**
     * payWrit, resolutionPay and mixResolutionPay call this after a reply has been parsed, whether
     * it succeeded or not, so implementations check mIsPaySuccess where they need to. It is not
     * called on a network error.
     */
    public interface PaymentPayCallBack {
        void callBack();
    }

    /**
     * Registers a split payment before the third-party charge. Example: a total of 100 with
     * balance 30 paid through Alipay sends payway "3", otherpay "70.0", amount "100.0" and
     * balancepay "30".
     */
    private void mixClientPay(String orderNum, final IMixPayCallBack listener) {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("orderNum", orderNum);
        // Adding 2 to mPayType maps Alipay (1) to "3" and WeiXinPay (2) to "4". The parentheses
        // force integer addition before the string is built.
        queryParams.put("payway", (mPayType + 2) + "");
        queryParams.put("otherpay", remainPayCount + "");
        queryParams.put("amount", payCount + "");
        queryParams.put("balancepay", mUserInfo.getString("balance", "0"));
        LawApi.mixPayOrderInfoSubmit(queryParams, new NetListener<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only a toast is shown; the listener is not called, so no
                // third-party charge starts.
                ToastUtils.showShort(getContext(), "支付失败");
            }

            @Override
            public void onResponse(String response) {
                BaseBusinessBean baseBusinessBean = gson.fromJson(response, BaseBusinessBean.class);
                // The third-party step runs only when handleRequestResult accepts the reply.
                if (handleRequestResult(baseBusinessBean)) {
                    listener.onSuccess();
                }

            }
        });

    }

    /**
     * Called by mixClientPay only after the server accepts the split. Implementations start the
     * third-party charge for remainPayCount.
     */
    public interface IMixPayCallBack {
        void onSuccess();
    }

}
