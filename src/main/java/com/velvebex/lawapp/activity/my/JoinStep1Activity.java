/*
 * Collects a lawyer's joining details in a form prefilled from the user preferences, then passes
 * them to ContractActivity as a Lawyer object. onCreate reads the join status before building
 * views, because initViews and initListeners both branch on it: status 1 makes every field
 * read-only, and the next button then skips validation. The province, city and district fields are
 * shared state. They are set at startup from the stored profile or the last stored location, then
 * by a fresh Baidu location fix or the three-level wheel dialog, and are read when the Lawyer is
 * built. Skills come back from SelectSkillsActivity through onActivityResult, and mLocationRequest
 * holds the pending location request so it can be cancelled.
 */
package com.velvebex.lawapp.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.datasource.AreaWheelListDataSource;
import com.velvebex.lawapp.location.BaiduRequestLocation;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.vo.Lawyer;
import com.tencent.bugly.crashreport.CrashReport;

import com.view.ThreeLevelsWheelDialog;

/**
 * Description : 我要加盟
 */
public class JoinStep1Activity extends BaseActivity
{
    private       EditText  name;//姓名
    private       EditText  id_card;//身份证号
    private       EditText  work_years;//工作年限
    private       TextView  skills;//擅长技能
    private       EditText  phone;//联系电话
    private       EditText  email;//电子邮箱
    private       TextView  location_tv;//地区
    private       EditText  license_no;//执业证号
    private       EditText  lawyer_office;//所属律所
    private       EditText  office_address;//律所地址
    private       EditText  profile;//简介
    private       Button    btn_next;
    private View location_img;//重新定位
    /**
     * Area names shown in location_tv and copied into the Lawyer; district may be empty, and the
     * label then shows only province-city.
     */
    private String province;
    private String city;
    private String district;

    private ThreeLevelsWheelDialog address_dialog;
    /**
     * Wheel positions from the last dialog confirm, handed back to the next dialog so it opens at
     * the previous choice; all stay 0 until a confirm happens.
     */
    private int current_p_index     = 0;
    private int current_c_index     = 0;
    private int current_d_index     = 0;

    /**
     * Matched against requestCode in onActivityResult to recognise the skills picker result.
     */
    private final int SELECT_SKILLS_REQUEST_CODE = 0;
    /**
     * Read from user_sp "status"; 1 locks the form, and any other value, including the default 0
     * when the key is missing, leaves it editable.
     */
    private int join_status;
    /**
     * The location request still in flight, or null; cleared by its own callback when it is still
     * the latest, and cancelled in onDestroy.
     */
    private BaiduRequestLocation mLocationRequest;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        CrashReport.setUserSceneTag(getContext(), 6127);
        setContentView(R.layout.activity_join_step_01);
        setTitleBar("我要加盟");

        // initData must run first, since initViews and initListeners both test join_status.
        initData();
        initViews();
        initListeners();
    }

    private void initData()
    {
        join_status = user_sp.getInt("status",0);
    }

    private void initViews()
    {
        location_img = findViewById(R.id.location_img);

        name = (EditText)findViewById(R.id.name);
        id_card = (EditText)findViewById(R.id.id_card);
        work_years = (EditText)findViewById(R.id.work_years);
        skills = (TextView) findViewById(R.id.skills);
        phone = (EditText)findViewById(R.id.phone);
        email = (EditText)findViewById(R.id.email);
        license_no = (EditText)findViewById(R.id.license_no);
        lawyer_office = (EditText)findViewById(R.id.lawyer_office);
        office_address = (EditText) findViewById(R.id.office_address);
        profile = (EditText)findViewById(R.id.profile);
        location_tv = (TextView) findViewById(R.id.location);
        btn_next = (Button) findViewById(R.id.btn_next);

        name.setText(user_sp.getString("relName",""));
        id_card.setText(user_sp.getString("idnumber",""));
        work_years.setText(user_sp.getString("worktime",""));
        // Only a non-empty stored value replaces the layout's own skills text, so with no stored
        // skills the placeholder that validateInput checks for stays in place.
        if(!TextUtils.isEmpty(user_sp.getString("goodfield","")))
        {
            skills.setText(user_sp.getString("goodfield",""));
            skills.setTextColor(getResources().getColor(android.R.color.black));
        }
        phone.setText(user_sp.getString("myPhone",""));
        email.setText(user_sp.getString("email",""));
        license_no.setText(user_sp.getString("licenceNum",""));
        lawyer_office.setText(user_sp.getString("layFirm",""));
        office_address.setText(user_sp.getString("address",""));
        profile.setText(user_sp.getString("profile",""));
        province = user_sp.getString("province","");
        city = user_sp.getString("city","");
        district = user_sp.getString("district","");
        // The profile's saved area wins; the last located area from location_sp is used only when
        // the profile city is empty. Example: province "A", city "B", district empty gives the
        // label "A-B".
        if(!TextUtils.isEmpty(city))
        {
            if(TextUtils.isEmpty(district))
            {
                location_tv.setText(province + "-" + city);
            }else
            {
                location_tv.setText(province + "-" + city + "-" + district);
            }
            location_tv.setTextColor(getResources().getColor(android.R.color.black));
        }else
        {
            // Overwrites all three fields with the last stored location; if that city is empty
            // too, the label keeps its layout text.
            province = location_sp.getString("province","");
            city = location_sp.getString("city","");
            district = location_sp.getString("district","");

            if(!TextUtils.isEmpty(city))
            {
                if (TextUtils.isEmpty(district)) {
                    location_tv.setText(province + "-" + city);
                } else {
                    location_tv.setText(province + "-" + city + "-" + district);
                }
                location_tv.setTextColor(getResources().getColor(android.R.color.black));
            }
        }

        // For an already joined lawyer every input is disabled and greyed, overriding the black
        // text colours set above.
        if(join_status==1)
        {
            name.setEnabled(false);
            id_card.setEnabled(false);
            work_years.setEnabled(false);
            skills.setEnabled(false);
            skills.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
            phone.setEnabled(false);
            email.setEnabled(false);
            license_no.setEnabled(false);
            lawyer_office.setEnabled(false);
            office_address.setEnabled(false);
            profile.setEnabled(false);
            location_tv.setEnabled(false);
            location_tv.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
        }
    }

    private void initListeners()
    {
        // The relocate button is wired only when the form is editable; a locked form keeps its
        // stored area.
        if(join_status != 1)
        {
            location_img.setOnClickListener(this);
        }
        location_tv.setOnClickListener(this);
        skills.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing a toast and, for
     * text fields, focusing the field with the cursor at its end. Returns true only when every
     * check passes; lawyer_office, office_address and profile are not checked and may be empty.
     */
    private boolean validateInput()
    {
        boolean result = false;

        if (TextUtils.isEmpty(name.getText().toString()))
        {
            ToastUtils.showShort(getContext(), "姓名不能为空");
            name.requestFocus();
            name.setSelection(name.length());
        } else if (TextUtils.isEmpty(id_card.getText().toString()))
        {
            ToastUtils.showShort(getContext(), "身份证号不能为空");
            id_card.requestFocus();
            id_card.setSelection(id_card.length());
        } else if (!InputValidateUtils.validateIDNum(id_card.getText().toString()))
        {
            ToastUtils.showShort(getContext(), "不是可用的身份证号");
            id_card.requestFocus();
            id_card.setSelection(id_card.length());
        } else if (TextUtils.isEmpty(work_years.getText().toString()))
        {
            ToastUtils.showShort(getContext(), "工作年限不能为空");
            work_years.requestFocus();
            work_years.setSelection(work_years.length());
        } else if ("请选择您的擅长领域".equals(skills.getText()))
        {
            ToastUtils.showShort(getContext(), "请选择您的擅长领域");
        } else if (TextUtils.isEmpty(phone.getText().toString()))
        {
            ToastUtils.showShort(getContext(), "联系电话不能为空");
            phone.requestFocus();
            phone.setSelection(phone.length());
        } else if (!InputValidateUtils.isMobileNo(phone.getText().toString()))
        {
            ToastUtils.showShort(getContext(), "不是可用的手机号码");
            phone.requestFocus();
            phone.setSelection(phone.length());
        } else if (TextUtils.isEmpty(email.getText().toString()))
        {
            ToastUtils.showShort(getContext(), "电子邮箱不能为空");
            email.requestFocus();
            email.setSelection(email.length());
        } else if (!InputValidateUtils.isEmail(email.getText().toString()))
        {
            ToastUtils.showShort(getContext(), "不是可用的电子邮箱");
            email.requestFocus();
            email.setSelection(email.length());
        } else if ("请选择地区".equals(location_tv.getText()))
        {
            ToastUtils.showShort(getContext(), "请选择地区");
        } else if (TextUtils.isEmpty(license_no.getText().toString()))
        {
            ToastUtils.showShort(getContext(), "执业证号不能为空");
            license_no.requestFocus();
            license_no.setSelection(license_no.length());
        } else
        {
            result = true;
        }

        return result;
    }

    @Override public void onClick(View v)
    {
        super.onClick(v);

        switch(v.getId())
        {
            case R.id.location_img://重新定位
                ToastUtils.showShort(getContext(),"重新定位开始");
                // Cancels an earlier request before starting a new one, so at most one request
                // stays registered in mLocationRequest.
                if (mLocationRequest != null) {
                    mLocationRequest.cancelLocation();
                }
                // Kept in a final local so the callback can cancel itself and compare against
                // mLocationRequest later.
                final BaiduRequestLocation mBaiduRequestLocation = new BaiduRequestLocation(getContext());
                mLocationRequest = mBaiduRequestLocation;
                mBaiduRequestLocation.location(new BaiduRequestLocation.LocationListener() {
                    @Override
                    public void located(BDLocation location, boolean isSuccess) {
                        ToastUtils.showShort(getContext(),"重新定位完成");

                        if (isSuccess) {
                            // Each value is saved with its own edit and apply; coordinates are
                            // stored as strings through concatenation with "".
                            location_sp.edit().putString("longitude", location.getLongitude() + "").apply();
                            location_sp.edit().putString("latitude", location.getLatitude() + "").apply();
                            location_sp.edit().putString("province", location.getProvince()).apply();
                            location_sp.edit().putString("city", location.getCity()).apply();
                            location_sp.edit().putString("district", location.getDistrict()).apply();
                            province = location.getProvince();
                            city = location.getCity();
                            district = location.getDistrict();
                            if (TextUtils.isEmpty(district)) {
                                location_tv.setText(province + "-" + city);
                            } else {
                                location_tv.setText(province + "-" + city + "-" + district);
                            }
                            location_tv.setTextColor(getResources().getColor(android.R.color.black));
                        }
                        // The request is cancelled after every callback, whether or not the fix
                        // succeeded.
                        mBaiduRequestLocation.cancelLocation();
                        // Clears the field only if no newer request replaced this one; after a
                        // second tap, mLocationRequest points at the newer request and must keep
                        // it.
                        if (mLocationRequest == mBaiduRequestLocation) {
                            mLocationRequest = null;
                        }
                    }
                });
                break;
            case R.id.skills://技能
                Intent skill_intent = new Intent(getContext(), SelectSkillsActivity.class);
                // Sends the current label text, which may be the placeholder, so the picker can
                // start from the current selection.
                skill_intent.putExtra("skills",skills.getText().toString());
                startActivityForResult(skill_intent, SELECT_SKILLS_REQUEST_CODE);
                break;
            case R.id.location://选择地区
                // A new dialog is built on each tap, seeded with the last indices and names so it
                // reopens at the previous choice.
                address_dialog = new ThreeLevelsWheelDialog(getContext(), new AreaWheelListDataSource(getContext(), false), new ThreeLevelsWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String mCurrentProviceName, String mCurrentCityName, String mCurrentDistrictName, int pCurrent, int cCurrent, int dCurrent) {
                        current_p_index = pCurrent;
                        current_c_index = cCurrent;
                        current_d_index = dCurrent;
                        province = mCurrentProviceName;
                        city = mCurrentCityName;
                        district = mCurrentDistrictName;

                        if(TextUtils.isEmpty(mCurrentDistrictName))
                        {
                            location_tv.setText(mCurrentProviceName+"-"+mCurrentCityName);
                        }else
                        {
                            location_tv.setText(mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName);
                        }
                        location_tv.setTextColor(getResources().getColor(android.R.color.black));
                        // The dialog is dismissed here, after the labels and fields are updated
                        // from the confirmed choice.
                        address_dialog.dismiss();
                    }
                }, current_p_index, current_c_index, current_d_index,province,city,district,3);
                break;
            case R.id.btn_next://下一步
            {
                // Short-circuit: a locked form (status 1) goes on without validation, since its
                // fields hold stored values the user cannot edit.
                if (join_status == 1 || validateInput()) {
                    Intent intent = new Intent(getContext(), ContractActivity.class);

                    Lawyer lawyer_info = new Lawyer();
                    lawyer_info.setRelname(name.getText().toString());
                    lawyer_info.setIdnumber(id_card.getText().toString());
                    lawyer_info.setWorktime(work_years.getText().toString());
                    // Copies the skills label text as shown.
                    lawyer_info.setGoodfield(skills.getText().toString());
                    lawyer_info.setMyphone(phone.getText().toString());
                    lawyer_info.setEmail(email.getText().toString());
                    lawyer_info.setLicencenum(license_no.getText().toString());
                    lawyer_info.setLayfirm(lawyer_office.getText().toString());
                    lawyer_info.setAddress(office_address.getText().toString());
                    lawyer_info.setProfile(profile.getText().toString());

                    lawyer_info.setProvince(province);
                    lawyer_info.setCity(city);
                    // The district is stored as the Lawyer's county.
                    lawyer_info.setCounty(district);

                    // The Lawyer travels as an intent extra, so it must be Serializable or
                    // Parcelable.
                    intent.putExtra("lawyer_info", lawyer_info);

                    startActivity(intent);
                }
            }
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results other than RESULT_OK are ignored, leaving the current skills label unchanged.
        switch(resultCode)
        {
            case RESULT_OK:
                switch(requestCode)
                {
                    case SELECT_SKILLS_REQUEST_CODE:
                        String selected_skills = data.getStringExtra("selected_skills");
                        // An empty selection resets the label to the placeholder in grey, so
                        // validateInput rejects it again.
                        if(!TextUtils.isEmpty(selected_skills))
                        {
                            skills.setText(selected_skills);
                            skills.setTextColor(getResources().getColor(android.R.color.black));
                        }else
                        {
                            skills.setText("请选择您的擅长领域");
                            skills.setTextColor(getResources().getColor(R.color.text_color_grey_dark_02));
                        }
                        break;
                    default:break;
                }
                break;
            default:break;
        }
    }

    @Override protected void onDestroy()
    {
        // Cancels any pending location request before the activity is torn down, so its callback
        // no longer updates the views or fields.
        if (mLocationRequest != null) {
            mLocationRequest.cancelLocation();
            mLocationRequest = null;
        }
        super.onDestroy();
    }
}
