/*
 * Shows one custom document order. It reads the order id from the launching intent, fetches the
 * order's title, content and status, and renders a five-step timeline whose rows carry the actions
 * allowed at that status. The detail response feeds initDatas, which rebuilds the timeline list
 * and hands it to the adapter; getViewTtypeZero then draws each row, reading the status from the
 * stored detail bean. Paying first looks up the order amount and opens the payment screen for a
 * result. A successful payment or completion request moves the local status forward, redraws the
 * timeline and posts a RoutineMessage on the event bus.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.CustomWirtOrderDetail;
import com.velvebex.lawapp.bean.CustomWritDetailBean;
import com.velvebex.lawapp.bean.ServiceListBean;
import com.velvebex.lawapp.bean.ServiceListBeanBuilder;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.activity.my.PaymentActivity;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.RoutineMessage;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.widget.L;
import com.velvebex.lawapp.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomWritDetailActivity extends AppBaseActivity {
    @Bind(R.id.custom_writ_detail_title)
    RichText mCustomWritDetailTitle;
    @Bind(R.id.custom_writ_detail_content)
    TextView mCustomWritDetailContent;
    @Bind(R.id.custom_writ_detail_lawyer_list)
    ListViewForScrollView mCustomWritDetailLawyerList;
    @Bind(R.id.custom_writ_detial_empty)
    TextView mCustomWritDetialEmpty;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    public static final int CUSTOMWRITDETAILACTIVITY = 1000;
    /**
     * Holds the last parsed detail response and stays null until one arrives. onRestart checks it
     * to decide whether to refetch, and the row renderer and button handlers read status, ids and
     * phone from it.
     */
    private CustomWritDetailBean mCustomWritDetailBean;
    /**
     * Reused for every detail request; only the id key is put, so repeated calls overwrite the
     * same entry.
     */
    private HashMap<String, String> mQueryMap = new HashMap<>();
    private String mId;
    /**
     * Backing list of the timeline rows. initDatas clears and refills it, and the renderer
     * compares row positions against its size to find the last row.
     */
    List<ServiceListBean> mServiceListBeens = new ArrayList<>();
    private CommonAdapter<ServiceListBean> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_writ_detail_routine);
        setTitleBar("定制文书详情");
        // Binding must follow setContentView so the ids resolve, and must precede initViews, which
        // sets the adapter on the bound list.
        ButterKnife.bind(this);
        // mId must be read before initViews, because initViews immediately issues the detail
        // request with it.
        initVariables();
        initViews();
        mScrollView.smoothScrollTo(0,0);
    }

    /**
     * 刷新列表数据
     * @param states
     */
    private void initDatas(int states) {
        // Clearing first keeps the list at exactly five rows across repeated calls, such as after
        // payment or completion.
        mServiceListBeens.clear();
        // The array must hold at least five entries, since the loop indexes 0 through 4 directly.
        String[] nodeList = this.getResources().getStringArray(R.array.custom_writ_node_list);
        boolean isCurrentNode = false;
        int viewType = 0;
        // All five rows start as non-current with view type 0; the switch below then marks one of
        // them.
        for (int i = 0; i <5; i++) {
            String nodeTitle = nodeList[i];
            mServiceListBeens.add(new ServiceListBeanBuilder().setNodeTitle(nodeTitle).setIsCurrentNode(isCurrentNode).setViewType(viewType).createServiceListBean());
        }
           int j = 0;
           // Maps the server status to the row to highlight. Statuses 0 to 3 map to themselves, 6
           // also maps to row 3, and 7 maps to row 4; any other status leaves j at 0. Example:
           // status 6 marks the fourth row, and status 7 marks the fifth.
           switch (states){
               case 0:
                   j = 0;
                   break;
               case 1:
                   j = 1;
                   break;
               case 2:
                   j = 2;
                   break;
               case 3:
                   j = 3;
                   break;
               case 6:
                   j =3;
                   break;
               case 7:
                   j = 4;
                   break;
           }
            // Only the chosen row becomes current with view type 1; the others stay as built
            // above.
            mServiceListBeens.get(j).setCurrentNode(true);
            mServiceListBeens.get(j).setViewType(1);
        mAdapter.replaceAll(mServiceListBeens);
    }

    private void initViews() {
        // The adapter starts on the empty backing list. No row is drawn, and so the renderer never
        // reads mCustomWritDetailBean, until the detail response has filled the list.
        mAdapter = new CommonAdapter<ServiceListBean>(getContext(), R.layout.item_time_line, mServiceListBeens) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ServiceListBean item, int position) {
                getViewTtypeZero(helper, item, position);
            }
        };
        mCustomWritDetailLawyerList.setAdapter(mAdapter);
        getCustomWritDetail();
    }

    private void getCustomWritDetail() {
        mQueryMap.put("id",mId);
        // onStop cancels requests under this same string, so a pending detail request is dropped
        // when the screen stops.
        mVolleyWrapper.invoke("customWritDetail", mQueryMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCustomWritDetailBean = gson.fromJson(response, CustomWritDetailBean.class);
                // Views and timeline are filled only when handleRequestResult accepts the response
                // and data is present. Otherwise the screen stays empty, though the parsed bean is
                // still kept.
                if (handleRequestResult(mCustomWritDetailBean)){
                    if (mCustomWritDetailBean.getData() !=null){
                        mCustomWritDetailTitle.setText(mCustomWritDetailBean.getData().getTitle());
                        mCustomWritDetailContent.setText(mCustomWritDetailBean.getData().getContent());
                        // Runs after the bean is stored, because the row renderer reads the status
                        // from the bean rather than from this argument.
                        initDatas(mCustomWritDetailBean.getData().getStatus());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged. The screen stays blank, and onRestart refetches only if
                // no response was parsed.
                L.e(error.toString());
            }
        }, 30, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVolleyWrapper.getRequestQueue().cancelAll("customWritDetail");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reissues the detail request if it was dropped in onStop before a response arrived.
        if (mCustomWritDetailBean == null) {
            getCustomWritDetail();
        }
    }

    /**
     * viewType0的处理
     *
     * @param helper
     * @param item
     * @param position
     */
    private void getViewTtypeZero(BaseAdapterHelper helper, ServiceListBean item, int position) {
        // Both branches set the icon state explicitly, so a reused row view does not keep a
        // previous highlight.
        if (item.isCurrentNode()) {
            helper.getView(R.id.img_icon).setSelected(true);
        } else {
            helper.getView(R.id.img_icon).setSelected(false);
        }
        // Hides the connector below the final row, so the timeline ends at the fifth node.
        if (position == mServiceListBeens.size() - 1) {
            helper.getView(R.id.bottom_line).setVisibility(View.GONE);
        }
        // The current row's title is drawn in the given color at 18sp over its full length; every
        // other row gets plain grey text.
        if (item.isCurrentNode()) {
            SpannableString spannableString = new SpannableString(item.getNodeTitle());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF3C94FB"));
            // Converts 18sp to pixels through the display metrics; for example, a scaled density
            // of 2.0 gives 36 pixels.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, this.getResources().getDisplayMetrics());
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
            spannableString.setSpan(sizeSpan, 0, item.getNodeTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(colorSpan, 0, item.getNodeTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView textView = helper.getView(R.id.tv_content);
            textView.setText(spannableString);
        } else {
            String serviceContent = item.getNodeTitle();
            helper.setText(R.id.tv_content, serviceContent);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#999999"));
        }
        // The position blocks below override each row's text and action button by order status.
        // They rely on the detail bean being loaded, which holds because rows exist only after
        // initDatas runs.
        int state = mCustomWritDetailBean.getData().getStatus();
        // Row 0 is the payment step. Status 0 shows a pay button that fetches the amount; any
        // higher status replaces the title with a paid label and hides the button.
        if (position == 0) {
            helper.getView(R.id.top_line).setVisibility(View.INVISIBLE);
            helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.top_line).setVisibility(View.INVISIBLE);
            if (state == 0) {
                Button btn = helper.getView(R.id.payment_states);
                btn.setVisibility(View.VISIBLE);
                btn.setText("付款");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort(getContext(), "去付款");
                        getCustomWritAmount();
                    }
                });
            } else if (state >= 1) {
                TextView rightTextView = helper.getView(R.id.tv_content);
                rightTextView.setText("已付款");
                Button btn1 = helper.getView(R.id.payment_states);
                btn1.setVisibility(View.GONE);
            }

        }
        // Row 1 is the acceptance step. Status 1 shows pending with no button; statuses 2 to 6
        // show accepted with a button opening the lawyer's detail screen; 7 or more shows accepted
        // with no button. Status 0 leaves the row as drawn above.
        if (position == 1) {
            TextView leftText = helper.getView(R.id.tv_content);
            if (state == 1) {
                leftText.setText("待受理");
                Button btn = helper.getView(R.id.payment_states);
                btn.setVisibility(View.GONE);
            } else if (state >= 7) {
                leftText.setText("已受理");
                Button btn = helper.getView(R.id.payment_states);
                btn.setVisibility(View.GONE);
            } else if (state >= 2 && state < 7) {
                leftText.setText("已受理");
                Button btn1 = helper.getView(R.id.payment_states);
                btn1.setText("查看律师");
                btn1.setVisibility(View.VISIBLE);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The double-click guard keeps a quick second tap from launching the
                        // screen twice.
                        if (!UtilsAntiShake.isDoubleClick()) {
                            Intent intent = new Intent();
                            intent.putExtra("lawyerid", mCustomWritDetailBean.getData().getLawyerId());
                            navigatorTo("com.velvebex.lawapp.ui.activity.my.LawyerDetailActivity", intent);
                        }

                    }
                });
            }
        }

        // Row 2: statuses 2 to 6 show a button that dials the phone number from the detail data,
        // and 7 or more hides it. Lower statuses leave the button untouched.
        if (position == 2) {
            if (state >= 7) {
                Button btn1 = helper.getView(R.id.payment_states);
                btn1.setVisibility(View.GONE);
            } else if (state >= 2) {
                Button btn1 = helper.getView(R.id.payment_states);
                btn1.setText("联系律师");
                btn1.setVisibility(View.VISIBLE);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UtilsAntiShake.isDoubleClick()) {
                            JumpManager.jumpToTel(getActivity(), mCustomWritDetailBean.getData().getMyPhone());
                        }

                    }
                });

            }
        }

        // Row 3: statuses 2 to 6 show a completion button that sends status 7 for this order id,
        // and 7 or more hides it.
        if (position == 3) {
            if (state >= 7) {
                Button btn1 = helper.getView(R.id.payment_states);
                btn1.setVisibility(View.GONE);
            } else if (state >= 2) {
                Button btn1 = helper.getView(R.id.payment_states);
                btn1.setText("完成");
                btn1.setVisibility(View.VISIBLE);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UtilsAntiShake.isDoubleClick()) {
                            HttpParams params = new HttpParams();

                            params.put("id", mId);
                            params.put("status", "7");
                            LawApi.docCustomizeUpdate(params, new HttpCallBack<String>() {
                                @Override
                                public void onResponse(String s) {
                                    super.onResponse(s);
                                    L.json(s);
                                    BaseBusinessBean baseBusinessBean = gson.fromJson(s, BaseBusinessBean.class);
                                    // The server's result description is shown whether or not
                                    // handleRequestResult accepts the response.
                                    ToastUtils.showShort(CustomWritDetailActivity.this, baseBusinessBean.getResultdesc());
                                    if (handleRequestResult(baseBusinessBean)){
                                        // The status is set to 7 before initDatas(7), so the
                                        // redrawn rows read 7 and hide the buttons on rows 1 to 3.
                                        // The event bus message is posted after that.
                                        mCustomWritDetailBean.getData().setStatus(7);
                                        initDatas(7);
                                        EventBus.getDefault().post(new RoutineMessage());
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    super.onErrorResponse(volleyError);
                                    // A failure changes nothing locally, so the completion button
                                    // stays available for another try.
                                    ToastUtils.showShort(CustomWritDetailActivity.this, "网络异常");
                                }
                            });
                        }
                    }
                });

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 is handled, matching the payment screen started from
        // getCustomWritAmount. A result other than OK leaves the status unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // A successful payment moves the local status to 1 without refetching. Row 1
                    // becomes highlighted and row 0 shows as paid.
                    mCustomWritDetailBean.getData().setStatus(1);
                    initDatas(1);
                    EventBus.getDefault().post(new RoutineMessage());
                    break;
            }
        }
    }

    private void initVariables() {
        // Read once here; the same value is the id for both the detail request and the completion
        // update.
        mId = getIntent().getStringExtra("custom_writ_id");
    }

    /**
     * Looks up the order by its order number. If the response is accepted and has data, it opens
     * the payment screen with request code 6 and the detail bean attached.
     */
    private void getCustomWritAmount() {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("orderNum",mCustomWritDetailBean.getData().getOrdernum());
        post(false, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/order/queryByOrderNum", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CustomWirtOrderDetail customWirtOrderDetail = gson.fromJson(response,CustomWirtOrderDetail.class);
                if (handleRequestResult(customWirtOrderDetail)){
                    if (customWirtOrderDetail.getData() !=null){
                        Intent intent = new Intent();
                        intent.putExtra("payFrom", PaymentActivity.CUSTOM_WRIT);
                        // The amount is cast to int before it is stored as the bean's price
                        // string; a fractional amount such as 99.9 becomes "99".
                        mCustomWritDetailBean.getData().setPrice("" + (int) customWirtOrderDetail.getData().getAMOUNT());
                        intent.putExtra("mCustomWrit",mCustomWritDetailBean);
                        navigatorToForResult("com.velvebex.lawapp.ui.activity.my.PaymentActivity", intent, 6);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, so a failed lookup leaves the user on this screen with
                // no payment started.
                L.e(error.toString());
            }
        });
    }
}
