/*
 * Shows one contract order. The order id comes from the "orderid" intent extra and is posted to
 * the order detail endpoint. The response fills the name, the attachment label and the status and
 * preview button texts, and keeps the detail bean. The button clicks read that bean: paying starts
 * PaymentActivity for request code 1, and onActivityResult marks the order bought and posts a
 * RoutineMessage on EventBus.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.WritOrderDetailBean;
import com.velvebex.lawapp.bean.bussiness.WritOrderDetailBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.activity.writ.WritActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.RoutineMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 简介:智能合同详情
 */
public class RoutineWritActivity extends AppBaseActivity {

    @Bind(R.id.roution_writ_name)
    TextView mRoutionWritName;
    @Bind(R.id.routine_writ_status)
    Button mRoutineWritStatus;
    @Bind(R.id.routin_preview)
    Button mRoutinPreview;
    @Bind(R.id.submit_btn_auto_writ)
    Button mSubmitBtnAutoWrit;
    @Bind(R.id.writ_accessory)
    TextView mWritAccessory;

    /**
     * Detail from the last accepted response; it stays null until then, so the pay and preview
     * clicks check it first.
     */
    private WritOrderDetailBean mWritOrderDetailBean;
    /**
     * Body of the detail request, holding just "orderid" as set by initVariables.
     */
    HashMap<String, String> mQueryParams = new HashMap<>();
    HashMap<String, String> mSendParams = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine_writ);
        setTitleBar("智能合同");
        // Binding happens after setContentView so the generated binder can find the views, and
        // before the request, whose callback writes to the bound fields.
        ButterKnife.bind(this);
        initVariables();
        initViews();
        getWritOrderDetail();
    }

    /**
     * The response is parsed with gson and acted on only if handleRequestResult accepts it and the
     * data is non-null; otherwise the views keep their layout defaults.
     */
    private void getWritOrderDetail() {
        post(true, CommonData.REMOTE_REQUEST_URL_HTTP+"/if/order/detail", mQueryParams,new Response.Listener<String>() {
           @Override
           public void onResponse(String s) {
               WritOrderDetailBusinessBean writOrderDetailBusinessBean
                       = gson.fromJson(s,WritOrderDetailBusinessBean.class);
               if (handleRequestResult(writOrderDetailBusinessBean)){
                   if (writOrderDetailBusinessBean.getData() != null){
                        mWritOrderDetailBean = writOrderDetailBusinessBean.getData();
                       // Only status 1 counts as paid; any other value takes the unpaid branch,
                       // and onClick allows payment only at exactly 0.
                       if (mWritOrderDetailBean.getORDER_STATUS() == 1){//已支付
                           mRoutineWritStatus.setText("已购买");
                           mRoutinPreview.setText("打开");
                       }else{//未支付
                           mRoutineWritStatus.setText("未付款");
                           mRoutineWritStatus.setTextColor(Color.parseColor("#3b93fb"));
                           mRoutinPreview.setText("预览");
                       }
                       mWritAccessory.setText("附件:" + mWritOrderDetailBean.getDOC_NAME());
                       mRoutionWritName.setText("[智能合同] "+ mWritOrderDetailBean.getDOC_NAME());
                   }
               }
               // Reached after every parsed response, accepted or not, so the progress dialog
               // closes either way.
               CommonUtils.dismissProgressDialog();
           }
       },30);
    }

    private void initVariables() {
        // A missing extra becomes 0; for example, order 42 is sent as the string "42".
        long orderId = getIntent().getLongExtra("orderid",0);
        mQueryParams.put("orderid", orderId+"");
    }
    private void initViews() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful payment (request code 1) the screen is updated locally without
        // refetching, so the bean keeps its old status. Making the status button unclickable is
        // what prevents a second payment launch.
        if (Activity.RESULT_OK == resultCode){
            switch (requestCode){
                case 1:
                    mRoutineWritStatus.setText("已购买");
                    mRoutinPreview.setText("打开");
                    mRoutineWritStatus.setTextColor(Color.parseColor("#999999"));
                    mRoutineWritStatus.setClickable(false);
                    // Lets EventBus subscribers react to the completed purchase.
                    EventBus.getDefault().post(new RoutineMessage());
                    break;
            }
        }
    }


    @OnClick({R.id.routine_writ_status, R.id.routin_preview, R.id.submit_btn_auto_writ})
    public void onClick(View view) {
        // A tap that UtilsAntiShake judges too quick after the previous one is ignored, on top of
        // the binder's debouncing.
        if(UtilsAntiShake.isDoubleClick()){
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.routine_writ_status:
                // The request code 1 is the value onActivityResult checks to apply the paid state.
                if (mWritOrderDetailBean != null && mWritOrderDetailBean.getORDER_STATUS() == 0){
                    intent = new Intent(this, PaymentActivity.class);
                    intent.putExtra("payFrom", PaymentActivity.WIRT_AUTO_COME_FROM_ROUTINE);
                    intent.putExtra("writOrderDeatialBean",mWritOrderDetailBean);
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.routin_preview:
                // Without a loaded detail there is no HTML URL to preview.
                if (mWritOrderDetailBean == null) break;
                intent = new Intent(getContext(),JustPreviewActivity.class);
                intent.putExtra("html",mWritOrderDetailBean.getHTML_URL());
                startActivity(intent);
                break;
            case R.id.submit_btn_auto_writ:
                intent = new Intent(getContext(), WritActivity.class);
                intent.putExtra("currentItem",1);
                startActivity(intent);
                break;
        }
    }

}
