/*
 * Shows one case entrust as a five-node timeline. The entrust id comes from the launching intent,
 * the detail is fetched over the network, and the rows are rebuilt from the returned numeric
 * status. For status 8, the accepting lawyers are loaded first, and the second node lists them
 * with buttons that open the payment screen for a result. On success, the status is set to 1
 * locally and the detail is fetched again. The completion buttons send status 2 to the server. The
 * rows read the fetched detail object, so no row can be built before the first detail response has
 * been stored.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.LawyerAcceptBean;
import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.bean.ServiceListBean;
import com.velvebex.lawapp.bean.ServiceListBeanBuilder;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.bussiness.EntrustDetailBusinessBean;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.RoutineMessage;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;
import com.velvebex.lawapp.widget.L;
import com.velvebex.lawapp.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CaseEntrustDetailActivity extends AppBaseActivity {

    @Bind(R.id.case_entrust_detail_title)
    RichText mCaseEntrustDetailTitle;
    @Bind(R.id.case_entrust_detail_content)
    TextView mCaseEntrustDetailContent;
    @Bind(R.id.examintion_detail_lawyer_list)
    ListViewForScrollView mCaseEntrustDetailLawyerList;
    @Bind(R.id.case_entrust_detial_empty)
    TextView mCaseEntrustDetialEmpty;
    /**
     * Read from the "case_entrust_id" intent extra and sent with every request on this screen. It
     * is null when the extra is absent.
     */
    private String mCaseId;
    /**
     * Null until a detail response is stored. initData, the row binding and the button listeners
     * all dereference it.
     */
    private EntrustDetailBusinessBean.DataBean mEntrustDetailData;
    private CommonAdapter<ServiceListBean> mServiceListAdapter;
    /**
     * Backing list of the timeline adapter. initData clears and refills it on every status change.
     */
    List<ServiceListBean> mServiceListBeens = new ArrayList<>();
    /**
     * The same list object is handed to the second timeline node. getAcceptLawyerList refills it
     * in place rather than replacing it, so that node sees the new lawyers.
     */
    List<LawyerBean> mLawyerBeanList = new ArrayList<>();
    @Bind(R.id.scrollView)
    ScrollView mScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_entrust_detail);
        setTitleBar("案件委托");
        // Binding must run before initViews, which sets text and an adapter on the bound views.
        ButterKnife.bind(this);
        initVariables();
        initViews();
        // initVariables must run first because this request sends mCaseId. initViews must also run
        // first because the response path calls initData, which uses the adapter.
        getEntrustDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Rebuilds the five timeline nodes according to the entrust status.
    private void initData(int status) {
        mEntrustDetailData.setStatus(status);
        mServiceListBeens.clear();
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    ServiceListBean waitForAccept = new ServiceListBeanBuilder().createServiceListBean();
                    waitForAccept.setNodeTitle("待受理");
                    if (status == 0) {
                        waitForAccept.setNodeSelectLawyer(true);
                        waitForAccept.setCurrentNode(true);
                    } else {
                        waitForAccept.setCurrentNode(false);
                        waitForAccept.setNodeSelectLawyer(false);
                    }
                    mServiceListBeens.add(waitForAccept);
                    break;
                case 1:
                    ServiceListBean serviceListBean = new ServiceListBeanBuilder().createServiceListBean();
                    // Only status 8 gives node 1 view type 1. Every other status keeps view type
                    // 0, the plain timeline row.
                    if (status == 8) {
                        serviceListBean.setCurrentNode(true);
                        serviceListBean.setNodeSelectLawyer(true);
                        serviceListBean.setViewType(1);
                        serviceListBean.setShowButton(true);
                    } else if (status == 1) {
                        serviceListBean.setViewType(0);
                        serviceListBean.setCurrentNode(false);
                        serviceListBean.setNodeSelectLawyer(false);
                        serviceListBean.setShowButton(true);
                    } else {
                        serviceListBean.setViewType(0);
                        serviceListBean.setCurrentNode(false);
                        serviceListBean.setNodeSelectLawyer(false);
                    }
                    serviceListBean.setNodeTitle("选择律师");
                    // The shared list reference is stored, not a copy made here, so the node
                    // follows later refills of mLawyerBeanList.
                    serviceListBean.setLawyerBeanList(mLawyerBeanList);
                    mServiceListBeens.add(serviceListBean);
                    break;
                case 2:
                    ServiceListBean isDealingNow = new ServiceListBeanBuilder().createServiceListBean();
                    isDealingNow.setNodeTitle("受理中");
                    if (status == 1) {
                        isDealingNow.setNodeSelectLawyer(true);
                        isDealingNow.setCurrentNode(true);
                        isDealingNow.setShowButton(true);
                    } else {
                        isDealingNow.setCurrentNode(false);
                        isDealingNow.setNodeSelectLawyer(false);
                    }
                    mServiceListBeens.add(isDealingNow);
                    break;
                case 3:
                    ServiceListBean entrustComplete = new ServiceListBeanBuilder().createServiceListBean();
                    entrustComplete.setNodeTitle("完成确认");
                    // The current-node flag stays false even for status 6. The row binder marks
                    // node 3 current for that status while drawing.
                    if (status == 1 || status == 6) {
                        L.e("-----------" + status + "-----------");
                        entrustComplete.setShowButton(true);
                        entrustComplete.setNodeSelectLawyer(false);
                        entrustComplete.setCurrentNode(false);
                    } else {
                        entrustComplete.setCurrentNode(false);
                        entrustComplete.setNodeSelectLawyer(false);
                    }
                    mServiceListBeens.add(entrustComplete);
                    break;
                case 4:
                    ServiceListBean entrustOK = new ServiceListBeanBuilder().createServiceListBean();
                    entrustOK.setNodeTitle("已成交");
                    if (status == 2) {
                        entrustOK.setNodeSelectLawyer(true);
                        entrustOK.setCurrentNode(true);
                    } else {
                        entrustOK.setCurrentNode(false);
                        entrustOK.setNodeSelectLawyer(false);
                    }
                    mServiceListBeens.add(entrustOK);
                    break;

            }
        }
        // Pushes the rebuilt nodes into the adapter so the list redraws.
        mServiceListAdapter.replaceAll(mServiceListBeens);
    }

    /**
     * Sends the entrust id, target status and lawyer id as strings. On an accepted response, the
     * local status is set to 2 whatever status was passed; both callers pass "2".
     */
    private void updateEntrustStatus(String status, String lawyerId) {
        HttpParams entrustParams = new HttpParams();
        entrustParams.put("entrustid", "" + mCaseId);
        entrustParams.put("status", "" + status);
        entrustParams.put("lawyerid", "" + lawyerId);
        LawApi.entrustUpdate(entrustParams, new HttpCallBack<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(CaseEntrustDetailActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                L.json(response);
                BaseBusinessBean baseBusinessBean = gson.fromJson(response, BaseBusinessBean.class);
                // Nothing changes on screen unless handleRequestResult accepts the parsed
                // response.
                if (handleRequestResult(baseBusinessBean)) {
                    mEntrustDetailData.setStatus(2);
                    initData(2);
                    // Tells any EventBus subscribers that the entrust changed.
                    EventBus.getDefault().post(new RoutineMessage());
                    ToastUtils.showShort(CaseEntrustDetailActivity.this, baseBusinessBean.getResultdesc());
                }
            }
        });
    }

    private void getEntrustDetail() {
        HttpParams entrustParams = new HttpParams();
        // Sends the id read in initVariables; this request only carries that one key.
        entrustParams.put("entrustId", mCaseId);
        LawApi.entrustDetail(entrustParams, new HttpCallBack<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(CaseEntrustDetailActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                L.json(response);
                EntrustDetailBusinessBean entrustDetailBusinessBean = gson.fromJson
                        (response, EntrustDetailBusinessBean.class);
                if (handleRequestResult(entrustDetailBusinessBean)) {
                    if (entrustDetailBusinessBean.getData() != null) {
                        mEntrustDetailData = entrustDetailBusinessBean.getData();
                        if (mEntrustDetailData == null) return;
                        mCaseEntrustDetailContent.setText(mEntrustDetailData.getContent());
                        // For status 8, the timeline is built only after the lawyer list arrives,
                        // because node 1 needs those lawyers. Any other status builds it at once.
                        if (mEntrustDetailData != null && mEntrustDetailData.getStatus() == 8) {
                            getAcceptLawyerList(false, mCaseId,mEntrustDetailData.getStatus());
                        } else {
                            initData(mEntrustDetailData.getStatus());
                        }
                    }
                }
                // These steps run for every parsed response, accepted or not, but not in
                // onErrorResponse.
                mScrollView.smoothScrollTo(0, 0);
                CommonUtils.dismissProgressDialog();

            }
        });

    }

    private void initViews() {
        mCaseEntrustDetailTitle.setText("案件委托");
        // The adapter wraps mServiceListBeens. Each row's layout and binding are chosen by the
        // node's view type.
        mServiceListAdapter = new CommonAdapter<ServiceListBean>(getContext(),
                R.layout.item_time_line, mServiceListBeens) {
            @Override
            public int getLayoutResId(ServiceListBean item, int position) {
                // Stays -1 for any view type other than 0 or 1. initData only produces those two.
                int layoutResId = -1;
                switch (item.getViewType()) {
                    case 0:
                        layoutResId = R.layout.item_time_line;
                        break;
                    case 1:
                        layoutResId = R.layout.item_time_line_selected_lawyer;
                        break;
                    default:
                        break;
                }
                return layoutResId;
            }

            @Override
            public void onUpdate(BaseAdapterHelper helper, ServiceListBean item, int position) {

                switch (item.getViewType()) {
                    case 0:
                        getViewTtypeZero(helper, item, position);
                        break;
                    case 1:
                        getViewTypeOne(helper, item);
                        break;
                    default:
                        break;
                }

            }
        };
        mCaseEntrustDetailLawyerList.setAdapter(mServiceListAdapter);

    }

    /**
     * Rebuilds one child view per lawyer each time the row is bound. Clearing the container first
     * keeps rebinds from adding duplicate lawyers.
     */
    private void getViewTypeOne(BaseAdapterHelper helper, ServiceListBean item) {
        LinearLayout listView = helper.getView(R.id.list_selected_lawyer);
        listView.removeAllViews();
        for (int i = 0; i < item.getLawyerBeanList().size(); i++) {
            // Inflated with no parent, then attached by addView at the end of the loop.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_item_time_lawyer_line, null);
            Button btn = (Button) view.findViewById(R.id.routine_selection_lawyer);
            LawyerBean lawyerBean = item.getLawyerBeanList().get(i);
            TextView tvName = (TextView) view.findViewById(R.id.routine_lawyer_name);
            tvName.setText(lawyerBean.getREL_NAME());
            TextView tvPrice = (TextView) view.findViewById(R.id.routine_lawyer_price);
            tvPrice.setText("报价" + lawyerBean.getBID_PRICE() + "元");
            TextView tvDescription = (TextView) view.findViewById(R.id.routine_lawyer_description);
            tvDescription.setText("初步分析:" + lawyerBean.getANALYSIS());
            CircleNetImageView imageView = (CircleNetImageView) view.findViewById(R.id.lawyer_avatar_in_routine);
            // The lawyer rides on the view's tag, so the listener takes it from the clicked view.
            imageView.setTag(lawyerBean);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that UtilsAntiShake.isDoubleClick reports are ignored, in this and
                    // every other listener here.
                    if (!UtilsAntiShake.isDoubleClick()) {
                        Intent intent = new Intent();
                        LawyerBean clickedLawyer = (LawyerBean) v.getTag();
                        intent.putExtra("lawyerid", "" + clickedLawyer.getLAWYERID());
                        navigatorTo("com.velvebex.lawapp.ui.activity.my.LawyerDetailActivity", intent);
                    }
                }
            });
            UtilsNetImage.setNetImageUrl(lawyerBean.getPHOTO(), imageView);
            btn.setTag(lawyerBean);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UtilsAntiShake.isDoubleClick()) {
                        LawyerBean lawyerBean = (LawyerBean) v.getTag();
                        ToastUtils.showShort(getContext(), "选中了律师" + lawyerBean.getREL_NAME() + " 律师竞标价为:" + lawyerBean.getBID_PRICE());
                        Intent intent = new Intent();
                        intent.putExtra("caseId", "" + mCaseId);
                        intent.putExtra("bidPrice", "" + lawyerBean.getBID_PRICE());
                        intent.putExtra("lawyerId", lawyerBean.getLAWYERID());
                        intent.putExtra("payFrom", PaymentActivity.CASE_EDTAIL_SELECT_LAWYER);
                        // Request code 5 is the one onActivityResult handles. The payFrom extra
                        // names this screen's lawyer selection as the payment's origin.
                        navigatorToForResult("com.velvebex.lawapp.ui.activity.my.PaymentActivity", intent, 5);
                    }
                }
            });
            listView.addView(view);
        }
        // This layout is only used for the current status-8 node, so its icon is always selected.
        helper.getView(R.id.img_icon).setSelected(true);
        SpannableString spannableString = new SpannableString(item.getNodeTitle());
        // Passes 18 as the span-flags argument. The last two arguments are not read by
        // setDifferentTextSize.
        setDifferentTextSize(item, spannableString, 18, spannableString.length(), spannableString.length());
        TextView textView = helper.getView(R.id.tv_content);
        textView.setText(spannableString);
    }

    /**
     * Colours the node title blue and sets its size to 18sp converted to pixels. For example, with
     * a scaled density of 2, applyDimension gives 36, and the int cast keeps 36.
     */
    private void setDifferentTextSize(ServiceListBean item, SpannableString spannableString, int spanInclusiveInclusive, int i, int length) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF3C94FB"));
        int size = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        // The span end is the title length, which equals the spannable's length because the
        // spannable was built from the title.
        spannableString.setSpan(sizeSpan, 0, item.getNodeTitle().length(), spanInclusiveInclusive);
        spannableString.setSpan(colorSpan, 0, item.getNodeTitle().length(), spanInclusiveInclusive);
    }

    /**
     * Shows the action button as a link to the lawyer's detail. The lawyer id is stored as a
     * string tag when the row is bound.
     */
    private void gotoCheckLawyerDetail(BaseAdapterHelper helper) {
        Button btn = helper.getView(R.id.payment_states);
        btn.setVisibility(View.VISIBLE);
        btn.setText("查看律师");
        btn.setTag("" + mEntrustDetailData.getLawyerId());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UtilsAntiShake.isDoubleClick()) {
                    Intent intent = new Intent();
                    String lawyerId = (String) v.getTag();
                    intent.putExtra("lawyerid", lawyerId);
                    navigatorTo("com.velvebex.lawapp.ui.activity.my.LawyerDetailActivity", intent);
                }
            }
        });
    }

    /**
     * Sets the row's icon state, its connecting lines and the action button for nodes 1 to 3 from
     * the stored status. The stored detail must therefore already be loaded.
     */
    private void getViewTtypeZero(BaseAdapterHelper helper, ServiceListBean item, final int position) {
        int states = mEntrustDetailData.getStatus();
        if (item.isCurrentNode()) {
            helper.getView(R.id.img_icon).setSelected(true);
        } else {
            helper.getView(R.id.img_icon).setSelected(false);
        }
        // The last row drops its bottom line and the first row hides its top line. INVISIBLE keeps
        // the space, so the icons stay aligned.
        if (position == mServiceListBeens.size() - 1) {
            helper.getView(R.id.bottom_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            helper.getView(R.id.top_line).setVisibility(View.INVISIBLE);
            helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.payment_states).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.top_line).setVisibility(View.VISIBLE);
        }
        if (position == 1) {
            // Under status 8, node 1 uses view type 1 and never reaches this binder, so in
            // practice only status 1 shows this button.
            if (states == 1 || states == 8) {
                gotoCheckLawyerDetail(helper);
            } else {
                helper.getView(R.id.payment_states).setVisibility(View.INVISIBLE);
            }
        }
        if (position == 2) {
            if (states == 1) {
                Button btn = helper.getView(R.id.payment_states);
                btn.setVisibility(View.VISIBLE);
                btn.setText("联系律师");
                btn.setTag("" + mEntrustDetailData.getLawyerId());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UtilsAntiShake.isDoubleClick()) {
                            // The phone number is read from the stored detail at click time, not
                            // from the button's tag.
                            JumpManager.jumpToTel(getActivity(),mEntrustDetailData.getMyPhone());
                        }
                    }
                });
            } else {
                helper.getView(R.id.payment_states).setVisibility(View.INVISIBLE);
            }
        }
        if (position == 3) {
            if (states == 1) {
                Button btn = helper.getView(R.id.payment_states);
                btn.setVisibility(View.VISIBLE);
                btn.setText("案件完成");
                btn.setTag("" + mEntrustDetailData.getLawyerId());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UtilsAntiShake.isDoubleClick()) {
                            // Both completion buttons send status 2 with the stored lawyer id.
                            updateEntrustStatus("2", "" + mEntrustDetailData.getLawyerId());
                        }
                    }
                });
            } else if (states == 6) {
                // initData leaves node 3 non-current for status 6, so it is marked current here.
                // Because the item itself is changed, the title styling below and later rebinds
                // see it as current.
                item.setCurrentNode(true);
                helper.getView(R.id.img_icon).setSelected(true);
                Button btn = helper.getView(R.id.payment_states);
                btn.setVisibility(View.VISIBLE);
                btn.setText("确认完成");
                btn.setTag("" + mEntrustDetailData.getLawyerId());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UtilsAntiShake.isDoubleClick()) {
                            updateEntrustStatus("2", "" + mEntrustDetailData.getLawyerId());
                        }
                    }
                });
            } else {
                // Clears a flag that an earlier binding may have set, so a recycled item does not
                // stay highlighted after a status change.
                item.setCurrentNode(false);
                helper.getView(R.id.payment_states).setVisibility(View.INVISIBLE);
            }
        }
        // The current node gets the blue 18sp title. Every other node gets plain grey text with a
        // trailing newline.
        if (item.isCurrentNode()) {
            SpannableString spannableString = new SpannableString(item.getNodeTitle());
            setDifferentTextSize(item, spannableString, 18, 0, spannableString.length());
            TextView textView = helper.getView(R.id.tv_content);
            textView.setText(spannableString);
        } else {
            String serviceContent = item.getNodeTitle() + "\n";
            helper.setText(R.id.tv_content, serviceContent);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#999999"));
        }
    }

    private void initVariables() {
        // Null when the launching intent lacks this extra.
        mCaseId = getIntent().getStringExtra("case_entrust_id");
    }

    /**
     * Requests "lawyerAcceptList" for the entrust, then builds the timeline with the status passed
     * in by the caller.
     */
    private void getAcceptLawyerList(boolean showProgressDialog, String entrustId, final int states) {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("entrustid", "" + entrustId);
        invoke(false, "lawyerAcceptList", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LawyerAcceptBean lawyerBusinessBean = gson.fromJson(response, LawyerAcceptBean.class);
                if (handleRequestResult(lawyerBusinessBean)) {
                    if (lawyerBusinessBean.getData() != null) {
                        // Clearing and refilling the same list object keeps the reference held by
                        // node 1 valid.
                        mLawyerBeanList.clear();
                        mLawyerBeanList.addAll(lawyerBusinessBean.getData().getResult());
                        initData(states);
                    }
                }
            }
        }, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only request code 5 from the lawyer-selection
        // payment.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5: {
                    // The screen moves to status 1 at once, without waiting for the server's copy.
                    mEntrustDetailData.setStatus(1);
                    initData(1);
                    // The chosen lawyer's id and phone (for the call and completion buttons) come
                    // with the detail, so it is fetched again.
                    getEntrustDetail();
                    // Tells EventBus subscribers that the entrust changed after the payment.
                    EventBus.getDefault().post(new RoutineMessage());
                }
                break;
            }
        }
    }
}
