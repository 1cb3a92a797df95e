/*
 * Shows one contract review to a lawyer and lets them open the client's and the lawyer's PDF,
 * annotate it, and mark the review finished. initView binds the views and reads the client name,
 * the avatar source and the review id from the launching intent. onResume fetches the review by
 * that id, and the accepted response is stored in mDetailDataData and rendered by setData. onClick
 * ignores taps until a detail has loaded, then opens a preview, the annotation screen or the
 * finish check. Finishing posts the same id and re-renders from the returned detail.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;
import com.velvebex.lawapp.widget.CommonDialog;

import java.util.HashMap;

public class LawyerContractDetailActivity extends AppBaseActivity {
    @Bind(R.id.lawyer_contract_detail_avatar)
    CircleNetImageView mAvatarIv;
    @Bind(R.id.lawyer_contract_detail_username)
    TextView mUserNameTv;
    @Bind(R.id.lawyer_contract_detail_time)
    TextView mContractCreateTimeTv;
    @Bind(R.id.lawyer_contract_detail_file_name_tv)
    TextView mContractFileNameTv;
    @Bind(R.id.lawyer_contract_detail_user_contract_name_tv)
    TextView mUserContractNameTv;
    @Bind(R.id.lawyer_contract_detail_user_contract_time_tv)
    TextView mUserContractTimeTv;
    @Bind(R.id.lawyer_contract_detail_lawyer_contract_time_tv)
    TextView mLawyerContractTimeTv;
    @Bind(R.id.lawyer_contract_detail_lawyer_contract_ly)
    RelativeLayout mLawyerContractLy;
    @Bind(R.id.lawyer_contract_detail_annotation_bt)
    Button mAnnotationBt;
    @Bind(R.id.lawyer_contract_detail_finish_bt)
    Button mFinishBt;

    /**
     * Taken from the intent: the client's name, the value used for the avatar, and the review id
     * sent as "id" in both requests.
     */
    String mContractUserName;
    String mContractUserPhone;
    String mContractConsultId;
    /**
     * Holds the last detail the server returned that handleRequestResult accepted. It stays null
     * until the first successful load, and onClick relies on that to ignore taps.
     */
    ContactReviewDetailJsonV2.ContactReviewDetailData mDetailDataData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_lawyer_contract_detail);
        // Binding must follow setContentView because the views are looked up in the layout it
        // inflates; the text and image calls below use the bound fields.
        ButterKnife.bind(this);
        setTitleBar("审查详情");
        mContractUserName = getIntent().getStringExtra("transferUserName");
        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // throwing.
        mUserNameTv.setText("" + mContractUserName);
        mContractUserPhone = getIntent().getStringExtra("transferUserPhone");
        // The transferUserPhone extra is what the image loader receives for the avatar view.
        UtilsNetImage.setNetImageUrl(mContractUserPhone, mAvatarIv);
        mContractConsultId = getIntent().getStringExtra("transferUserPKID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the detail each time the screen returns to
        // the front, for example after the preview or annotation screen, so the buttons and the
        // lawyer file row show the latest state.
        getContractDetail(mContractConsultId);
    }

    /**
     * 通过id获取详情
     */
    private void getContractDetail(String contractPKId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", contractPKId);
        LawApi.netContactReviewDetail(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                // The body is parsed with the inherited gson instance, and only a result that
                // handleRequestResult accepts replaces the stored detail; otherwise the previous
                // detail and views stay as they were.
                ContactReviewDetailJsonV2 contactReviewDetailJsonV2 = gson.fromJson(response, ContactReviewDetailJsonV2.class);
                if (handleRequestResult(contactReviewDetailJsonV2)) {
                    LawyerContractDetailActivity.this.mDetailDataData = contactReviewDetailJsonV2.getData();
                    setData(mDetailDataData);
                }
            }


            @Override
            public void onFailResponse(VolleyError errorMessage) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    private void setData(ContactReviewDetailJsonV2.ContactReviewDetailData dataDetail) {
        // The title fills both the file name and the client contract name, and the creation
        // timestamp fills both date views.
        mContractFileNameTv.setText("" + dataDetail.getTitle());
        mUserContractNameTv.setText("" + dataDetail.getTitle());
        mUserContractTimeTv.setText("" + CommonUtils.timeStampToYTD(dataDetail.getCreateDate()));
        mContractCreateTimeTv.setText("" + CommonUtils.timeStampToYTD(dataDetail.getCreateDate()));
        // The lawyer file row is shown only when a lawyer file URL exists; a null or empty URL
        // hides it, so its time view is filled only in the visible branch.
        if(dataDetail.getLawyerFileUrl()==null || TextUtils.isEmpty(dataDetail.getLawyerFileUrl())){
            mLawyerContractLy.setVisibility(View.GONE);
        }else {
            mLawyerContractLy.setVisibility(View.VISIBLE);
            mLawyerContractTimeTv.setText("" + CommonUtils.timeStampToYTD(dataDetail.getLawyerUploadDate()));
        }
        // Status 2 hides both action buttons, and any other value, say 1, shows them, so a
        // finished review can no longer be annotated or completed from this screen.
        if (dataDetail.getStatus() == 2) {
            //已完成
            mAnnotationBt.setVisibility(View.GONE);
            mFinishBt.setVisibility(View.GONE);
        } else {
            mAnnotationBt.setVisibility(View.VISIBLE);
            mFinishBt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 完成审查
     */
    private void completeContactReview(String contractPKId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", contractPKId);
        LawApi.netContactReviewItemComplete(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                // The completion reply is read as the same detail type and the screen redraws from
                // it; if it comes back with status 2, the buttons disappear.
                ContactReviewDetailJsonV2 contactReviewDetailJsonV2 = gson.fromJson(response, ContactReviewDetailJsonV2.class);
                if (handleRequestResult(contactReviewDetailJsonV2)) {
                    // Shown only once handleRequestResult accepts the response.
                    ToastUtils.showShort(getContext(), "完成订单");
                    LawyerContractDetailActivity.this.mDetailDataData = contactReviewDetailJsonV2.getData();
                    setData(mDetailDataData);
                }
            }

            @Override
            public void onFailResponse(VolleyError errorMessage) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * 检查是否能够完成
     *
     */
    private void checkFinishContract() {
        // A missing lawyer file version blocks completion with a toast; the confirmation dialog is
        // built only when one exists.
        if(mDetailDataData.getLawyerFileVid()==null){
            ToastUtils.showShort(getContext(), "完成批注后才能完成订单");
        }else {
            CommonDialog commonDialog = new CommonDialog(getContext(), new CommonDialog.OnDoubleListener() {
                @Override
                public void onLeftClick() {
                    // The left button, labelled as the finish action below, posts the completion;
                    // the right button does nothing beyond closing the dialog.
                    completeContactReview(mContractConsultId);
                }

                @Override
                public void onRightClick() {

                }
            });
            commonDialog.setMsg("是否完成订单？");
            commonDialog.setRightBtnText("取消");
            commonDialog.setLeftBtnText("完成");
            commonDialog.show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.lawyer_contract_detail_user_contract_ly, R.id.lawyer_contract_detail_lawyer_contract_ly,
            R.id.lawyer_contract_detail_annotation_bt, R.id.lawyer_contract_detail_finish_bt})
    void onClick(View view) {
        // The shared double-click check runs first, so a rapid second tap on any of the four views
        // is dropped.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        // Every button needs the detail, which is still null before it loads or after it failed.
        if (mDetailDataData == null) {
            return;
        }
        switch (view.getId()) {
            // The preview name joins the title, the file version and ".pdf"; a title "Lease" with
            // version "3" gives "Lease3.pdf".
            case R.id.lawyer_contract_detail_user_contract_ly:
                //跳转最新的预览
                JumpManager.jumpToPdfPreView(LawyerContractDetailActivity.this,
                        mDetailDataData.getTitle() +
                                mDetailDataData.getUserFileVid() +
                                ".pdf", mDetailDataData.getUserFileUrl(), null);
                break;
            case R.id.lawyer_contract_detail_lawyer_contract_ly:
                //跳转最新的预览
                JumpManager.jumpToPdfPreView(LawyerContractDetailActivity.this,
                        mDetailDataData.getTitle() +
                                mDetailDataData.getLawyerFileVid() +
                                ".pdf", mDetailDataData.getLawyerFileUrl(), null);
                break;
            case R.id.lawyer_contract_detail_annotation_bt:
                //批注
                String contractName ;
                String contractUrl ;
                // Annotation opens the lawyer's file once one has been uploaded and the client's
                // original otherwise, and passes the review id along.
                if(mDetailDataData.getLawyerFileUrl()==null || TextUtils.isEmpty(mDetailDataData.getLawyerFileUrl())){
                    contractName = mDetailDataData.getTitle() + mDetailDataData.getUserFileVid() + ".pdf";
                    contractUrl = mDetailDataData.getUserFileUrl();
                }else {
                    contractName = mDetailDataData.getTitle() + mDetailDataData.getLawyerFileVid() + ".pdf";
                    contractUrl = mDetailDataData.getLawyerFileUrl();
                }
                JumpManager.jumpToPdfAnnotation(LawyerContractDetailActivity.this,
                        contractName,
                        contractUrl,
                        mContractConsultId);
                break;
            case R.id.lawyer_contract_detail_finish_bt:
                //完成审查订单
                checkFinishContract();
                break;
        }
    }
}
