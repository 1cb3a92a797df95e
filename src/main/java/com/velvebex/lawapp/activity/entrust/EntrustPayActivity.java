/*
 * Handles online payment for an entrust: it works out how much is still owed on the winning bid,
 * takes payment from the account balance, Alipay or WeChat, and records that payment on the
 * server. onCreate reads the bid price and ids from the intent, then entrustPayHistory fetches the
 * amount already paid and sets real_pay_amount and which views show. The pay button opens a
 * confirm dialog. Confirming calls preSubmit to get a temporary order number, stored in tradeNo,
 * and then branches on pay_type. Balance goes straight to entrustPay; Alipay and WeChat reach
 * entrustPay through their success callbacks. For WeChat, onResume can also query the order status
 * and finish the payment, and pay_success keeps that query from running after the WeChat callback
 * has already fired.
 */
package com.velvebex.lawapp.activity.entrust;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.bean.business.EntrustPayBussniseBean;
import com.velvebex.lawapp.bean.business.EntrustPayHistoryBussniseBean;
import com.velvebex.lawapp.bussiness.PayService;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.pay.alipay.Alipay;
import com.velvebex.lawapp.pay.wxpay.WeiXinPay;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.wxapi.WXPayEntryActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 委托交易，确认页面
 * 该类名为EntrustPayActivity，但其还包含确认的功能。
 * 如果支付未完成，则显示支付页面。支付完成则显示支付完成的确认页。
 *
 */
public class EntrustPayActivity extends BaseActivity {

    private Button btn_contact_cs, btn_pay;

    /**
     * Check marks for the three payment rows; onClick makes exactly one of them visible, matching
     * pay_type.
     */
    private ImageView payment_balance_img, payment_alipay_img, payment_weixin_img;
    private View payment_type_balance, payment_type_weixin, payment_type_alipay;


    /**
     * Set to true only when the history response shows an amount paid above zero; it decides how
     * many activities popupLatestActivity closes after the save request.
     */
    private boolean has_paid = false;
    private TextView pay_amount_tv, paid_amount_tv, balance_amount_label,
            balance_amount_tv, excess_desc;
    private View pay_amount_box, paid_amount_box, pay_items, contact_cs_box;

    /**
     * Payment method code: 0 balance, 1 Alipay, 2 WeChat. It starts at 0, so balance is used
     * unless another row is tapped, and it is sent as the "payway" string in both requests.
     */
    private int pay_type = 0;
    /**
     * 委托发布时的中标价
     */
    private double bid_amount = 0.00;

    /**
     * 已支付的金额
     * 如果已支付金额为0.00，表明还未支付过。如果不为0.00则表明已付过定金。
     */
    private double paid_amount = 0.00;

    /**
     * 剩余金额
     * balance_amount = bid_amount - paid_amount
     */
    private double balance_amount = 0.00;

    /**
     * 确认支付的金额
     * 如果没有支付过就是中标价；如果支付过定金就是剩余价格；如果： paid_amount >= bid_amount，表明全额支付完成，此时
     * 不必支付。
     */
    private double real_pay_amount = 0.00;

    /**
     * Order number returned by submitTempOrder. It stays empty until preSubmit's callback runs, so
     * onResume cannot query anything before an order exists.
     */
    private String tradeNo = "";

    /**
     * Built lazily on the first pay tap and reused after that; dialog_msg is read only when it is
     * built.
     */
    private Dialog pay_dialog;
    /**
     * Replaced with "是否确认？" when the earlier payments already cover the bid, because then there is
     * nothing to pay.
     */
    private String dialog_msg = "确认要支付吗？";

    /**
     * Set by both WeChat success paths before entrustPay, so onResume stops querying once either
     * path has fired.
     */
    private boolean pay_success = false;

    /**
     * Created in onCreate before any click can happen; it handles the temporary order and the
     * order-status query.
     */
    private PayService payService;

    /**
     * Read from the intent and sent as "entrustid" and "lawerid"; a missing extra leaves them
     * null.
     */
    private String entrust_id, lawyer_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6148);
        setContentView(R.layout.activity_entrust_pay);
        setTitleBar("确认交易");

        payService = new PayService(getContext(), volleyWrapper);

        // Extras must be read before the history request uses entrust_id, and views must be found
        // before its response sets their visibility.
        initData();
        initViews();
        initListeners();

        HashMap<String, String> changemap = new HashMap<>();
        changemap.put("entrustid", entrust_id);
        entrustPayHistory(changemap);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only when WeChat is the chosen method, an order number exists and success hasn't
        // been seen yet. On the first resume after onCreate tradeNo is empty, so nothing is
        // queried.
        if (!TextUtils.isEmpty(tradeNo) && (pay_type == 2) && !pay_success) {
            final HashMap<String, String> changemap = new HashMap<>();
            changemap.put("ordernum", tradeNo);
            payService.queryOrderStatus(true, changemap,
                    new PayService.QueryOrderStatusCallback() {
                        @Override
                        public void doCallback() {
                            // Marked before entrustPay so a later resume does not query the same
                            // order again.
                            pay_success = true;
                            entrustPay();
                        }
                    });
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing "bid_price" extra gives 0.00, which the history response then compares with
        // the amount paid.
        bid_amount = intent.getDoubleExtra("bid_price", 0.00);
        entrust_id = intent.getStringExtra("entrust_id");
        lawyer_id = intent.getStringExtra("lawyer_id");
    }

    private void initViews() {
        btn_contact_cs = (Button) findViewById(R.id.btn_contact_cs);
        btn_pay = (Button) findViewById(R.id.btn_pay);

        payment_balance_img = (ImageView) findViewById(R.id.payment_balance_img);
        payment_alipay_img = (ImageView) findViewById(R.id.payment_alipay_img);
        payment_weixin_img = (ImageView) findViewById(R.id.payment_weixin_img);

        payment_type_balance = findViewById(R.id.payment_type_balance);
        payment_type_weixin = findViewById(R.id.payment_type_weixin);
        payment_type_alipay = findViewById(R.id.payment_type_alipay);

        pay_amount_tv = (TextView) findViewById(R.id.pay_amount_tv);
        paid_amount_tv = (TextView) findViewById(R.id.paid_amount_tv);
        balance_amount_label = (TextView) findViewById(R.id.balance_amount_label);
        balance_amount_tv = (TextView) findViewById(R.id.balance_amount_tv);
        excess_desc = (TextView) findViewById(R.id.excess_desc);

        pay_amount_box = findViewById(R.id.pay_amount_box);
        paid_amount_box = findViewById(R.id.paid_amount_box);
        pay_items = findViewById(R.id.pay_items);
        pay_items = findViewById(R.id.pay_items);
        contact_cs_box = findViewById(R.id.contact_cs_box);
    }

    /**
     * The activity is the listener for every clickable view, and its onClick passes each click to
     * BaseActivity first.
     */
    private void initListeners() {
        btn_contact_cs.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        payment_type_balance.setOnClickListener(this);
        payment_type_weixin.setOnClickListener(this);
        payment_type_alipay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each payment row hides the soft keyboard, shows only its own check mark and sets
            // pay_type to the matching code.
            case R.id.payment_type_balance: {
                CommonUtils.hideSoftKeyboard(v);
                payment_balance_img.setVisibility(View.VISIBLE);
                payment_alipay_img.setVisibility(View.GONE);
                payment_weixin_img.setVisibility(View.GONE);
                pay_type = 0;
            }
            break;
            case R.id.payment_type_alipay: {
                CommonUtils.hideSoftKeyboard(v);
                payment_balance_img.setVisibility(View.GONE);
                payment_alipay_img.setVisibility(View.VISIBLE);
                payment_weixin_img.setVisibility(View.GONE);
                pay_type = 1;
            }
            break;
            case R.id.payment_type_weixin: {
                CommonUtils.hideSoftKeyboard(v);
                payment_balance_img.setVisibility(View.GONE);
                payment_alipay_img.setVisibility(View.GONE);
                payment_weixin_img.setVisibility(View.VISIBLE);
                pay_type = 2;
            }
            break;
            case R.id.btn_contact_cs: {
                // Opens a customer-service chat; the button sits in contact_cs_box, which is shown
                // only when the amount paid is at least the bid.
                OpenIMHelper.getInstance().contact_cs(getContext());
            }
            break;
            case R.id.btn_pay: {
                if (pay_dialog == null) {
                    pay_dialog = new android.app.AlertDialog.Builder(getContext())
                            .setTitle("提示").setMessage(dialog_msg)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Every method first creates a temporary order on the server,
                                    // so the SDK payment and the later save request share one
                                    // order number.
                                    preSubmit(new PayService.SubmitTempOrderCallback() {
                                        @Override
                                        public void doCallback(String orderNum) {
                                            // Stored before branching because entrustPay and the
                                            // WeChat status check in onResume both read tradeNo.
                                            tradeNo = orderNum;
                                            switch (pay_type) {
                                                //余额支付
                                                case 0: {
                                                    // Balance payment needs no external SDK, so the
                                                    // payment is recorded at once.
                                                    entrustPay();
                                                }
                                                break;
                                                //支付宝支付
                                                case 1: {
                                                    // Charges real_pay_amount, as set by the history
                                                    // response. For example, a bid of 500 with 200
                                                    // already paid charges 300.
                                                    Alipay ap = new Alipay(getContext(),
                                                            "律师同行委托付款", "律师同行委托付款",
                                                            real_pay_amount,
                                                            orderNum, new Alipay.PayCallback() {
                                                        @Override
                                                        public void paySuccess() {
                                                            entrustPay();
                                                        }
                                                    });
                                                    ap.pay();
                                                }
                                                break;
                                                //微信支付
                                                case 2: {
                                                    // The WeChat result comes back through
                                                    // WXPayEntryActivity, so a static callback is set
                                                    // before pay() for that activity to call.
                                                    WXPayEntryActivity.payCallback =
                                                            new WXPayEntryActivity.PayCallback() {
                                                                @Override
                                                                public void paySuccess() {
                                                                    pay_success = true;
                                                                    entrustPay();
                                                                }
                                                            };

                                                    WeiXinPay wp = new WeiXinPay(getContext(),
                                                            "律师同行委托付款", real_pay_amount,
                                                            orderNum);
                                                    wp.pay();
                                                }
                                                break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                }
                            }).create();
                }

                pay_dialog.show();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 委托过程的支付
     */
    private void entrustPay(HashMap<String, String> changemap) {

        String payurl;
        if (CommonData.is_https_entrustPay) {
            payurl = "https://www.server.example:443/law/if/entrustpaid/save";
        } else {
            payurl = "http://www.server.example/law/if/entrustpaid/save";
        }

        post(true, payurl, changemap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                EntrustPayBussniseBean entrustPayBussniseBean = gson.fromJson(
                        response, EntrustPayBussniseBean.class);

                // Only a response that handleRequestResult accepts updates the stored account
                // figures: BALANCE, PACKET and FROZEN_AMOUNT are written to user_sp as strings.
                if (handleRequestResult(entrustPayBussniseBean)) {
                    user_sp.edit()
                            .putString("balance",
                                    new StringBuilder().append(
                                            entrustPayBussniseBean.getData().getBALANCE())
                                            .toString()).apply();

                    user_sp.edit()
                            .putString("packet",
                                    new StringBuilder().append(
                                            entrustPayBussniseBean.getData().getPACKET())
                                            .toString()).apply();

                    user_sp.edit()
                            .putString("frozen_amount",
                                    new StringBuilder()
                                            .append(entrustPayBussniseBean.getData()
                                                    .getFROZEN_AMOUNT()).toString())
                            .apply();

                    // The dialog cannot be cancelled or dismissed by touching outside, so the user
                    // has to press confirm, which is the only way to the follow-up navigation.
                    AlertDialog dialog = new android.app.AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("已通知该律师，请您耐心等待律师联系！")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the entrust list on page index 3 with status 2, marked
                                    // as paid and as an online trade (trade_type 1), carrying the
                                    // bid amount. REORDER_TO_FRONT brings an existing instance
                                    // forward instead of stacking a new one.
                                    Intent intent = new Intent(EntrustPayActivity.this.getContext(),
                                            CaseEntrustActivity.class);
                                    intent.putExtra("selectedPageIndex", 3);
                                    intent.putExtra("is_switch", 1);
                                    intent.putExtra("status", 2);
                                    intent.putExtra("is_paid", 1);
                                    intent.putExtra("trade_type", 1);
                                    intent.putExtra("bid_amount", bid_amount);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    //关闭该界面和前面的选择交易方式页面
                                    LawApplication.getInstance().popupLatestActivity(has_paid ? 1 : 2);
                                }
                            }).create();

                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }

                // The progress dialog is dismissed whether or not handleRequestResult accepted the
                // response.
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CrashReport.postCatchedException(error);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);

                CommonUtils.dismissProgressDialog();

                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                // On a network error one more activity is closed than on success (2 or 3, again
                // chosen by has_paid), and the user is sent to MyCaseEntrustActivty.
                LawApplication.getInstance().popupLatestActivity(has_paid ? 2 : 3);
                Intent intent = new Intent(EntrustPayActivity.this.getContext(),
                        MyCaseEntrustActivty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

    }

    /**
     * Sends the same fields as the save request without "ordernum", plus "temptype" "0". The
     * amount is Java's double text, so 300.0 goes out as "300.0".
     */
    private void preSubmit(PayService.SubmitTempOrderCallback callback) {
        HashMap<String, String> changemap = new HashMap<>();
        changemap.put("entrustid", entrust_id);
        changemap.put("lawerid", lawyer_id);
        changemap.put("payway", new StringBuilder().append(pay_type).toString());
        changemap.put("paid", new StringBuilder().append(real_pay_amount).toString());
        changemap.put("userid", user_sp.getString("userid", ""));
        changemap.put("temptype", "0");
        payService.submitTempOrder(true, changemap, callback);
    }

    /**
     * Builds the save request from the fields as they are when it runs: pay_type, real_pay_amount
     * and the tradeNo from preSubmit.
     */
    private void entrustPay() {
        HashMap<String, String> changemap = new HashMap<>();
        changemap.put("entrustid", entrust_id);
        changemap.put("lawerid", lawyer_id);
        changemap.put("payway", new StringBuilder().append(pay_type).toString());
        changemap.put("paid", new StringBuilder().append(real_pay_amount).toString());
        changemap.put("userid", user_sp.getString("userid", ""));
        changemap.put("ordernum", tradeNo);
        entrustPay(changemap);
    }

    /**
     * Called once from onCreate; its response sets real_pay_amount, so paying before it arrives
     * would use the initial 0.00.
     */
    private void entrustPayHistory(HashMap<String, String> changemap) {

        String url = "http://www.server.example/law/if/entrustpaid/getpaid";

        post(true, url, changemap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                EntrustPayHistoryBussniseBean entrustPayHistoryBussniseBean = gson.fromJson(
                        response, EntrustPayHistoryBussniseBean.class);

                if (handleRequestResult(entrustPayHistoryBussniseBean)) {
                    paid_amount = entrustPayHistoryBussniseBean.getData().getPAID();

                    // Any positive amount counts as an earlier deposit; the paid total is shown
                    // and the plain amount box is hidden.
                    if (paid_amount > 0.00) {
                        // 如果大于0.00，表明之前有支付过定金
                        has_paid = true;
                        paid_amount_box.setVisibility(View.VISIBLE);
                        pay_amount_box.setVisibility(View.GONE);
                        paid_amount_tv.setText(MathUtils.formatMoneyTo2DotInString(paid_amount)
                                + "元");

                        // 如果已付金额大于等于委托金额
                        if (paid_amount >= bid_amount) {
                            dialog_msg = "是否确认？";
                            excess_desc.setVisibility(View.VISIBLE);
                            pay_items.setVisibility(View.GONE);

                            balance_amount_tv.setText(MathUtils.formatMoneyTo2DotInString(
                                    paid_amount - bid_amount) + "元");
                            real_pay_amount = 0.00;
                            contact_cs_box.setVisibility(View.VISIBLE);
                            btn_pay.setText("确认");
                        } else {
                            pay_items.setVisibility(View.VISIBLE);

                            // 求取剩余分量
                            balance_amount = BigDecimal.valueOf(bid_amount)
                                    .subtract(BigDecimal.valueOf(paid_amount)).doubleValue();
                            balance_amount_label.setText("还需支付金额");
                            balance_amount_tv.setText(MathUtils.formatMoneyTo2DotInString(
                                    balance_amount) + "元");
                            real_pay_amount = balance_amount;

                        }
                    } else {
                        // 尚未支付过
                        pay_items.setVisibility(View.VISIBLE);
                        pay_amount_tv.setText(MathUtils.formatMoneyTo2DotInString(bid_amount) + "元");
                        real_pay_amount = bid_amount;

                    }
                }

                // Dismissed on every successful response, accepted or not.
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }

}
