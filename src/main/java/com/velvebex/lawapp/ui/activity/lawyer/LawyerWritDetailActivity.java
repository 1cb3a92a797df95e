/*
 * Shows one custom document order on the lawyer side as header fields plus a four-step progress
 * timeline, with an action button on some steps. The order id is read from the intent into mId,
 * and the timeline adapter is built over the shared list mServiceListBeens. loadData fetches the
 * detail, fills the header views and passes the returned status to initNodeData. initNodeData
 * rebuilds the four nodes, and the adapter then renders each row through getViewTtypeZero. The
 * buttons either look up the user's phone and dial it, show an instruction dialog, or post status
 * 6 and rebuild the nodes from it.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.CustomWritDetailBean;
import com.velvebex.lawapp.bean.ServiceListBean;
import com.velvebex.lawapp.bean.ServiceListBeanBuilder;
import com.velvebex.lawapp.bean.UserDetailBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.L;
import com.velvebex.lawapp.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 律师定制文书详情
 *
 */
public class LawyerWritDetailActivity extends AppNewBaseActivity {

    @Bind(R.id.lawyer_writ_detail_title)
    RichText mTitle;
    @Bind(R.id.lawyer_writ_detail_price)
    TextView mPrice;
    @Bind(R.id.lawyer_writ_detail_time)
    TextView mTime;
    @Bind(R.id.lawyer_writ_detail_username)
    TextView mUsername;
    @Bind(R.id.lawyer_writ_detail_content)
    TextView mContent;
    @Bind(R.id.lawyer_writ_detail_timeline)
    ListViewForScrollView mTimeline;
    /**
     * Order id taken from the "custom_writ_id" extra and sent as "id" by both the detail query and
     * the status update; it is null if the extra is absent.
     */
    private String mId;
    /**
     * Replaced on every detail response. getUserPhone and initNodeData dereference its data, so
     * both depend on a successful detail load.
     */
    private CustomWritDetailBean mCustomWritDetailBean;

    /**
     * This is the same list the adapter was built with. getViewTtypeZero reads its size to find
     * the last row, and initNodeData clears and refills it.
     */
    List<ServiceListBean> mServiceListBeens = new ArrayList<>();
    private CommonAdapter<ServiceListBean> mServiceListAdapter;

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_lawyer_writ_detail);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mId = getIntent().getStringExtra("custom_writ_id");
    }

    @Override
    protected void initViews() {
        setTitleBar("文书详情");

        // Placeholder title shown until a successful detail response replaces it.
        mTitle.setText("[定制文书]");
        // Every row rendering is delegated to getViewTtypeZero, which styles the row from its
        // position and the node's flags.
        mServiceListAdapter = new CommonAdapter<ServiceListBean>(this, R.layout.item_lawyer_time_line, mServiceListBeens) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ServiceListBean item, int position) {
                getViewTtypeZero(helper, item, position);
            }
        };
        mTimeline.setAdapter(mServiceListAdapter);
    }

    @Override
    protected void loadData() {
        getCustomWritDetail();
    }


    /**
     * Sets the connector lines, title style and action button for one timeline row. With four
     * nodes, row 0 hides its top line and row 3 hides both bottom lines.
     */
    private void getViewTtypeZero(BaseAdapterHelper helper, ServiceListBean item, int position) {
        if (position == 0) {
            helper.getView(R.id.top_line).setVisibility(View.INVISIBLE);
            helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }

        // Example: with four nodes, only position 3 matches size() - 1. Every other row has its
        // bottom lines made visible explicitly.
        if (position == mServiceListBeens.size() - 1) {
            helper.getView(R.id.bottom_line).setVisibility(View.GONE);
            helper.getView(R.id.line_bottom).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
        }

        // The current node gets a selected icon and a blue 18sp title. Other nodes get the plain
        // title plus a newline, in grey #999999.
        if (item.isCurrentNode()) {
            helper.getView(R.id.img_icon).setSelected(true);
            SpannableString ss = new SpannableString(item.getNodeTitle());
            setDifferentTextSize(item, ss, Spanned.SPAN_INCLUSIVE_INCLUSIVE, 0, ss.length());
            TextView tv = helper.getView(R.id.tv_content);
            tv.setText(ss);

        } else {
            helper.getView(R.id.img_icon).setSelected(false);
            String serviceContent = item.getNodeTitle() + "\n";
            helper.setText(R.id.tv_content, serviceContent);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#999999"));
        }

        // Every node carries the same serviceStatus, so one status sets all the buttons. Status 2:
        // row 0 "contact user", row 1 "upload attachment" (its node is current), row 2 "apply for
        // completion", row 3 hidden. Status 6: rows 0 and 1 hidden, row 2 a disabled "waiting for
        // user confirmation", row 3 hidden.
        Button btn = helper.getView(R.id.btn);
        switch (position) {
            case 0:
                if (item.getServiceStatus() == 2) {
                    btn.setText("联系用户");
                    btn.setVisibility(View.VISIBLE);
                    btn.setBackgroundResource(R.drawable.select_lawyer_bgc);
                    btn.setTextColor(getResources().getColor(R.color.white));
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is dropped when UtilsAntiShake.isDoubleClick reports a
                            // repeated tap, so one tap starts one phone lookup.
                            if (!UtilsAntiShake.isDoubleClick()) {
                                ToastUtils.showShort(LawyerWritDetailActivity.this, "联系用户");
                                getUserPhone();
                            }
                        }
                    });
                } else {
                    btn.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (item.isCurrentNode()) {
                    btn.setText("上传附件");
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Attachments cannot be uploaded from the app, so this only shows a
                            // dialog that points the lawyer to the PC website.
                            showDialog("请使用PC端登录律师同行官方网站www.law-portal.example进行附件上传", LawyerWritDetailActivity.this);
                        }
                    });
                } else {
                    btn.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                // Takes priority over isCurrentNode, so at status 2 this row offers completion
                // even though row 1 is the current node.
                if (item.getServiceStatus() == 2) {
                    btn.setText("申请完成");
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UtilsAntiShake.isDoubleClick()) {
                                upToComplete();
                            }
                        }
                    });
                } else if (item.isCurrentNode()) {
                    btn.setText("等待用户确认");
                    btn.setTextColor(getResources().getColor(R.color.text_normal_color));
                    btn.setBackgroundColor(0);
                    btn.setVisibility(View.VISIBLE);
                    btn.setEnabled(false);
                } else {
                    btn.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                btn.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Colours the whole node title #FF3C94FB and sets its size to 18sp converted to pixels. For
     * example, with a scaled density of 2 this gives an absolute size of 36 px. Both spans run
     * from 0 to the title's length.
     */
    private void setDifferentTextSize(ServiceListBean item, SpannableString ss, int flags, int start, int end) {
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF3C94FB"));
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize);
        ss.setSpan(ass, 0, item.getNodeTitle().length(), flags);
        ss.setSpan(fcs, 0, item.getNodeTitle().length(), flags);
    }

    /**
     * Rebuilds the four timeline nodes in a fixed order: accept order, lawyer drafts document,
     * completion confirmation, completed. Status 2 makes node 1 current, status 6 makes node 2
     * current and status 7 makes node 3 current. Node 0 is never current, and any other status
     * leaves no node current. The caller must have loaded mCustomWritDetailBean first.
     */
    private void initNodeData(int status) {
        // Writing the status back keeps the stored bean consistent when upToComplete advances the
        // status locally.
        mCustomWritDetailBean.getData().setStatus(status);
        mServiceListBeens.clear();
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    ServiceListBean userSelect = new ServiceListBeanBuilder().createServiceListBean();
                    userSelect.setNodeTitle("确认接单");
                    userSelect.setCurrentNode(false);
                    userSelect.setServiceStatus(status);
                    mServiceListBeens.add(userSelect);

                    break;
                case 1:
                    ServiceListBean isDealingNow = new ServiceListBeanBuilder().createServiceListBean();
                    isDealingNow.setNodeTitle("律师制作文书");
                    if (status == 2) {
                        isDealingNow.setCurrentNode(true);
                    } else {
                        isDealingNow.setCurrentNode(false);
                    }
                    isDealingNow.setServiceStatus(status);
                    mServiceListBeens.add(isDealingNow);
                    break;
                case 2:
                    ServiceListBean entrustWaitComplete = new ServiceListBeanBuilder().createServiceListBean();
                    entrustWaitComplete.setNodeTitle("完成确认");
                    if (status == 6) {//待完成确认
                        entrustWaitComplete.setCurrentNode(true);
                    } else {
                        entrustWaitComplete.setCurrentNode(false);
                    }
                    entrustWaitComplete.setServiceStatus(status);
                    mServiceListBeens.add(entrustWaitComplete);
                    break;
                case 3:
                    ServiceListBean doneNode = new ServiceListBeanBuilder().createServiceListBean();
                    doneNode.setNodeTitle("已完成");
                    if (status == 7) {
                        doneNode.setCurrentNode(true);
                    } else {
                        doneNode.setCurrentNode(false);
                    }
                    doneNode.setServiceStatus(status);
                    mServiceListBeens.add(doneNode);
                    break;
            }
        }
        // Replaces the adapter's data so the timeline redraws from the rebuilt nodes.
        mServiceListAdapter.replaceAll(mServiceListBeens);
    }

    /**
     * Asks the server to move this order to status 6. On a successful result the nodes are rebuilt
     * locally with 6 rather than refetched, so row 2 becomes current and switches to the disabled
     * waiting button.
     */
    private void upToComplete() {
        HttpParams params = new HttpParams();
        params.put("id", mId);
        params.put("status", "6");
        LawApi.docCustomizeUpdate(params, new HttpCallBack<String>() {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                BaseBusinessBean baseBusinessBean = gson.fromJson(s, BaseBusinessBean.class);
                // Only a response that handleRequestResult accepts changes the timeline or shows
                // the success toast.
                if (handleRequestResult(baseBusinessBean)) {
                    initNodeData(6);
                    ToastUtils.showShort(LawyerWritDetailActivity.this, "申请成功,等待用户确认");
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors go only to the base callback, so the timeline stays as it was.
                super.onErrorResponse(volleyError);

            }
        });

    }

    /**
     * Looks up the order's user by the userId from the loaded detail and, if the request succeeds,
     * opens the dialler with that user's phone number through JumpManager.jumpToTel.
     */
    private void getUserPhone() {
        ToastUtils.showShort(this, "联系用户");
        HashMap<String, String> params = new HashMap<>();
        // The empty-string prefix turns the id into the String the parameter map requires.
        params.put("userid", "" + mCustomWritDetailBean.getData().getUserId());
        LawApi.netUserDetail(false, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String result) {
                UserDetailBean voUserDetailBean = gson.fromJson(result, UserDetailBean.class);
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
     * Requests the order detail under the "customWritDetail" key with the order id. A successful
     * result fills the header and builds the timeline from the returned status.
     */
    private void getCustomWritDetail() {
        HashMap<String, String> mQueryMap = new HashMap<>();
        mQueryMap.put("id", mId);
        mVolleyWrapper.invoke("customWritDetail", mQueryMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCustomWritDetailBean = gson.fromJson(response, CustomWritDetailBean.class);
                if (handleRequestResult(mCustomWritDetailBean)) {
                    mTitle.setText(mCustomWritDetailBean.getData().getTitle());
                    mContent.setText(mCustomWritDetailBean.getData().getContent());
                    mPrice.setText(mCustomWritDetailBean.getData().getPrice() + "元");
                    // createDate is passed to new Date as milliseconds since the epoch and shown
                    // as year-month-day hour:minute.
                    mTime.setText(DateUtils.formatDateWithPattern(new Date(
                            mCustomWritDetailBean.getData().getCreateDate()), "yyyy-MM-dd HH:mm"));
                    // String concatenation shows a null name as the text "null" instead of
                    // failing.
                    mUsername.setText("" + mCustomWritDetailBean.getData().getRelName());
                    initNodeData(mCustomWritDetailBean.getData().getStatus());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the header keeps its placeholder and the timeline
                // stays empty.
                L.e(error.toString());
            }
        }, 30, null);
    }


    /**
     * Shows the message with a single confirm button that has no listener, so tapping it only
     * closes the dialog.
     */
    private void showDialog(String message, Context context) {

        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();

    }


}
