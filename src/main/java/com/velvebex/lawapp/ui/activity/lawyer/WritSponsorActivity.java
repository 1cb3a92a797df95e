/*
 * Screen where a user starts a document request: it picks a document type, a province and city,
 * optionally a lawyer the user has used before, and types a description, then posts it all to the
 * server. initVariables reads launch extras and the saved province/city, initViews fixes the type
 * label when no content id was passed, and loadData fills the city picker from a bundled JSON file
 * and fetches the lawyer list and, for a non-zero content id, the available type titles. Type and
 * lawyer choices come back through onActivityResult from WritTypeSelectedActivity, and writSponsor
 * assembles the submit parameters from the fields those steps filled. All clicks go through
 * onClick after a double-click guard.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.DocCustomizeSponsorBean;
import com.velvebex.lawapp.bean.EverServerLawyer;
import com.velvebex.lawapp.bean.LawyerNameAndID;
import com.velvebex.lawapp.bean.ProvinceModel;
import com.velvebex.lawapp.bean.bussiness.EnServicePackListContentsResolutionBean;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.ui.activity.writ.WritTypeSelectedActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JsonParseHandler;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.UnUseListRefreshMessage;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.TextDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WritSponsorActivity extends AppNewBaseActivity {
    /**
     * Request code for the type picker; it must differ from the two codes below because
     * onActivityResult switches on it.
     */
    public static final int WRITSPONSORTAYPE = 777;
    private static final int WRITSPONSORLAWYERUSEDSERVER = 888;//选择律师
    private static final int WRITSPONSOR = 889;//提交发起文书
    @Bind(R.id.writ_type)
    LinearLayout mWritType;
    @Bind(R.id.area_ll)
    LinearLayout mAreaLl;
    @Bind(R.id.lawyer_userd_server_ll)
    LinearLayout mLawyerUserdServerLl;
    @Bind(R.id.content)
    EditText mContent;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    @Bind(R.id.wirt_sponsor_type_name)
    TextDrawable mWirtSponsorTypeName;
    @Bind(R.id.area_selector_tv)
    TextDrawable mAreaSelectorTv;
    @Bind(R.id.lawyer_list_selector_tv)
    TextDrawable mLawyerListSelectorTv;

    OptionsPickerView pvOptinos;
    List<ProvinceModel> mProvinceList;
    private String mProvinceString = "";
    private String mCityString = "";
    /**
     * Picker data for the two-level city picker: index i of mProvinceModels names a province and
     * mCityModel.get(i) lists that province's cities, so both lists must be filled in the same
     * order.
     */
    ArrayList<String> mProvinceModels = new ArrayList<>();
    ArrayList<ArrayList<String>> mCityModel = new ArrayList<>();
    /**
     * Display list for the lawyer picker; index 0 holds a placeholder entry, so a lawyer at index
     * k here is at k - 1 in mLawyerNameAndIDs.
     */
    private ArrayList<String> mEverServerLawyerList = new ArrayList<>();
    private ArrayList<LawyerNameAndID> mLawyerNameAndIDs = new ArrayList<>();
    private ArrayList<EnServicePackListContentsResolutionBean.DataBean> mEnServicePackListContentsResolutionBeans = new ArrayList<>();
    private String mUnUseServiceId = "";
    private String mEnServiceContentTitle = "";
    private int mEnServiceContentId = 0;
    private String mEnResolutionId = "";
    /**
     * The default is replaced in initVariables by the intent extra whenever an intent exists.
     */
    private String mItemResource = "0";
    /**
     * Position returned by the lawyer picker in mEverServerLawyerList terms; 0 is the placeholder,
     * meaning no lawyer is sent.
     */
    private int mLawyerPosition = 0;
    /**
     * Holds the chosen type; initially a bean carrying only the title from the intent, later
     * replaced by the first server entry in getCustomWritType.
     */
    private EnServicePackListContentsResolutionBean.DataBean mEnServicePackListContentsResolutionBean;

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_writ_sponsor);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // A content id of 0 (also the default when the extra is missing) marks a request whose
        // type is already fixed by the title extra.
        if (getIntent() != null) {
            mUnUseServiceId = getIntent().getStringExtra("unUseServiceId");
            mEnServiceContentTitle = getIntent().getStringExtra("enServiceContentTitle");
            mEnServiceContentId = getIntent().getIntExtra("enServiceContentId", 0);
            mEnResolutionId = getIntent().getStringExtra("enResolutionId");
            mItemResource = getIntent().getStringExtra("itemResource");
            mEnServicePackListContentsResolutionBean = new EnServicePackListContentsResolutionBean.DataBean();
            mEnServicePackListContentsResolutionBean.setTitle(mEnServiceContentTitle);
        }
        // Starting location comes from the user's saved profile, so a submit without touching the
        // picker still sends these values.
        mProvinceString = mUserInfo.getString("province", "");
        mCityString = mUserInfo.getString("city", "");

    }

    @Override
    protected void initViews() {
        setTitleBar("文书发起");
        pvOptinos = new OptionsPickerView(this);

        // With no content id there is no type list to choose from, so the type row is disabled and
        // shows the passed title.
        if (mEnServiceContentId == 0) {
            mWritType.setEnabled(false);
            mWirtSponsorTypeName.setText(mEnServiceContentTitle);
        }
        // Joins with a space here, while a picker choice joins with a hyphen; only the label
        // differs, the submitted province and city are the two strings.
        mAreaSelectorTv.setText(mProvinceString + " " + mCityString);
    }

    @Override
    protected void loadData() {
        // The province list must be loaded before initPickView, which iterates over it.
        mProvinceList = JsonParseHandler.readLocalJson(this, "province_data.json", gson);
        initPickView();
        getEverServerLawyerList();
        if (mEnServiceContentId != 0) {
            getCustomWritType();
        }
    }

    /**
     * Fetches the type titles for mEnServiceContentId; on success the first entry becomes the
     * default type and its title is shown, and an empty or missing list closes the screen because
     * the user would have nothing to submit.
     */
    private void getCustomWritType() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("contentId", "" + mEnServiceContentId);
        LawApi.netEnServicePackListContentsResolution(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                EnServicePackListContentsResolutionBean jsonBean = gson.fromJson(response, EnServicePackListContentsResolutionBean.class);
                if (handleRequestResult(jsonBean)) {
                    mEnServicePackListContentsResolutionBeans = (ArrayList<EnServicePackListContentsResolutionBean.DataBean>) jsonBean.getData();
                    if (mEnServicePackListContentsResolutionBeans != null && mEnServicePackListContentsResolutionBeans.size() != 0) {
                        mEnServicePackListContentsResolutionBean = mEnServicePackListContentsResolutionBeans.get(0);
                        mWirtSponsorTypeName.setText(mEnServicePackListContentsResolutionBean.getTitle());
                    } else {
                        ToastUtils.showShort(WritSponsorActivity.this, "网络异常，请联系客服");
                        finishActivity();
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
     * Builds the two lawyer lists together: the display list gets a placeholder first, then each
     * lawyer's name, while mLawyerNameAndIDs gets name and id without the placeholder. For
     * example, two lawyers A and B give display [placeholder, A, B] and ids [A, B].
     */
    private void getEverServerLawyerList() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        LawApi.netUserGetEverServedLawyer(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                EverServerLawyer everServerLawyer = gson.fromJson(response, EverServerLawyer.class);
                if (handleRequestResult(everServerLawyer)) {
                    int size = everServerLawyer.getData().size();
                    mEverServerLawyerList.add("不限");

                    for (int i = 0; i < size; i++) {
                        mEverServerLawyerList.add(everServerLawyer.getData().get(i).getRelName());
                        LawyerNameAndID lawyerNameAndID = new LawyerNameAndID();
                        lawyerNameAndID.setLawyerid(everServerLawyer.getData().get(i).getId());
                        lawyerNameAndID.setName(everServerLawyer.getData().get(i).getRelName());
                        mLawyerNameAndIDs.add(lawyerNameAndID);
                    }
                }
                // Runs even when handleRequestResult rejects the reply; a list holding only the
                // placeholder disables the lawyer row so the user cannot open an empty picker.
                if (mEverServerLawyerList == null || mEverServerLawyerList.size() <= 1) {
                    mLawyerListSelectorTv.setText("不限");
                    mLawyerUserdServerLl.setEnabled(false);
                } else {
                    mLawyerListSelectorTv.setText(mEverServerLawyerList.get(0));
                    mLawyerUserdServerLl.setEnabled(true);
                }

            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * Copies each province name and its city names into the parallel picker lists, then installs
     * them with linked columns so the city column follows the chosen province.
     */
    private void initPickView() {
        //选项1
        int provinceCount = mProvinceList.size();
        for (int i = 0; i < provinceCount; i++) {//省份
            mProvinceModels.add(mProvinceList.get(i).getName());
            ArrayList<String> optionw2 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3 = new ArrayList<>();
            int cityListCount = mProvinceList.get(i).getCityList().size();
            for (int j = 0; j < cityListCount; j++) {//城市
                optionw2.add(mProvinceList.get(i).getCityList().get(j).getName());
            }

            mCityModel.add(optionw2);

        }

        pvOptinos.setPicker(mProvinceModels, mCityModel, true);
        pvOptinos.setTitle("选择城市");

        pvOptinos.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the province and option2 its city; for instance options1 = 2,
                // option2 = 0 selects the third province and its first city, and both strings are
                // kept for the submit.
                mProvinceString = mProvinceModels.get(options1);
                mCityString = mCityModel.get(options1).get(option2);

                String location = mProvinceModels.get(options1) + "-" +
                        mCityModel.get(options1).get(option2);

                mAreaSelectorTv.setText(location);
            }
        });

    }

    /**
     * Checks run in order: logged in, description not empty, type title present, email saved; each
     * failure shows a message and stops before any request.
     */
    private void writSponsor() {
        if (checkInputSuccess()) {
            if (!mContent.getText().toString().isEmpty()) {
                HashMap<String, String> submitParams = new HashMap<>();
                submitParams.put("userid", mUserInfo.getString("userid", ""));

                if (TextUtils.isEmpty(mEnServicePackListContentsResolutionBean.getTitle())) {
                    ToastUtils.showShort(this, "文书类型为空");
                    return;
                } else {
                    submitParams.put("title", "" + mWirtSponsorTypeName.getText().toString());
                }
                if (mUserInfo.getString("email", "").isEmpty() || mUserInfo.getString("email", "").equals("")) {
                    ToastUtils.showShort(this, "请在个人资料里面填写邮箱");
                    return;
                }

                submitParams.put("email", mUserInfo.getString("email", ""));
                // Maps the shown title back to its server id; if no title matches, mEnResolutionId
                // keeps the value passed in the intent.
                for (int i = 0; i < mEnServicePackListContentsResolutionBeans.size(); i++) {
                    if (mWirtSponsorTypeName.getText().toString().equals(mEnServicePackListContentsResolutionBeans.get(i).getTitle())) {
                        mEnResolutionId = "" + mEnServicePackListContentsResolutionBeans.get(i).getId();
                    }
                }
                submitParams.put("enResolutionId", "" + mEnResolutionId);
                submitParams.put("unUseServiceId", "" + mUnUseServiceId);
                submitParams.put("content", "" + mContent.getText().toString());
                submitParams.put("province", "" + mProvinceString);
                submitParams.put("city", "" + mCityString);
                submitParams.put("telphone", mUserInfo.getString("myPhone", ""));
                submitParams.put("enServiceContentId", "" + mEnServiceContentId);
                submitParams.put("itemResource", mItemResource);
                String lawyerId = "";
                // Converts the display index to the id list by subtracting the placeholder; for
                // example position 2 reads mLawyerNameAndIDs.get(1), the second lawyer, while
                // position 0 sends an empty lawyerId.
                if (mLawyerPosition > 0) {
                    lawyerId = mLawyerNameAndIDs.get(mLawyerPosition - 1).getLawyerid() + "";
                }
                submitParams.put("lawyerId", lawyerId);


                LawApi.netDocCustomizeSponsor(true, submitParams, new NetResponse<String>() {
                    @Override
                    public void onSuccessResponse(String response) {
                        DocCustomizeSponsorBean docCustomizeSponsorBean = gson.fromJson(response, DocCustomizeSponsorBean.class);
                        if (handleRequestResult(docCustomizeSponsorBean)) {
                            ToastUtils.showShort(WritSponsorActivity.this, docCustomizeSponsorBean.getResultdesc());
                            // Tells subscribers of UnUseListRefreshMessage to reload before the
                            // app moves to the user's main screen.
                            EventBus.getDefault().post(new UnUseListRefreshMessage());
                            JumpManager.jumpToUserRoutine(getActivity());
                        }
                    }

                    @Override
                    public void onFailResponse(VolleyError volleyError) {
                        ToastUtils.showShort(getContext(), "网络异常");
                    }
                }, getContext());
            } else {
                ToastUtils.showShort(this, "请填写需求说明");
            }
        }

    }

    /**
     * Returns false and opens the login screen with request code WRITSPONSOR when the saved
     * logged_on flag is false; otherwise returns true.
     */
    private boolean checkInputSuccess() {
        if (!mUserInfo.getBoolean("logged_on", false)) {
            JumpManager.jumpToLogin(this, true, WRITSPONSOR);
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return early, so the labels and mLawyerPosition keep their previous
        // values.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case WRITSPONSORTAYPE:
                ToastUtils.showShort(this, "选择了-- " + data.getStringExtra(getString(R.string.custom_writ_type)));
                // Only the label changes here; writSponsor later resolves the resolution id by
                // matching this label against the fetched titles.
                mWirtSponsorTypeName.setText(data.getStringExtra(getString(R.string.custom_writ_type)));

                break;
            case WRITSPONSORLAWYERUSEDSERVER:
                ToastUtils.showShort(this, "选择了-- " + data.getStringExtra(getString(R.string.writ_sponsor_lawyer_put_extra)));
                // The returned position counts the placeholder at index 0, matching how
                // writSponsor subtracts one.
                mLawyerPosition = data.getIntExtra("custom_writType_position", 0);
                mLawyerListSelectorTv.setText(data.getStringExtra(getString(R.string.writ_sponsor_lawyer_put_extra)));
                break;
        }
    }


    @OnClick({R.id.area_ll, R.id.lawyer_userd_server_ll, R.id.btn_submit, R.id.writ_type})
    public void onClick(View view) {
        // Clicks arriving too soon after the previous one are ignored for every view handled
        // below.
        if (UtilsAntiShake.isDoubleClick()) return;

        switch (view.getId()) {
            case R.id.writ_type:
                //选择文书类型
                ArrayList<String> hello = new ArrayList<>();
                for (int i = 0; i < mEnServicePackListContentsResolutionBeans.size(); i++) {
                    hello.add(mEnServicePackListContentsResolutionBeans.get(i).getTitle());
                }
                Intent intent = new Intent(this, WritTypeSelectedActivity.class);
                intent.putExtra("comFrom", WritTypeSelectedActivity.WRITSPONSORACTIVITY);
                intent.putExtra("customCustomType", hello);
                startActivityForResult(intent, WRITSPONSORTAYPE);
                break;
            case R.id.area_ll:
                pvOptinos.show();
                break;
            case R.id.lawyer_userd_server_ll:
                Intent intent2 = new Intent(this, WritTypeSelectedActivity.class);
                intent2.putExtra("comFrom", WritTypeSelectedActivity.WRITSPONSORACTIVITYLAWYZER);
                // Sends the display list including the placeholder, so the picker's positions line
                // up with mEverServerLawyerList.
                intent2.putExtra(getString(R.string.writ_sponsor_lawyer_put_extra), mEverServerLawyerList);
                startActivityForResult(intent2, WRITSPONSORLAWYERUSEDSERVER);
                break;
            // Submit goes through writSponsor, which performs its own login and input checks.
            case R.id.btn_submit:
                writSponsor();
                break;
        }
    }
}
