/*
 * Shows one contract-customization request to a lawyer and lets them accept it. Intent extras give
 * the request id and the requester's name and picture, which initViews shows at once. loadData
 * then fetches the request detail, and its success handler chains a second fetch for the linked
 * contract review, which supplies the file title and PDF data. The PDF-preview button needs both
 * stored responses. The submit button asks for confirmation and then posts the acceptance.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.json.common.ContactReviewDetailJsonV2;
import com.velvebex.lawapp.bean.json.common.ContractMadeDetailJsonV2;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.widget.L;

import java.util.HashMap;

/**
 * 接受定制
 */
public class LawyerMadeContractAcceptDetailActivity extends AppNewBaseActivity {

    @Bind(R.id.accept_made_contract_avatar)
    CircleNetImageView mImageView;
    @Bind(R.id.accept_made_contract_user_name)
    TextView mUserNameTv;
    @Bind(R.id.accept_made_contract_create_time)
    TextView mMadeContractCreateTimeTv;
    @Bind(R.id.accept_made_contract_contract_name)
    TextView mMadeContractTitleTv;
    @Bind(R.id.accept_made_contract_file_name)
    TextView mContractTitleTv;

    private String mUserName;
    private String mUserPhone;
    //拿到合同详细Data
    ContractMadeDetailJsonV2.ContactMadeDetailData mDetailDataData = null;
    @Bind(R.id.accept_made_contract_content)
    TextView mMadeContractContentTv;
    @Bind(R.id.accept_made_contract_price)
    TextView mMadeContractPriceTv;
    private String mMadeContractId;
    /**
     * Null until getContractDetail's request succeeds; the PDF preview reads its file vid and
     * lawyer file URL.
     */
    ContactReviewDetailJsonV2.ContactReviewDetailData mContactReviewDetailData;

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_lawyer_accept_order_contract_made);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // This id is sent as "id" in both the detail request and the accept request.
        mMadeContractId = getIntent().getStringExtra("transferUserPKID");
        mUserPhone = getIntent().getStringExtra("transferUserPhone");
        mUserName = getIntent().getStringExtra("transferUserName");

    }

    @Override
    protected void initViews() {
        setTitleBar("审查定制委托");
        // The string from the transferUserPhone extra is what the avatar view receives as its
        // image address.
        UtilsNetImage.setNetImageUrl(mUserPhone, mImageView);
        // Concatenating with an empty string shows the text "null" instead of throwing when the
        // extra was absent.
        mUserNameTv.setText("" + mUserName);
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mMadeContractId);
        LawApi.netContactMadeDetail(true, params, new NetResponse<String>() {

            @Override
            public void onSuccessResponse(String volleyResult) {
                // Fields and texts are filled only when handleRequestResult accepts the parsed
                // result; otherwise nothing on screen changes.
                ContractMadeDetailJsonV2 madeDetailJsonV2 = gson.fromJson(volleyResult, ContractMadeDetailJsonV2.class);
                if (handleRequestResult(madeDetailJsonV2)) {
                    mDetailDataData = madeDetailJsonV2.getData();

                    // The review id from this response drives the second request; appending ""
                    // converts it to the string the params map needs.
                    getContractDetail(mDetailDataData.getContactReviewId() + "");

                    // createDate is turned into a date string by CommonUtils.timeStampToYTD before
                    // display.
                    mMadeContractCreateTimeTv.setText(CommonUtils.timeStampToYTD(mDetailDataData.getCreateDate()));
                    mMadeContractTitleTv.setText(mDetailDataData.getTitle() + "");
                    mMadeContractContentTv.setText(mDetailDataData.getContent() + "");
                    mMadeContractPriceTv.setText(mDetailDataData.getPrice() + "");

                }
            }

            @Override
            public void onFailResponse(VolleyError error) {
                ToastUtils.showShort(getContext(), "网络异常");
            }

        }, getContext());

    }

    /**
     * Fetches the contract review linked to the customization request and shows its title. The
     * whole review data is kept because the PDF preview needs its file vid and lawyer file URL.
     */
    private void getContractDetail(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        LawApi.netContactReviewDetail(true, params, new NetResponse<String>() {

            @Override
            public void onSuccessResponse(String volleyResult) {
                ContactReviewDetailJsonV2 contactReviewDetailJsonV2 = gson.fromJson(volleyResult, ContactReviewDetailJsonV2.class);
                if (handleRequestResult(contactReviewDetailJsonV2)) {
                    mContactReviewDetailData = contactReviewDetailJsonV2.getData();
                    mContractTitleTv.setText(mContactReviewDetailData.getTitle() + "");
                }
            }

            @Override
            public void onFailResponse(VolleyError error) {
                ToastUtils.showShort(getContext(), "网络异常");
            }

        }, getContext());
    }

    @OnClick({R.id.accept_made_contract_submit, R.id.accept_made_contract_preview_pdf})
    public void onClick(View view) {
        // When UtilsAntiShake.isDoubleClick returns true, the tap is ignored entirely, so a quick
        // second tap neither opens another dialog nor repeats the preview jump.
        if (!UtilsAntiShake.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.accept_made_contract_submit:
                    // Only the left button sends the acceptance. The right button does nothing, so
                    // choosing it leaves the request unaccepted.
                    UtilsDialog.showCommonDoubleDialog(getContext(), "是否确定接受？", new CommonDialog.OnDoubleListener() {
                        @Override
                        public void onLeftClick() {
                            madeContactAccept();
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
                    break;
                case R.id.accept_made_contract_preview_pdf:
                    //预览pdf
                    try {
                        // The file name joins the customization title, the review's user file vid
                        // and ".pdf"; for example, title "Lease" and vid "88" give "Lease88.pdf".
                        // If either response has not arrived, the null field throws, and the catch
                        // only logs it, so the tap does nothing.
                        JumpManager.jumpToPdfPreView(getActivity(), mDetailDataData.getTitle() + mContactReviewDetailData.getUserFileVid() + ".pdf", mContactReviewDetailData.getLawyerFileUrl(), null);
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }

                    break;
            }
        }
    }

    /**
     * Sends the customization id with the logged-in lawyer's id. It moves to the routine screen only
     * when the response body reports success.
     */
    private void madeContactAccept() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mMadeContractId);
        // The lawyer id is read from CommonUtils at the moment of acceptance, not from the intent.
        params.put("lawyerId", CommonUtils.getLawyerId());

        LawApi.netContactMadeAccept(true, params, new NetResponse<String>() {

            @Override
            public void onSuccessResponse(String volleyResult) {
                // Only the result check on the parsed object is used here; its data is ignored.
                ContractMadeDetailJsonV2 acceptResult = gson.fromJson(volleyResult, ContractMadeDetailJsonV2.class);
                if (handleRequestResult(acceptResult)) {
                    JumpManager.jumpToLawyerRoutine(getActivity());
                }
            }

            @Override
            public void onFailResponse(VolleyError error) {
                ToastUtils.showShort(getContext(), "网络异常");
            }

        }, getContext());
    }

}
