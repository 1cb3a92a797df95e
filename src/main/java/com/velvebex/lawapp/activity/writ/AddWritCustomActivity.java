/*
 * Collects a request for a custom legal document (case type, region, title, content, phone, email)
 * and posts it to the server. The shared `submitParams` map is the request body: `initData` seeds
 * it from stored user values and empty `casetype`/`province`/`city`, then intent extras, the two
 * wheel pickers, the location refresh and the validated submit fill in the rest. `onCreate` must
 * run `initData` before `initViews`, because `initViews` reads the `intent` field that `initData`
 * sets. On a successful response a non-cancelable dialog shows the fee and offers customer service
 * or payment, and the `clicked` flag changes what its first button does.
 */
package com.velvebex.lawapp.activity.writ;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.business.AddWritBusinessBean;
import com.velvebex.lawapp.datasource.AreaWheelListDataSource;
import com.velvebex.lawapp.datasource.TypeList;
import com.velvebex.lawapp.location.BaiduRequestLocation;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.util.HashMap;

import com.view.ThreeLevelsWheelDialog;
import com.view.WheelDialog;

/**
 * 申请文书定制
 */
public class AddWritCustomActivity extends BaseActivity {

    private TextView case_type;
    private TextView area;
    private View area_iv;
    private EditText phone;
    private EditText title;
    private EditText content;
    private Button btn_submit;
    private EditText email;
    private Intent intent;
    private String case_type_name;
    private String province;
    private String city;
    private View btn_customer_service;
    private TextView entrustor;
    private boolean clicked = false;//是否点击过下单后的联系客服
    /**
     * Request body for `submitWrit`; later steps overwrite keys rather than add them, so each key
     * holds only its most recent value.
     */
    private HashMap<String, String> submitParams = new HashMap<>();
    /**
     * Holds -1 when the intent has no `case_type_id` extra; in that case `casetype` keeps whatever
     * `initData` put there.
     */
    private int case_type_id;
    private WheelDialog type_dialog;
    /**
     * Wheel positions saved on confirm and passed back as starting positions, so a picker reopens
     * at the user's last choice.
     */
    private int type_pCurrent = 0;
    private int type_cCurrent = 0;
    private int city_pCurrent = 0;
    private int city_cCurrent = 0;
    private ThreeLevelsWheelDialog area_dialog;
    /**
     * Success dialog, kept as a field so both of its button listeners can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Set only when the success dialog is built; `onResume` touches it only when `clicked` is
     * true, and `clicked` can only become true after this is assigned.
     */
    private TextView btn_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6156);
        setContentView(R.layout.activity_add_writ_custom);
        setTitleBar("提交定制");
        // Order matters: `initData` sets `intent`, `initViews` reads it, and `initListeners` needs
        // the views that `initViews` finds.
        initData();
        initViews();
        initListeners();
        // A case type passed in by the caller fixes the choice: its click listener, set in
        // `initListeners` just above, is removed so the picker cannot open.
        case_type_name = intent.getStringExtra("case_type_name");
        if (!TextUtils.isEmpty(case_type_name)) {
            case_type.setText(case_type_name);
            case_type.setTextColor(getResources().getColor(android.R.color.black));
            case_type.setOnClickListener(null);
        }
        // For example, an extra of 12 stores "12" under `casetype`; without the extra the seeded
        // empty string stays.
        case_type_id = intent.getIntExtra("case_type_id", -1);
        if (case_type_id != -1) {
            submitParams.put("casetype", String.valueOf(case_type_id));
        }
        if (intent.getStringExtra("content") != null) {
            content.setText(intent.getStringExtra("content"));
        }
    }

    private void initData() {
        intent = getIntent();
        // Phone and email are seeded from stored user data but replaced by the field text when a
        // submit passes validation.
        submitParams.put("userid", user_sp.getString("userid", ""));
        submitParams.put("email", user_sp.getString("email", ""));
        submitParams.put("telphone", user_sp.getString("myPhone", ""));
        // Empty strings keep the keys present; the submit check treats an empty `city` as "no
        // region chosen".
        submitParams.put("casetype", "");
        submitParams.put("province", "");
        submitParams.put("city", "");
    }

    private void initViews() {
        btn_customer_service = findViewById(R.id.btn_customer_service);
        btn_customer_service.setOnClickListener(this);
        entrustor = (TextView) findViewById(R.id.entrustor);
        entrustor.setText(user_sp.getString("relName", ""));
        area_iv = findViewById(R.id.area_iv);
        case_type = (TextView) findViewById(R.id.case_type);
        area = (TextView) findViewById(R.id.area);
        // The region is prefilled from the last saved location only when a city was stored;
        // otherwise the label keeps its placeholder and `city` stays empty.
        if (!TextUtils.isEmpty(location_sp.getString("city", ""))) {
            province = location_sp.getString("province", "");
            city = location_sp.getString("city", "");
            area.setText(province + "-" + city);
            area.setTextColor(getResources().getColor(android.R.color.black));
            submitParams.put("province", province);
            submitParams.put("city", city);
        }
        title = (EditText) findViewById(R.id.title);
        content = (EditText) findViewById(R.id.content);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        if (intent.getStringExtra("content") != null) {
            content.setText(intent.getStringExtra("content"));
        }
        phone = (EditText) findViewById(R.id.phone);
        phone.setText(user_sp.getString("myPhone", ""));
        email = (EditText) findViewById(R.id.email);
        email.setText(user_sp.getString("email", ""));
    }

    private void initListeners() {
        case_type.setOnClickListener(this);
        area_iv.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        area.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // `clicked` becomes true after the user contacts customer service from the success dialog;
        // on return the first button is relabelled to cancel, and its next tap leaves to the
        // user's order list.
        if (clicked) {
            btn_1.setText("取消");
        }
    }

    @Override
    protected void setTitleLeftButtonAction(View v) {
        // Same confirmation the back key shows; the screen closes only on the positive button.
        new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否放弃提交？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(View v) {
        // Base class handling runs first, then this screen's own view ids are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit://提交按钮
                // A missing case type is detected by the label still showing the placeholder text,
                // not by checking `submitParams`.
                if (TextUtils.equals("请选择案件类型", case_type.getText())) {
                    ToastUtils.showShort(this, "请选择案件类型");
                } else if (TextUtils.isEmpty(title.getText().toString())) {
                    ToastUtils.showShort(this, "标题不能为空");
                    CommonUtils.showSoftKeyboard(v);
                    title.requestFocus();
                } else if (TextUtils.isEmpty(content.getText().toString())) {
                    ToastUtils.showShort(this, "需求内容不能为空");
                    content.requestFocus();
                    CommonUtils.showSoftKeyboard(v);
                } else if (TextUtils.isEmpty(submitParams.get("city"))) {
                    ToastUtils.showShort(this, "请选择地区");
                } else if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.showShort(getContext(), "手机号码不能为空");
                    phone.requestFocus();
                    CommonUtils.showSoftKeyboard(v);
                } else if (!InputValidateUtils.isMobileNo(phone.getText().toString())) {
                    ToastUtils.showShort(getContext(), "不是可用的手机号码");
                    phone.requestFocus();
                    CommonUtils.showSoftKeyboard(v);
                    phone.setSelection(phone.length());
                } else if (TextUtils.isEmpty(email.getText().toString())) {
                    ToastUtils.showShort(getContext(), "电子邮箱不能为空");
                    email.requestFocus();
                    CommonUtils.showSoftKeyboard(v);
                } else if (!InputValidateUtils.isEmail(email.getText().toString())) {
                    ToastUtils.showShort(getContext(), "不是可用的电子邮箱");
                    email.requestFocus();
                    CommonUtils.showSoftKeyboard(v);
                    email.setSelection(email.length());
                } else {
                    // Field values are copied into the map only after every check has passed, so a
                    // failed attempt leaves the map unchanged.
                    CommonUtils.hideSoftKeyboard(v);
                    submitParams.put("title", title.getText().toString());
                    submitParams.put("content", content.getText().toString());
                    submitParams.put("telphone", phone.getText().toString());
                    submitParams.put("email", email.getText().toString());
                    submitWrit();
                }
                break;
            case R.id.case_type:
                // The picker is built on the first tap and reused on later taps through `show`.
                if (type_dialog == null) {
                    type_dialog = new WheelDialog(this, new TypeList(this), new WheelDialog.OnConfirmBack() {
                        @Override
                        public void confirmback(String mCurrentProviceName, String mCurrentCityName, int pCurrent, int cCurrent) {
                            type_pCurrent = pCurrent;
                            type_cCurrent = cCurrent;
                            // The chosen second-level name is turned into an id through
                            // `caseTypeDBService`, and that id is sent as a string.
                            submitParams.put("casetype", String.valueOf(caseTypeDBService.queryCaseTypeIdByName(mCurrentCityName)));
                            case_type.setText(mCurrentCityName);
                            case_type.setTextColor(getResources().getColor(android.R.color.black));
                            type_dialog.dismiss();
                        }
                    }, type_pCurrent, type_cCurrent, 1);
                } else {
                    type_dialog.show();
                }
                break;
            case R.id.area:
                // Unlike the type picker, this dialog is rebuilt on every tap, receiving the saved
                // indices and the current province and city as its starting selection.
                area_dialog = new ThreeLevelsWheelDialog(getContext(), new AreaWheelListDataSource(getContext(), false), new ThreeLevelsWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String mCurrentProviceName, String mCurrentCityName, String mCurrentDistrictName, int pCurrent, int cCurrent, int dCurrent) {
                        city_pCurrent = pCurrent;
                        city_cCurrent = cCurrent;
                        province = mCurrentProviceName;
                        city = mCurrentCityName;
                        area.setText(mCurrentProviceName + "-" + mCurrentCityName);
                        area.setTextColor(getResources().getColor(android.R.color.black));
                        submitParams.put("province", mCurrentProviceName);
                        submitParams.put("city", mCurrentCityName);
                        area_dialog.dismiss();
                    }
                }, city_pCurrent, city_cCurrent, 0, province, city, null, 2);
                break;
            case R.id.area_iv:
                ToastUtils.showShort(getContext(), "重新定位开始");
                // Declared final so the callback can cancel this same request once its result has
                // arrived.
                final BaiduRequestLocation mBaiduRequestLocation = new BaiduRequestLocation(getContext());
                mBaiduRequestLocation.location(new BaiduRequestLocation.LocationListener() {
                    @Override
                    public void located(BDLocation location, boolean located) {
                        ToastUtils.showShort(getContext(), "重新定位完成");
                        // Only a successful fix updates anything: the coordinates and region are
                        // saved to `location_sp` (which `initViews` reads on later visits) and the
                        // label is updated; a failed fix leaves the previous region.
                        if (located) {
                            location_sp.edit().putString("longitude", String.valueOf(location.getLongitude())).apply();
                            location_sp.edit().putString("latitude", String.valueOf(location.getLatitude())).apply();
                            location_sp.edit().putString("province", location.getProvince()).apply();
                            location_sp.edit().putString("city", location.getCity()).apply();
                            location_sp.edit().putString("district", location.getDistrict()).apply();
                            province = location.getProvince();
                            city = location.getCity();
                            area.setText(location.getProvince() + "-" + location.getCity());
                            area.setTextColor(getResources().getColor(android.R.color.black));
                            // Read back from `location_sp` after `apply`, which updates the
                            // in-memory preferences right away, so these values match the new
                            // location.
                            submitParams.put("province", location_sp.getString("province", ""));
                            submitParams.put("city", location_sp.getString("city", ""));
                        }
                        mBaiduRequestLocation.cancelLocation();
                    }
                });
                break;
            case R.id.btn_customer_service:
                // Opens the customer service chat without touching the form state.
                OpenIMHelper.getInstance().contact_cs(getContext());
                break;
        }
    }

    /**
     * 提交文书定制信息
     */
    private void submitWrit() {
        // The progress dialog is dismissed in both the success and error callbacks.
        post(true, "http://api.example/law/if/docCustomize/save", submitParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                final AddWritBusinessBean addWritBusinessBean = gson.fromJson(s, AddWritBusinessBean.class);
                // `handleRequestResult` decides whether the order succeeded; when it returns false
                // no dialog is shown, but the progress dialog is still dismissed below.
                if (handleRequestResult(addWritBusinessBean)) {
                    View dialog_add_writ_custom = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_writ_custom, null);
                    TextView msg = (TextView) dialog_add_writ_custom.findViewById(R.id.msg);
                    // The fee text comes from the dictionary preference `DICT_DOC_CUSTOMIZE`, with
                    // "0" used when the key is missing, and is passed through `MathUtils`
                    // formatting.
                    msg.setText("下单成功！需支付" + MathUtils.formatMoneyTo2DotInString(dict_sp.getString("DICT_DOC_CUSTOMIZE", "0")) + "元文书定制费用。");
                    btn_1 = (TextView) dialog_add_writ_custom.findViewById(R.id.btn_1);
                    btn_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Two-stage button: the first tap opens customer service and sets
                            // `clicked` (which `onResume` then uses to relabel the button); any
                            // later tap closes the dialog and opens the order list.
                            if (!clicked) {
                                OpenIMHelper.getInstance().contact_cs(getContext());
                                clicked = true;
                            } else {
                                dialog.dismiss();
                                startActivity(new Intent(getContext(), MyWritCustomActivity.class));
                                finish();
                            }
                        }
                    });
                    TextView btn_2 = (TextView) dialog_add_writ_custom.findViewById(R.id.btn_2);
                    btn_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), WritCustomPayActivity.class);
                            // The order number from the response tells the payment screen which
                            // order to pay for.
                            intent.putExtra("ordernum", addWritBusinessBean.getData().getORDERNUM());
                            dialog.dismiss();
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialog = new AlertDialog.Builder(getContext()).setView(dialog_add_writ_custom).create();
                    // Back presses and outside touches are both disabled, so only the two buttons
                    // can close the dialog.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The failure is reported to both crash-reporting agents, then the progress dialog
                // is closed and a network error toast is shown.
                CrashReport.postCatchedException(volleyError);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", volleyError);
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // For the back key the base class is skipped and false is returned, so leaving
                // happens only through the dialog's confirm button; all other keys go to the base
                // class.
                new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否放弃提交？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("取消", null).show();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
