/*
 * Collects a case entrust (type, title, content, area, duration, phone and tip) and sends it to
 * the server, either as a new record or as an update to an existing one. initData seeds submitMap
 * from the stored location, the fragment arguments, the user preferences and the "entrustid" kept
 * in the "entrust" preferences. The pickers, the relocation callback and the detail loader then
 * overwrite its keys, and the submit click copies the text fields in just before sending. When an
 * entrust id is stored, a detail request fills the form and then either locks it (nonzero status)
 * or relabels the button so the next submit goes through the update call. A successful add or
 * update moves the host CaseEntrustActivity to page 1.
 */
package com.velvebex.lawapp.fragment.entrust;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.activity.find.CalculateCostsActivity;
import com.velvebex.lawapp.asynctask.base.BaseAsyncTask;
import com.velvebex.lawapp.bean.EntrustDetailData;
import com.velvebex.lawapp.bean.bussiness.AddEntrustBusinessBean;
import com.velvebex.lawapp.bean.business.EntrustDetailBusinessBean;
import com.velvebex.lawapp.bean.bussiness.UpdateEntrustBusinessBean;
import com.velvebex.lawapp.business.RemoteService;
import com.velvebex.lawapp.datasource.AreaWheelListDataSource;
import com.velvebex.lawapp.datasource.TypeList;
import com.velvebex.lawapp.fragment.base.BaseFragment;
import com.velvebex.lawapp.listener.MoneyTextFocusChangeListener;
import com.velvebex.lawapp.listener.MoneyTextWatcher;
import com.velvebex.lawapp.location.BaiduRequestLocation;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.ToastUtils;

import java.util.Date;
import java.util.HashMap;

import com.view.ThreeLevelsWheelDialog;
import com.view.WheelDialog;

/**
 * Form page hosted by CaseEntrustActivity; it acts as the click listener for the submit button,
 * the type and area fields, the relocation icon and the cost calculator link.
 */
public class SubmitEntrustFragment extends BaseFragment {

    private Button btnSubmit;
    private TextView entrustType;
    private TextView entrustArea;
    private EditText entrustTitle;
    private EditText entrustContent;
    private TextView entrustUser;

    private WheelDialog type_dialog;
    private ThreeLevelsWheelDialog city_dialog;
    /**
     * Parameters for both the add and the update request. Keys set earlier stay in the map until
     * overwritten, so the last picker, location or detail value for a key is the one sent.
     */
    private HashMap<String, String> submitMap = new HashMap<String, String>();
    /**
     * Parameters for the detail request, holding only "entrustid".
     */
    private HashMap<String, String> accept_map = new HashMap<String, String>();

    private SharedPreferences entrust_sp;

    /**
     * Wheel positions from the last confirm, passed back when a dialog is reopened so it starts at
     * the previous choice.
     */
    private int type_pCurrent = 0, type_cCurrent = 0;
    private int city_pCurrent = 0, city_cCurrent = 0;

    private String province, city;
    private int case_type_id;
    private String case_type_name;
    private Spinner entrustTime;
    private TextView entrust_time_tv;
    /**
     * Duration in days sent as "entrusttime"; the default "1" matches the spinner's first item,
     * which is selected until the user picks another.
     */
    private String entrusttime = "1";
    /**
     * Parallel arrays: the spinner shows time_show_strs, and the selected index is looked up in
     * time_select_strs to get the value that is sent.
     */
    private String[] time_show_strs = new String[]{"1天", "3天", "7天"};
    private String[] time_select_strs = new String[]{"1", "3", "7"};
    private EditText entrustPhone;
    private EditText entrust_self_cost;

    /**
     * Empty when no stored entrust exists, which means a new record is being created.
     */
    private String entrust_id;
    private CaseEntrustActivity entrustActivity;
    private View entrust_area_img;
    private View to_calculate_costs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_submit_entrust, container, false);

        // initData only reads preferences and arguments, but initListeners needs the views from
        // initViews, so these three must run in this order.
        initData();
        initViews(rootView);
        initListeners();

        // A type passed in through the arguments is shown as chosen and its picker is disabled, so
        // the user cannot change it.
        if (!TextUtils.isEmpty(case_type_name)) {
            entrustType.setText(case_type_name);
            entrustType.setTextColor(getResources().getColor(android.R.color.black));
            entrustType.setOnClickListener(null);
        }
        // Only city is tested; if it is set, province comes from the same location preferences and
        // is shown in "province-city" form.
        if (!TextUtils.isEmpty(city)) {
            entrustArea.setText(province + "-" + city);
            entrustArea.setTextColor(getResources().getColor(android.R.color.black));
        }
        entrustUser.setText(user_sp.getString("relName", ""));
        entrustPhone.setText(user_sp.getString("myPhone", ""));

        // The detail request runs only for a stored entrust id, and its result overwrites the
        // defaults filled in above.
        if (!TextUtils.isEmpty(entrust_id))
            new GetEntrustDetailAsyncTask().execute();

        return rootView;
    }

    private void initData() {
        // Throws ClassCastException if the fragment is attached to any other activity, because the
        // async tasks call methods on CaseEntrustActivity.
        entrustActivity = (CaseEntrustActivity) getActivity();

        //获取位置信息
        province = location_sp.getString("province", "");
        city = location_sp.getString("city", "");

        Bundle bundle = getArguments();
        // getArguments() must not be null here, so the fragment has to be created with an argument
        // Bundle.
        case_type_name = bundle.getString("case_type_name", "");
        // Missing id defaults to -1, so "casetype" is sent as "-1" unless the type picker or the
        // detail loader replaces it.
        case_type_id = bundle.getInt("case_type_id", -1);


        //获取主键
        entrust_sp = getContext().getSharedPreferences("entrust", Context.MODE_PRIVATE);
        // This id decides both whether details are loaded and which record the add or update
        // request names.
        entrust_id = entrust_sp.getString("entrustid", "");

        //初始化submitMap
        submitMap.put("entrustid", entrust_id);
        // Both maps carry the same id; accept_map needs nothing else for the detail lookup.
        accept_map.put("entrustid", entrust_id);
        submitMap.put("userid", user_sp.getString("userid", ""));
        submitMap.put("author", user_sp.getString("relName", ""));
        // The int is turned into a string, for example 5 becomes "5", because the map holds only
        // strings.
        submitMap.put("casetype", case_type_id + "");
        submitMap.put("province", province);
        submitMap.put("city", city);
    }

    private void initViews(View view) {
        entrustType = (TextView) view.findViewById(R.id.entrust_type);
        entrust_time_tv = (TextView) view.findViewById(R.id.entrust_time_tv);
        entrustTitle = (EditText) view.findViewById(R.id.entrust_title);
        entrustContent = (EditText) view.findViewById(R.id.entrust_content);
        entrustArea = (TextView) view.findViewById(R.id.entrust_area);
        entrustUser = (TextView) view.findViewById(R.id.entrust_user);
        entrustTime = (Spinner) view.findViewById(R.id.entrust_time);
        // Spinner positions 0 to 2 line up with time_select_strs, which the selection listener
        // depends on.
        entrustTime.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, time_show_strs));
        entrustPhone = (EditText) view.findViewById(R.id.entrust_phone);
        entrust_self_cost = (EditText) view.findViewById(R.id.entrust_self_cost);

        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        entrust_area_img = view.findViewById(R.id.entrust_area_img);
        to_calculate_costs = view.findViewById(R.id.to_calculate_costs);
    }

    private void initListeners() {
        btnSubmit.setOnClickListener(this);
        entrustType.setOnClickListener(this);

        entrustArea.setOnClickListener(this);
        entrustTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the index to the value sent, for example position 2 gives "7".
                entrusttime = time_select_strs[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        entrust_area_img.setOnClickListener(this);
        to_calculate_costs.setOnClickListener(this);

        // The tip field gets money formatting through a text watcher and a focus listener, both
        // bound to the same EditText.
        entrust_self_cost.addTextChangedListener(new MoneyTextWatcher(entrust_self_cost));
        entrust_self_cost.setOnFocusChangeListener(new MoneyTextFocusChangeListener(entrust_self_cost));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Text fields are copied into submitMap only after validation succeeds. Picker
                // values are already in the map from their callbacks or initData.
                if (validateInput()) {
                    submitMap.put("title", entrustTitle.getText().toString());
                    submitMap.put("content", entrustContent.getText().toString());
                    submitMap.put("entrusttime", entrusttime);
                    submitMap.put("telphone", entrustPhone.getText().toString());
                    // The tip is sent as typed, even when empty; validateInput does not check it.
                    submitMap.put("tip", entrust_self_cost.getText().toString());

                    // The button label chooses the request: the initial "提交" label means add, and
                    // any other label (the detail loader sets "更新" for editable records) means
                    // update.
                    if (TextUtils.equals(btnSubmit.getText(), "提交"))
                        new AddEntrustAsyncTask().execute();
                    else
                        new UpdateEntrustAsyncTask().execute();
                }
                break;
            case R.id.entrust_type:
                // The type is taken from the second wheel level (mCurrentCityName). It is stored
                // as a display name and also converted to an id through caseTypeDBService, which
                // is the value that gets sent.
                type_dialog = new WheelDialog(getContext(), new TypeList(getContext()), new WheelDialog.OnConfirmBack() {
                    @Override
                    public void confirmback(String mCurrentProviceName, String mCurrentCityName, int pCurrent, int cCurrent) {
                        type_pCurrent = pCurrent;
                        type_cCurrent = cCurrent;
                        entrustType.setText(mCurrentCityName);
                        entrustType.setTextColor(getResources().getColor(android.R.color.black));
                        submitMap.put("casetype", caseTypeDBService.queryCaseTypeIdByName(mCurrentCityName) + "");
                        type_dialog.dismiss();
                    }
                }, type_pCurrent, type_cCurrent, 1);
                break;
            case R.id.entrust_area:
                // The area dialog offers three levels, but only province and city are kept. The
                // current province and city are passed in so the dialog can open on them, with no
                // district preset.
                city_dialog = new ThreeLevelsWheelDialog(getContext(), new AreaWheelListDataSource(getContext(), false),
                        new ThreeLevelsWheelDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String mCurrentProviceName, String mCurrentCityName, String mCurrentDistrictName, int pCurrent, int cCurrent, int diCurrent) {
                                city_pCurrent = pCurrent;
                                city_cCurrent = cCurrent;
                                province = mCurrentProviceName;
                                city = mCurrentCityName;
                                submitMap.put("province", mCurrentProviceName);
                                submitMap.put("city", mCurrentCityName);
                                entrustArea.setText(mCurrentProviceName + "-" + mCurrentCityName);
                                entrustArea.setTextColor(getResources().getColor(android.R.color.black));
                                city_dialog.dismiss();
                            }
                        }, city_pCurrent, city_cCurrent, 0, province, city, null, 2);
                break;
            // Relocation stores coordinates and area in location_sp, which initData reads next
            // time, and updates the form and submitMap only when the fix succeeds.
            case R.id.entrust_area_img:
                ToastUtils.showShort(getContext(), "重新定位开始");
                final BaiduRequestLocation mBaiduRequestLocation = new BaiduRequestLocation(getContext());
                mBaiduRequestLocation.location(new BaiduRequestLocation.LocationListener() {
                    @Override
                    public void located(BDLocation location, boolean isSuccess) {
                        ToastUtils.showShort(getContext(), "重新定位完成");
                        //Receive Location
                        if (isSuccess) {
                            location_sp.edit().putString("longitude", location.getLongitude() + "").apply();//经度
                            location_sp.edit().putString("latitude", location.getLatitude() + "").apply();//维度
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
                        // Location updates are cancelled after the first callback, whether or not
                        // it succeeded, so each tap gets one result.
                        mBaiduRequestLocation.cancelLocation();
                    }
                });
                break;
            case R.id.to_calculate_costs:
                // Opens the cost calculator as a separate screen; nothing from it flows back into
                // this form.
                startActivity(new Intent(getContext(), CalculateCostsActivity.class));
                break;
        }
    }

    /**
     * Checks run in this order, and the first failure shows one toast and returns false. Type and
     * area count as unset while their text still equals the placeholder literals, so these must
     * match the layout's initial text.
     */
    private boolean validateInput() {
        if (TextUtils.equals(entrustType.getText(), "请选择案件类型")) {
            ToastUtils.showShort(getContext(), "请选择案件类型");
        } else if (TextUtils.isEmpty(entrustTitle.getText().toString())) {
            ToastUtils.showShort(getContext(), "委托标题不能为空");
            entrustTitle.requestFocus();
            // Moves the cursor to the end of the focused field so the user can continue typing.
            entrustTitle.setSelection(entrustTitle.length());
        } else if (TextUtils.isEmpty(entrustContent.getText().toString())) {
            ToastUtils.showShort(getContext(), "委托内容不能为空");
            entrustContent.requestFocus();
            entrustContent.setSelection(entrustContent.length());
        } else if (TextUtils.equals(entrustArea.getText(), "请选择地区")) {
            ToastUtils.showShort(getContext(), "请选择地区");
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

        return false;
    }

    /**
     * Sends a new entrust. The request runs in doInBackground, and the result is applied in
     * onPostExecute.
     */
    private class AddEntrustAsyncTask extends BaseAsyncTask {
        private AddEntrustBusinessBean submitEntrustBusinessBean;

        public AddEntrustAsyncTask() {
            super(SubmitEntrustFragment.this.getContext());
        }

        @Override
        protected Void doInBackground(Void... params) {
            submitEntrustBusinessBean = RemoteService.submitEntrust(submitMap);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Page switching happens only when handleRequestResult accepts the response;
            // super.onPostExecute runs either way.
            if (handleRequestResult(submitEntrustBusinessBean)) {
                ToastUtils.showShort(getContext(), submitEntrustBusinessBean.getResultdesc());
                // Moves the host to page 1, updates its progress bar click state and records index
                // 1 as the selected page. The update task repeats the same three steps.
                entrustActivity.switchPage(1);
                entrustActivity.changeProgressBarClickEvent(false, true, false, false);
                entrustActivity.selectedPageIndex = 1;
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Same flow as AddEntrustAsyncTask, but it calls updateEntrust. The "entrustid" already in
     * submitMap from initData names the record.
     */
    private class UpdateEntrustAsyncTask extends BaseAsyncTask {
        private UpdateEntrustBusinessBean updateEntrustBusinessBean;

        public UpdateEntrustAsyncTask() {
            super(SubmitEntrustFragment.this.getContext());
        }

        @Override
        protected Void doInBackground(Void... params) {
            updateEntrustBusinessBean = RemoteService.updateEntrust(submitMap);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (handleRequestResult(updateEntrustBusinessBean)) {
                ToastUtils.showShort(getContext(), updateEntrustBusinessBean.getResultdesc());
                entrustActivity.switchPage(1);
                entrustActivity.changeProgressBarClickEvent(false, true, false, false);
                entrustActivity.selectedPageIndex = 1;
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Loads a stored entrust into the form and decides whether the record can still be edited.
     */
    private class GetEntrustDetailAsyncTask extends BaseAsyncTask {
        private EntrustDetailBusinessBean entrustDetailBusiness;

        public GetEntrustDetailAsyncTask() {
            super(SubmitEntrustFragment.this.getContext());
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Uses accept_map, which holds only the id.
            entrustDetailBusiness = RemoteService.getEntrustDetail(accept_map);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (handleRequestResult(entrustDetailBusiness)) {
                EntrustDetailData entrustDetailData = entrustDetailBusiness.getData();
                // Seeds submitMap with the stored type and area so an update keeps them unless the
                // user picks new ones.
                submitMap.put("casetype", entrustDetailData.getCASE_TYPE());
                submitMap.put("province", entrustDetailData.getPROVINCE());
                submitMap.put("city", entrustDetailData.getCITY());
                entrustTitle.setText(entrustDetailData.getTITLE());
                entrustType.setText(entrustDetailData.getCASE_TYPE_NAME());
                entrustType.setTextColor(getResources().getColor(android.R.color.black));
                entrustContent.setText(entrustDetailData.getCONTENT());
                // The area here shows only the city, unlike the "province-city" text used
                // elsewhere; validation only checks that it differs from the placeholder.
                entrustArea.setText(entrustDetailData.getCITY());
                entrustArea.setTextColor(getResources().getColor(android.R.color.black));
                province = entrustDetailData.getPROVINCE();
                city = entrustDetailData.getCITY();
                entrustUser.setText(entrustDetailData.getAUTHOR());
                entrustPhone.setText(entrustDetailData.getTELEPHONE());
                entrust_self_cost.setText(entrustDetailData.getTIP());
                // Duration is recovered as the entrust time minus the creation date, both in
                // milliseconds.
                setDay(entrustDetailData.getENTRUST_TIME() - entrustDetailData.getCREATE_DATE());
                int status = entrustDetailData.getSTATUS();
                // A nonzero status makes the form read-only: fields are disabled, pickers and
                // relocation lose their listeners, and the submit button is hidden.
                if (status != 0) {
                    entrustTitle.setEnabled(false);
                    entrustContent.setEnabled(false);
                    entrustPhone.setEnabled(false);
                    entrust_self_cost.setEnabled(false);
                    entrustType.setOnClickListener(null);
                    entrustType.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                    entrustArea.setOnClickListener(null);
                    entrustArea.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                    entrust_area_img.setOnClickListener(null);
                    // The spinner is swapped for a text view that shows the entrust deadline as a
                    // formatted date.
                    entrustTime.setVisibility(View.GONE);
                    entrust_time_tv.setVisibility(View.VISIBLE);
                    // A zero entrust time leaves the text view with its layout text.
                    if (entrustDetailData.getENTRUST_TIME() != 0) {
                        entrust_time_tv.setText(DateUtils.formatDateTime(new Date(entrustDetailData.getENTRUST_TIME())));
                        entrust_time_tv.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                    }
                    entrustUser.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    // Status 0 keeps the form editable, and the new label sends the next submit
                    // through UpdateEntrustAsyncTask.
                    btnSubmit.setText("更新");
                }
            }
            super.onPostExecute(result);
        }

        /**
         * Converts milliseconds to whole days (integer division by 86,400,000) and selects the
         * matching spinner item. For example, 259,200,000 ms gives 3, which selects position 1,
         * and the spinner listener maps that to "3". Any other day count leaves the selection
         * unchanged.
         */
        private void setDay(long l) {
            switch ((int) (l / (1000 * 60 * 60 * 24))) {
                case 1:
                    entrustTime.setSelection(0);
                    break;
                case 3:
                    entrustTime.setSelection(1);
                    break;
                case 7:
                    entrustTime.setSelection(2);
                    break;
            }
        }
    }
}
