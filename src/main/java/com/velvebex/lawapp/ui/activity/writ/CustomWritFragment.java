/*
 * Lets the user order a custom document by loading the available document types, letting one be
 * picked in another screen, and submitting the typed content as an order that leads to payment.
 * When the view is created, the types are fetched and the first one is shown with its price.
 * mCustomWritTypeBeens and mCustomWritTypeBean then carry the list and the current choice through
 * picking and submission. Submitting requires non-empty content and a login; if the user is logged
 * out, login opens for a result, and a successful return resumes the submission. A successful
 * order response passes its order number on to the payment screen.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.bussiness.CustomWritBusinessBean;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.bean.json.common.WriteMadeJsonV1;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.ui.activity.my.MySettingActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.TextDrawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 定制文书界面
 */
public class CustomWritFragment extends BaseFragment {

    /**
     * Request code for the type picker, whose result carries the chosen index under the
     * customWritType extra.
     */
    private static final int CASE_TYPE_CUSTOM = 701;
    @Bind(R.id.custom_writ_type_name)
    TextDrawable mCustomWritTypeName;
    @Bind(R.id.writ_type)
    LinearLayout mWritType;
    @Bind(R.id.custom_money)
    TextView mCustomMoney;
    @Bind(R.id.content)
    EditText mContent;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    HashMap<String, String> mQueryWritCustomMap = new HashMap<>();
    /**
     * Request code for the login screen; a RESULT_OK return with it goes straight on to
     * submitCustomize(false).
     */
    private static final int CUSTOMWRITFRAGMENT = 90;

    /**
     * The type currently shown and submitted; it stays null until the type list has loaded.
     */
    private CustomWritBusinessBean.CustomWritTypeBean mCustomWritTypeBean;
    /**
     * Type list in server order; picker indexes refer to positions in this list.
     */
    private ArrayList<CustomWritBusinessBean.CustomWritTypeBean> mCustomWritTypeBeens = new ArrayList<>();

    public CustomWritFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framgment_writ_custom, container, false);
        // Binding must come before getCustomWritType, because its success callback writes into the
        // bound title and price views.
        ButterKnife.bind(this, view);

        initViews(view);
        getCustomWritType();
        return view;
    }

    private void initViews(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields that the generated binder set in onCreateView.
        ButterKnife.unbind(this);
    }


    /**
     * 获取定制文书的类型
     */
    private void getCustomWritType() {

        // Fetches the type list with an empty parameter map; the true flag and the context are
        // passed through to LawApi.
        LawApi.netListDocEnResolution(true, new HashMap<String, String>(), new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                CustomWritBusinessBean customWritBussinessBean = gson.fromJson(response, CustomWritBusinessBean.class);
                // handleRequestResult decides whether the parsed response counts as success; only
                // then are the list and the current choice replaced.
                if (handleRequestResult(customWritBussinessBean)) {
                    mCustomWritTypeBeens = (ArrayList<CustomWritBusinessBean.CustomWritTypeBean>) customWritBussinessBean.getData();
                    // The first type becomes the default selection, so the response data is
                    // expected to hold at least one entry.
                    mCustomWritTypeBean = mCustomWritTypeBeens.get(0);
                    mCustomWritTypeName.setText(mCustomWritTypeBean.getTitle());
                    mCustomMoney.setText(mCustomWritTypeBean.getPrice() + "");
                }

            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        // Only RESULT_OK returns are acted on; a cancelled login or picker leaves the current type
        // and the typed content unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case CUSTOMWRITFRAGMENT:
                        submitCustomize(false);
                        break;
                    case CASE_TYPE_CUSTOM:
                        // The picker returns an index into the same title list built in onClick,
                        // so it maps back to the matching bean. With no extra, the index defaults
                        // to 0, the first type; for example, customWritType=2 selects the third
                        // type and shows its title and price.
                        mCustomWritTypeBean = mCustomWritTypeBeens.get(data.getIntExtra("customWritType", 0));
                        mCustomWritTypeName.setText(mCustomWritTypeBean.getTitle());
                        mCustomMoney.setText(mCustomWritTypeBean.getPrice() + "");
                        break;
                    default:
                        break;

                }

                break;
            default:
                break;

        }

    }

    //提交定制的内容
    private void submitCustomize(boolean showProgressDialog) {
        if (TextUtils.isEmpty(mCustomWritTypeBean.getTitle())) {
            ToastUtils.showShort(getContext(), "" + mCustomWritTypeBean.getTitle());
        } else {

            HashMap<String, String> submitParams = new HashMap<>();
            // A stored email is required. Without one, a dialog offers to open MySettingActivity
            // and nothing is sent.
            if (mUserInfo.getString("email", "").isEmpty() || mUserInfo.getString("email", "").equals("")) {
                UtilsDialog.showDialog(getContext(), "请在个人资料里面填写邮箱", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), MySettingActivity.class);
                        getContext().startActivity(intent);
                    }
                }, null);
            } else {
                // Email, user id and phone come from the user preferences; title and id come from
                // the selected type.
                submitParams.put("email", mUserInfo.getString("email", ""));
                submitParams.put("userid", mUserInfo.getString("userid", ""));
                submitParams.put("title", mCustomWritTypeBean.getTitle() + "");
                submitParams.put("enResolutionId", mCustomWritTypeBean.getId() + "");
                submitParams.put("telphone", mUserInfo.getString("myPhone", ""));
                submitParams.put("content", mContent.getText().toString() + "");
                submitParams.put("province", "");
                submitParams.put("city", "");
                submitParams.put("itemResource", "0");
                CommonUtils.showLoadingProgressDialog(getContext());

                LawApi.netDocCustomizeSponsor(showProgressDialog, submitParams, new NetResponse<String>() {
                    @Override
                    public void onSuccessResponse(String response) {
                        WriteMadeJsonV1 baseBusinessBean = gson.fromJson(response, WriteMadeJsonV1.class);
                        if (handleRequestResult(baseBusinessBean)) {
                            String orderNum = baseBusinessBean.getData().getOrdernum();
                            // The returned order number is wrapped as a WRITE_MADE order whose
                            // payment screen, when finished, jumps to the user routine screen.
                            OrderInfoEntity orderInfoEntity = OrderInfoEntity.toOrderInfoEntity(orderNum, CommonData.AffairTypeEnum.WRITE_MADE, 1, OrderInfoEntity.PayActivityFinishJumpEnum.JUMP_USER_ROUTINE);
                            JumpManager.jumpToPayActivity(getActivity(), orderInfoEntity);
                        }

                    }

                    @Override
                    public void onFailResponse(VolleyError volleyError) {
                        ToastUtils.showShort(getContext(), "网络异常");
                    }
                }, getContext());

            }
        }
    }


    @OnClick({R.id.btn_submit, R.id.writ_type})
    public void onClick(View view) {
        if (!UtilsAntiShake.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.writ_type:
                    //跳转到类型选择界面
                    ArrayList<String> hello = new ArrayList<>();
                    // Titles are copied in list order so that the index the picker returns points
                    // at the same bean in mCustomWritTypeBeens.
                    for (int i = 0; i < mCustomWritTypeBeens.size(); i++) {
                        hello.add(mCustomWritTypeBeens.get(i).getTitle());
                    }
                    Intent intent = new Intent(getContext(), WritTypeSelectedActivity.class);
                    intent.putExtra("comFrom", WritTypeSelectedActivity.CUSTOMWRITFRAGMENT);
                    intent.putExtra("customCustomType", hello);
                    startActivityForResult(intent, CASE_TYPE_CUSTOM);
                    break;
                case R.id.btn_submit:
                    // Empty content stops the submission before any login check or request.
                    if (TextUtils.isEmpty(mContent.getText().toString())) {
                        ToastUtils.showShort(getContext(), "内容不能为空");
                    } else {
                        if (mUserInfo.getBoolean("logged_on", false)) {
                            submitCustomize(true);
                        } else {
                            //未登录，跳转到登录界面
                            Intent loginIntent = new Intent();
                            // NeedCallBack asks the login screen to return a result, which
                            // onActivityResult turns into a submission under request code 90.
                            loginIntent.putExtra(CommonData.NeedCallBack, true);
                            navigatorToForResult("com.velvebex.lawapp.ui.activity.main.LoginActivity", loginIntent, CUSTOMWRITFRAGMENT);
                        }
                    }
                    break;
            }
        }
    }

}
