/*
 * Shows the detail of one enterprise order: its title, the titles of its resolutions, and a
 * four-step progress timeline built from the order state. onCreate binds the views, starts the
 * detail request with the enOrderId extra, and then creates the timeline adapter. The response
 * fills the texts and rebuilds the timeline through initDatas, which calls mAdapter.replaceAll, so
 * the adapter must exist by the time the response is handled. A timeline row can carry a button:
 * for unpaid orders it opens the payment screen for a result, and a successful payment resets the
 * state to 0 locally and posts a RoutineMessage.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.ExaminationDetailBean;
import com.velvebex.lawapp.bean.ServiceListBean;
import com.velvebex.lawapp.bean.ServiceListBeanBuilder;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.RoutineMessage;
import com.velvebex.lawapp.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业体检纠纷医详情
 */

public class ExaminationDetailActivity extends AppBaseActivity {


    @Bind(R.id.examination_detail_title)
    RichText mExaminationDetailTitle;
    @Bind(R.id.examination_detail_content)
    TextView mExaminationDetailContent;
    @Bind(R.id.examintion_detail_lawyer_list)
    ListViewForScrollView mExamintionDetailLawyerList;
    @Bind(R.id.examination_detial_empty)
    TextView mExaminationDetialEmpty;
    @Bind(R.id.examined_scrollView)
    ScrollView mExaminedScrollView;
    /**
     * Null until the first response. Rows 0 and 2 read its state, and rows are only created by
     * initDatas, which runs after this bean is assigned.
     */
    private ExaminationDetailBean mExaminationDetailBean;


    private CommonAdapter<ServiceListBean> mAdapter;
    /**
     * The same list backs the adapter and is handed to replaceAll; getViewTtypeZero uses its size
     * to find the last row.
     */
    List<ServiceListBean> mServiceListBeens = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examintion_detail);
        setTitleBar("体检纠纷");
        ButterKnife.bind(this);
        initVariabels();
        initViews();
    }

    private void initViews() {
        mAdapter = new CommonAdapter<ServiceListBean>(getContext(), R.layout.item_time_line, mServiceListBeens) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ServiceListBean item, int position) {
                getViewTtypeZero(helper, item, position);
            }
        };
        mExamintionDetailLawyerList.setAdapter(mAdapter);
    }


    private void initVariabels() {
        // A missing extra gives null, which is sent unchanged as the enOrderId value.
        String enOrderId = getIntent().getStringExtra("enOrderId");

        getExaminedDetail(true, enOrderId);
    }

    private void getExaminedDetail(boolean showProgressDialog, String enOrderId) {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("enOrderId", enOrderId);
        post(showProgressDialog, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/enorder/getEnOrderDetail", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mExaminationDetailBean = gson.fromJson(response, ExaminationDetailBean.class);
                if (handleRequestResult(mExaminationDetailBean)) {
                    if (mExaminationDetailBean.getData() != null) {
                        mExaminationDetailTitle.setText(mExaminationDetailBean.getData().getTitle());
                        //取出整新问题纠纷点
                        String content = "";
                        // Each resolution title is followed by a newline, so titles A and B give
                        // A, newline, B, newline. With no resolutions, content stays empty and the
                        // text view keeps its layout text.
                        for (int i = 0; i < mExaminationDetailBean.getData().getEnResolutions().size(); i++) {
                            content = content + mExaminationDetailBean.getData().getEnResolutions().get(i).getTitle() + "\n";
                        }
                        if (!TextUtils.isEmpty(content)) {
                            mExaminationDetailContent.setText(content);
                        }
                        initDatas(mExaminationDetailBean.getData().getState());
                    }
                }

                // The progress dialog is dismissed after every response, whether or not
                // handleRequestResult accepted it.
                CommonUtils.dismissProgressDialog();
            }
        });
    }

    // 根据订单状态生成进度节点
    private void initDatas(int states) {
        // Clearing first keeps the list at exactly four nodes when initDatas is called again after
        // payment.
        mServiceListBeens.clear();

        ServiceListBean serviceListBean = new ServiceListBeanBuilder().createServiceListBean();
        // Only the node matching the state is marked current and given view type 1. State 4 marks
        // 完成付款, 0 marks 等待律师接单, 1 marks 制作中 and 2 marks 已完成; any other state marks none.
        if (states == 4) {
            serviceListBean.setCurrentNode(true);
            serviceListBean.setViewType(1);
        } else {
            serviceListBean.setCurrentNode(false);
        }
        serviceListBean.setNodeTitle("完成付款");
        mServiceListBeens.add(serviceListBean);

        ServiceListBean serviceListBeans = new ServiceListBeanBuilder().createServiceListBean();
        serviceListBeans.setNodeTitle("等待律师接单");
        if (states == 0) {
            serviceListBeans.setCurrentNode(true);
            serviceListBeans.setViewType(1);
        } else {
            serviceListBeans.setCurrentNode(false);
        }
        mServiceListBeens.add(serviceListBeans);

        ServiceListBean serviceListBeanss = new ServiceListBeanBuilder().createServiceListBean();
        serviceListBeanss.setNodeTitle("制作中");
        if (states == 1) {
            serviceListBeanss.setCurrentNode(true);
            serviceListBeanss.setViewType(1);
        } else {
            serviceListBeanss.setCurrentNode(false);
        }
        mServiceListBeens.add(serviceListBeanss);

        ServiceListBean serviceListBeansss = new ServiceListBeanBuilder().createServiceListBean();
        serviceListBeansss.setNodeTitle("已完成");
        if (states == 2) {
            serviceListBeansss.setCurrentNode(true);
            serviceListBeansss.setViewType(1);
        } else {
            serviceListBeansss.setCurrentNode(false);
        }
        mServiceListBeens.add(serviceListBeansss);
        mAdapter.replaceAll(mServiceListBeens);
    }

    private void getViewTtypeZero(BaseAdapterHelper helper, ServiceListBean item, int position) {

        if (item.isCurrentNode()) {
            // The icon's selected state follows isCurrentNode, so a reused row is reset either
            // way.
            helper.getView(R.id.img_icon).setSelected(true);

        } else {
            helper.getView(R.id.img_icon).setSelected(false);
        }

        if (position == mServiceListBeens.size() - 1) {
            helper.getView(R.id.bottom_line).setVisibility(View.GONE);

        }
        // Row 0 hides its top line because nothing comes before it. For state 4 it shows the 未付款
        // button, which opens PaymentActivity with request code 4 and the detail bean, and that
        // code is matched by case 4 in onActivityResult.
        if (position == 0) {
            helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.top_line).setVisibility(View.INVISIBLE);
            if (mExaminationDetailBean.getData().getState() == 4) {
                Button btn = (Button) helper.getView(R.id.payment_states);
                btn.setVisibility(View.VISIBLE);
                btn.setText("未付款");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UtilsAntiShake.isDoubleClick()) {
                            Intent intent = new Intent();
                            intent.putExtra("payFrom", PaymentActivity.EXAMINATION_DETAIL_ACTIVITY);
                            intent.putExtra("resolutinDetail", mExaminationDetailBean);
                            navigatorToForResult("com.velvebex.lawapp.ui.activity.my.PaymentActivity", intent, 4);
                        }
                    }
                });
            } else {
                helper.getView(R.id.payment_states).setVisibility(View.INVISIBLE);
            }
        }

        // The 查看律师 button appears on row 2 (制作中) when the state is 1 or 2, and opens the lawyer
        // detail screen with the order's lawyerId.
        if (position == 2 && (mExaminationDetailBean.getData().getState() == 1 || mExaminationDetailBean.getData().getState() == 2)) {
            Button btn = (Button) helper.getView(R.id.payment_states);
            btn.setVisibility(View.VISIBLE);
            btn.setText("查看律师");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UtilsAntiShake.isDoubleClick()) {
                        Intent intent = new Intent();
                        intent.putExtra("lawyerid", mExaminationDetailBean.getData().getLawyerId());
                        navigatorTo("com.velvebex.lawapp.ui.activity.my.LawyerDetailActivity", intent);

                    }
                }
            });
        }


        if (item.isCurrentNode()) {
            SpannableString spannableString = new SpannableString(item.getNodeTitle());

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF3C94FB"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#999999"));
            // 18sp is converted to pixels with the display's metrics; with a scaledDensity of 3
            // that gives 54 pixels for the AbsoluteSizeSpan.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
            // Both spans cover the whole node title, which enlarges the current node and colors it
            // #FF3C94FB.
            spannableString.setSpan(sizeSpan, 0, item.getNodeTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//然后设置字体大小
            spannableString.setSpan(colorSpan, 0, item.getNodeTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            TextView textView = helper.getView(R.id.tv_content);
            textView.setText(spannableString);
        } else {
            // Nodes that are not current show the plain title in #999999 without resizing.
            String serviceContent = item.getNodeTitle();
            helper.setText(R.id.tv_content, serviceContent);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#999999"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the payment screen with request code 4 moves the timeline
        // to state 0 (等待律师接单).
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    // initDatas rebuilds the nodes, and setState updates the bean that
                    // getViewTtypeZero reads, so row 0 hides its 未付款 button on the next redraw.
                    initDatas(0);
                    mExaminationDetailBean.getData().setState(0);
                    //刷新 法律顾问 日常
                    EventBus.getDefault().post(new RoutineMessage());
                    break;
            }
        }
    }

}
