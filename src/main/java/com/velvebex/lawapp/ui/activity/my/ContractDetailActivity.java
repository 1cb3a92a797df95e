/*
 * Shows one contract review request. The consult ID passed in the launching intent is sent to the
 * review detail endpoint, and the parsed reply is kept in mDetailDataData and written into the
 * bound views. The status decides whether the lawyer's document panel and its email and
 * make-contract buttons appear. Clicks open either PDF in a preview, show an email dialog for the
 * consult ID, or start MadeContractActivity with the lawyer's details, and all of them wait until
 * the detail has loaded.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.json.common.ContactReviewDetailJsonV2;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.util.http.volley.yc_volley.UtilsJson;

import java.util.HashMap;

public class ContractDetailActivity extends AppBaseActivity {
    @Bind(R.id.contract_detail_file_name_tv)
    TextView mFileNameTv;//文件名称

    @Bind(R.id.contract_detail_lawyer_name_tv)
    TextView mLawyerNameTv;//律师姓名

    @Bind(R.id.contract_detail_user_contract_name_tv)
    TextView mUserContractNameTv;//文件名称

    @Bind(R.id.contract_detail_user_contract_time_tv)
    TextView mUserContractTimeTv;//申请时间

    @Bind(R.id.contract_detail_lawyer_contract_time_tv)
    TextView mLawyerContractTimeTv;//律师上传时间

    @Bind(R.id.contract_detail_lawyer_contract_ly)
    RelativeLayout mLawyerContractLy;//律师文书面板

    @Bind(R.id.contract_detail_send_email_bt)
    Button mSendEmailBt;//发送邮件

    @Bind(R.id.contract_detail_made_bt)
    Button mContractMadeBt;//制作合同

    /**
     * Stays null until a successful reply arrives, and onClick treats null as not yet loaded and
     * ignores taps.
     */
    ContactReviewDetailJsonV2.ContactReviewDetailData mDetailDataData = null;//详情

    /**
     * Read from the "transferUserPKID" extra in initView and used both as the request's id
     * parameter and for the email dialog.
     */
    String mContractConsultId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up views in it,
        // and the request starts last so setData finds bound views.
        setContentView(R.layout.activity_contract_detail);
        ButterKnife.bind(this);
        setTitleBar("审查详情");

        mContractConsultId = getIntent().getStringExtra("transferUserPKID");//用户咨询ID
        getContractDetail();
    }

    /**
     * 获取合同详情
     */
    private void getContractDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mContractConsultId);
        LawApi.netContactReviewDetail(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {

                // gson and handleRequestResult come from the base activity; the data is stored and
                // shown only when handleRequestResult accepts the parsed reply, so on a first load
                // a rejected reply leaves mDetailDataData null and the click targets inert.
                ContactReviewDetailJsonV2 contactReviewDetailJsonV2 = gson.fromJson(response, ContactReviewDetailJsonV2.class);
                if (handleRequestResult(contactReviewDetailJsonV2)) {
                    mDetailDataData = contactReviewDetailJsonV2.getData();
                    setData(mDetailDataData);
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                // On a network failure only a toast appears; mDetailDataData keeps its value, so
                // before any successful load every click target does nothing.
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    private void setData(ContactReviewDetailJsonV2.ContactReviewDetailData dataDetail) {

        // The same title fills both the file name and the user contract name, and concatenating
        // with an empty string turns each value into text.
        mFileNameTv.setText("" + dataDetail.getTitle());//合同名称
        mLawyerNameTv.setText("" + UtilsJson.JsonFormatNull(dataDetail.getLawyerName()));//律师姓名

        mUserContractNameTv.setText("" + dataDetail.getTitle());//用户上传文件名称
        mUserContractTimeTv.setText("" + CommonUtils.timeStampToYTD(dataDetail.getCreateDate()));//用户上传时间

        // Only status 2 reveals the lawyer panel, both buttons and the lawyer upload time; any
        // other status hides all three and leaves the lawyer time text unset.
        if (dataDetail.getStatus() != 2) {
            mLawyerContractLy.setVisibility(View.GONE);
            mSendEmailBt.setVisibility(View.GONE);
            mContractMadeBt.setVisibility(View.GONE);
        } else {
            mLawyerContractLy.setVisibility(View.VISIBLE);
            mSendEmailBt.setVisibility(View.VISIBLE);
            mContractMadeBt.setVisibility(View.VISIBLE);
            mLawyerContractTimeTv.setText("" + CommonUtils.timeStampToYTD(dataDetail.getLawyerUploadDate()));//律师上传时间
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.contract_detail_user_contract_ly, R.id.contract_detail_lawyer_contract_ly, R.id.contract_detail_send_email_bt, R.id.contract_detail_made_bt})
    void onClick(View v) {
        //防止重复点击
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }

        // Guards every case below, since each one reads fields from the loaded detail.
        if (mDetailDataData == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.contract_detail_user_contract_ly://查看用户咨询的合同
                // The preview file name joins the title, the user file vid and ".pdf" with no
                // separator, so the title "Lease" with vid 3 becomes "Lease3.pdf".
                JumpManager.jumpToPdfPreView(getActivity(), mDetailDataData.getTitle() + mDetailDataData.getUserFileVid() + ".pdf", mDetailDataData.getUserFileUrl(), null);
                break;

            case R.id.contract_detail_lawyer_contract_ly://律师上传的合同
                JumpManager.jumpToPdfPreView(getActivity(), mDetailDataData.getTitle() + mDetailDataData.getLawyerFileVid() + ".pdf", mDetailDataData.getLawyerFileUrl(), null);
                break;

            case R.id.contract_detail_send_email_bt://发送邮件
                UtilsDialog.showSendEmailDialog(getActivity(), mContractConsultId, UtilsDialog.SendEmailTypeEnum.CONTRACT);
                break;

            case R.id.contract_detail_made_bt://制作合同
                Intent intent = new Intent(getActivity(), MadeContractActivity.class);
                // The ID and the lawyer ID are converted to strings for their extras, while the
                // lawyer name is passed as returned.
                intent.putExtra("transferUserPKID", "" + mDetailDataData.getId());
                intent.putExtra("transferLawyerName", mDetailDataData.getLawyerName());
                intent.putExtra("transferLawyerId", mDetailDataData.getLawyerId() + "");//律师ID
                startActivity(intent);
                break;
        }
    }

}
