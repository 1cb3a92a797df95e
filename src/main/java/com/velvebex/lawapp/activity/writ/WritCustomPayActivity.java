/*
 * Runs the payment screen for a document-customization order. It reads the price from the
 * dictionary preferences and the order number from the launching intent, then lets the user choose
 * balance, Alipay or WeChat and confirm in a dialog. Once the chosen channel succeeds, pay() posts
 * payParams to the save endpoint, stores the returned balance, packet and frozen amounts in the
 * user preferences, and shows a success dialog. For WeChat, onResume also queries the order status
 * after the user returns, and once pay_success is set it stops querying.
 */
package com.velvebex.lawapp.activity.writ;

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
import com.velvebex.lawapp.activity.my.UserAccountActivity;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.bean.business.PayWritBussniseBean;
import com.velvebex.lawapp.bussiness.PayService;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.pay.alipay.Alipay;
import com.velvebex.lawapp.pay.wxpay.WeiXinPay;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.wxapi.WXPayEntryActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

/*
 * 文书定制支付界面
 */
public class WritCustomPayActivity extends BaseActivity {

    /**
     * Holds 0 for balance, 1 for Alipay and 2 for WeChat; onClick keeps it in step with the
     * "payment" entry of payParams, and onResume reads it to detect a WeChat return.
     */
    private int pay_type = 0;// 默认支付方式为余额支付。
    private Intent intent;
    private String payAmount;
    private Dialog pay_dialog;
    private TextView pay_amount;
    private Button btn_pay;
    private ImageView payment_balance_img, payment_alipay_img, payment_weixin_img;
    private View payment_type_balance, payment_type_alipay, payment_type_weixin;
    /**
     * initData overwrites this with the intent's "ordernum" extra; if that extra is absent it
     * becomes null, and TextUtils.isEmpty then makes onResume skip the status query.
     */
    private String tradeNo = "";// 商户订单号
    /**
     * Only the two WeChat success paths set this, so balance and Alipay payments never change it.
     */
    private boolean pay_success = false;// 支付成功标志。

    /**
     * Request body for pay(); initData fills it once, and afterwards only the "payment" key
     * changes, in onClick.
     */
    private HashMap<String, String> payParams = new HashMap<>();
    private PayService payService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6154);
        setContentView(R.layout.activity_writ_pay);

        setTitleBar("文书定制");

        payService = new PayService(getContext(), volleyWrapper);
        // initData must run before initViews, because initViews formats payAmount into the price
        // label.
        initData();
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 微信支付返回后查询订单状态
         */
        if (!TextUtils.isEmpty(tradeNo) && pay_type == 2 && !pay_success) {
            HashMap<String, String> queryParams = new HashMap<>();
            queryParams.put("ordernum", tradeNo);
            payService.queryOrderStatus(true, queryParams, new PayService.QueryOrderStatusCallback() {
                @Override
                public void doCallback() {
                    pay_success = true;
                    pay();
                }
            });
        }
    }

    /**
     * 初始化数据。
     */
    private void initData() {
        // Falls back to "0" when the price entry is missing; the same string is later passed to
        // Double.parseDouble, so it must be numeric.
        payAmount = dict_sp.getString("DICT_DOC_CUSTOMIZE", "0");

        intent = getIntent();
        tradeNo = intent.getStringExtra("ordernum");

        // The whole price goes through the external channel: with a price of "88", amount and
        // otherpay are both 88 and packetpay is 0.
        payParams.put("proid", "-1");
        payParams.put("userid", user_sp.getString("userid", ""));
        payParams.put("ordernum", tradeNo);
        payParams.put("packetpay", "0");// 红包支付
        payParams.put("otherpay", payAmount);// 其他方式支付
        payParams.put("amount", payAmount);// 支付总金额
        payParams.put("payment", "0");// 支付方式(0:余额,1:支付宝,2:微信）
    }

    /**
     * 初始化页面控件。
     */
    private void initViews() {
        btn_pay = (Button) findViewById(R.id.btn_pay);
        payment_balance_img = (ImageView) findViewById(R.id.payment_balance_img);
        payment_alipay_img = (ImageView) findViewById(R.id.payment_alipay_img);
        payment_weixin_img = (ImageView) findViewById(R.id.payment_weixin_img);
        payment_type_balance = findViewById(R.id.payment_type_balance);
        payment_type_alipay = findViewById(R.id.payment_type_alipay);
        payment_type_weixin = findViewById(R.id.payment_type_weixin);
        pay_amount = (TextView) findViewById(R.id.pay_amount);
        pay_amount.setText(MathUtils.formatMoneyTo2DotInString(payAmount));
    }

    /**
     * 初始化监听。
     */
    private void initListeners() {
        // The activity is the listener for all four views, and onClick routes them by view id.
        btn_pay.setOnClickListener(this);
        payment_type_balance.setOnClickListener(this);
        payment_type_alipay.setOnClickListener(this);
        payment_type_weixin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.payment_type_balance:
                CommonUtils.hideSoftKeyboard(v);
                // The three check images act as a radio group, with exactly one visible for the
                // current choice.
                payment_balance_img.setVisibility(View.VISIBLE);
                payment_alipay_img.setVisibility(View.GONE);
                payment_weixin_img.setVisibility(View.GONE);
                pay_type = 0;
                payParams.put("payment", "0");
                break;
            case R.id.payment_type_alipay:
                CommonUtils.hideSoftKeyboard(v);
                payment_balance_img.setVisibility(View.GONE);
                payment_alipay_img.setVisibility(View.VISIBLE);
                payment_weixin_img.setVisibility(View.GONE);
                pay_type = 1;
                payParams.put("payment", "1");
                break;
            case R.id.payment_type_weixin:
                CommonUtils.hideSoftKeyboard(v);
                payment_balance_img.setVisibility(View.GONE);
                payment_alipay_img.setVisibility(View.GONE);
                payment_weixin_img.setVisibility(View.VISIBLE);
                pay_type = 2;
                payParams.put("payment", "2");
                break;
            case R.id.btn_pay:
                // The dialog is built once and reused. Its listener reads pay_type at click time,
                // so changing the method after the first confirmation still takes effect.
                if (pay_dialog == null) {
                    pay_dialog = new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("是否确认支付？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (pay_type) {
                                        case 0:// 余额支付
                                            // Compares against the cached balance that pay()
                                            // refreshes from server responses. For example, with
                                            // balance "50" and price "88", 50 < 88, so the user is
                                            // sent to the account screen and no request is made.
                                            double balance = Double.parseDouble(user_sp.getString("balance", "0"));
                                            if (balance < Double.parseDouble(payAmount)) {
                                                ToastUtils.showShort(getContext(), "您的余额不足，请充值");
                                                startActivity(new Intent(getContext(), UserAccountActivity.class));
                                            } else {
                                                pay();
                                            }
                                            break;
                                        case 1:// 支付宝支付
                                            // Alipay only reports success through the callback;
                                            // pay() then records the payment on the server.
                                            new Alipay(getContext(), "律师同行文书定制支付", "律师同行文书定制支付", Double.parseDouble(payAmount), tradeNo,
                                                    new Alipay.PayCallback() {
                                                        @Override
                                                        public void paySuccess() {
                                                            pay();
                                                        }
                                                    }).pay();
                                            break;
                                        case 2:// 微信支付
                                            // 设置微信支付回调函数
                                            WXPayEntryActivity.payCallback = new WXPayEntryActivity.PayCallback() {
                                                @Override
                                                public void paySuccess() {
                                                    pay_success = true;
                                                    pay();
                                                }
                                            };
                                            new WeiXinPay(getContext(), "律师同行文书定制支付", Double.parseDouble(payAmount), tradeNo).pay();
                                            break;
                                    }
                                }
                            })
                            .create();
                }
                pay_dialog.show();

                break;
        }
    }

    /**
     * 支付请求网络。
     */
    private void pay() {
        String url;
        // CommonData decides whether the save request uses the HTTPS or the HTTP address.
        if (CommonData.is_https_payWrit) {
            url = "https://www.lawservice.example:443/law/if/pay/save";
        } else {
            url = "http://www.lawservice.example/law/if/pay/save";
        }

        post(true, url, payParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is parsed with the base class's gson, and handleRequestResult decides
                // whether it counts as success.
                PayWritBussniseBean payWritBussniseBean = gson.fromJson(response, PayWritBussniseBean.class);
                if (handleRequestResult(payWritBussniseBean)) {
                    // Each of the three values is written with its own edit and apply call, and
                    // turned into a string by concatenating an empty string.
                    user_sp.edit().putString("balance", payWritBussniseBean.getData().getBALANCE() + "").apply();
                    user_sp.edit().putString("packet", payWritBussniseBean.getData().getPACKET() + "").apply();
                    user_sp.edit().putString("frozen_amount", payWritBussniseBean.getData().getFROZEN_AMOUNT() + "").apply();

                    showPaySuccessDialog();
                }
                // The progress dialog is dismissed whether or not the server accepted the request.
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are reported to both crash services before the user is told.
                CrashReport.postCatchedException(error);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);

                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");

                // Even on a network error the user leaves this screen. Two activities are popped
                // and the order list is opened with SINGLE_TOP, the same as the success path.
                LawApplication.getInstance().popupLatestActivity(2);
                Intent intent = new Intent(getContext(), MyWritCustomActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * 支付成功弹出对话框。
     */
    private void showPaySuccessDialog() {
        // This dialog is only reached after the server confirms the payment; it is the one exit on
        // the success path.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("提交成功")
                .setMessage("付款成功，请耐心等待，律师将于48小时内与您联系，如有疑问请联系客服。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LawApplication.getInstance().popupLatestActivity(2);
                        Intent intent = new Intent(getContext(), MyWritCustomActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                })
                .create();
        // Turning off back-button and outside-touch dismissal forces the user through the OK
        // button, which performs the navigation to the order list.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
