/*
 * Shows one telephone consultation. The record is loaded from the server by the id in the
 * launching intent and fills either the user or the lawyer panel. A timeline list, chosen by the
 * loaded status, carries buttons that start a call or a share. The call flow swaps in the server's
 * new id, shows a dialing popup and reloads the record. A redial from that popup then opens a
 * not-connected popup or a failure dialog. When the record has a recording URL, the clip is
 * prepared and its duration is polled every second until it is known.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;
import com.velvebex.lawapp.bean.bussiness.GetTelConsultingDetailBusinessBeanV2;
import com.velvebex.lawapp.bean.bussiness.UseTelConsultingBusinessBeanV2;
import com.velvebex.lawapp.bean.entity.TimeAxisEntity;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.UtilsMusic;
import com.velvebex.lawapp.util.UtilsPopupWindow;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.L;
import com.velvebex.lawapp.widget.ListViewForScrollView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 免费电话咨询详情页
 */
public class TelConsultingDetailActivity extends AppBaseActivity {
    /**
     * Views filled in by ButterKnife.bind in onCreate; they are null until that call runs.
     */
    @Bind(R.id.tel_consulting_detail_user_title)
    TextView mTelConsultingDetailUserTitle;
    @Bind(R.id.tel_consulting_detail_lawyer_title)
    TextView mTelConsultingDetailLawyerTitle;
    @Bind(R.id.tel_consulting_detail_create_user_time)
    TextView mTelConsultingDetailCreateUserTime;
    @Bind(R.id.tel_consulting_detail_create_lawyer_time)
    TextView mTelConsultingDetailCreateLawyerTime;
    @Bind(R.id.tel_consulting_detail_create_lawyer_user_real_name)
    TextView mTelConsultingDetailCreateLawyerUserRealName;
    @Bind(R.id.tel_consulting_detail_lawyer_rl)
    RelativeLayout mTelConsultingDetailContentLawyerRL;
    @Bind(R.id.tel_consulting_detail_user_rl)
    RelativeLayout mTelConsultingDetailContentUserRL;
    @Bind(R.id.tel_consulting_detail_play_ll)
    LinearLayout mTelConsultingDetailContentPlayLL;
    @Bind(R.id.tel_consulting_detail_content)
    TextView mTelConsultingDetailContent;
    @Bind(R.id.tel_consulting_detail_lawyer_list)
    ListViewForScrollView mTelConsultingDetailLawyerList;
    @Bind(R.id.tel_consulting_detail_scrollView)
    ScrollView mScrollView;
    @Bind(R.id.tel_consulting_detail_play)
    Button mPlayRecording;
    @Bind(R.id.tel_consulting_detail_time)
    TextView mRecordingTime;


    /**
     * Backing list for the timeline adapter. Each set...TimeAxisStates call clears it, refills it
     * and hands it to replaceAll, so it holds only the rows of the latest state.
     */
    private List<TimeAxisEntity<TimeOnclickCodeEnum>> mTimeAxisList = new ArrayList<TimeAxisEntity<TimeOnclickCodeEnum>>();  //时间轴数据bean
    private CommonAdapter<TimeAxisEntity<TimeOnclickCodeEnum>> mAdapter;  //listView 适配器

    /**
     * Starts as the "transferUserPKID" intent extra. It is overwritten with the id the server
     * returns after a call is placed, so later detail loads, status updates and not-connected
     * reports use that newer id.
     */
    private String mTelConsultId; //电话咨询ID

    /**
     * Last status read from the server. 2 maps to the shared state, 4 to connected but not shared,
     * and anything else to not connected. It is also sent back when reporting a missed call.
     */
    private int mTelConsultStatus = 0;//电话咨询状态


    /**
     * Each show method creates a new window and stores it here, so popup callbacks and network
     * callbacks can dismiss it later.
     */
    private PopupWindow mTelConnectingPW;  //拨打电话中.... 弹窗
    private PopupWindow mTelNotConnectPW;  //未拨通原因弹窗
    /**
     * Set only by a successful detail load with non-null data. refreshData and the recording check
     * read it, so neither may run before the first load succeeds.
     */
    private GetTelConsultingDetailBusinessBeanV2.TelConsultingDetailBeanV2 mTelConsultingDetail; //电话咨询详情bean


    /**
     * 时间轴(咨询限制)对应的点击事件code
     */
    public enum TimeOnclickCodeEnum {

        USER_TEL, //用户拨打电话

        SHARE //分享
    }

    /**
     * 电话咨询时间轴(咨询限制)状态
     */
    public enum TEL_CONSULTING_STATES {

        FINISH_NOT_SHARE, //已接通，待分享

        FINISH_SHARE, //已接通，已分享

        UNFINISHED, //未接通

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tel_consulting_detail);

        setTitleBar("电话咨询详情");//初始化标题栏

        // Binding must follow setContentView, since the views come from that layout, and must come
        // before initViews, which uses the bound list view.
        ButterKnife.bind(this);

        // Reads the id before initViews sends the first detail request, which passes it as
        // consultingId.
        initVariables();

        initViews();

        mScrollView.smoothScrollTo(0, 0);
    }


    /**
     * 初始化变量
     */
    private void initVariables() {
        mTelConsultId = getIntent().getStringExtra("transferUserPKID"); //电话咨询ID
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Draws each TimeAxisEntity as a timeline row: top and bottom connector lines, a selected
        // dot with blue text for the current node, and a button whose look and clickability follow
        // the entity's ButtonStatusEnum.
        mAdapter = new CommonAdapter<TimeAxisEntity<TimeOnclickCodeEnum>>
                (getContext(), R.layout.item_time_tel, mTimeAxisList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final TimeAxisEntity<TimeOnclickCodeEnum> item, int position) {
                //设置上方时间轴竖线是否显示
                if (item.isShowAxisTop()) {
                    helper.getView(R.id.item_tel_top_line).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the line's space, so rows line up whether
                    // or not the connector shows.
                    helper.getView(R.id.item_tel_top_line).setVisibility(View.INVISIBLE);
                }
                //设置下方时间轴竖线是否显示
                if (item.isShowAxisBelow()) {
                    helper.getView(R.id.item_tel_below_line).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.item_tel_below_line).setVisibility(View.INVISIBLE);
                }

                TextView contentTV = helper.getView(R.id.item_tel_tv_content);

                if (item.isCurrentNode()) {
                    //大圆点
                    helper.getView(R.id.item_tel_img_icon).setSelected(true);
                    //文本条目
                    contentTV.setTextColor(getResources().getColor(R.color.detail_states_blue));
                } else {
                    //大圆点
                    helper.getView(R.id.item_tel_img_icon).setSelected(false);
                    //文本条目
                    contentTV.setTextColor(getResources().getColor(R.color.detail_states_gray));
                }

                //文本条目
                contentTV.setText("" + item.getContent());
                //线条
                helper.setVisible(R.id.item_tel_bottom_line, item.isShowLine());

                //获取右侧状态
                Button bt = helper.getView(R.id.item_tel_button);
                // VISIBLE_TRUE gives an enabled white-text button that passes the entity's click
                // code to timeAxisOnClick. VISIBLE_FALSE shows a greyed, disabled label. Any other
                // state hides the button but keeps its space.
                if (item.getButtonStates() == TimeAxisEntity.ButtonStatusEnum.VISIBLE_TRUE) {//可点击

                    bt.setVisibility(View.VISIBLE);
                    bt.setText(item.getButtonName());
                    //文字颜色与背景颜色
                    helper.setTextColor(R.id.item_tel_button, getResources().getColor(R.color.detail_states_white));
                    helper.setBackgroundRes(R.id.item_tel_button, R.drawable.select_lawyer_bgc);

                    //是否可点击
                    bt.setEnabled(true);
                    // A listener is set on every update because rows can be reused, and the click
                    // code must match the item now shown.
                    bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timeAxisOnClick(item.getButtonOnClickCode());
                        }
                    });
                } else if (item.getButtonStates() == TimeAxisEntity.ButtonStatusEnum.VISIBLE_FALSE) {//可见，不可点击
                    bt.setVisibility(View.VISIBLE);
                    bt.setText(item.getButtonName());
                    //文字颜色与背景颜色
                    helper.setTextColor(R.id.item_tel_button, getResources().getColor(R.color.detail_states_gray));
                    helper.setBackgroundRes(R.id.item_tel_button, R.drawable.select_bgc_show_false);
                    //是否可点击
                    bt.setEnabled(false);
                } else {//不可见，不可点击
                    bt.setEnabled(false);
                    bt.setVisibility(View.INVISIBLE);
                }
            }
        };

        // The first load passes false, so a network failure shows no message and the popup branch
        // is skipped.
        mTelConsultingDetailLawyerList.setAdapter(mAdapter);
        //服务器上获取电话咨询详情
        getTelConsultingDetail(false);

    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Example: a user with status 4 gets FINISH_NOT_SHARE, which shows a greyed "拨打电话" button
        // and an enabled "分享" button. A lawyer with the same status gets one row with a greyed
        // call button.
        mTelConsultStatus = mTelConsultingDetail.getStatus();
        if (mTelConsultStatus == 2) {
            setTimeAxisStates(TEL_CONSULTING_STATES.FINISH_SHARE);
        } else if (mTelConsultStatus == 4) {
            setTimeAxisStates(TEL_CONSULTING_STATES.FINISH_NOT_SHARE);
        } else {
            setTimeAxisStates(TEL_CONSULTING_STATES.UNFINISHED);
        }
        // Only one header panel shows. Users see the title and the plain creation time. Lawyers
        // also see the caller's real name and a labelled creation time.
        if (CommonUtils.isUser()) {
            mTelConsultingDetailContentUserRL.setVisibility(View.VISIBLE);
            mTelConsultingDetailContentLawyerRL.setVisibility(View.GONE);
            mTelConsultingDetailUserTitle.setText("" + mTelConsultingDetail.getTitle());
            // getCreateDate is used as epoch milliseconds for java.util.Date and formatted to the
            // minute.
            mTelConsultingDetailCreateUserTime.setText(""
                    + DateUtils.formatDateWithPattern(new Date(mTelConsultingDetail.getCreateDate()), "yyyy-MM-dd HH:mm"));
        } else {
            mTelConsultingDetailContentUserRL.setVisibility(View.GONE);
            mTelConsultingDetailContentLawyerRL.setVisibility(View.VISIBLE);
            mTelConsultingDetailLawyerTitle.setText("" + mTelConsultingDetail.getTitle());
            mTelConsultingDetailCreateLawyerTime.setText("发起时间："
                    + DateUtils.formatDateWithPattern(new Date(mTelConsultingDetail.getCreateDate()), "yyyy-MM-dd HH:mm"));
            mTelConsultingDetailCreateLawyerUserRealName.setText("" + mTelConsultingDetail.getUserRelName());
        }
        mTelConsultingDetailContent.setText("" + mTelConsultingDetail.getContent());
    }

    /**
     * 设置时间轴的状态
     *
     * @param states
     */
    private void setTimeAxisStates(TEL_CONSULTING_STATES states) {
        // Picks the row set by the account's role, the same check refreshData uses for the header
        // panels.
        if (CommonUtils.isUser()) {
            setUserTimeAxisStates(states);
        } else {
            setLawyerTimeAxisStates(states);
        }
    }


    /**
     * 设置时间轴的状态  用户
     *
     * @param states
     */
    private void setUserTimeAxisStates(TEL_CONSULTING_STATES states) {
        // Clearing first means repeated reloads replace the rows instead of appending to them.
        if (mTimeAxisList != null) {
            mTimeAxisList.clear();
        }

        // Users always get two rows, connected and share. While not connected, the call button is
        // enabled and the share button greyed. In both connected states it is the other way round.
        switch (states) {
            case FINISH_NOT_SHARE:
                //已接通，未分享
                mTimeAxisList.add(new TimeAxisEntity<TimeOnclickCodeEnum>(false, true, "已接通", false,
                        TimeAxisEntity.ButtonStatusEnum.VISIBLE_FALSE, "拨打电话", TimeOnclickCodeEnum.USER_TEL, true));
                //未分享
                mTimeAxisList.add(new TimeAxisEntity<TimeOnclickCodeEnum>(true, false, "未分享", true,
                        TimeAxisEntity.ButtonStatusEnum.VISIBLE_TRUE, "分享", TimeOnclickCodeEnum.SHARE, false));
                break;

            case FINISH_SHARE:
                //已接通，已分享
                mTimeAxisList.add(new TimeAxisEntity<TimeOnclickCodeEnum>(false, true, "已接通", false,
                        TimeAxisEntity.ButtonStatusEnum.VISIBLE_FALSE, "拨打电话", TimeOnclickCodeEnum.USER_TEL, true));
                //已分享
                mTimeAxisList.add(new TimeAxisEntity<TimeOnclickCodeEnum>(true, false, "已分享", true,
                        TimeAxisEntity.ButtonStatusEnum.VISIBLE_TRUE, "分享", TimeOnclickCodeEnum.SHARE, false));
                break;

            case UNFINISHED:
                //未接通
                mTimeAxisList.add(new TimeAxisEntity<TimeOnclickCodeEnum>(false, true, "未接通", true,
                        TimeAxisEntity.ButtonStatusEnum.VISIBLE_TRUE, "拨打电话", TimeOnclickCodeEnum.USER_TEL, true));
                //未分享
                mTimeAxisList.add(new TimeAxisEntity<TimeOnclickCodeEnum>(true, false, "未分享", false,
                        TimeAxisEntity.ButtonStatusEnum.VISIBLE_FALSE, "分享", TimeOnclickCodeEnum.SHARE, false));
                break;

        }
        // replaceAll pushes the refilled list into the adapter so the list view redraws.
        mAdapter.replaceAll(mTimeAxisList);
    }

    /**
     * 设置时间轴的状态  律师
     *
     * @param states
     */
    private void setLawyerTimeAxisStates(TEL_CONSULTING_STATES states) {
        if (mTimeAxisList != null) {
            mTimeAxisList.clear();
        }

        // Lawyers get a single call row. Its button is enabled only when not connected, and the
        // two connected states give identical rows.
        switch (states) {
            case FINISH_NOT_SHARE:
                //已接通，未分享
                mTimeAxisList.add(new TimeAxisEntity<TimeOnclickCodeEnum>(false, false, "已接通", true,
                        TimeAxisEntity.ButtonStatusEnum.VISIBLE_FALSE, "拨打电话", TimeOnclickCodeEnum.USER_TEL, false));

                break;

            case FINISH_SHARE:
                //已接通，已分享
                mTimeAxisList.add(new TimeAxisEntity<TimeOnclickCodeEnum>(false, false, "已接通", true,
                        TimeAxisEntity.ButtonStatusEnum.VISIBLE_FALSE, "拨打电话", TimeOnclickCodeEnum.USER_TEL, false));

                break;

            case UNFINISHED:
                //未接通
                mTimeAxisList.add(new TimeAxisEntity<TimeOnclickCodeEnum>(false, false, "未接通", true,
                        TimeAxisEntity.ButtonStatusEnum.VISIBLE_TRUE, "拨打电话", TimeOnclickCodeEnum.USER_TEL, false));
                break;

        }
        mAdapter.replaceAll(mTimeAxisList);
    }


    /**
     * 使用【免费电话】，成功后展示拨打电话中弹窗
     */
    public void useTelConsultingById() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "" + mTelConsultId);
        NetResponse<String> response = new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                UseTelConsultingBusinessBeanV2 data = gson.fromJson(response, UseTelConsultingBusinessBeanV2.class);
                if (handleRequestResult(data)) {
                    //拨打电话，获取电话咨询ID
                    mTelConsultId = "" + data.getData().getId();
                    showTelConnectingPW();
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        };

        // The role decides both the extra id parameter and the endpoint; one response handler
        // serves both.
        if (CommonUtils.isUser()) {//用户版
            params.put("userId", CommonUtils.getUserId());
            LawApi.netTelConsultingUseTelConsultingById(true, params, response, getContext());
        } else {//律师版
            params.put("lawyerId", CommonUtils.getLawyerId());
            LawApi.netTelConsultingLawyerTelConsulting(true, params, response, getContext());
        }
    }

    /**
     * 展示 拨打电话中.... 弹窗
     */
    private void showTelConnectingPW() {
        // A new popup is created on each call and kept in the field, replacing any earlier
        // reference.
        mTelConnectingPW = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //拨打电话中.... 提示框
        UtilsPopupWindow.showTelConnectingPW(mTelConnectingPW, getWindow().getDecorView(), this, new UtilsPopupWindow.popupWindowOnClick() {
            @Override
            public void onClickOne() {//取消按钮
                if (mTelConnectingPW != null) {
                    mTelConnectingPW.dismiss();
                }
                // Cancel reloads quietly so the timeline shows the call outcome. Users are then
                // offered sharing through the same listener the share button uses.
                getTelConsultingDetail(false);

                //分享
                if (CommonUtils.isUser()) {
                    CommonUtils.shareThird(TelConsultingDetailActivity.this, umShareListener);
                }
            }

            @Override
            public void onClickTwo() {//重新拨打
                // Redial reloads with true. On success this popup is closed inside the load, and
                // users get the not-connected popup while lawyers get a failure dialog.
                getTelConsultingDetail(true);
            }

        });

    }

    /**
     * 展示 未接通原因.... 弹窗
     */
    private void showTelNotConnectPW() {
        // Same pattern as the dialing popup: a new window each time, kept so
        // addUnConnectedTelConsulting can dismiss it.
        mTelNotConnectPW = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //未接通原因.... 提示框
        UtilsPopupWindow.showTelNotConnectPW(mTelNotConnectPW, getWindow().getDecorView(), this, new UtilsPopupWindow.popupWindowOnClick() {
            @Override
            public void onClickOne() {//重新拨打
                if (mTelNotConnectPW != null) {
                    mTelNotConnectPW.dismiss();
                }
                //使用【免费电话】
                useTelConsultingById();
            }


            @Override
            public void onClickTwo(String content) {//发送律师  content：备注内容
                // The note typed in the popup goes to the server, and the popup closes only after
                // the server accepts it.
                addUnConnectedTelConsulting(content);
            }

        });
    }

    /**
     * 用户且电话未接通后，可联系发布该电话咨询的律师
     */
    private void addUnConnectedTelConsulting(String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", CommonUtils.getUserId());
        params.put("content", content);
        params.put("id", "" + mTelConsultId);
        // Sends the status from the most recent successful detail load along with the note.
        params.put("status", "" + mTelConsultStatus);
        LawApi.netTelConsultingAddUnConnectedTelConsulting(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                BaseBusinessBeanV2 bean = gson.fromJson(response, BaseBusinessBeanV2.class);
                if (handleRequestResult(bean)) {
                    //已通知发布该电话咨询的律师，界面消失并刷新数据
                    if (mTelNotConnectPW != null) {
                        mTelNotConnectPW.dismiss();
                    }
                    // Reloads quietly so the timeline shows the state the server records after the
                    // report.
                    getTelConsultingDetail(false);
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }


    /**
     * 服务器上获取电话咨询详情
     */
    private void getTelConsultingDetail(final boolean isShowTelNotConnectPW) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Uses the current id, which after a call is the one the server returned.
        params.put("consultingId", mTelConsultId);
        LawApi.netTelConsultingTelConsultingDetail(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                GetTelConsultingDetailBusinessBeanV2 data = gson.fromJson(response, GetTelConsultingDetailBusinessBeanV2.class);
                // When handleRequestResult rejects the response or the data is null, nothing on
                // screen changes and the previous detail stays in use.
                if (handleRequestResult(data)) {
                    if (data.getData() != null) {
                        mTelConsultingDetail = data.getData();
                        //刷新数据
                        refreshData();

                        // On the redial path the method returns after closing the dialing popup
                        // and showing the role-specific follow-up, so the recording check below is
                        // skipped.
                        if (isShowTelNotConnectPW) {
                            mTelConnectingPW.dismiss();

                            if (CommonUtils.isUser()) {
                                //拨打电话  弹出原因说明弹窗
                                showTelNotConnectPW();
                            } else {
                                UtilsDialog.showDialog(TelConsultingDetailActivity.this,getString(R.string.hint_tel_fail),null);
                            }
                            return;
                        }

                        // A null URL or the literal "-1" hides the playback row. Otherwise the
                        // clip is prepared, and the first duration check runs one second later.
                        if(mTelConsultingDetail.getRecordFileUrl() != null && !mTelConsultingDetail.getRecordFileUrl().equals("-1")){
                            mTelConsultingDetailContentPlayLL.setVisibility(View.VISIBLE);
                            UtilsMusic.prepareMusic(mTelConsultingDetail.getRecordFileUrl());
                            mRecordingTime.postDelayed(mRecordTimeRefresh,1000);
                        }else {
                            mTelConsultingDetailContentPlayLL.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Failures leave the page as it is; only a redial reload shows a message.
            @Override
            public void onFailResponse(VolleyError volleyError) {
                if (isShowTelNotConnectPW) {
                    ToastUtils.showShort(getContext(), "网络异常");
                }
            }
        }, getContext());
    }


    /**
     * 分享后更新电话咨询状态
     */
    private void TelConsultingUpdateStatus() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consultingId", "" + mTelConsultId);
        // "2" is the status refreshData maps to FINISH_SHARE.
        params.put("status", "2");
        LawApi.netTelConsultingUpdateStatus(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                // The timeline is redrawn locally without a reload, so mTelConsultStatus and
                // mTelConsultingDetail keep their values from the last load.
                setTimeAxisStates(TEL_CONSULTING_STATES.FINISH_SHARE);
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(TelConsultingDetailActivity.this, "网络异常");
            }
        }, getContext());

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls destroyMusic, the counterpart of the prepareMusic call in the detail load, after
        // the base class teardown.
        UtilsMusic.destroyMusic();
    }

    /*************************************************************第三方分享*****************************************************************/
    /**
     * 只有用户版有，可以分享
     * 律师版没有这个按钮既不用
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // The status update is sent from onStart, so it goes out when sharing begins. The other
        // callbacks only log and show toasts.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            L.e("onStart");
            //改变分享后的状态 以及需要的数据
            TelConsultingUpdateStatus();

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            L.e("plat platform" + platform);
            ToastUtils.showShort(TelConsultingDetailActivity.this, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(TelConsultingDetailActivity.this, platform + " 分享失败啦");
            if (t != null) {
                L.e("throw throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(TelConsultingDetailActivity.this, platform + " 分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the share flow started by shareThird can
        // receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 时间轴按钮点击事件
     * @param onClickCode 按钮对应的点击事件code
     */
    private  void timeAxisOnClick(TimeOnclickCodeEnum onClickCode) {
        // USER_TEL starts a call request for either role. Only user rows carry SHARE, so only
        // users reach the share branch.
        switch (onClickCode) {
            case USER_TEL:
                //使用【免费电话】
                useTelConsultingById();
                break;

            case SHARE:
                CommonUtils.shareThird(this, umShareListener);
                break;

        }


    }
    /**
     * 录音时长未就绪时每秒重试，就绪后显示时长
     */
    Runnable mRecordTimeRefresh = new Runnable() {
        @Override
        public void run() {
            // Returns without rescheduling when the bound view or the context is null, which ends
            // the poll.
            if (mRecordingTime == null || getContext() == null) {
                return;
            }
            int duration = UtilsMusic.getmMusicDuration();
            // DEFAULT_DURATION means the length is not known yet, so the runnable reposts itself a
            // second later. Any other value is formatted once and polling stops. Example: if the
            // length is known on the third check, the text appears about three seconds after the
            // detail load.
            if (duration == UtilsMusic.DEFAULT_DURATION) {
                mRecordingTime.postDelayed(mRecordTimeRefresh, 1000);
            } else {
                mRecordingTime.setText(CommonUtils.formalMillisecond(duration));
            }

        }
    };

    @OnClick({R.id.tel_consulting_detail_play})
    public void onClick(View view) {
        // Quick repeat taps are dropped here, on top of the binder's debouncing listener, before
        // playback starts.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tel_consulting_detail_play:
                UtilsMusic.playMusic(this);
                break;
        }
    }
}
