/*
 * Collects the applicant's personal details for the first step of a legal aid request and passes
 * them to the second step. On creation it fills in the name from the user preferences and the
 * domicile from the last stored location. Every tap then goes through onClick: the birthday,
 * nation and domicile fields open pickers, the location icon refreshes the location, and the next
 * button checks the form and submits it. A LegalAidBean field gathers values as pickers are
 * confirmed, and it is filled completely just before it is sent to AddLegalAidStep02Activity. Both
 * the title back button and the hardware back key ask before the form is discarded.
 */
package com.velvebex.lawapp.activity.legalaid;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.LegalAidBean;
import com.velvebex.lawapp.datasource.AreaWheelListDataSource;
import com.velvebex.lawapp.datasource.NationDataSource;
import com.velvebex.lawapp.location.BaiduRequestLocation;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Calendar;

import com.view.OneLevelWheelDialog;
import com.view.ThreeLevelsWheelDialog;

public class AddLegalAidStep01Activity extends BaseActivity {
    private EditText name;
    private RadioButton gender_male;
    private TextView birthday,nation;
    private TextView domicile;
    private View domicile_iv;
    private EditText residence_address;
    private EditText mailing_address;
    private EditText work_place;
    private EditText zip_code;
    private EditText phone;
    private Button btn_next;
    /**
     * Last province and city names. They are shared by the stored location read in initViews, the
     * area picker's confirm callback and the relocation callback, and the area picker reads them
     * back as its starting selection.
     */
    private String province,city;

    private OneLevelWheelDialog nation_dialog;
    private ThreeLevelsWheelDialog area_dialog;
    private DatePickerDialog datePickerDialog;
    /**
     * Wheel indices of the last confirmed nation and area choices, passed back into the pickers as
     * their starting positions.
     */
    private int current_p_index = 0;
    private int city_pCurrent = 0;
    private int city_cCurrent = 0;

    /**
     * Built once per activity and filled piece by piece: picker callbacks set nation, province and
     * city, and the next button sets the remaining fields before sending it on.
     */
    private LegalAidBean legalAidBean = new LegalAidBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6171);
        setContentView(R.layout.activity_add_legal_aid_step_1);
        setTitleBar("援助申请");
        // initViews must run before initListeners, because the listeners are attached to the views
        // it looks up.
        initData();
        initViews();
        initListeners();
        // Step two's static resetValues is called on every creation of this first step.
        AddLegalAidStep02Activity.resetValues();
    }

    private void initData() {
    }

    private void initViews() {
        name = (EditText) findViewById(R.id.name);
        name.setText(user_sp.getString("relName",""));
        // Moves the cursor to the end of the filled-in name so typing adds to it.
        name.setSelection(name.length());
        gender_male = (RadioButton) findViewById(R.id.gender_male);
        birthday = (TextView) findViewById(R.id.birthday);
        nation = (TextView) findViewById(R.id.nation);
        domicile = (TextView) findViewById(R.id.domicile);
        domicile_iv = findViewById(R.id.domicile_iv);
        // The domicile is filled in only when a city was stored. Otherwise it keeps its initial
        // text, which the next button treats as unset.
        if (!TextUtils.isEmpty(location_sp.getString("city",""))){
            province = location_sp.getString("province","");
            city = location_sp.getString("city","");
            domicile.setText(province+"-"+city);
            domicile.setTextColor(getResources().getColor(android.R.color.black));
            legalAidBean.setPROVINCE(province);
            legalAidBean.setCITY(city);
        }
        residence_address = (EditText) findViewById(R.id.residence_address);
        mailing_address = (EditText) findViewById(R.id.mailing_address);
        work_place = (EditText) findViewById(R.id.work_place);
        zip_code = (EditText) findViewById(R.id.zip_code);
        phone = (EditText) findViewById(R.id.phone);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    /**
     * All clickable views share this activity as their listener, and onClick dispatches by view
     * id.
     */
    private void initListeners() {
        birthday.setOnClickListener(this);
        nation.setOnClickListener(this);
        domicile.setOnClickListener(this);
        domicile_iv.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void setTitleLeftButtonAction(View view) {
        // Confirming finishes the activity and drops the entered data; cancel only closes the
        // dialog.
        new AlertDialog.Builder(getContext()).setTitle("提示")
                .setMessage("是否放弃提交？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("取消",null)
                .show();
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, for every view, before the id switch below.
        super.onClick(v);
        switch (v.getId()){
            case R.id.birthday:
                final Calendar c = Calendar.getInstance();
                // The date dialog is built once and then reused, so its starting date is the day
                // it was first opened.
                if (datePickerDialog == null) {
                    datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String month,day;
                            // monthOfYear is zero-based, so one is added before padding. For
                            // example, index 2 with day 5 gives the suffix -03-05, which produces
                            // the yyyy-MM-dd form that the next button parses.
                            if ((monthOfYear + 1)<10){
                                month = "0"+(monthOfYear + 1);
                            }else {
                                month = String.valueOf(monthOfYear + 1);
                            }
                            if (dayOfMonth<10){
                                day = "0"+dayOfMonth;
                            }else {
                                day = String.valueOf(dayOfMonth);
                            }
                            birthday.setText(year+"-"+month+"-"+day);
                            birthday.setTextColor(getResources().getColor(android.R.color.black));
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)){
                        @Override
                        public void onDateChanged(DatePicker view, int year, int month, int day) {
                            super.onDateChanged(view, year, month, day);
                            // Keeps the dialog title in step with the wheels, again adding one to
                            // the zero-based month.
                            setTitle(year+"年"+(month + 1)+"月"+day+"日");
                        }
                    };
                    // Sets the first title by hand, because onDateChanged only runs once the user
                    // moves the picker.
                    datePickerDialog.setTitle(c.get(Calendar.YEAR)+"年"+(c.get(Calendar.MONTH)+1)+"月"+c.get(Calendar.DAY_OF_MONTH)+"日");
                }
                datePickerDialog.show();
                break;
            case R.id.nation:
                // The nation dialog is built only on the first tap and shown directly on later
                // taps, so the stored index is read only when it is built.
                if (nation_dialog == null){
                    nation_dialog = new OneLevelWheelDialog(
                            getContext(),
                            new NationDataSource(),
                            new OneLevelWheelDialog.OnConfirmBack() {
                                @Override
                                public void confirmback(String mCurrentProviceName, int pCurrent) {
                                    current_p_index = pCurrent;
                                    nation.setText(mCurrentProviceName);
                                    nation.setTextColor(getResources().getColor(android.R.color.black));
                                    // The bean gets the nation as soon as it is picked; the next
                                    // button sets it again from the label.
                                    legalAidBean.setNATION(mCurrentProviceName);
                                    nation_dialog.dismiss();
                                }
                            },
                            current_p_index
                );}else{
                    nation_dialog.show();
                }
                break;
            case R.id.domicile:
                // Unlike the nation dialog, the area dialog is rebuilt on every tap. It starts
                // from the last confirmed province and city indices and names, a district index of
                // 0 and no district name.
                area_dialog = new ThreeLevelsWheelDialog(
                        getContext(),
                        new AreaWheelListDataSource(getContext(),false),
                        new ThreeLevelsWheelDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String provice,String city,String district,int pCurrent,int cCurrent,int dCurrent) {
                                city_pCurrent = pCurrent;
                                city_cCurrent = cCurrent;
                                // Qualified with the outer class because the callback's parameter
                                // named city hides the field.
                                AddLegalAidStep01Activity.this.province = provice;
                                AddLegalAidStep01Activity.this.city = city;
                                domicile.setText(provice+"-"+city);
                                domicile.setTextColor(getResources().getColor(android.R.color.black));
                                legalAidBean.setPROVINCE(provice);
                                legalAidBean.setCITY(city);
                                area_dialog.dismiss();
                            }
                        },
                        city_pCurrent,
                        city_cCurrent,
                        0,
                        province,
                        this.city,
                        null,
                        2
                )
                ;
                break;
            case R.id.domicile_iv:
                ToastUtils.showShort(getContext(),"重新定位开始");
                // Each tap creates a new locator. The callback cancels it after the first result,
                // whether or not a location was found.
                final BaiduRequestLocation mBaiduRequestLocation = new BaiduRequestLocation(getContext());
                mBaiduRequestLocation.location(new BaiduRequestLocation.LocationListener() {
                    @Override
                    public void located(BDLocation location, boolean located) {
                        ToastUtils.showShort(getContext(),"重新定位完成");
                        // On success, the result is written to the location preferences, one apply
                        // per key, so the next launch of this screen fills in the same province
                        // and city. On failure, the domicile is left as it was.
                        if (located){
                            location_sp.edit().putString("longitude",String.valueOf(location.getLongitude())).apply();
                            location_sp.edit().putString("latitude",String.valueOf(location.getLatitude())).apply();
                            location_sp.edit().putString("province",location.getProvince()).apply();
                            location_sp.edit().putString("city",location.getCity()).apply();
                            location_sp.edit().putString("district",location.getDistrict()).apply();
                            province = location.getProvince();
                            city = location.getCity();
                            domicile.setText(location.getProvince()+"-"+location.getCity());
                            domicile.setTextColor(getResources().getColor(android.R.color.black));
                            legalAidBean.setPROVINCE(location.getProvince());
                            legalAidBean.setCITY(location.getCity());
                        }
                        mBaiduRequestLocation.cancelLocation();
                    }
                });
                break;
            case R.id.btn_next:
                // Fields are checked in screen order. The first empty one shows a message and
                // breaks out of the switch, so nothing is stored or sent until every check passes.
                if(TextUtils.isEmpty(name.getText().toString())){
                    ToastUtils.showShort(this,"姓名不能为空");
                    name.requestFocus();
                    break;
                } else if (TextUtils.equals(birthday.getText(),"请选择出生日期")){
                    ToastUtils.showShort(this,"出生日期不能为空");
                    break;
                } else if (TextUtils.equals(nation.getText(),"请选择民族")){
                    ToastUtils.showShort(this,"民族不能为空");
                    break;
                } else if (TextUtils.equals(domicile.getText(),"请选择户籍所在地")){
                    ToastUtils.showShort(this,"户籍所在地不能为空");
                    break;
                } else if (TextUtils.isEmpty(residence_address.getText().toString())){
                    ToastUtils.showShort(this,"经常居住地不能为空");
                    residence_address.requestFocus();
                    break;
                } else if (TextUtils.isEmpty(mailing_address.getText().toString())){
                    ToastUtils.showShort(this,"通信地址不能为空");
                    mailing_address.requestFocus();
                    break;
                } else if (TextUtils.isEmpty(work_place.getText().toString())){
                    ToastUtils.showShort(this,"原单位名称不能为空");
                    work_place.requestFocus();
                    break;
                } else if (TextUtils.isEmpty(zip_code.getText().toString())){
                    ToastUtils.showShort(this,"邮政编码不能为空");
                    zip_code.requestFocus();
                    break;
                } else if (TextUtils.isEmpty(phone.getText().toString())){
                    ToastUtils.showShort(getContext(),"联系电话不能为空");
                    phone.requestFocus();
                    break;
                } else if (!InputValidateUtils.isMobileNo(phone.getText().toString())){
                    ToastUtils.showShort(getContext(),"不是可用的手机号码");
                    phone.requestFocus();
                    phone.setSelection(phone.length());
                    break;
                }
                CommonUtils.hideSoftKeyboard(v);
                legalAidBean.setUSER_ID(Long.valueOf(user_sp.getString("userid","")));
                // Sex is stored as 0 when the male button is checked and as 1 otherwise.
                legalAidBean.setSEX(gender_male.isChecked()?0:1);
                // Turns the label back into a millisecond timestamp, using the same yyyy-MM-dd
                // layout that onDateSet writes.
                legalAidBean.setBIRTHDAY(DateUtils.parseDateString(birthday.getText().toString(),"yyyy-MM-dd").getTime());
                legalAidBean.setNATION(nation.getText().toString());
                legalAidBean.setPROVINCE(domicile.getText().toString());
                legalAidBean.setADDRESS(residence_address.getText().toString());
                legalAidBean.setMAILING_ADDRESS(mailing_address.getText().toString());
                legalAidBean.setWORK_UNIT(work_place.getText().toString());
                legalAidBean.setZIP_CODE(zip_code.getText().toString());
                legalAidBean.setTELPHONE(phone.getText().toString());
                Intent intent_next = new Intent(getContext(),AddLegalAidStep02Activity.class);
                // The filled bean goes to step two as an extra under the key legalAidBean.
                intent_next.putExtra("legalAidBean",legalAidBean);
                startActivity(intent_next);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same confirmation as the title back button.
                new AlertDialog.Builder(getContext()).setTitle("提示")
                        .setMessage("是否放弃提交？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();
                // Returning here without calling super stops the back key from closing the screen
                // directly; only the dialog's confirm button finishes it.
                return false;
            default:
                // Other keys keep their default handling.
                return super.onKeyDown(keyCode,event);
        }
    }
}
