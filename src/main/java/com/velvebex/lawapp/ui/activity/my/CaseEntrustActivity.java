/*
 * Collects a legal entrust request (case type, area, an optionally chosen previously served lawyer
 * and free-text content) and posts it to the server. onCreate runs a fixed order: it parses the
 * local province JSON, binds views, builds the area picker from the parsed data, and then requests
 * the lawyer list and the case type list. The network callbacks fill views and lookup lists.
 * Choices from other screens come back through onActivityResult by request code, and only a
 * display name is returned, so the matching id is found by comparing names. Submitting needs a
 * logged-in user; otherwise the login screen opens for a result, and on RESULT_OK the submit is
 * run again.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.CaseTypeBean;
import com.velvebex.lawapp.bean.EverServerLawyer;
import com.velvebex.lawapp.bean.LawyerNameAndID;
import com.velvebex.lawapp.bean.ProvinceModel;
import com.velvebex.lawapp.bean.bussiness.AddEntrustBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.writ.WritTypeSelectedActivity;
import com.velvebex.lawapp.ui.fragment.RoutineFragment;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JsonParseHandler;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.RoutineMessage;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.TextDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我要委托
 */
public class CaseEntrustActivity extends AppBaseActivity {

    /**
     * Request code for the login screen. A RESULT_OK answer makes onActivityResult call
     * submitEntrust again.
     */
    public static final int CASEENTRUSTDETAIL = 2000;

    @Bind(R.id.entrust_type_name)
    TextDrawable mEntrustTypeName;
    @Bind(R.id.entrust_type)
    LinearLayout mEntrustType;
    @Bind(R.id.area_selector_tv)
    TextDrawable mAreaSelectorTv;
    @Bind(R.id.area_ll)
    LinearLayout mAreaLl;
    @Bind(R.id.lawyer_list_selector_tv)
    TextDrawable mLawyerListSelectorTv;
    @Bind(R.id.lawyer_userd_server_ll)
    LinearLayout mLawyerUserdServerLl;

    /**
     * The same map is reused for every submit, but each submit writes every key again, so no value
     * carries over from an earlier attempt.
     */
    HashMap<String, String> mEntrustParams = new HashMap<>();
    @Bind(R.id.case_conditon)
    LinearLayout mCaseConditon;
    OptionsPickerView pvOptinos;
    /**
     * Request code for the case type picker; its result carries only the chosen type's name.
     */
    private final int CASEENTRUST = 555;

    private List<CaseTypeBean.DataBean> mCaseTypeBeanList;
    /**
     * dictName stays null until the type list loads or the user picks a type, and submitEntrust
     * treats null as "no type chosen".
     */
    private CaseTypeBean.DataBean mNameAndIds = new CaseTypeBean.DataBean();
    private EditText mRoutineContent;
    private String mCityString;
    private String mProvinceString;
    /**
     * These three lists stay index-aligned: mCityModel.get(i) holds the cities of the province at
     * mProvinceModels.get(i), and mDistrict.get(i).get(j) holds the districts of that province's
     * city j.
     */
    ArrayList<String> mProvinceModels = new ArrayList<>();
    ArrayList<ArrayList<String>> mCityModel = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> mDistrict = new ArrayList<>();
    private static final int CASEENTRUST_SELECTORLAWYER = 444;
    /**
     * Display list for the lawyer picker. Index 0 is the "no preference" entry and the lawyer
     * names follow, so it has one more entry than mLawyerNameAndIDs.
     */
    private ArrayList<String> mEverServerLawyerList = new ArrayList<>();
    private ArrayList<LawyerNameAndID> mLawyerNameAndIDs = new ArrayList<>();
    /**
     * The default has no id, so a submit made before any lawyer is picked sends an empty lawyerId.
     */
    private LawyerNameAndID mLawyerNameAndID = new LawyerNameAndID();
    List<ProvinceModel> mProvinceList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initVariables must run before initDatas, because initPickView iterates mProvinceList.
        initVariables();
        initViews();
        initDatas();
    }

    /**
     * 初始化JSON数据
     */
    private void initVariables() {
        mProvinceList=JsonParseHandler.readLocalJson(this,"province_data.json",gson);
    }

    /**
     * 初始化界面数据
     */
    private void initViews() {
        this.setContentView(R.layout.activity_my_case_entrust);
        // Binding must follow setContentView, or the views to bind do not exist yet.
        ButterKnife.bind(this);
        setTitleBar("我要委托");
        pvOptinos = new OptionsPickerView<>(this);
        Button butn = (Button) findViewById(R.id.btn);
        butn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UtilsAntiShake.isDoubleClick()) {
                    // Without a login, the request goes to the login screen instead of the server.
                    if (mUserInfo.getBoolean("logged_on", false)) {
                        submitEntrust();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(CommonData.NeedCallBack, true);
                        navigatorToForResult("com.velvebex.lawapp.ui.activity.main.LoginActivity", intent, CASEENTRUSTDETAIL);
                    }

                }
            }
        });
        mRoutineContent = (EditText) findViewById(R.id.submit_entrust_content);
        // This text uses a space between province and city, while the picker uses "-". With
        // nothing stored the label is just " ", while the fields below stay null so the submit
        // falls back to its fixed values.
        mAreaSelectorTv.setText(
                mUserInfo.getString("province", "") + " " +
                        mUserInfo.getString("city", "")
        );
        // The area shown is the one sent, until the picker changes it.
        mProvinceString = mUserInfo.getString("province", null);
        mCityString = mUserInfo.getString("city", null);
    }

    /**
     * 初始化控件数据
     */
    private void initDatas() {
        initPickView();
        getEverServerLawyerList();
        getCaseTypeList();
    }

    /**
     * 获取案件类型列表
     */
    private void getCaseTypeList() {
    LawApi.netDictGetCaseTypeList(true,new HashMap<String, String>(),new NetResponse<String>() {
        @Override
        public void onSuccessResponse(String response) {
            // A null view means ButterKnife.unbind has already run in onDestroy, so the response
            // is dropped.
            if (mEntrustTypeName == null) {
                return;
            }
            CaseTypeBean caseTypeBean=gson.fromJson(response,CaseTypeBean.class);
            if(handleRequestResult(caseTypeBean)&&caseTypeBean.getData()!=null){
                mCaseTypeBeanList = caseTypeBean.getData();
                // The first type from the server is preselected, so a user who never opens the
                // type picker still submits a valid type.
                mEntrustTypeName.setText(mCaseTypeBeanList.get(0).getDictName());
                mNameAndIds.setDictName(mCaseTypeBeanList.get(0).getDictName());
                mNameAndIds.setId(mCaseTypeBeanList.get(0).getId());
            }
        }

        @Override
        public void onFailResponse(VolleyError volleyError) {
            ToastUtils.showShort(getContext(),"网络异常");
        }
    },getContext());
    }

    /**
     * 初始化城市列表
     */
    private void initPickView() {
        // Nested loops turn each province into its name, its list of city names and, per city, its
        // list of district names, keeping the index alignment described at the fields.
        int provinceCount = mProvinceList.size();
        for (int i = 0; i < provinceCount; i++) {
            mProvinceModels.add(mProvinceList.get(i).getName());
            ArrayList<String> optionw2 = new ArrayList();
            ArrayList<ArrayList<String>> option3 = new ArrayList<>();
            int cityListCount = mProvinceList.get(i).getCityList().size();
            for (int j = 0; j < cityListCount; j++) {
                optionw2.add(mProvinceList.get(i).getCityList().get(j).getName());
                ArrayList<String> option3_0 = new ArrayList<>();
                int distinctCount = mProvinceList.get(i).getCityList().get(j).getDistrictList().size();
                for (int k = 0; k < distinctCount; k++) {
                    option3_0.add(mProvinceList.get(i).getCityList().get(j).getDistrictList().get(k).getName());

                }
                option3.add(option3_0);
            }
            mCityModel.add(optionw2);
            mDistrict.add(option3);
        }
        // The picker is given two linked columns: changing the province reloads the city column
        // from mCityModel.
        pvOptinos.setPicker(mProvinceModels, mCityModel, true);
        pvOptinos.setTitle("选择城市");
        pvOptinos.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The indices index the lists built above. For example, options1=2 and option2=0
                // select the province at index 2 and the first city in mCityModel.get(2).
                mProvinceString = mProvinceModels.get(options1);
                mCityString = mCityModel.get(options1).get(option2);
                String location = mProvinceModels.get(options1) +
                        "-" + mCityModel.get(options1).get(option2);

                mAreaSelectorTv.setText(location);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored; the cases below read extras from data without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CASEENTRUSTDETAIL:
                    submitEntrust();

                    break;
                case CASEENTRUST:
                    String caseTypeName = data.getStringExtra("caseTypeList");
                    mEntrustTypeName.setText(caseTypeName);
                    // The picker returns only the name, so the id is recovered by matching it
                    // against the loaded type list.
                    getCaseTypeOneNameAndIds(caseTypeName);
                    break;
                case CASEENTRUST_SELECTORLAWYER:
                    String lawyerName = data.getStringExtra(getString(R.string.writ_sponsor_lawyer_put_extra));
                    mLawyerListSelectorTv.setText(lawyerName);
                    getLawyerNameOneAndID(lawyerName);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取律师的id和name
     */
    private void getLawyerNameOneAndID(String lawyerName) {
        // The first lawyer with an equal name wins. The "no preference" entry matches no lawyer,
        // so choosing it resets the selection to an empty id.
        for (int i = 0; i < mLawyerNameAndIDs.size(); i++) {
            if (mLawyerNameAndIDs.get(i).getName().equals(lawyerName)) {
                mLawyerNameAndID = mLawyerNameAndIDs.get(i);
                return;
            }
        }
        mLawyerNameAndID = new LawyerNameAndID();
        mLawyerNameAndID.setName("");
        mLawyerNameAndID.setLawyerid("");
    }

    /**
     * 获取案件类型的名字和id
     * @param caseTypeName
     */
    private void getCaseTypeOneNameAndIds(String caseTypeName) {
        // There is no break, so when several types share a name the last one wins. When none
        // match, the previous selection stays.
        for(int i=0;i<mCaseTypeBeanList.size();i++){
            if(mCaseTypeBeanList.get(i).getDictName().equals(caseTypeName)){
                mNameAndIds=mCaseTypeBeanList.get(i);
            }
        }
    }

    /**
     * 提交法律委托
     */
    public void submitEntrust() {
        // Content emptiness and a loaded case type are checked here. Area and lawyer have
        // fallbacks, so they never block the submit.
        if (TextUtils.isEmpty(mRoutineContent.getText().toString())) {
            ToastUtils.showShort(getContext(), "委托内容不能为空");
            mRoutineContent.requestFocus();
            mRoutineContent.setSelection(mRoutineContent.length());
        } else if (mNameAndIds.getDictName() == null) {
            ToastUtils.showShort(getContext(), "请选择委托类型");
        } else {
            // The values are rebuilt from the current stored user data and the current selections
            // on each submit.
            mEntrustParams.put("userId", mUserInfo.getString("userid", ""));
            // Appending "" turns the id into a string for the map.
            mEntrustParams.put("casetype", mNameAndIds.getId() + "");
            mEntrustParams.put("title", mNameAndIds.getDictName());
            mEntrustParams.put("content", mRoutineContent.getText().toString().trim());
            mEntrustParams.put("author", mUserInfo.getString("relName", ""));
            mEntrustParams.put("telphone", mUserInfo.getString("myPhone", ""));
            // A null or empty id both become an empty lawyerId, so the key is always present.
            if (mLawyerNameAndID.getLawyerid() != null && !mLawyerNameAndID.getLawyerid().isEmpty())
                mEntrustParams.put("lawyerId", mLawyerNameAndID.getLawyerid());
            else
                mEntrustParams.put("lawyerId", "");


            // The fixed values are sent only when no province or city was stored and none was
            // picked.
            mEntrustParams.put("province", mProvinceString == null ? "福建" : mProvinceString);
            mEntrustParams.put("city", mCityString == null ? ("福州") : mCityString);
            mEntrustParams.put("email", mUserInfo.getString("email", ""));
            post(true, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/entrust/saveV300",
                    mEntrustParams, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The progress dialog is dismissed on both the success and error paths below.
                    AddEntrustBusinessBean submitEntrustBussinessBean = gson.fromJson(s,
                            AddEntrustBusinessBean.class);
                    // Only a result that handleRequestResult accepts leads to the success steps
                    // and the navigation.
                    if (handleRequestResult(submitEntrustBussinessBean)) {
                        ToastUtils.showShort(getContext(), submitEntrustBussinessBean.getResultdesc());
                        EventBus.getDefault().post(new RoutineMessage());
                        // These static fields are set before the other activities close, so the
                        // main screen opens on its order page showing the user's orders.
                        RoutineFragment.UserOrderIndex = RoutineFragment.UserOrderIndexEnum.USER_ORDER;
                        MainActivity.currentPageIndex = 1;

                        LawApplication.getInstance().exitExceptMainActivity();
                    }
                    // The dialog is dismissed here whether or not the result was handled.
                    CommonUtils.dismissProgressDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    CommonUtils.dismissProgressDialog();
                    ToastUtils.showShort(getContext(), "网络异常，请稍后重试.");
                }
            });
        }
    }

    /**
     * 获取以前服务过的律师列表
     */
    private void getEverServerLawyerList() {
        // The user id for this request comes from CommonUtils, while submitEntrust reads it from
        // mUserInfo.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        LawApi.netUserGetEverServedLawyer(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                if (mLawyerListSelectorTv == null) {
                    return;
                }
                EverServerLawyer everServerLawyer=gson.fromJson(response,EverServerLawyer.class);
                // The "no preference" entry is added before the result is checked, so even a
                // rejected result leaves one entry. onClick needs more than one entry to open the
                // lawyer picker.
                mEverServerLawyerList.add("不限");
                if(handleRequestResult(everServerLawyer)&&everServerLawyer.getData()!=null){
                    int size=everServerLawyer.getData().size();
                    for(int i=0;i<size;i++){
                        mEverServerLawyerList.add(everServerLawyer.getData().get(i).getRelName());
                        // Each name/id pair goes into mLawyerNameAndIDs in the same order as the
                        // names in the display list, minus the leading entry.
                        LawyerNameAndID lawyerNameAndID=new LawyerNameAndID();
                        lawyerNameAndID.setLawyerid(everServerLawyer.getData().get(i).getId());
                        lawyerNameAndID.setName(everServerLawyer.getData().get(i).getRelName());
                        mLawyerNameAndIDs.add(lawyerNameAndID);
                    }
                }
                // The label shows the "no preference" entry, which matches the default empty
                // lawyer id.
                mLawyerListSelectorTv.setText("不限");
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(),"网络异常");
            }
        },getContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and the network callbacks check for that before
        // touching views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.entrust_type, R.id.area_ll,R.id.lawyer_userd_server_ll})
    public void onClick(View view) {
        // Rapid repeat clicks are ignored, so the same picker is not started twice.
        if (!UtilsAntiShake.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.entrust_type:
                    // When the list has not loaded yet, an empty list is sent, and the picker
                    // screen receives no custom types.
                    ArrayList<String> customCustomTypes = new ArrayList<>();
                    // the case type list is still null until it has been loaded
                    if (mCaseTypeBeanList != null) {
                        for(int i=0;i<mCaseTypeBeanList.size();i++){
                            customCustomTypes.add(mCaseTypeBeanList.get(i).getDictName());
                        }
                    }
                    Intent intent = new Intent(this, WritTypeSelectedActivity.class);
                    intent.putExtra("comFrom", WritTypeSelectedActivity.CASETYPE);
                    intent.putExtra("customCustomType",customCustomTypes);
                    startActivityForResult(intent, CASEENTRUST);
                    break;

                case R.id.area_ll:
                    // The picker was filled in initPickView; its listener updates both the label
                    // and the strings that get submitted.
                    pvOptinos.show();
                    break;

                case R.id.lawyer_userd_server_ll:
                    // More than one entry means at least one real lawyer besides the "no
                    // preference" entry.
                    if(mEverServerLawyerList != null && mEverServerLawyerList.size()>1){
                        intent = new Intent(this, WritTypeSelectedActivity.class);
                        intent.putExtra("comFrom", WritTypeSelectedActivity.WRITSPONSORACTIVITYLAWYZER);
                        intent.putExtra(getString(R.string.writ_sponsor_lawyer_put_extra), mEverServerLawyerList);
                        startActivityForResult(intent, CASEENTRUST_SELECTORLAWYER);
                    }else{
                        ToastUtils.showShort(this,"没有可选择的律师");
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
