/*
 * Shows a contract-review request sent to a lawyer and lets the lawyer accept it or preview its
 * file. The intent supplies the record id and the requester's avatar URL and name. loadData
 * fetches the record by id, fills in the time, title, content and price, and keeps the parsed
 * record in mDetailDataData. Accepting posts the record id with the current lawyer id and, on a
 * success result, opens the lawyer routine screen. Preview builds a file name from the loaded
 * record, so it depends on loadData having succeeded.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.json.common.ContactReviewDetailJsonV2;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;
import com.velvebex.lawapp.widget.L;

import java.util.HashMap;

public class LawyerContractAcceptDetailActivity extends AppNewBaseActivity {

    @Bind(R.id.lawyer_accept_contract_avatar)
    CircleNetImageView mImageView;
    @Bind(R.id.lawyer_accept_contract_username)
    TextView mUserNameTv;
    @Bind(R.id.lawyer_accept_contract_time)
    TextView mContractCreateTimeTv;
    @Bind(R.id.lawyer_accept_contract_title)
    TextView mContractTitleTv;
    @Bind(R.id.lawyer_accept_contract_content)
    TextView mContractContentTv;
    @Bind(R.id.lawyer_accept_contract_price)
    TextView mContractPriceTv;
    private String mUserPhone;
    private String mUserName;
    private String mContractId;

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_lawyer_accept_order_contract);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The record id arrives under the transferUserPKID key.
        mContractId = getIntent().getStringExtra("transferUserPKID");
        // The value read into mUserPhone is used as the avatar image URL in initViews.
        mUserPhone = getIntent().getStringExtra("transferUserPhone");
        mUserName = getIntent().getStringExtra("transferUserName");
    }

    @Override
    protected void initViews() {
        setTitleBar("审查委托");
        UtilsNetImage.setNetImageUrl(mUserPhone, mImageView);
        // Prefixing "" shows the text "null" when the name extra is missing.
        mUserNameTv.setText("" + mUserName);
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mContractId);
        LawApi.netContactReviewDetail(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                ContactReviewDetailJsonV2 contactReviewDetailJsonV2 = gson.fromJson(response, ContactReviewDetailJsonV2.class);
                if (handleRequestResult(contactReviewDetailJsonV2)) {
                    // The parsed record is kept so the preview button can build its file name and
                    // URL from it.
                    mDetailDataData = contactReviewDetailJsonV2.getData();
                    mContractCreateTimeTv.setText(CommonUtils.timeStampToYTD(mDetailDataData.getCreateDate()));
                    mContractTitleTv.setText("" + mDetailDataData.getTitle());
                    mContractContentTv.setText("" + mDetailDataData.getContent());
                    mContractPriceTv.setText("" + mDetailDataData.getPrice());
                }

            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                // A network failure shows a toast and leaves the fields as they were.
                ToastUtils.showShort(LawyerContractAcceptDetailActivity.this.getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * Sends the same record id as the detail request, together with the lawyer id from
     * CommonUtils.
     */
    private void contactReviewAccept() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mContractId);
        params.put("lawyerId", CommonUtils.getLawyerId());
        LawApi.netContactReviewAccept(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                // Moves on to the routine screen only when the response body reports success.
                ContactReviewDetailJsonV2 acceptResult = gson.fromJson(response, ContactReviewDetailJsonV2.class);
                // The routine screen opens only when the response body reports success.
                if (handleRequestResult(acceptResult)) {
                    JumpManager.jumpToLawyerRoutine(LawyerContractAcceptDetailActivity.this);
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(LawyerContractAcceptDetailActivity.this.getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * Stays null until the detail request succeeds; only the preview handler reads it.
     */
    ContactReviewDetailJsonV2.ContactReviewDetailData mDetailDataData = null;

    @OnClick({R.id.lawyer_accept_contract_submit, R.id.lawyer_accept_contract_preview})
    public void onClick(View v) {
        // Taps on either button inside the anti-shake window are ignored.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.lawyer_accept_contract_submit:
                contactReviewAccept();
                break;
            case R.id.lawyer_accept_contract_preview:
                try {
                    // The file name is the title, then the file vid, then ".pdf"; for example,
                    // title "Lease" and vid "12" give "Lease12.pdf". If the detail has not loaded,
                    // the null record throws, and the exception is caught and logged, so the tap
                    // does nothing.
                    JumpManager.jumpToPdfPreView(getActivity(), mDetailDataData.getTitle() + mDetailDataData.getUserFileVid() + ".pdf", mDetailDataData.getUserFileUrl(), null);

                } catch (Exception e) {
                    L.e(e.getMessage());
                }
                break;
        }
    }
}
