/*
 * onCreate builds the form, fills it from mUserInfo and builds the area picker from
 * province_data.json; clicks, with double taps dropped, open the good-field dialog, the area
 * picker or submit. The picker listener and the dialog write mProvince, mCity and the good-field
 * text, which validateInput and submit then read. submit sends the form through
 * LawApi.netLawyerUpdate and, only after the result is accepted, writes the same values into
 * mUserInfo and closes the screen.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.GoodFieldBean;
import com.velvebex.lawapp.bean.ProvinceModel;
import com.velvebex.lawapp.bean.bussiness.UpdateUserInfoBusinessBean;
import com.velvebex.lawapp.mockservice.MockGoodField;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.JsonParseHandler;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 律师加盟: the join form of a lawyer whose profile has not been reviewed yet. It is opened after a
 * lawyer registers and from the lawyer home when the review status is 0 (not sent), 3 (refused) or
 * 4 (deleted). Submitting sends the profile with status 1 (审核中) and keeps it in mUserInfo, so the
 * home then shows the "waiting for review" dialog instead.
 */
public class LawyerLeagueActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Review status sent with the form: 1 = waiting for review.
     */
    private static final String STATUS_REVIEWING = "1";
    /**
     * Enforced in the multi-choice listener; the toast there says three in words, so both change
     * together.
     */
    private static final int MAX_GOOD_FIELDS = 3;

    private EditText mName;
    private EditText mIdNumber;
    private EditText mPhone;
    private EditText mEmail;
    private EditText mLicenceNum;
    private EditText mWorkYear;
    private EditText mLawFirm;
    private EditText mProfile;
    private TextView mGoodField;
    private TextView mArea;

    private OptionsPickerView mAreaPicker;
    /**
     * Kept in step with mCityNames: mCityNames.get(i) holds the cities of mProvinceNames.get(i),
     * and the picker indexes both with the same option.
     */
    private ArrayList<String> mProvinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> mCityNames = new ArrayList<>();
    /**
     * Empty means no area chosen, which validateInput refuses.
     */
    private String mProvince = "";
    private String mCity = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_league);
        setTitleBar("律师加盟");
        initViews();
        initAreaPicker();
    }

    private void initViews() {
        mName = (EditText) findViewById(R.id.league_name);
        mIdNumber = (EditText) findViewById(R.id.league_id_number);
        mPhone = (EditText) findViewById(R.id.league_phone);
        mEmail = (EditText) findViewById(R.id.league_email);
        mLicenceNum = (EditText) findViewById(R.id.league_licence_num);
        mWorkYear = (EditText) findViewById(R.id.league_work_year);
        mLawFirm = (EditText) findViewById(R.id.league_law_firm);
        mProfile = (EditText) findViewById(R.id.league_profile);
        mGoodField = (TextView) findViewById(R.id.league_good_field);
        mArea = (TextView) findViewById(R.id.league_area);
        findViewById(R.id.league_good_field_ll).setOnClickListener(this);
        findViewById(R.id.league_area_ll).setOnClickListener(this);
        findViewById(R.id.league_submit).setOnClickListener(this);

        // The form starts from what the account already holds, so a refused lawyer only fixes
        // what was wrong.
        mName.setText(mUserInfo.getString("relName", ""));
        // The preference keys differ in case from the request keys in submit (relName against
        // relname, layFirm against layfirm); both sets are used as written.
        mIdNumber.setText(mUserInfo.getString("idnumber", ""));
        mPhone.setText(mUserInfo.getString("myPhone", ""));
        mEmail.setText(mUserInfo.getString("email", ""));
        mLicenceNum.setText(mUserInfo.getString("licenceNum", ""));
        mWorkYear.setText(mUserInfo.getString("worktime", ""));
        mLawFirm.setText(mUserInfo.getString("layFirm", ""));
        mGoodField.setText(mUserInfo.getString("goodfield", ""));
        mProfile.setText(mUserInfo.getString("profile", ""));
        mProvince = mUserInfo.getString("province", "");
        mCity = mUserInfo.getString("city", "");
        // The area text is shown only when both parts are saved; otherwise the view keeps its
        // layout text, even if one of the two fields holds a value.
        if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity)) {
            mArea.setText(mProvince + "-" + mCity);
        }
    }

    private void initAreaPicker() {
        // Each ProvinceModel gives its name and the names of its cities, read with the activity's
        // Gson.
        List<ProvinceModel> provinces = JsonParseHandler.readLocalJson(getContext(), "province_data.json", gson);
        for (int i = 0; i < provinces.size(); i++) {
            mProvinceNames.add(provinces.get(i).getName());
            ArrayList<String> cities = new ArrayList<>();
            for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {
                cities.add(provinces.get(i).getCityList().get(j).getName());
            }
            mCityNames.add(cities);
        }
        mAreaPicker = new OptionsPickerView(this);
        // The third argument links the columns, so the city column follows the province chosen in
        // the first one.
        mAreaPicker.setPicker(mProvinceNames, mCityNames, true);
        mAreaPicker.setTitle("选择城市");
        mAreaPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                mProvince = mProvinceNames.get(options1);
                // option2 indexes the city list of the chosen province, not a shared list.
                mCity = mCityNames.get(options1).get(option2);
                mArea.setText(mProvince + "-" + mCity);
            }
        });
    }

    /**
     * Multi-choice of the good fields (at most three), joined with commas in list order.
     */
    private void showGoodFieldDialog() {
        // The choices come from the local MockGoodField JSON, not from the server.
        GoodFieldBean bean = gson.fromJson(new MockGoodField().getJsonData(), GoodFieldBean.class);
        final String[] fields = bean.getGoodFields().toArray(new String[0]);
        final boolean[] checked = new boolean[fields.length];
        // The current text is split on commas; empty text gives one empty string, which matches no
        // field, so nothing starts ticked.
        List<String> current = Arrays.asList(mGoodField.getText().toString().split(","));
        for (int i = 0; i < fields.length; i++) {
            checked[i] = current.contains(fields[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle("选择擅长领域")
                .setMultiChoiceItems(fields, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // checked is the same array handed to the dialog, so it follows the ticks
                        // and the positive button reads it.
                        checked[which] = isChecked;
                        int count = 0;
                        for (boolean c : checked) {
                            if (c) {
                                count++;
                            }
                        }
                        // Example: with three ticked, ticking a fourth makes count 4, so that tick
                        // is undone both in the array and in the list view.
                        if (count > MAX_GOOD_FIELDS) {
                            ToastUtils.showShort(getContext(), "最多只能选择三项");
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Joined in list order, not in the order the user ticked them; with none
                        // ticked the text becomes empty.
                        StringBuilder goodFields = new StringBuilder();
                        for (int i = 0; i < fields.length; i++) {
                            if (checked[i]) {
                                if (goodFields.length() > 0) {
                                    goodFields.append(",");
                                }
                                goodFields.append(fields[i]);
                            }
                        }
                        mGoodField.setText(goodFields.toString());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Checks the fields in screen order and stops at the first one that is missing or invalid.
     */
    private boolean validateInput() {
        String message = null;
        // Name, licence number and work years are only checked for being empty; ID number, phone
        // and e-mail go through InputValidateUtils.
        if (TextUtils.isEmpty(text(mName))) {
            message = "姓名不能为空";
        } else if (!InputValidateUtils.isValidateIdNum(text(mIdNumber))) {
            message = "请输入正确的身份证号码";
        } else if (!InputValidateUtils.isMobileNo(text(mPhone))) {
            message = "请输入正确的手机号码";
        } else if (!InputValidateUtils.isEmail(text(mEmail))) {
            message = "请输入正确的电子邮箱";
        } else if (TextUtils.isEmpty(text(mLicenceNum))) {
            message = "执业证号不能为空";
        } else if (TextUtils.isEmpty(text(mWorkYear))) {
            message = "执业年限不能为空";
        } else if (TextUtils.isEmpty(text(mGoodField))) {
            message = "请选择擅长领域";
        } else if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity)) {
            message = "请选择地区";
        }
        if (message != null) {
            ToastUtils.showShort(getContext(), message);
            return false;
        }
        return true;
    }

    /**
     * Trimmed, so a field of spaces counts as empty and is sent without its outer spaces.
     */
    private String text(TextView view) {
        return view.getText().toString().trim();
    }

    private void submit() {
        if (!validateInput()) {
            return;
        }
        final HashMap<String, String> params = new HashMap<>();
        // The lawyer id saved for the account; empty when the key is absent.
        params.put("id", mUserInfo.getString("lawyerid", ""));
        params.put("relname", text(mName));
        params.put("idnumber", text(mIdNumber));
        // The phone is sent only when it differs from the saved one, so an unchanged number is
        // left out of the request.
        if (!mUserInfo.getString("myPhone", "").equals(text(mPhone))) {
            params.put("myphone", text(mPhone));
        }
        params.put("email", text(mEmail));
        params.put("licenceNum", text(mLicenceNum));
        params.put("worktime", text(mWorkYear));
        params.put("layfirm", text(mLawFirm));
        // The comma-joined names built by the good-field dialog.
        params.put("goodfield", text(mGoodField));
        params.put("province", mProvince);
        params.put("city", mCity);
        params.put("profile", text(mProfile));
        // Every submit sends status 1, whatever the earlier status was.
        params.put("status", STATUS_REVIEWING);
        LawApi.netLawyerUpdate(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                UpdateUserInfoBusinessBean bean = gson.fromJson(response, UpdateUserInfoBusinessBean.class);
                // The profile is saved only when handleRequestResult accepts the answer; otherwise
                // the form stays open with what was typed.
                if (handleRequestResult(bean)) {
                    // The views are read again when the answer comes, and the keys are those
                    // initViews reads, so the form reopens with these values.
                    mUserInfo.edit()
                            .putString("relName", text(mName))
                            .putString("idnumber", text(mIdNumber))
                            .putString("myPhone", text(mPhone))
                            .putString("email", text(mEmail))
                            .putString("licenceNum", text(mLicenceNum))
                            .putString("worktime", text(mWorkYear))
                            .putString("layFirm", text(mLawFirm))
                            .putString("goodfield", text(mGoodField))
                            .putString("province", mProvince)
                            .putString("city", mCity)
                            .putString("profile", text(mProfile))
                            .putInt("status", Integer.parseInt(STATUS_REVIEWING))
                            .apply();
                    ToastUtils.showShort(getContext(), "加盟申请已提交，审核通过后即可接单");
                    // Closes the form only after the data is saved.
                    finish();
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                // On a network failure nothing is saved and the form stays open for another try.
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    @Override
    public void onClick(View v) {
        // A second tap right after the first is dropped, so a double tap does not submit twice or
        // open two dialogs.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.league_good_field_ll:
                showGoodFieldDialog();
                break;
            case R.id.league_area_ll:
                // The picker was built in onCreate, so it already exists when the area row is
                // tapped.
                mAreaPicker.show();
                break;
            case R.id.league_submit:
                submit();
                break;
        }
    }
}
