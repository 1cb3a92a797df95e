/*
 * Shows one contract-customization order. It reads the order id from the launching intent, loads
 * the detail from the server, fills the header views and builds a status timeline whose rows carry
 * action buttons. The path runs onCreate, initVariables, initView, then getContactMadeDetail; a
 * good response fills mMadeDetailData, and refreshData maps its numeric status to
 * MadeContractStatusEnum, which picks the user or the lawyer timeline. Lawyers also fetch a linked
 * contract review, whose PDF the contract button opens. Timeline buttons route through
 * timeAxisOnClick, and a confirmed completion or a successful payment reloads the whole detail.
 */
package com.velvebex.lawapp.ui.activity.my;

import static com.velvebex.lawapp.bean.entity.TimeAxisEntity.ButtonStatusEnum.GONE_BUTTON;
import static com.velvebex.lawapp.bean.entity.TimeAxisEntity.ButtonStatusEnum.VISIBLE_FALSE;
import static com.velvebex.lawapp.bean.entity.TimeAxisEntity.ButtonStatusEnum.VISIBLE_TRUE;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.velvebex.lawapp.bean.entity.FileSelectedEntity;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.bean.entity.TimeAxisEntity;
import com.velvebex.lawapp.bean.entity.TimeAxisEntity.ButtonStatusEnum;
import com.velvebex.lawapp.bean.json.common.ContactReviewDetailJsonV2;
import com.velvebex.lawapp.bean.json.common.ContractMadeDetailJsonV2;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.UtilsTimeAxis;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.widget.ListViewForScrollView;
import com.velvebex.lawapp.ui.activity.common.PaymentActivityV3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MadeContractDetailActivity extends AppBaseActivity {

    @Bind(R.id.contract_made_detail_contract_title_tv)
    TextView mMadeContractTitleTv;
    /**
     * 合同内容
     */
    @Bind(R.id.contract_made_detail_content_tv)
    TextView mContractContentTv;
    /**
     * 时间轴
     */
    @Bind(R.id.contract_made_detail_axis_list)
    ListViewForScrollView mAxisLv;
    /**
     * 滑动控件
     */
    @Bind(R.id.contract_made_detail_scrollView)
    ScrollView mScrollView;
    /**
     * 金额
     */
    @Bind(R.id.lawyer_made_detail_price_tv)
    TextView mMadeContractPriceTv;
    /**
     * 律师独有的布局
     */
    @Bind(R.id.lawyer_made_detail_time_rl)
    RelativeLayout mLawyerTimeRl;
    /**
     * 创建时间
     */
    @Bind(R.id.lawyer_made_detail_create_time_tv)
    TextView mMadeContractCreateTimeTv;
    /**
     * 用户名称
     */
    @Bind(R.id.lawyer_made_detail_user_name_tv)
    TextView mMadeContractUserNameTv;
    /**
     * 关联合同审查布局
     */
    @Bind(R.id.lawyer_made_detail_contract_rl)
    RelativeLayout mLawyerContractRl;
    /**
     * 关联合同审查标题
     */
    @Bind(R.id.lawyer_made_detail_contract_title_tv)
    TextView mContractTitleTv;
    /**
     * 定制id
     */
    private String mMadeContractId;
    /**
     * 用户名称
     */
    private String mUserName;
    /**
     * 用户电话
     */
    private String mUserPhone;
    /**
     * 定制详情数据
     */
    ContractMadeDetailJsonV2.ContactMadeDetailData mMadeDetailData;
    /**
     * 合同审查详情数据
     */
    private ContactReviewDetailJsonV2.ContactReviewDetailData mContractData;
    /**
     * 列表数据
     */
    private List<TimeAxisEntity<TimeOnclickCodeEnum>> mTimeAxisList = new ArrayList<>();
    /**
     * adapter
     */
    private CommonAdapter<TimeAxisEntity<TimeOnclickCodeEnum>> mAdapter;
    /**
     * 当前状态
     */
    int mMadeContractStatus;
    /**
     * 时间轴中使用的按钮枚举组
     */
    public enum TimeOnclickCodeEnum {
        /**
         * 支付
         */
        PAY,
        /**
         * 查看律师
         */
        LOOK_LAWYER,
        /**
         * 联系律师
         */
        TEL_LAWYER,
        /**
         * 查看附件
         */
        LOOK_FILE,
        /**
         * 完成
         */
        USER_FINISH,
        /**
         * 空的Button
         */
        NOTHING_1,
        /**
         * 联系用户
         */
        TEL_USER,
        /**
         * 上传附件
         */
        UPLOAD_FILE,
        /**
         * 完成
         */
        LAWYER_FINISH,
        /**
         * 空的Button
         */
        NOTHING_2,
    }
    /**
     * 状态枚举
     */
    public enum MadeContractStatusEnum {
        /**
         * Order matters: refreshData indexes values() with the server's status number, so NOT_PAY
         * is 0 and FILE_UPLOAD is 7. Inserting or reordering constants shifts every mapping, and a
         * number outside 0 to 7 throws ArrayIndexOutOfBoundsException.
         */
        NOT_PAY,//未支付
        FINISH_PAY,//支付完成 （等待律师接单）
        LAWYER_ACCEPT,//律师接单
        LAWYER_FINISH,//律师完成
        USER_FINISH,//用户确认完成
        CANCEL,//用户取消
        DELETE,//删除
        FILE_UPLOAD,//附件上传
    }
    /**
     * ButterKnife.bind has to follow setContentView so the required lookups find their views.
     * initVariables writes to bound views, so it has to come after bind.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_made_detail);
        ButterKnife.bind(this);
        initVariables();
        initView();
        mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * 初始化变量
     */
    private void initVariables() {
        setTitleBar("合同审查定制详情");
        // This extra is the only order id the screen uses, both for loading the detail and for the
        // completion confirm.
        mMadeContractId = getIntent().getStringExtra("transferUserPKID");

        // Only lawyers read the user's name and phone and see the price and time rows. The "" +
        // prefix turns a missing extra into the text "null" rather than a null reference.
        // mUserPhone is what the TEL_USER button dials.
        if (CommonUtils.isLawyer()) {
            mUserName = "" + getIntent().getStringExtra("transferUserName");
            mUserPhone = "" + getIntent().getStringExtra("transferUserPhone");
            mMadeContractPriceTv.setVisibility(View.VISIBLE);
            mLawyerTimeRl.setVisibility(View.VISIBLE);
            mMadeContractUserNameTv.setText("" + mUserName);
        }
    }

    /**
     * 组件初始化
     */
    private void initView() {
        // The adapter keeps mTimeAxisList as its data and renders each TimeAxisEntity into
        // item_time_tel. Axis line segments are hidden with INVISIBLE rather than GONE, so the row
        // keeps their space.
        mAdapter = new CommonAdapter<TimeAxisEntity<TimeOnclickCodeEnum>>(getContext(),
                R.layout.item_time_tel, mTimeAxisList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final TimeAxisEntity<TimeOnclickCodeEnum> item, int position) {
                if (item.isShowAxisTop()) {
                    helper.getView(R.id.item_tel_top_line).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.item_tel_top_line).setVisibility(View.INVISIBLE);
                }
                if (item.isShowAxisBelow()) {
                    helper.getView(R.id.item_tel_below_line).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.item_tel_below_line).setVisibility(View.INVISIBLE);
                }
                TextView contentTV = helper.getView(R.id.item_tel_tv_content);
                // The current node gets a selected icon and blue text; every other node is drawn
                // unselected with gray text.
                if (item.isCurrentNode()) {
                    helper.getView(R.id.item_tel_img_icon).setSelected(true);//小圆圈 点亮设置
                    contentTV.setTextColor(MadeContractDetailActivity.this.getResources().getColor(R.color.detail_states_blue));//设置字体颜色为蓝色
                } else {
                    helper.getView(R.id.item_tel_img_icon).setSelected(false);
                    contentTV.setTextColor(MadeContractDetailActivity.this.getResources().getColor(R.color.detail_states_gray));//设置字体颜色为灰色
                }
                contentTV.setText("" + item.getContent());
                helper.setVisible(R.id.item_tel_bottom_line, item.isShowLine());
                Button bt = helper.getView(R.id.item_tel_button);
                // Three button states: VISIBLE_TRUE shows an enabled button, VISIBLE_FALSE shows a
                // gray disabled one, and any other value, such as GONE_BUTTON, disables it and
                // hides it while keeping its space. A listener is installed only in the enabled
                // branch, and it passes the row's code to timeAxisOnClick.
                if (item.getButtonStates() == TimeAxisEntity.ButtonStatusEnum.VISIBLE_TRUE) {
                    bt.setVisibility(View.VISIBLE);
                    bt.setText(item.getButtonName());
                    helper.setTextColor(R.id.item_tel_button, MadeContractDetailActivity.this.getResources().getColor(R.color.detail_states_white));
                    helper.setBackgroundRes(R.id.item_tel_button, R.drawable.select_lawyer_bgc);
                    bt.setEnabled(true);
                    bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timeAxisOnClick(item.getButtonOnClickCode());//按钮点击事件
                        }
                    });
                } else if (item.getButtonStates() == TimeAxisEntity.ButtonStatusEnum.VISIBLE_FALSE) {
                    bt.setVisibility(View.VISIBLE);
                    bt.setText(item.getButtonName());
                    helper.setTextColor(R.id.item_tel_button, MadeContractDetailActivity.this.getResources().getColor(R.color.detail_states_gray));
                    helper.setBackgroundRes(R.id.item_tel_button, R.drawable.select_bgc_show_false);
                    bt.setEnabled(false);
                } else {
                    bt.setEnabled(false);
                    bt.setVisibility(View.INVISIBLE);
                }
            }
        };
        mAxisLv.setAdapter(mAdapter);
        // mAdapter must already exist here, because the success path of this request ends in
        // mAdapter.replaceAll.
        getContactMadeDetail();
    }

    /**
     * 定制详情请求数据
     */
    private void getContactMadeDetail() {
        // The order id goes out as the "id" parameter. This method also runs again after a
        // successful payment and after a confirmed completion, each time rebuilding the header and
        // the timeline from the fresh response.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mMadeContractId);
        LawApi.netContactMadeDetail(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                ContractMadeDetailJsonV2 jsonV2 = gson.fromJson(response, ContractMadeDetailJsonV2.class);
                // Only a response that handleRequestResult accepts replaces mMadeDetailData. A
                // network failure just shows a toast and leaves the current content in place.
                if (handleRequestResult(jsonV2)) {
                    mMadeDetailData = jsonV2.getData();
                    // Lawyers fire the linked-review request before refreshData. It fills only the
                    // related-contract row, independently of the timeline. A null review id
                    // becomes the string "null" here.
                    if (CommonUtils.isLawyer()) {
                        getContractDetail("" + mMadeDetailData.getContactReviewId());//合同审查id
                    }
                    refreshData();
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * 合同审查详情
     *
     * @param contractId
     */
    private void getContractDetail(String contractId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", contractId);
        LawApi.netContactReviewDetail(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                ContactReviewDetailJsonV2 jsonV2 = gson.fromJson(response, ContactReviewDetailJsonV2.class);
                // A response with no data hides the related-contract row. Otherwise the title is
                // shown, and the stored mContractData is what lets the contract button open its
                // PDF.
                if (handleRequestResult(jsonV2)) {
                    mContractData = jsonV2.getData();
                    if (mContractData == null) {
                        mLawyerContractRl.setVisibility(View.GONE);
                    } else {
                        mLawyerContractRl.setVisibility(View.VISIBLE);
                        mContractTitleTv.setText(mContractData.getTitle());
                    }
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The price gets the "元" suffix, and the creation time is formatted by
        // CommonUtils.timeStampToYTDHm.
        mMadeContractPriceTv.setText(mMadeDetailData.getPrice() + "元");
        mMadeContractCreateTimeTv.setText("" + CommonUtils.timeStampToYTDHm(mMadeDetailData.getCreateDate()));
        mMadeContractTitleTv.setText(mMadeDetailData.getTitle());
        mContractContentTv.setText(mMadeDetailData.getContent());
        mMadeContractStatus = mMadeDetailData.getStatus();
        // The numeric status selects the enum by position. For example, 2 gives LAWYER_ACCEPT and
        // 7 gives FILE_UPLOAD.
        setTimeAxisStatus(MadeContractStatusEnum.values()[mMadeContractStatus]);
    }

    /**
     * 时间轴展示
     */
    private void setTimeAxisStatus(MadeContractStatusEnum states) {
        if (CommonUtils.isUser()) {//个人
            // Both values are ordinals in TimeOnclickCodeEnum. 0 is PAY, where the six user codes
            // start, and 6 is TEL_USER, where the four lawyer codes start. The value is written to
            // a static field of UtilsTimeAxis just before the rows are built.
            UtilsTimeAxis.mDifferenceTimeOnclickCode = 0;
            setUserTimeAxisStates(states);
        } else {//律师
            //律师按钮编码的偏移量
            UtilsTimeAxis.mDifferenceTimeOnclickCode = 6;
            setLawyerTimeAxisStates(states);
        }
    }

    /**
     * 个人时间轴
     */
    private void setUserTimeAxisStates(MadeContractStatusEnum states) {
        // Builds six rows: payment, waiting for a lawyer, in progress, file, confirmation, done.
        // The four arrays are parallel and indexed by row. buttonName never changes, and its
        // entries line up with PAY through NOTHING_1, so row i always offers the same action and
        // only its state varies. The defaults equal the NOT_PAY case, so CANCEL and DELETE, which
        // have no case, show this unpaid timeline.
        if (mTimeAxisList != null) {
            mTimeAxisList.clear();
        }
        String[] content = new String[]{"未付款", "等待律师接单", "受理中", "文件未上传", "完成确认", "未完成"};
        boolean[] isCurrentNode = new boolean[]{true, false, false, false, false, false};
        ButtonStatusEnum[] buttonStates = new ButtonStatusEnum[]{VISIBLE_TRUE, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON};
        String[] buttonName = new String[]{"去付款", "查看律师", "联系律师", "查看附件", "完成", "完成"};
        switch (states) {
            case NOT_PAY://未支付
                content = new String[]{"未付款", "等待律师接单", "受理中", "文件未上传", "完成确认", "未完成"};
                isCurrentNode = new boolean[]{true, false, false, false, false, false};
                buttonStates = new ButtonStatusEnum[]{VISIBLE_TRUE, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON};
                break;
            case FINISH_PAY://支付完成 （等待律师接单）
                content = new String[]{"已付款", "等待律师接单", "受理中", "文件未上传", "完成确认", "未完成"};
                isCurrentNode = new boolean[]{false, true, false, false, false, false};
                buttonStates = new ButtonStatusEnum[]{GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON};
                break;
            case LAWYER_ACCEPT://律师接单
                content = new String[]{"已付款", "已接单", "受理中", "文件未上传", "完成确认", "未完成"};
                isCurrentNode = new boolean[]{false, false, true, false, false, false};
                // Rows 1, 2 and 4 (view lawyer, call lawyer, finish) are enabled. The file row
                // depends on getLawyerFileVid: null keeps "not uploaded" with a disabled button,
                // and any value marks it uploaded and enables viewing. For example, with a vid
                // present the states become GONE, TRUE, TRUE, TRUE, TRUE, GONE.
                buttonStates = new ButtonStatusEnum[]{GONE_BUTTON, VISIBLE_TRUE, VISIBLE_TRUE, VISIBLE_FALSE, VISIBLE_TRUE, GONE_BUTTON};
                if (mMadeDetailData.getLawyerFileVid() == null) {
                    content[3] = "文件未上传";
                    buttonStates[3] = VISIBLE_FALSE;
                } else {
                    content[3] = "文件已上传";
                    buttonStates[3] = VISIBLE_TRUE;
                }
                break;
            case FILE_UPLOAD://附件上传
                content = new String[]{"已付款", "已接单", "受理中", "文件已上传", "完成确认", "未完成"};
                // Here the file row itself is the current node, and it is marked uploaded without
                // checking the vid.
                isCurrentNode = new boolean[]{false, false, false, true, false, false};
                buttonStates = new ButtonStatusEnum[]{GONE_BUTTON, VISIBLE_TRUE, VISIBLE_TRUE, VISIBLE_TRUE, VISIBLE_TRUE, GONE_BUTTON};
                break;
            case LAWYER_FINISH://律师完成
                // Same buttons and vid check as LAWYER_ACCEPT; only the current marker moves to
                // the confirmation row.
                content = new String[]{"已付款", "已接单", "受理中", "文件未上传", "完成确认", "未完成"};
                isCurrentNode = new boolean[]{false, false, false, false, true, false};
                buttonStates = new ButtonStatusEnum[]{GONE_BUTTON, VISIBLE_TRUE, VISIBLE_TRUE, VISIBLE_FALSE, VISIBLE_TRUE, GONE_BUTTON};
                if (mMadeDetailData.getLawyerFileVid() == null) {
                    content[3] = "文件未上传";
                    buttonStates[3] = VISIBLE_FALSE;
                } else {
                    content[3] = "文件已上传";
                    buttonStates[3] = VISIBLE_TRUE;
                }
                break;
            case USER_FINISH://用户确认完成
                // After the user confirms, every button is hidden and the last row is current. The
                // vid still decides whether the file row reads uploaded.
                content = new String[]{"已付款", "已接单", "受理中", "文件未上传", "完成确认", "完成"};
                isCurrentNode = new boolean[]{false, false, false, false, false, true};
                buttonStates = new ButtonStatusEnum[]{GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON};
                if (mMadeDetailData.getLawyerFileVid() == null) {
                    content[3] = "文件未上传";
                } else {
                    content[3] = "文件已上传";
                }
                break;
        }
        // mTimeAxisList was cleared at the top, so the rows are rebuilt from scratch on every
        // refresh rather than appended.
        UtilsTimeAxis.setTimeAxisList(mTimeAxisList, content, isCurrentNode, buttonStates, buttonName);

        mAdapter.replaceAll(mTimeAxisList);
    }

    /**
     * 律师时间轴Button
     */
    private void setLawyerTimeAxisStates(MadeContractStatusEnum states) {
        // Builds four lawyer rows: accept, drafting, confirmation, done. The buttons map to
        // TEL_USER, UPLOAD_FILE, LAWYER_FINISH and NOTHING_2. By default the first three buttons
        // are enabled and the last row is current.
        if (mTimeAxisList != null) {
            mTimeAxisList.clear();
        }
        String[] buttonName = new String[]{"联系用户", "上传附件", "申请完成", "完成"};
        String[] content = new String[]{"确认接单", "律师制作文书", "完成确认", "完成",};
        boolean[] isCurrentNode = new boolean[]{false, false, false, true};
        ButtonStatusEnum[] buttonStates = new ButtonStatusEnum[]{VISIBLE_TRUE, VISIBLE_TRUE, VISIBLE_TRUE, GONE_BUTTON};
        // Only LAWYER_ACCEPT and FILE_UPLOAD keep the enabled buttons, and they just move the
        // current marker.
        switch (states) {
            case LAWYER_ACCEPT://律师接单
                isCurrentNode = new boolean[]{false, true, false, false};
                break;
            case FILE_UPLOAD://律师上传文件
                isCurrentNode = new boolean[]{false, false, true, false};
                break;
            // LAWYER_FINISH hides every button and relabels row 2 as waiting for the user to
            // confirm.
            case LAWYER_FINISH:
                buttonStates = new ButtonStatusEnum[]{GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON};
                isCurrentNode = new boolean[]{false, false, true, false};
                content = new String[]{"确认接单", "律师制作文书", "等待用户确认", "完成"};
                break;
            case USER_FINISH:
            // The default also catches NOT_PAY, FINISH_PAY, CANCEL and DELETE, which all show the
            // finished, button-free timeline.
            default:
                buttonStates = new ButtonStatusEnum[]{GONE_BUTTON, GONE_BUTTON, GONE_BUTTON, GONE_BUTTON};
                isCurrentNode = new boolean[]{false, false, false, true};
                content = new String[]{"确认接单", "律师制作文书", "完成确认", "完成"};
                break;
        }
        UtilsTimeAxis.setTimeAxisList(mTimeAxisList, content, isCurrentNode, buttonStates, buttonName);
        mAdapter.replaceAll(mTimeAxisList);
    }

    /**
     * 定制详情确认
     */
    private void contactMadeConfirm(String madeContractId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", madeContractId);
        // One callback serves both roles, and the role picks the endpoint below. On success the
        // dialog's button reloads the detail so the axis shows the new status. A failure shows
        // a toast.
        NetResponse<String> netResponse = new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                CommonDialog commonDialog = new CommonDialog(getContext(), new CommonDialog.OnSingleListener() {
                    @Override
                    public void onSingleClick() {
                        getContactMadeDetail();
                    }
                });
                commonDialog.setMsg("更新成功！");
                commonDialog.show();
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        };
        if (CommonUtils.isUser()) {//个人
            LawApi.netContactMadeUserConfirm(true, params, netResponse, getContext());
        } else {//律师
            LawApi.netContactMadeLawyerConfirm(true, params, netResponse, getContext());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the view references that ButterKnife.bind set in onCreate.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail reloads only when both codes equal PaymentActivityV3's constants. Any other
        // result leaves the screen as it was.
        if (requestCode == PaymentActivityV3.PAY_ACTIVITY_REQUEST_CODE && resultCode == PaymentActivityV3.PAY_ACTIVITY_RESULT_CODE_SUCCESS) {
            getContactMadeDetail();
        }
    }

    /**
     * 时间轴按钮点击事件
     *
     * @param onClickCode
     */
    private void timeAxisOnClick(MadeContractDetailActivity.TimeOnclickCodeEnum onClickCode) {
        // Dispatches on the tapped row's code; NOTHING_1 and NOTHING_2 have no case and do
        // nothing. Most cases read mMadeDetailData. Rows exist only after refreshData has stored
        // that data, because mTimeAxisList stays empty until then.
        switch (onClickCode) {
            case PAY://支付
                // The payment screen is started for a result, so returning from it lands in
                // onActivityResult.
                OrderInfoEntity orderInfo = mMadeDetailData.toOrderInfoEntity();//合成为支付订单实体类
                JumpManager.jumpToPayActivityForResult(getActivity(), orderInfo);
                break;
            case LOOK_LAWYER://查看律师
                JumpManager.jumpToLawyerDetailActivity(getActivity(), "" + mMadeDetailData.getLawyerId());
                break;
            case TEL_LAWYER://电话律师
                JumpManager.jumpToTel(getActivity(), mMadeDetailData.getLawyerPhone());
                break;
            case LOOK_FILE://查看附件
                // Builds a one-entry list for the file screen. The inner FileListEntity is created
                // on the data instance. Its name joins the title, the lawyer file vid and ".pdf",
                // so title "Lease" with vid 12 gives "Lease12.pdf". The upload time is formatted
                // from updateDate.
                FileSelectedEntity data = new FileSelectedEntity();
                data.setPageTitleName("附件列表");
                FileSelectedEntity.FileListEntity fileListData = data.new FileListEntity();
                fileListData.setRoutineType(CommonData.AffairTypeEnum.CONTRACT_MADE);
                fileListData.setRoutineId(mMadeDetailData.getId());//定制详情id
                fileListData.setTitle("" + mMadeDetailData.getTitle());
                fileListData.setFileName(mMadeDetailData.getTitle() + mMadeDetailData.getLawyerFileVid() + ".pdf");
                fileListData.setFileUploadTime(CommonUtils.timeStampToYTD(mMadeDetailData.getUpdateDate()));
                fileListData.setFileUrl(mMadeDetailData.getLawyerFileUrl());

                data.getFileListData().add(fileListData);
                JumpManager.jumpToFileSelectedActivity(getActivity(), data);
                break;
            // Both finish codes share one confirm dialog. Only the left button sends the
            // confirmation; the right button's handler is empty.
            case USER_FINISH://完成
            case LAWYER_FINISH:
                UtilsDialog.showCommonDoubleDialog(getContext(), "是否确定完成？",
                        new CommonDialog.OnDoubleListener() {
                            @Override
                            public void onLeftClick() {
                                contactMadeConfirm(mMadeContractId);
                            }

                            @Override
                            public void onRightClick() {

                            }
                        });
                break;
            case TEL_USER://电话用户
                JumpManager.jumpToTel(getActivity(), mUserPhone);
                break;
            case UPLOAD_FILE://上传附件
                // Uploading is not possible from this screen. The dialog only shows instructions,
                // and its button handler is empty.
                CommonDialog uploadDialog = new CommonDialog(getContext(), new CommonDialog.OnSingleListener() {
                    @Override
                    public void onSingleClick() {

                    }
                });
                uploadDialog.setMsg("请使用PC端登录律师同行官方网站www.lawapp.example进行附件上传");
                uploadDialog.show();
                break;
        }
    }
    @OnClick({R.id.lawyer_made_detail_contract_bt})
    void onClick(View view) {
        // When UtilsAntiShake.isDoubleClick returns true, the click is ignored. This check sits on
        // top of the debouncing listener set in the binder.
        if (UtilsAntiShake.isDoubleClick()) {
            //判断双击
        } else {
            switch (view.getId()) {
                case R.id.lawyer_made_detail_contract_bt:
                    // The PDF opens only once the linked review has loaded. Its name is built as
                    // title plus lawyer file vid plus ".pdf", as for the customization's own file.
                    if (mContractData != null) {
                        JumpManager.jumpToPdfPreView(getActivity(), mContractData.getTitle() + mContractData.getLawyerFileVid() + ".pdf",
                                mContractData.getLawyerFileUrl(), null);
                    }
                    break;
            }
        }
    }
}
