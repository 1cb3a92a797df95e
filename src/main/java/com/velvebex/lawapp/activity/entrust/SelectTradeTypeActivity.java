/*
 * Lets the user choose an offline or online trade with the lawyer chosen for an entrust. onCreate
 * reads the entrust id, a LawyerBean and a trade_type extra. When that extra is 1, the offline row
 * loses its listener; any other value is replaced by 1, so online is the default. The select
 * button either posts a status change straight to the server (offline) or opens EntrustPayActivity
 * (online). After a successful post, and also after a network error, the user is sent to
 * CaseEntrustActivity and this activity finishes.
 */
package com.velvebex.lawapp.activity.entrust;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.bean.bussiness.EntrustBusinessBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

/**
 * 选择交易方式
 * 可以选择线上交易和线下交易
 *
 */
public class SelectTradeTypeActivity extends BaseActivity {

    /**
     * 0 means offline and 1 means online; set from the intent, forced to 1 in onCreate unless it
     * was already 1, and changed by the row taps.
     */
    private int trade_type;
    private Button btn_select;
    private View offline, online;
    private ImageView offline_img, online_img;

    /**
     * Supplies the lawyer id and the bid price for both trade paths; it is read from a
     * Serializable extra.
     */
    private LawyerBean selectedLawyer;
    private String entrust_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_trade_type);
        setTitleBar("交易方式");

        initData();
        initViews();
        initListeners();

        // With trade_type 1 from the intent the offline row can no longer be tapped, so only
        // online can be chosen.
        if (trade_type == 1) {
            offline.setOnClickListener(null);
        } else {
            trade_type = 1;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        entrust_id = intent.getStringExtra("entrust_id");
        selectedLawyer = (LawyerBean) intent.getSerializableExtra("selectedLawyer");
        trade_type = intent.getIntExtra("trade_type", 0);
    }

    private void initViews() {
        btn_select = (Button) findViewById(R.id.btn_select);
        offline_img = (ImageView) findViewById(R.id.offline_img);
        online_img = (ImageView) findViewById(R.id.online_img);
        offline = findViewById(R.id.offline);
        online = findViewById(R.id.online);
    }

    /**
     * The activity is the single click listener for all three views.
     */
    private void initListeners() {
        btn_select.setOnClickListener(this);
        offline.setOnClickListener(this);
        online.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each row swaps the selected and unselected images and sets trade_type to match.
            case R.id.offline: {
                CommonUtils.hideSoftKeyboard(v);
                offline_img.setImageDrawable(getResources().getDrawable(
                        R.drawable.payment_img_selected));
                online_img.setImageDrawable(getResources().getDrawable(
                        R.drawable.payment_img_unselected));
                trade_type = 0;
            }
            break;
            case R.id.online: {
                CommonUtils.hideSoftKeyboard(v);
                offline_img.setImageDrawable(getResources().getDrawable(
                        R.drawable.payment_img_unselected));
                online_img.setImageDrawable(getResources().getDrawable(
                        R.drawable.payment_img_selected));
                trade_type = 1;
            }
            break;
            case R.id.btn_select: {
                // Acts on whichever trade_type is current; the default case does nothing.
                switch (trade_type) {
                    case 0: {
                        // 线下交易,直接改变委托状态。调用change接口
                        HashMap<String, String> changemap = new HashMap<>();
                        changemap.put("entrustid", entrust_id);
                        changemap.put("lawerid", selectedLawyer.getLAWERID());
                        changemap.put("way", "0");
                        changeEntrust(changemap, 1);
                    }
                    break;
                    case 1: {
                        // 线上交易，跳转到确认支付页面。
                        Intent intent = new Intent(getContext(), EntrustPayActivity.class);
                        intent.putExtra("entrust_id", entrust_id);
                        intent.putExtra("bid_price", selectedLawyer.getBID_PRICE());
                        intent.putExtra("lawyer_id", selectedLawyer.getLAWERID());
                        startActivity(intent);

                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 更改委托的状态
     */
    private void changeEntrust(HashMap<String, String> changemap, int status) {
        changemap.put("status", new StringBuilder().append(status).toString());

        String payurl = "http://www.server.example/law/if/entrust/update";

        post(true, payurl, changemap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                EntrustBusinessBean entrustBusinessBean = gson.fromJson(response,
                        EntrustBusinessBean.class);

                // Success shows a dialog whose confirm button opens the entrust list on page 3
                // with status 1 and then finishes this activity. This dialog is not made
                // non-cancelable, so closing it any other way skips that navigation.
                if (handleRequestResult(entrustBusinessBean)) {
                    // 提交成功的处理
                    AlertDialog dialog = new android.app.AlertDialog.Builder(getContext())
                            .setTitle("提示").setMessage("已通知该律师，请您耐心等待律师联系!")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getContext(), CaseEntrustActivity.class);
                                    intent.putExtra("selectedPageIndex", 3);
                                    intent.putExtra("is_switch", 1);
                                    intent.putExtra("status", 1);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    finish();

                                }
                            }).create();
                    dialog.show();
                }

                // The progress dialog is dismissed even when handleRequestResult rejects the
                // response.
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is reported to both crash services before the user sees a toast.
                CrashReport.postCatchedException(error);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);

                CommonUtils.dismissProgressDialog();

                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                // A network error still opens the same entrust list (page 3, status 1) and
                // finishes this activity, so the user does not stay on the selection page.
                Intent intent = new Intent(getContext(), CaseEntrustActivity.class);
                intent.putExtra("selectedPageIndex", 3);
                intent.putExtra("is_switch", 1);
                intent.putExtra("status", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
        });

    }
}
