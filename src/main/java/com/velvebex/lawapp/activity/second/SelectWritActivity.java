/*
 * Shows the details of one document picked by the themeid and content extras, then lets the user
 * go back or buy it. initData builds the detail query and sends it, and also seeds buyParams with
 * the user id and status. The detail response fills the views and adds the product id and price to
 * buyParams. A confirmed purchase posts buyParams to the order endpoint. Success opens
 * PaymentActivity, an error opens the order list, and both paths close this screen.
 */
package com.velvebex.lawapp.activity.second;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.my.MyWritOrderActivity;
import com.velvebex.lawapp.activity.my.ProfileActivity;
import com.velvebex.lawapp.bean.LawBriefBean;
import com.velvebex.lawapp.bean.bussiness.BuyWritBussniseBean;
import com.velvebex.lawapp.bean.bussiness.LawBriefBussniseBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 选择文书之后的跳转详情界面
 *
 */
public class SelectWritActivity extends BaseActivity {
    private TextView reselect_btn, buy_btn;
    private TextView desc, name, date, buy_count, amount;
    private ImageView img;
    private String themeid;
    private String combination;
    private Intent intent;
    /**
     * First entry of the detail response, set only when that list is non-empty; buyWrit reads its
     * price, id, name and description when building the payment intent.
     */
    private LawBriefBean currentWrit;
    /**
     * Body of the detail request, holding the theme id and the brace-wrapped combination string.
     */
    private HashMap<String, String> brief_map = new HashMap<String, String>();
    /**
     * Body of the order request; userid and status are set in initData, while proid and amount are
     * added only once the detail response arrives.
     */
    private HashMap<String, String> buyParams = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags Bugly crash reports raised while this screen is active with a fixed scene value.
        CrashReport.setUserSceneTag(getContext(), 6151);
        setContentView(R.layout.activity_select_writ);
        setTitleBar("选择文书");
        // initData runs before initViews, so the detail request is already sent when the view
        // fields are looked up.
        initData();
        initViews();
        initListeners();
    }

    private void initData() {
        intent = getIntent();
        themeid = intent.getStringExtra("themeid");
        combination = intent.getStringExtra("content");
        brief_map.put("themeid", themeid);
        // The raw content extra gets braces added around it, so a content of a:1 is sent as {a:1}.
        brief_map.put("combination", "{" + combination + "}");
        getWritDetail();
        // Falls back to an empty user id when user_sp has no userid entry.
        buyParams.put("userid", user_sp.getString("userid", ""));
        // Every order from this screen is sent with status 0.
        buyParams.put("status", "0");
    }

    private void initViews() {
        reselect_btn = (TextView) findViewById(R.id.reselect_btn);
        buy_btn = (TextView) findViewById(R.id.buy_btn);
        desc = (TextView) findViewById(R.id.desc);
        img = (ImageView) findViewById(R.id.img);
        name = (TextView) findViewById(R.id.name);
        date = (TextView) findViewById(R.id.date);
        buy_count = (TextView) findViewById(R.id.buy_count);
        amount = (TextView) findViewById(R.id.amount);
    }

    private void initListeners() {
        reselect_btn.setOnClickListener(this);
        buy_btn.setOnClickListener(this);
    }

    // 获取文书详情的请求
    private void getWritDetail() {
        post(true, "http://www.lawapp.example/law/if/theme/product", brief_map, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LawBriefBussniseBean lawBriefBussniseBean = gson.fromJson(response, LawBriefBussniseBean.class);
                // The views and buyParams are updated only when handleRequestResult accepts the
                // response, but the progress dialog below is dismissed either way.
                if (handleRequestResult(lawBriefBussniseBean)) {
                    List<LawBriefBean> lawBriefBeans = lawBriefBussniseBean.getData();
                    if (!lawBriefBeans.isEmpty()) {
                        // Only the first returned document is used; any further entries are
                        // ignored.
                        currentWrit = lawBriefBeans.get(0);
                        desc.setText(currentWrit.getDOC_DESC());
                        mImageLoader.displayImage(currentWrit.getICON(), img);
                        name.setText(currentWrit.getDOC_NAME());
                        date.setText(DateUtils.formatDateWithPattern(new Date(currentWrit.getCREATE_DATE()), "yyyy-MM-dd"));
                        // A missing sales volume is shown as 0 instead of leaving the field blank.
                        buy_count.setText(currentWrit.getVOLUME() == null?"0":currentWrit.getVOLUME());
                        // The unit price is formatted by MathUtils and prefixed with the yuan sign
                        // for display.
                        amount.setText("¥"+MathUtils.formatMoneyTo2DotInString(currentWrit.getPRO_UNIT()));
                        // Appending an empty string turns the id and price into the String values
                        // the parameter map needs.
                        buyParams.put("proid", currentWrit.getID() + "");
                        buyParams.put("amount", currentWrit.getPRO_UNIT() + "");
                    }

                }
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch acts on this screen's two
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reselect_btn:
                // 重新选择
                finish();
                break;
            // Buying requires a non-empty stored email. Without one, the dialog only offers to
            // open ProfileActivity, and no order is sent.
            case R.id.buy_btn:
                // 点击购买
                if(TextUtils.isEmpty(user_sp.getString("email", ""))){
                    // 如果没有设置邮箱
                    new AlertDialog.Builder(SelectWritActivity.this)
                            .setTitle("提示")
                            .setMessage("您的邮箱未设置，无法购买，请设置邮箱。")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(getContext(), ProfileActivity.class));
                                        }
                                    }).setNegativeButton("取消",null).show();
                }else {
                    new AlertDialog.Builder(SelectWritActivity.this)
                            .setTitle("提示")
                            .setMessage("您确定要购买吗？")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The order request is sent only after the user
                                            // confirms the dialog.
                                            buyWrit();
                                        }
                                    }).setNegativeButton("取消",null).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 购买方法
     */
    private void buyWrit() {
        // This request, unlike the detail request, registers an error listener.
        post(true, "http://www.lawapp.example/law/if/order/save", buyParams, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                BuyWritBussniseBean buyWritBussniseBean = gson.fromJson(response, BuyWritBussniseBean.class);
                if (handleRequestResult(buyWritBussniseBean)) {
                    // 跳转
                    Intent intent = new Intent(getContext(), PaymentActivity.class);
                    // The order number comes from the data object of the order response and is the
                    // key the payment screen receives.
                    String order_num = buyWritBussniseBean.getData().getORDER_NUM();
                    intent.putExtra("order_num", order_num);
                    // The payment screen gets the same unit price that was sent as the order
                    // amount.
                    intent.putExtra("amount", currentWrit.getPRO_UNIT());
                    intent.putExtra("proid", currentWrit.getID());
                    intent.putExtra("doc_name", currentWrit.getDOC_NAME());
                    intent.putExtra("doc_desc", currentWrit.getDOC_DESC());
                    startActivity(intent);
                    // Finishing here means going back from the payment screen skips this detail
                    // page.
                    finish();
                }
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // 上报错误到bugly和Testin
                CrashReport.postCatchedException(error);
                // The Volley error goes to both Bugly and Testin before the dialog is dismissed
                // and a toast is shown.
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                // After a failed order request, the user is sent to the document order list and
                // this screen is closed.
                Intent intent = new Intent(getContext(), MyWritOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

}
