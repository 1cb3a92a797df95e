/*
 * Lets a user ask the lawyer named in the launching intent to draft a contract of a chosen type.
 * On start it loads the list of contract types from the server and preselects the first. Tapping
 * the type name opens a picker, whose chosen index returns through onActivityResult. Submitting
 * checks the description and type, posts the request, and on success opens payment for the
 * returned order.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.bussiness.CustomWritBusinessBean;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.bean.json.common.ContractMadeJsonV2;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.L;
import com.velvebex.lawapp.ui.activity.common.TypeSelectedActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MadeContractActivity extends AppBaseActivity {
    /**
     * Read from the "transferUserPKID" extra and sent to the server as contactReviewId when
     * saving.
     */
    private String mContractConsultId;
    private String mLawyerId;
    private String mLawyerName;

    @Bind(R.id.contract_made_lawyer_name_tv)
    TextView mLawyerNameTv;
    @Bind(R.id.contract_made_contract_name_tv)
    TextView mMadeContractNameTv;
    @Bind(R.id.contract_made_content_edt)
    EditText mMadeContentEdt;

    /*** 合同定制业务集合 ***/
    private ArrayList<CustomWritBusinessBean.CustomWritTypeBean> mCustomWritTypeBeans;


    /*** 选择的合同定制类型 ***/
    private CustomWritBusinessBean.CustomWritTypeBean mSelectBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        setContentView(R.layout.activity_contract_made);
        // Binding must follow setContentView so the generated binder can find the views in the
        // inflated layout.
        ButterKnife.bind(this);
        setTitleBar("委托律师定制");
        mContractConsultId = getIntent().getStringExtra("transferUserPKID");
        mLawyerId = getIntent().getStringExtra("transferLawyerId");
        mLawyerName = getIntent().getStringExtra("transferLawyerName");
        // Appending an empty string means a missing extra shows as the text "null" rather than
        // passing a null to setText.
        mLawyerNameTv.setText(mLawyerName + "");

        // Started from onCreate so the type list is usually ready before the user taps the type
        // name.
        getCustomWritType();
    }

    /**
     * Sends an empty parameter map; the response body carries the full list of contract types.
     */
    private void getCustomWritType() {
        HashMap<String, String> params = new HashMap<>();
        LawApi.netListDocEnResolution(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                CustomWritBusinessBean customWritBusinessBean =gson.fromJson(response, CustomWritBusinessBean.class);
                // handleRequestResult decides whether the parsed reply counts as a success; on
                // failure the list stays as it was.
                if (handleRequestResult(customWritBusinessBean)) {
                    mCustomWritTypeBeans = (ArrayList<CustomWritBusinessBean.CustomWritTypeBean>) customWritBusinessBean.getData();

                    // An empty list leaves mSelectBean null, so the name view keeps its layout
                    // text and submission is refused.
                    if (!mCustomWritTypeBeans.isEmpty()) {
                        mSelectBean = mCustomWritTypeBeans.get(0);
                        mMadeContractNameTv.setText(mSelectBean.getTitle());
                    }
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(),"网络异常");
            }
        }, getContext());
    }

    /**
     * Checks run in order: an empty description is reported before a missing type, and only when
     * both pass is the request sent.
     */
    private void checkEmpty() {
        if (TextUtils.isEmpty(mMadeContentEdt.getText())) {
            ToastUtils.showShort(getContext(), "需求说明不能为空！");
        } else if (mSelectBean == null) {
            ToastUtils.showShort(getContext(), "请选择合同类型！");
        } else {
            // The type id is turned into a string with + "" because all request parameters are
            // strings.
            ContactMadeSave(CommonUtils.getUserId(), mSelectBean.getTitle(), mMadeContentEdt.getText().toString(),
                    mSelectBean.getId() + "", mLawyerId, mContractConsultId);
        }
    }

    /**
     * Packs its six arguments into a string map under the server's field names and posts them with
     * a progress dialog.
     */
    private void ContactMadeSave(String userId, String title, String content, String enResolutionId, String lawyerId, String contactReviewId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("title", title);
        params.put("content", content);
        params.put("enResolutionId", enResolutionId);
        params.put("lawyerId", lawyerId);
        params.put("contactReviewId", contactReviewId);
        LawApi.netContactMadeSave(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                ContractMadeJsonV2 contractMade =gson.fromJson(response, ContractMadeJsonV2.class);
                if (handleRequestResult(contractMade)) {
                    ContractMadeJsonV2.ContactReviewCountData data = contractMade.getData();

                    // Builds the payment record from the returned order number, tagged as a
                    // contract-made affair, with a count of 1 and the jump to apply after payment
                    // ends.
                    OrderInfoEntity orderInfo = OrderInfoEntity.toOrderInfoEntity(data.getOrdernum(), CommonData.AffairTypeEnum.CONTRACT_MADE, 1, OrderInfoEntity.PayActivityFinishJumpEnum.JUMP_USER_ROUTINE);
                    JumpManager.jumpToPayActivity(getActivity(), orderInfo);
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(),"网络异常");
            }
        }, getContext());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the picker's result code must match; any other result, such as
        // a cancelled picker, is ignored.
        if (requestCode == TypeSelectedActivity.TYPE_SELECTED_REQUEST_CODE && resultCode == TypeSelectedActivity.TYPE_SELECTED_RESULT_CODE) {
            int selectType = data.getIntExtra("typeSelectedPosition ", 0);
            // Guards against an index beyond the list, or a result arriving before the list
            // loaded. Example: with three types loaded, index 2 selects the third, while index 3
            // is ignored.
            if (mCustomWritTypeBeans != null && selectType < mCustomWritTypeBeans.size()) {
                mSelectBean = mCustomWritTypeBeans.get(selectType);
                mMadeContractNameTv.setText(mSelectBean.getTitle());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references taken in initView.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.contract_made_contract_name_tv, R.id.contract_made_submit_bt})
    void onClick(View view) {
        // A second tap within the debounce window is dropped, on top of the listener-level
        // debouncing.
        if (UtilsAntiShake.isDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.contract_made_contract_name_tv:
                ArrayList<String> list = new ArrayList<>();
                // Before the type list loads there is nothing to show, so the tap only logs and
                // returns.
                if (mCustomWritTypeBeans == null) {
                    L.e("合同审查定制里的合同类型 为空");
                    return;
                }
                // The picker gets titles only, in list order, so the index it returns maps
                // straight back into mCustomWritTypeBeans.
                for (int i = 0; i < mCustomWritTypeBeans.size(); i++) {
                    list.add(mCustomWritTypeBeans.get(i).getTitle());
                }
                JumpManager.jumpToTypeSelectedActivity(getActivity(), "合同类型", list);
                break;
            case R.id.contract_made_submit_bt:
                checkEmpty();
                break;
            default:
                break;
        }
    }
}
