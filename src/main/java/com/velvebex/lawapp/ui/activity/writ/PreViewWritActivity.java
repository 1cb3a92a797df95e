/*
 * Shows a preview of a document product in a WebView and lets the user pay for it. Each onResume
 * reloads the product for the themeid and content extras of the starting intent, loads its page,
 * and fills in the pay button and pay items. isCanPay stays false until a load succeeds. A pay tap
 * by a logged-in user saves an order on the server and opens PaymentActivity with the order
 * number; otherwise login opens for a result, and a successful return creates the order.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.LawBriefBean;
import com.velvebex.lawapp.bean.PayItemBean;
import com.velvebex.lawapp.bean.bussiness.BuyWritBussniseBean;
import com.velvebex.lawapp.bean.bussiness.LawBriefBussniseBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.activity.my.PaymentActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.RoutineMessage;
import com.velvebex.lawapp.widget.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 预览文书的页面
 */
public class PreViewWritActivity extends AppBaseActivity {

    private Intent mIntent;
    /**
     * Looked up with findViewById rather than bound, so it must be assigned in onCreate before
     * initViews configures it.
     */
    WebView mWritContentWebView;

    private String mThemeId;
    private String mCombination;
    private HashMap<String, String> mBriefMap;
    private LawBriefBean mCurrentWrit;
    private ArrayList<PayItemBean> mPayItemBeens = new ArrayList<>();
    @Bind(R.id.preview_pay_btn)
    Button mPreviewPayBtn;
    @Bind(R.id.preview_writ_progressBar)
    LinearLayout mProgressBar;//加载进度条

    private static final int PREVIEW_ACTIVITY = 99;

    /**
     * Set true once a product has loaded; until then, pay taps from a logged-in user do nothing.
     */
    boolean isCanPay = false;
    private long mBuyParamProid;
    private int mBuyParamAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_writ);
        mWritContentWebView = (WebView) findViewById(R.id.writ_content);
        ButterKnife.bind(this);
        setTitleBar("文书预览");
        initViews();
    }

    public void initDate() {
        getWritDetail();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The product request runs on every resume, including returns from login or payment, so
        // the page and pay items are rebuilt each time.
        initDate();
        mWritContentWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWritContentWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        mWritContentWebView.destroy();
        super.onDestroy();
    }


    /**
     * 获取本页面的信息
     */
    private void getWritDetail() {
        mIntent = getIntent();
        mThemeId = mIntent.getStringExtra("themeid");
        // The content extra is sent to the server under the name combination.
        mCombination = mIntent.getStringExtra("content");
        mBriefMap = new HashMap<>();
        mBriefMap.put("themeid", mThemeId);
        mBriefMap.put("combination", mCombination);
        post(true, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/theme/product", mBriefMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LawBriefBussniseBean lawBriefBussniseBean = gson.fromJson(response, LawBriefBussniseBean.class);
                if (handleRequestResult(lawBriefBussniseBean)) {
                    if (lawBriefBussniseBean.getData() != null) {
                        List<LawBriefBean> lawBriefBeans = lawBriefBussniseBean.getData();
                        if (!lawBriefBeans.isEmpty()) {
                            // Only the first returned product is used; an empty list leaves the
                            // page unloaded and payment disabled.
                            mCurrentWrit = lawBriefBeans.get(0);
                            L.e("开始加载" + mCurrentWrit.getHTML_URL() + "页面");
                            mWritContentWebView.loadUrl(mCurrentWrit.getHTML_URL());
                            isCanPay = true;
                            /*初始化支付按钮的文字以及需要传递的参数*/
                            mBuyParamProid = mCurrentWrit.getID();
                            // The cast drops any fraction of the unit price; for example, 19.9
                            // would show as 支付19元 and give a pay item count of 19.
                            mBuyParamAmount = (int) mCurrentWrit.getPRO_UNIT();
                            mPreviewPayBtn.setText("支付" + mBuyParamAmount + "元");
                            /*生成订单需要的数据*/
                            PayItemBean payItemBean = new PayItemBean();
                            payItemBean.setText(mCurrentWrit.getDOC_NAME());
                            payItemBean.setCount(mBuyParamAmount);
                            // 每次 onResume 都会重新加载，避免重复添加
                            mPayItemBeens.clear();
                            mPayItemBeens.add(payItemBean);
                        }
                        CommonUtils.dismissProgressDialog();
                    }

                }
            }
        });
    }


    private void initViews() {

        mWritContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading overlay is hidden once the page has finished loading.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On a certificate error, the load is cancelled rather than continued, so that
                // page is not shown.
                handler.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // After login, the order is made first, as for a logged-in tap; orderGenerate
                    // then opens payment with its "orderNum".
                    case PREVIEW_ACTIVITY://登录后立即支付
                        Intent intent = new Intent(this, PaymentActivity.class);
                        intent.putExtra("payFrom", PaymentActivity.PREVIEW_WRIT);
                        intent.putExtra("payItems", mPayItemBeens);
                        intent.putExtra("lawBriefBean", mCurrentWrit);
                        orderGenerate();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * 订单生成
     */
    private void orderGenerate() {

        HashMap<String, String> mGetOrderNumParams = new HashMap<>();
        mGetOrderNumParams.put("userid", mUserInfo.getString("userid", ""));
        mGetOrderNumParams.put("status", "0");
        mGetOrderNumParams.put("proid", mCurrentWrit.getID() + "");
        mGetOrderNumParams.put("amount", mCurrentWrit.getPRO_UNIT() + "");
        post(true, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/order/save", mGetOrderNumParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BuyWritBussniseBean buyWritBussniseBean = gson.fromJson(response, BuyWritBussniseBean.class);
                if (handleRequestResult(buyWritBussniseBean)) {
                    if (buyWritBussniseBean.getData() != null) {
                        // Subscribers to RoutineMessage are notified that an order was saved
                        // before the payment screen opens.
                        EventBus.getDefault().post(new RoutineMessage());
                        String orderNum = buyWritBussniseBean.getData().getORDER_NUM();
                        /*生成订单，启动支付界面*/
                        Intent intent = new Intent(PreViewWritActivity.this, PaymentActivity.class);
                        intent.putExtra("payFrom", PaymentActivity.PREVIEW_WRIT);
                        intent.putExtra("payItems", mPayItemBeens);
                        intent.putExtra("lawBriefBean", mCurrentWrit);
                        intent.putExtra("orderNum", orderNum);
                        startActivity(intent);
                    }
                }
                // The progress dialog is dismissed whether or not the response is accepted, and
                // the error listener dismisses it too.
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


    @OnClick(R.id.preview_pay_btn)
    public void onClick() {
        if (!UtilsAntiShake.isDoubleClick()) {
            if (mUserInfo.getBoolean("logged_on", false)) {//当前处于已登录状态

                // A logged-in tap creates an order only after a product has loaded.
                if (isCanPay) {/*可以支付*/
                    orderGenerate();
                }

            } else {//未登录状态
                // Login opens with request code 99, and onActivityResult creates the order when it
                // returns RESULT_OK.
                JumpManager.jumpToLogin(this, true, PREVIEW_ACTIVITY);

            }
        }

    }
}
