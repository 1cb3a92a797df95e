/*
 * Fragment for a case entrustment form that either creates a new entrustment or edits an existing
 * one. The request parameters build up in submitMap: initData seeds them from the arguments, the
 * host activity and saved preferences, and the type dialog, the area dialog, re-location and the
 * detail fetch then overwrite them. On submit the form is validated and the map is posted either
 * to the save endpoint or to the update endpoint, chosen by the button label. After a successful
 * post the host activity moves to page index 1. When the host supplies an entrust id, the stored
 * details fill the form, which is then either left open for update or locked.
 */
package com.velvebex.lawapp.fragment.entrust;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.activity.entrust.MyCaseEntrustActivty;
import com.velvebex.lawapp.activity.find.CalculateCostsActivity;
import com.velvebex.lawapp.bean.EntrustDetailData;
import com.velvebex.lawapp.bean.bussiness.AddEntrustBusinessBean;
import com.velvebex.lawapp.bean.business.EntrustDetailBusinessBean;
import com.velvebex.lawapp.bean.bussiness.UpdateEntrustBusinessBean;
import com.velvebex.lawapp.datasource.AreaWheelListDataSource;
import com.velvebex.lawapp.datasource.TypeList;
import com.velvebex.lawapp.fragment.base.BaseFragment;
import com.velvebex.lawapp.listener.MoneyTextFocusChangeListener;
import com.velvebex.lawapp.listener.MoneyTextWatcher;
import com.velvebex.lawapp.location.BaiduRequestLocation;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

import com.view.ThreeLevelsWheelDialog;
import com.view.WheelDialog;

public class EntrustSubmitFragment extends BaseFragment {
    /**
     * Upper bound for the entrust time in days, checked in validateInput: 30 passes and 31 is
     * rejected with a toast.
     */
    private final int MAX_ENTRUST_DAY = 30;// 所选时间不能超过30天。
    private View appointed_lawyer_box;
    private TextView appointed_lawyer;
    private CaseEntrustActivity entrustActivity;
    private TextView entrustType;
    private TextView entrustArea;
    private TextView entrustUser;
    private EditText entrustTime;
    private EditText entrustTitle, entrustContent, entrustPhone, entrust_self_cost;
    private Button btnSubmit;
    private WheelDialog type_dialog;
    private ThreeLevelsWheelDialog city_dialog;
    /**
     * Parameters shared by the save and update requests. Later puts replace earlier ones under the
     * same key; for example casetype comes first from the arguments, then from the type dialog or
     * the detail response.
     */
    private HashMap<String, String> submitMap = new HashMap<>();
    /**
     * Holds only entrustid, and is sent solely to the detail endpoint.
     */
    private HashMap<String, String> accept_map = new HashMap<>();
    private String case_type_name;
    /**
     * Defaults to -1 when the arguments lack it, and is then sent as the string "-1".
     */
    private int case_type_id;
    private String province, city;
    private String entrust_title;
    private String entrust_id;
    /**
     * Last wheel positions, so that reopening a dialog starts at the previous choice. They start
     * at 0.
     */
    private int type_pCurrent = 0, type_cCurrent = 0;
    private int city_pCurrent = 0, city_cCurrent = 0;
    private View entrust_area_img;
    private View to_calculate_costs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: initListeners must run before the case-type block below, because
        // that block removes the click listener that initListeners installs. Swapped, a preset
        // type would stay changeable.
        View rootView = inflater.inflate(R.layout.fragment_submit_entrust, container, false);
        initData();
        initViews(rootView);
        initListeners();
        // A case type passed in by the arguments locks the type field: it is shown in black and
        // has no click listener.
        if (!TextUtils.isEmpty(case_type_name)) {
            entrustType.setText(case_type_name);
            entrustType.setTextColor(getResources().getColor(android.R.color.black));// 设置了案件类型之后就无法修改
            entrustType.setOnClickListener(null);
        }
        // The area prefilled from the saved location stays clickable, unlike a preset type.
        if (!TextUtils.isEmpty(city)) {
            entrustArea.setText(province + "-" + city);
            entrustArea.setTextColor(getResources().getColor(android.R.color.black));
        }
        entrustUser.setText(user_sp.getString("relName", ""));
        entrustPhone.setText(user_sp.getString("myPhone", ""));
        // Both lawyer fields are checked in turn. If both are non-null, the second one wins,
        // because it overwrites both the shown name and the lawerid key.
        if (entrustActivity.is_appoint == 1) {
            appointed_lawyer_box.setVisibility(View.VISIBLE);
            if (entrustActivity.selected_lawyer != null) {
                appointed_lawyer.setText(entrustActivity.selected_lawyer.getREL_NAME());
                submitMap.put("lawerid", entrustActivity.selected_lawyer.getLAWER_ID());
            }
            if (entrustActivity.selectedLawyer != null) {
                appointed_lawyer.setText(entrustActivity.selectedLawyer.getREL_NAME());
                submitMap.put("lawerid", entrustActivity.selectedLawyer.getLAWERID());
            }
        }
        // Only an existing entrustment triggers the detail fetch. Its response overwrites the
        // fields filled above and may lock the form.
        if (!TextUtils.isEmpty(entrust_id)) {
            getEntrustDetail(); // 获取委托书详情
        }
        Bundle bundle = getArguments();
        // Like initData, this expects getArguments to be non-null. The content prefill is applied
        // only when content_string is non-empty.
        if (!TextUtils.isEmpty(bundle.getString("content_string"))) {
            entrustContent.setText(bundle.getString("content_string"));
        }
        return rootView;
    }

    private void initData() {
        // The host must be a CaseEntrustActivity, because the cast fails for any other activity.
        entrustActivity = (CaseEntrustActivity) getActivity();
        province = location_sp.getString("province", "");
        city = location_sp.getString("city", "");
        Bundle bundle = getArguments();
        case_type_name = bundle.getString("case_type_name", "");
        case_type_id = bundle.getInt("case_type_id", -1);
        entrust_id = entrustActivity.entrust_id;
        // The id goes into both maps, so an update and a detail request target the same
        // entrustment. A new entrustment sends no entrustid.
        if (entrust_id != null) {
            submitMap.put("entrustid", entrust_id);
            accept_map.put("entrustid", entrust_id);
        }
        submitMap.put("userid", user_sp.getString("userid", ""));
        submitMap.put("author", user_sp.getString("relName", ""));
        submitMap.put("casetype", case_type_id + "");
        submitMap.put("province", province);
        submitMap.put("city", city);
        // Sent as the text "0" or "1" through integer concatenation.
        submitMap.put("isappoint", entrustActivity.is_appoint + "");
    }

    private void initViews(View v) {
        appointed_lawyer_box = v.findViewById(R.id.appointed_lawyer_box);
        appointed_lawyer = (TextView) v.findViewById(R.id.appointed_lawyer);
        entrustType = (TextView) v.findViewById(R.id.entrust_type);
        entrustTitle = (EditText) v.findViewById(R.id.entrust_title);
        entrustContent = (EditText) v.findViewById(R.id.entrust_content);
        entrustArea = (TextView) v.findViewById(R.id.entrust_area);
        entrustUser = (TextView) v.findViewById(R.id.entrust_user);
        entrustTime = (EditText) v.findViewById(R.id.entrust_time);
        entrustPhone = (EditText) v.findViewById(R.id.entrust_phone);
        entrust_self_cost = (EditText) v.findViewById(R.id.entrust_self_cost);
        btnSubmit = (Button) v.findViewById(R.id.btn_submit);
        entrust_area_img = v.findViewById(R.id.entrust_area_img);
        to_calculate_costs = v.findViewById(R.id.to_calculate_costs);
    }

    private void initListeners() {
        btnSubmit.setOnClickListener(this);
        entrustType.setOnClickListener(this);
        entrustArea.setOnClickListener(this);
        entrust_area_img.setOnClickListener(this);
        to_calculate_costs.setOnClickListener(this);

        // The money watcher and focus listener are reused on the entrust time field, which holds
        // whole days.
        entrust_self_cost.addTextChangedListener(new MoneyTextWatcher(entrust_self_cost));
        entrust_self_cost.setOnFocusChangeListener(new MoneyTextFocusChangeListener(entrust_self_cost));
        entrustTime.addTextChangedListener(new MoneyTextWatcher(entrustTime));
        entrustTime.setOnFocusChangeListener(new MoneyTextFocusChangeListener(entrustTime));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.entrust_type:
                // The type wheel stores the key as an id looked up by the chosen name rather than
                // the name itself. It also saves both levels so the next opening restores them.
                type_dialog = new WheelDialog(getContext(), new TypeList(getContext()), new WheelDialog.OnConfirmBack() {
                    @Override
                    public void confirmback(String pName, String cName, int currentpage, int currentcity) {
                        type_pCurrent = currentpage;    //保存当前联动列表第一级位置
                        type_cCurrent = currentcity;    //保存当前联动列表第二级位置.
                        entrustType.setText(cName);
                        entrustType.setTextColor(getResources().getColor(android.R.color.black));
                        submitMap.put("casetype", caseTypeDBService.queryCaseTypeIdByName(cName) + "");

                        type_dialog.dismiss();

                    }
                }, type_pCurrent, type_cCurrent, 1);
                break;
            case R.id.entrust_area:
                // Only province and city are kept from the three-level wheel. The district is
                // ignored and its position always reopens at 0.
                city_dialog = new ThreeLevelsWheelDialog(getContext(), new AreaWheelListDataSource(getContext(), false), new ThreeLevelsWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String pName, String cName, String dName, int pCurrent, int cCurrent, int dCurrent) {
                        city_pCurrent = pCurrent;
                        city_cCurrent = cCurrent;
                        province = pName;
                        city = cName;
                        submitMap.put("province", pName);
                        submitMap.put("city", cName);
                        entrustArea.setText(pName + "-" + cName);
                        entrustArea.setTextColor(getResources().getColor(android.R.color.black));
                        city_dialog.dismiss();
                    }
                }, city_pCurrent, city_cCurrent, 0, province, city, null, 2);
                break;
            case R.id.entrust_area_img:
                ToastUtils.showShort(getContext(), "重新定位开始");
                // Declared final so the callback can cancel this same request once it reports
                // back.
                final BaiduRequestLocation mBaiduRequestLocation = new BaiduRequestLocation(getContext());
                mBaiduRequestLocation.location(new BaiduRequestLocation.LocationListener() {
                    @Override
                    public void located(BDLocation location, boolean success) {
                        ToastUtils.showShort(getContext(), "重新定位完成");
                        // On failure only the completion toast appears and the form keeps its
                        // area. On success each value is saved to location_sp, so a later initData
                        // reads the new location.
                        if (success) {
                            location_sp.edit().putString("longitude", location.getLongitude() + "").apply();
                            location_sp.edit().putString("latitude", location.getLatitude() + "").apply();
                            location_sp.edit().putString("province", location.getProvince()).apply();
                            location_sp.edit().putString("city", location.getCity()).apply();
                            location_sp.edit().putString("district", location.getDistrict()).apply();
                            province = location.getProvince();
                            city = location.getCity();
                            entrustArea.setText(location.getProvince() + "-" + location.getCity());
                            entrustArea.setTextColor(getResources().getColor(android.R.color.black));
                            submitMap.put("province", location.getProvince());
                            submitMap.put("city", location.getCity());
                        }
                        // Cancelled after both outcomes.
                        mBaiduRequestLocation.cancelLocation();
                    }
                });
                break;
            case R.id.btn_submit:
                // Field values reach the map only after every check passes. entrust_title is
                // computed inside validateInput, so that call must come first.
                if (validateInput()) {
                    submitMap.put("title", entrust_title);
                    submitMap.put("content", entrustContent.getText().toString());
                    submitMap.put("entrusttime", entrustTime.getText().toString());
                    submitMap.put("telphone", entrustPhone.getText().toString());
                    submitMap.put("tip", entrust_self_cost.getText().toString());
                    // The mode follows the button text. getEntrustDetail relabels the button for
                    // an editable entrustment, and any label other than the submit text sends an
                    // update.
                    if (TextUtils.equals(btnSubmit.getText(), "提交")) {
                        submitEntrust();
                    } else {
                        updateEntrust();
                    }
                }
                break;
            case R.id.to_calculate_costs:
                startActivity(new Intent(getContext(), CalculateCostsActivity.class));
                break;
        }
    }

    private boolean validateInput() {
        // An untouched type field still shows its placeholder, which is compared here as text.
        if (TextUtils.equals(entrustType.getText(), "请选择案件类型")) {
            ToastUtils.showShort(getContext(), "请选择案件类型");
        } else {

            // 绘制委托书标题
            if (TextUtils.isEmpty(entrustTitle.getText().toString())) {
                // An empty title is built from the type text; for example the type "X" gives
                // "来自X的委托".
                entrust_title = "来自" + entrustType.getText() + "的委托";
            } else {
                entrust_title = entrustTitle.getText().toString();
            }

            // 验证委托内容
            if (TextUtils.isEmpty(entrustContent.getText().toString())) {
                ToastUtils.showShort(getContext(), "委托内容不能为空");
                entrustContent.requestFocus();
                entrustContent.setSelection(entrustContent.length());
            } else if (TextUtils.equals(entrustArea.getText(), "请选择地区")) {// 选择委托地区
                ToastUtils.showShort(getContext(), "请选择地区");
            } else if (TextUtils.isEmpty(entrustTime.getText())) {
                ToastUtils.showShort(getContext(), "请输入委托时长");
            } else if (Integer.parseInt(entrustTime.getText().toString()) == 0) {
                ToastUtils.showShort(getContext(), "委托时长不能为0");
                entrustTime.requestFocus();
                entrustTime.setSelection(entrustTime.length());
            } else if (Integer.parseInt(entrustTime.getText().toString()) > MAX_ENTRUST_DAY) {
                ToastUtils.showShort(getContext(), "委托时长不能大于" + MAX_ENTRUST_DAY + "天");
                entrustTime.requestFocus();
                entrustTime.setSelection(entrustTime.length());
            } else if (TextUtils.isEmpty(entrustPhone.getText().toString())) {
                ToastUtils.showShort(getContext(), "手机号码不能为空");
                entrustPhone.requestFocus();
                entrustPhone.setSelection(entrustPhone.length());
            } else if (!InputValidateUtils.isMobileNo(entrustPhone.getText().toString())) {
                ToastUtils.showShort(getContext(), "不是可用的手机号码");
                entrustPhone.requestFocus();
                entrustPhone.setSelection(entrustPhone.length());
            } else {
                return true;
            }
        }
        // Reached for a missing type or any failed check.
        return false;
    }

    /* 提交委托 */
    private void submitEntrust() {
        String url = "http://www.lawserver.example/law/if/entrust/save";
        post(true, url, submitMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is parsed as JSON, and handleRequestResult decides whether the
                        // success steps run.
                        AddEntrustBusinessBean submitEntrustBusinessBean = gson.fromJson(response, AddEntrustBusinessBean.class);
                        if (handleRequestResult(submitEntrustBusinessBean)) {
                            ToastUtils.showShort(getContext(), submitEntrustBusinessBean.getResultdesc());
                            // For an appointed entrustment the accept status is reset to 0. That
                            // lets a later detail load keep the form editable while the status is
                            // 0.
                            if (entrustActivity.is_appoint != 0)
                                entrustActivity.accept_status = 0;
                            // Success moves the host to page index 1 and records it as the
                            // selected page.
                            entrustActivity.switchPage(1);
                            entrustActivity.changeProgressBarClickEvent(false, true, false, false);
                            entrustActivity.selectedPageIndex = 1;
                        }
                        // Runs on every response, successful or not, so the progress dialog never
                        // stays open.
                        CommonUtils.dismissProgressDialog();
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error is reported to both crash tools. The user is then sent
                        // to the entrustment list and this activity is finished.
                        CrashReport.postCatchedException(error);  // bugly会将这个throwable上报
                        TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                        CommonUtils.dismissProgressDialog();
                        ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                        startActivity(new Intent(getContext(), MyCaseEntrustActivty.class));
                        finishActivity();
                    }
                });
    }

    /* 更新委托 */
    private void updateEntrust() {
        String url = "http://www.lawserver.example/law/if/entrust/updateEntrust";
        post(true, url, submitMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        UpdateEntrustBusinessBean updateEntrustBusinessBean = gson.fromJson(response, UpdateEntrustBusinessBean.class);
                        if (handleRequestResult(updateEntrustBusinessBean)) {
                            // The server message is toasted only for entrustments without an
                            // appointed lawyer.
                            if (entrustActivity.is_appoint == 0) {
                                ToastUtils.showShort(getContext(), updateEntrustBusinessBean.getResultdesc());
                            }
                            entrustActivity.switchPage(1);
                            entrustActivity.changeProgressBarClickEvent(false, true, false, false);
                            entrustActivity.selectedPageIndex = 1;
                        }
                        CommonUtils.dismissProgressDialog();
                    }
                });
    }

    private void getEntrustDetail() {
        String url = "http://www.lawserver.example/law/if/entrust/detail";
        post(true, url, accept_map,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        EntrustDetailBusinessBean detailBean = gson.fromJson(response, EntrustDetailBusinessBean.class);
                        if (handleRequestResult(detailBean)) {
                            EntrustDetailData data = detailBean.getData();
                            // Stored type, province and city replace the seeded values, so an
                            // update resends them unless a dialog changes them again.
                            submitMap.put("casetype", data.getCASE_TYPE());
                            submitMap.put("province", data.getPROVINCE());
                            submitMap.put("city", data.getCITY());

                            entrustTitle.setText(data.getTITLE());
                            entrustType.setText(data.getCASE_TYPE_NAME());
                            entrustType.setTextColor(getResources().getColor(android.R.color.black));
                            entrustContent.setText(data.getCONTENT());
                            entrustArea.setText(data.getPROVINCE() + "-" + data.getCITY());
                            entrustArea.setTextColor(getResources().getColor(android.R.color.black));
                            province = data.getPROVINCE();
                            city = data.getCITY();
                            entrustUser.setText(user_sp.getString("relName", ""));
                            entrustPhone.setText(data.getTELEPHONE());
                            entrust_self_cost.setText(data.getTIP());
                            // Both times are in milliseconds, and their difference becomes the day
                            // count. For example, 604,800,000 ms gives 7.
                            long submit_time = data.getENTRUST_TIME() - data.getCREATE_DATE();
                            setDay(submit_time);

                            int status = data.getSTATUS();
                            // The form stays editable only for status 0, and only if it is either
                            // not appointed or its accept status is 0. For example, is_appoint 1
                            // with accept_status 1 locks it.
                            if (status == 0 && (entrustActivity.is_appoint != 1 || entrustActivity.accept_status == 0)) {
                                btnSubmit.setText("更新");
                            } else {
                                // Locked mode disables every text input, removes the type, area
                                // and re-locate listeners, greys the selectors and hides the
                                // submit button.
                                entrustTitle.setEnabled(false);
                                entrustContent.setEnabled(false);
                                entrustPhone.setEnabled(false);
                                entrustTime.setEnabled(false);
                                entrust_self_cost.setEnabled(false);

                                entrustType.setOnClickListener(null);
                                entrustType.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                                entrustArea.setOnClickListener(null);
                                entrustArea.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                                entrust_area_img.setOnClickListener(null);
                                btnSubmit.setVisibility(View.GONE);
                            }
                        }
                        CommonUtils.dismissProgressDialog();
                    }
                },1);
    }

    private void setDay(long time) {// time为毫秒
        // One day is 86,400,000 ms. Integer division truncates, so 129,600,000 ms (1.5 days) shows
        // as 1.
        entrustTime.setText((int) (time / (1000 * 60 * 60 * 24)) + "");
    }
}
