/*
 * Shows one case entrustment to a lawyer and drives a four-step progress timeline under it.
 * loadData fetches the entrustment by the id taken from the launching intent, fills the header
 * views and passes the status to initNodeData. initNodeData rebuilds the shared mServiceListBeens
 * list that the adapter built in initViews renders. Row binding reads mEntrustDetailData, so rows
 * exist only after a successful load has stored it. Row buttons call getUserPhone, show a dialog,
 * or call upForComplete, whose success rebuilds the timeline locally with status 6 instead of
 * reloading.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.ServiceListBean;
import com.velvebex.lawapp.bean.ServiceListBeanBuilder;
import com.velvebex.lawapp.bean.UserDetailBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.bussiness.EntrustDetailBusinessBean;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 律师案件委托详情
 */

public class LawyerCaseEntrustDetailActivity extends AppNewBaseActivity {

    @Bind(R.id.title)
    RichText mTitle;
    @Bind(R.id.price)
    TextView mPrice;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.username)
    TextView mUsername;
    @Bind(R.id.content)
    TextView mContent;
    @Bind(R.id.timeline)
    ListViewForScrollView mTimeline;
    /**
     * Entrustment id from the intent extra case_entrust_id; it is sent as entrustId when loading
     * and as entrustid when requesting completion.
     */
    private String mCaseId;
    private CommonAdapter<ServiceListBean> mServiceListAdapter;
    /**
     * Backing list for the timeline adapter. It stays empty until initNodeData fills it, which
     * keeps row binding from running before mEntrustDetailData is set.
     */
    List<ServiceListBean> mServiceListBeens = new ArrayList<>();
    /**
     * Last loaded detail, null until the first accepted response. initNodeData overwrites its
     * status, so later row bindings see the local state rather than the server's last answer.
     */
    private EntrustDetailBusinessBean.DataBean mEntrustDetailData;

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_lawyer_case_entrust_detail);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mCaseId = getIntent().getStringExtra("case_entrust_id");
    }

    @Override
    protected void initViews() {
        setTitleBar("案件委托详情");
        mTitle.setText("案件委托");
        // The adapter picks a row layout from each item's view type and sends binding to the
        // matching helper, so getLayoutResId and onUpdate switch on the same type values.
        mServiceListAdapter = new CommonAdapter<ServiceListBean>(this,
                R.layout.item_lawyer_time_line, mServiceListBeens) {

            @Override
            public int getLayoutResId(ServiceListBean item, int position) {
                int layoutResId = -1;
                switch (item.getViewType()) {
                    case 0:
                        layoutResId = R.layout.item_lawyer_time_line;
                        break;
                    case 1:
                        layoutResId = R.layout.item_lawyer_time_line_position_zero;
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
                        getViewTypeOne(helper, item, position);
                        break;
                }
            }
        };
        mTimeline.setAdapter(mServiceListAdapter);
    }

    @Override
    protected void loadData() {
        // The progress dialog is dismissed in both callbacks, whether or not the response passes
        // handleRequestResult.
        CommonUtils.showLoadingProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("entrustId", mCaseId + "");
        LawApi.entrustDetail(params, new HttpCallBack<String>() {

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                EntrustDetailBusinessBean dataBean = gson.fromJson(response,
                        EntrustDetailBusinessBean.class);
                // Views are filled only when handleRequestResult accepts the parsed bean;
                // otherwise the screen keeps what it showed before.
                if (handleRequestResult(dataBean)) {
                    mEntrustDetailData = dataBean.getData();
                    mContent.setText(mEntrustDetailData.getContent());
                    mUsername.setText(mEntrustDetailData.getUserName());
                    // Concatenating with an empty string turns the bid price into a String before
                    // it is shown.
                    mPrice.setText(mEntrustDetailData.getBidPrice() + "");
                    // The creation date goes through the Date constructor and is shown in 24-hour
                    // form, so two in the afternoon appears as 14:00:00.
                    mTime.setText(DateUtils.formatDateWithPattern(new Date(mEntrustDetailData
                            .getCreateDate()), "yyyy-MM-dd HH:mm:ss"));
                    // Rebuilding the timeline last means every row bind can read the detail stored
                    // just above.
                    initNodeData(mEntrustDetailData.getStatus());
                }
                CommonUtils.dismissProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                CommonUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Binds a row in the first-position layout. The top connector is hidden but keeps its space,
     * and the bottom connector is shown. A current node gets a selected icon and a highlighted
     * title, other nodes a gray title. This row sets no button.
     */
    private void getViewTypeOne(BaseAdapterHelper helper, ServiceListBean item, int position) {
        helper.getView(R.id.top_line).setVisibility(View.INVISIBLE);
        View bottomLine = helper.getView(R.id.bottom_line);
        bottomLine.setVisibility(View.VISIBLE);
        if (item.isCurrentNode()) {
            helper.getView(R.id.img_icon).setSelected(true);
            SpannableString spannableString = new SpannableString(item.getNodeTitle());
            setDifferentTextSize(item, spannableString, Spanned.SPAN_INCLUSIVE_INCLUSIVE, 0,
                    spannableString.length());
            TextView textView = helper.getView(R.id.tv_content);
            textView.setText(spannableString);
        } else {
            (helper.getView(R.id.img_icon)).setSelected(false);
            // The title gets a trailing line break before it is shown in gray.
            String serviceContent = item.getNodeTitle() + "\n";
            helper.setText(R.id.tv_content, serviceContent);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#999999"));
        }
    }

    /**
     * Binds a standard timeline row and its action button. The last row hides its bottom
     * connector, and the first row hides its top connector while keeping the bottom one. The
     * button depends on both the row position and the status stored on mEntrustDetailData.
     */
    private void getViewTtypeZero(BaseAdapterHelper helper, ServiceListBean item, int position) {
        // Reads the status that initNodeData stored, so this needs mEntrustDetailData to be set.
        int states = mEntrustDetailData.getStatus();
        if (position == mServiceListBeens.size() - 1) {
            helper.getView(R.id.bottom_line).setVisibility(View.GONE);
        }
        if (position == 0) {
            helper.getView(R.id.top_line).setVisibility(View.INVISIBLE);
            helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }

        if (item.isCurrentNode()) {
            helper.getView(R.id.img_icon).setSelected(true);
            SpannableString spannableString = new SpannableString(item.getNodeTitle());
            setDifferentTextSize(item, spannableString, Spanned.SPAN_INCLUSIVE_INCLUSIVE, 0,
                    spannableString.length());
            TextView textView = helper.getView(R.id.tv_content);
            textView.setText(spannableString);
        } else {
            helper.getView(R.id.img_icon).setSelected(false);
            String serviceContent = item.getNodeTitle() + "\n";
            helper.setText(R.id.tv_content, serviceContent);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#999999"));
        }

        // Position 3 has no case below, so its button keeps whatever the layout or an earlier bind
        // gave it.
        Button btn = helper.getView(R.id.btn);
        switch (position) {
            case 0:
                // Status 8 turns the button into a plain label, with normal text color, a
                // transparent background and no click listener.
                if (states == 8) {
                    btn.setText("等待用户选择");
                    btn.setVisibility(View.VISIBLE);
                    btn.setTextColor(getResources().getColor(R.color.text_normal_color));
                    btn.setBackgroundColor(Color.TRANSPARENT);
                } else if (states == 1) {
                    btn.setText("联系用户");
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getUserPhone();
                        }
                    });
                } else {
                    btn.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                btn.setText("上传附件");
                // The upload button appears only while this node is current, which initNodeData
                // sets for status 1. Tapping it only shows an informational dialog.
                if (item.isCurrentNode()) {
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog("请使用PC端登录律师同行官方网站www.lawyer-portal.example进行附件上传",
                                    LawyerCaseEntrustDetailActivity.this);
                        }
                    });
                } else {
                    btn.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                // Status 1 lets the lawyer request completion through upForComplete. Status 6, the
                // value that request sends, shows a waiting label instead.
                if (states == 1) {
                    btn.setText("申请完成");
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upForComplete();
                        }
                    });
                } else if (states == 6) {
                    btn.setText("等待用户确认");
                    btn.setVisibility(View.VISIBLE);
                    btn.setTextColor(getResources().getColor(R.color.text_normal_color));
                    btn.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    btn.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Fetches the entrustment's user by userId and, when handleRequestResult accepts the reply,
     * opens the phone dialer through JumpManager with that user's number. The toast appears before
     * the request is sent, and a failed request leaves no further feedback.
     */
    private void getUserPhone() {
        ToastUtils.showShort(this, "联系用户");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "" + mEntrustDetailData.getUserId());
        LawApi.netUserDetail(false, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                UserDetailBean voUserDetailBean = gson.fromJson(response,
                        UserDetailBean.class);
                if (handleRequestResult(voUserDetailBean)) {
                    JumpManager.jumpToTel(getActivity(), voUserDetailBean.getData().getMyPhone());
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {

            }
        }, this);
    }

    /**
     * Asks the server to set this entrustment to status 6 for the current lawyer. On success it
     * shows a toast and calls initNodeData(6) rather than reloading. Node 2 then becomes current
     * and its button changes from the completion request to the waiting label. No progress dialog
     * is shown, and a failed or rejected request leaves the timeline unchanged.
     */
    private void upForComplete() {
        HttpParams params = new HttpParams();
        params.put("entrustid", mCaseId + "");
        params.put("lawyerid", CommonUtils.getLawyerId());
        params.put("status", "6");
        LawApi.entrustUpdate(params, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                BaseBusinessBean dataBean = gson.fromJson(response, BaseBusinessBean.class);
                if (handleRequestResult(dataBean)) {
                    ToastUtils.showShort(LawyerCaseEntrustDetailActivity.this, "申请成功,等待用户确认");
                    //刷新UI
                    initNodeData(6);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        });
    }

    /**
     * Highlights a current node's title with a fixed ARGB color and an 18sp size. Both spans run
     * from 0 to the title length rather than to the begin and end passed in. Callers build the
     * SpannableString from that same title, so the spans cover it exactly.
     */
    private void setDifferentTextSize(ServiceListBean item, SpannableString spannableString,
                                      int spanFlag, int begin, int end) {
        ForegroundColorSpan foregroundColorSpan = new
                ForegroundColorSpan(Color.parseColor("#FF3C94FB"));
        // applyDimension converts 18sp to pixels with the display's scaled density, so a scaled
        // density of 3.0 gives 54 px. The int cast drops any fraction.
        int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                18, getResources().getDisplayMetrics());
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(dimension);
        spannableString.setSpan(absoluteSizeSpan, 0, item.getNodeTitle().length(), spanFlag);
        spannableString.setSpan(foregroundColorSpan, 0, item.getNodeTitle().length(), spanFlag);
    }

    /**
     * Rebuilds the four timeline nodes for the given status and stores that status on
     * mEntrustDetailData, which must already be set. Exactly one node is current for status 0 or 8
     * (node 0), 1 (node 1), 6 (node 2) or 2 (node 3); any other status leaves none current. Node
     * 0's title also switches between its two wordings on the same 0-or-8 test.
     */
    private void initNodeData(int status) {
        // Clearing first stops repeated calls, such as the one after upForComplete, from appending
        // a second set of nodes.
        mServiceListBeens.clear();
        mEntrustDetailData.setStatus(status);
        // The loop index fixes the node order, which getViewTtypeZero relies on when it chooses
        // buttons by position.
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    ServiceListBean userSelect = new ServiceListBeanBuilder().createServiceListBean();
                    if (status == 0 || status == 8) {
                        userSelect.setNodeTitle("用户选择中");
                        userSelect.setCurrentNode(true);
                    } else {
                        userSelect.setNodeTitle("用户已选择");
                        userSelect.setCurrentNode(false);
                    }
                    mServiceListBeens.add(userSelect);
                    break;
                case 1:
                    ServiceListBean isDealingNow = new ServiceListBeanBuilder()
                            .createServiceListBean();
                    isDealingNow.setNodeTitle("案件沟通");
                    if (status == 1) {
                        isDealingNow.setCurrentNode(true);
                    } else {
                        isDealingNow.setCurrentNode(false);
                    }
                    mServiceListBeens.add(isDealingNow);
                    break;
                case 2:
                    ServiceListBean entrustWaitComplete = new ServiceListBeanBuilder()
                            .createServiceListBean();
                    entrustWaitComplete.setNodeTitle("完成确认");
                    if (status == 6) {
                        entrustWaitComplete.setCurrentNode(true);
                    } else {
                        entrustWaitComplete.setCurrentNode(false);
                    }
                    mServiceListBeens.add(entrustWaitComplete);
                    break;
                case 3:
                    ServiceListBean entrustComplete = new ServiceListBeanBuilder()
                            .createServiceListBean();
                    entrustComplete.setNodeTitle("已完成");
                    if (status == 2) {
                        entrustComplete.setCurrentNode(true);
                    } else {
                        entrustComplete.setCurrentNode(false);
                    }
                    mServiceListBeens.add(entrustComplete);
                    break;
                default:
                    break;
            }
        }
        // Hands the rebuilt list to the adapter so the timeline shows the new nodes.
        mServiceListAdapter.replaceAll(mServiceListBeens);
    }

    /**
     * Shows the message with a single confirm button whose null listener just closes the dialog.
     */
    private void showDialog(String message, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}
