/*
 * Collects a region, a case type and an optional amount in dispute into one parameter map, posts
 * it to an expense endpoint and shows the returned minimum–maximum fee range. onCreate seeds map
 * defaults, binds views (which may prefill the province from the saved location) and then wires
 * every clickable view to onClick. onClick dispatches on view id: the location icon re-locates,
 * the two radio buttons switch the amount mode, two wheel dialogs pick the case type and region,
 * and submit validates before calling calculate. submitMap is the state every branch writes and
 * calculate sends.
 */
package com.velvebex.lawapp.activity.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.baidu.location.BDLocation;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.business.CalculateBusinessBean;
import com.velvebex.lawapp.datasource.AreaWheelListDataSource;
import com.velvebex.lawapp.datasource.TypeList;
import com.velvebex.lawapp.listener.MoneyTextFocusChangeListener;
import com.velvebex.lawapp.listener.MoneyTextWatcher;
import com.velvebex.lawapp.location.BaiduRequestLocation;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

import com.view.OneLevelWheelDialog;

/**
 * 计费器界面
 */

public class CalculateCostsActivity extends BaseActivity {

    private TextView address;
    private TextView result_tv;
    private TextView case_type;
    private RadioButton true_radio;
    private RadioButton false_radio;
    private LinearLayout money_ll;
    private EditText money_et;
    private RelativeLayout result_rl;
    private Button btn_submit;

    private OneLevelWheelDialog address_dialog;
    private OneLevelWheelDialog type_dialog;
    private int current_address_p_index = 0;
    private int current_type_p_index = 0;
    private View location_img;
    /**
     * Request parameters sent by calculate, all as strings: "province", "casetype", "isassets" and
     * "money"; "casetype" is only added once a type is confirmed in the type dialog.
     */
    private HashMap<String, String> submitMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6126);//上报后的Crash会显示该标签

        setContentView(R.layout.activity_calculate_costs);
        setTitleBar("计算器");
        // initListeners must come after initViews, because it registers listeners on the fields
        // that initViews assigns.
        initData();
        initViews();
        initListeners();
    }

    private void initViews() {
        address = (TextView) findViewById(R.id.address);

        //初始化地区
        if (!TextUtils.isEmpty(location_sp.getString("province", ""))) {
            address.setText(location_sp.getString("province", ""));
            address.setTextColor(getResources().getColor(android.R.color.black));
            submitMap.put("province", location_sp.getString("province", ""));
        }

        result_tv = (TextView) findViewById(R.id.result_tv);
        case_type = (TextView) findViewById(R.id.case_type);
        true_radio = (RadioButton) findViewById(R.id.radio0);
        false_radio = (RadioButton) findViewById(R.id.radio1);
        money_ll = (LinearLayout) findViewById(R.id.money_ll);
        money_et = (EditText) findViewById(R.id.editText1);
        result_rl = (RelativeLayout) findViewById(R.id.result_rl);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        location_img = findViewById(R.id.location_img);
    }

    private void initData() {

        // These defaults equal what selecting radio1 sets, so a submit without an amount sends
        // isassets 0 and money 0.
        submitMap.put("isassets", "0");
        submitMap.put("money", "0");

    }

    private void initListeners() {

        location_img.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        true_radio.setOnClickListener(this);
        false_radio.setOnClickListener(this);
        address.setOnClickListener(this);
        case_type.setOnClickListener(this);

        //金额输入框
        money_et.addTextChangedListener(new MoneyTextWatcher(money_et));
        money_et.setOnFocusChangeListener(new MoneyTextFocusChangeListener(money_et, false));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.location_img:        //重新定位
                ToastUtils.showShort(getContext(),"重新定位开始");
                // Declared final so the anonymous listener can call cancelLocation on this same
                // instance once a result arrives.
                final BaiduRequestLocation mBaiduRequestLocation =  new BaiduRequestLocation(getContext());
                mBaiduRequestLocation.location(new BaiduRequestLocation.LocationListener() {
                    @Override
                    public void located(BDLocation location, boolean isSuccess) {
                        ToastUtils.showShort(getContext(),"重新定位完成");
                        if (isSuccess){
                            //定位成功后记录在本地
                            location_sp.edit().putString("longitude", location.getLongitude() + "").apply();
                            location_sp.edit().putString("latitude", location.getLatitude() + "").apply();
                            location_sp.edit().putString("province", location.getProvince()).apply();
                            location_sp.edit().putString("city", location.getCity()).apply();
                            location_sp.edit().putString("district", location.getDistrict()).apply();
                            address.setText(location_sp.getString("province", ""));
                            address.setTextColor(getResources().getColor(android.R.color.black));
                            submitMap.put("province", location_sp.getString("province", ""));
                        }
                        mBaiduRequestLocation.cancelLocation();
                    }
                });
                break;

            case R.id.btn_submit://计算器开始计算
                // Checks run in order region, case type, amount, and stop at the first failure
                // with a toast; the first two work by comparing the label text with its
                // placeholder.
                if (TextUtils.equals(address.getText(), "请选择地区")) {
                    ToastUtils.showShort(getContext(), "请选择地区");
                } else if (TextUtils.equals(case_type.getText(), "请选择案件类型")) {
                    ToastUtils.showShort(getContext(), "请选择案件类型");
                } else {
                    // Clearing focus first makes the focus-change listener on money_et run before
                    // its text is read.
                    money_et.clearFocus();
                    if (true_radio.isChecked()) {
                        if (TextUtils.isEmpty(money_et.getText().toString())) {
                            ToastUtils.showShort(getContext(), "请输入涉案金额");
                        } else if (Double.valueOf(money_et.getText().toString()) > 0) {
                            submitMap.put("money", money_et.getText().toString());
                            calculate();
                        } else {
                            ToastUtils.showShort(getContext(), "涉案金额必须大于0");
                        }
                    } else {
                        calculate();
                    }
                }
                break;

            case R.id.radio0://标的额
                // Any earlier result is hidden and the amount input emptied, so a shown range
                // always matches the current mode; the stale money entry is left in the map
                // because submit overwrites it before sending.
                result_rl.setVisibility(View.GONE);
                result_tv.setText("");
                money_ll.setVisibility(View.VISIBLE);
                submitMap.put("isassets", "1");
                money_et.setText(null);
                break;
            // Switching away from the amount mode resets money to "0" so an amount typed earlier
            // is not sent.
            case R.id.radio1://不是标的额
                result_rl.setVisibility(View.GONE);
                result_tv.setText("");
                money_ll.setVisibility(View.GONE);
                submitMap.put("isassets", "0");
                submitMap.put("money", "0");
                break;
            case R.id.case_type://案件类型
                // The dialog is built lazily on the first tap and reused afterwards;
                // current_type_p_index is passed only when it is built.
                if (type_dialog == null) {
                    type_dialog = new OneLevelWheelDialog(getContext(),
                            new TypeList(getContext(), false)
                            , new OneLevelWheelDialog.OnConfirmBack() {
                        @Override
                        public void confirmback(String mCurrentProviceName,
                                                int pCurrent) {
                            // The chosen name is shown, while the map receives the id that
                            // caseTypeDBService returns for that name, turned into a string.
                            current_type_p_index = pCurrent;
                            submitMap.put("casetype", caseTypeDBService.queryCaseTypeIdByName(mCurrentProviceName) + "");
                            case_type.setText(mCurrentProviceName);
                            case_type.setTextColor(getResources().getColor(android.R.color.black));
                            type_dialog.dismiss();
                        }
                    }, current_type_p_index);
                } else
                    type_dialog.show();
                break;
            case R.id.address://地区
                // Built lazily like the type dialog; unlike it, the confirmed region name itself
                // goes into the map as "province".
                if (address_dialog == null) {
                    address_dialog = new OneLevelWheelDialog(getContext(), new AreaWheelListDataSource(getContext(), false),
                            new OneLevelWheelDialog.OnConfirmBack() {
                                @Override
                                public void confirmback(String mCurrentProviceName,
                                                        int pCurrent) {
                                    current_address_p_index = pCurrent;
                                    address.setText(mCurrentProviceName);
                                    address.setTextColor(getResources().getColor(android.R.color.black));
                                    submitMap.put("province", mCurrentProviceName);
                                    address_dialog.dismiss();
                                }
                            }, current_address_p_index);
                } else
                    address_dialog.show();
                break;
        }
    }

    private void calculate() {
        // The JSON reply is parsed into CalculateBusinessBean; handleRequestResult decides
        // success.
        post(true, "http://lawapp.example/law/if/common/expense", submitMap, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String respons) {
                CalculateBusinessBean calculateBusinessBean = gson.fromJson(respons, CalculateBusinessBean.class);
                if (handleRequestResult(calculateBusinessBean)) {
                    // On success the result shows as "¥" + formatted minimum + "~" + formatted
                    // maximum; on failure the result area is hidden and cleared so no stale range
                    // stays visible.
                    result_rl.setVisibility(View.VISIBLE);
                    result_tv.setText("¥" + MathUtils.formatMoneyTo2DotInString(calculateBusinessBean.getData().getMIN_EXPENSE())
                            + "~" + MathUtils.formatMoneyTo2DotInString(calculateBusinessBean.getData().getMAX_EXPENSE()));
                    ToastUtils.showShort(getContext(), calculateBusinessBean.getResultdesc());
                } else {
                    result_rl.setVisibility(View.GONE);
                    result_tv.setText("");
                }
                // The progress dialog is dismissed in both branches.
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }
}
