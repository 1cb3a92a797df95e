/*
 * Runs a four-step entrust flow in one activity: submit, wait for acceptance, select a lawyer or
 * pay online, and completion. Each step swaps a new fragment into a container and highlights the
 * matching marker in a progress bar. onCreate reads the intent extras in initData, finds the views
 * and shows the starting step. onResume re-reads the current intent, which onNewIntent replaces,
 * and can only move the step forward. changeProgressBarClickEvent decides which step markers
 * respond to taps, and each tap goes through onClick to switchPage.
 */
package com.velvebex.lawapp.activity.entrust;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.EntrustLawyerBean;
import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.fragment.entrust.AppointEntrustPayFragment;
import com.velvebex.lawapp.fragment.entrust.EntrustEndFragment;
import com.velvebex.lawapp.fragment.entrust.EntrustSelectFragment;
import com.velvebex.lawapp.fragment.entrust.EntrustSubmitFragment;
import com.velvebex.lawapp.fragment.entrust.EntrustWaitFragment;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.tencent.bugly.crashreport.CrashReport;

public class CaseEntrustActivity extends BaseActivity {
    private View btn_customer_service;
    private TextView entrust_tv1, entrust_tv2, entrust_tv3, entrust_tv4;
    private TextView submit_entrust, wait_entrust, select_entrust, end_entrust;
    private View view1, view2, view3, view4;

    /**
     * Holds the fragment last built by switchPage, which becomes the container's content.
     */
    private Fragment currentFragment;

    /**
     * Step index 0 to 3. onResume only ever raises it. Tapping a step marker changes the shown
     * fragment but does not update this value, so the back handling still goes by it.
     */
    public int selectedPageIndex = 0;
    public boolean evaluated = false;
    /**
     * Set from the selected lawyer's bid price in initData. onResume falls back to the extra only
     * while this is still 0.
     */
    public double bid_amount = 0;
    public String entrust_id;
    /**
     * Taken from the extra only while it is 0, so once it is nonzero later intents cannot change
     * it.
     */
    public int is_switch = 0;
    public int is_appoint;//是否是点击指定律师下单
    public int accept_status;
    public int trade_type;

    public int status;
    public int is_paid;
    public LawyerBean selectedLawyer = null;
    public EntrustLawyerBean selected_lawyer = null;
    public int ASSESS;
    public int RESP_SPEED;
    public int PROF_QUALITY;
    public int PROF_LEVEL;

    private int case_type_id;//案件类型ID
    private String case_type_name;//案件类型名称

    /**
     * Last intent read. switchPage takes the "content" extra from it for step 0, so initData must
     * set it before initViews calls switchPage.
     */
    private Intent intent;

    /**
     * Runs right after onCreate and again after each relaunch that onNewIntent delivered. On the
     * first run the extras equal the fields, so nothing moves. status and selectedPageIndex only
     * grow, but is_paid and trade_type are always overwritten.
     */
    @Override
    protected void onResume() {
        super.onResume();
        intent = getIntent();
        if (is_switch == 0) {
            is_switch = intent.getIntExtra("is_switch", 0);
        }
        if (status < intent.getIntExtra("status", 0)) {
            status = intent.getIntExtra("status", 0);
        }
        is_paid = intent.getIntExtra("is_paid", 0);
        trade_type = intent.getIntExtra("trade_type", 0);
        if (bid_amount == 0) {
            bid_amount = intent.getDoubleExtra("bid_amount", 0);
        }
        // Moves forward only. For example, at index 1 a new extra of 3 switches to page 3 and
        // rebinds the markers, while an extra of 0 leaves page 1 in place.
        if (selectedPageIndex < intent.getIntExtra("selectedPageIndex", 0)) {
            selectedPageIndex = intent.getIntExtra("selectedPageIndex", 0);
            switchPage(selectedPageIndex);
            initProgressBarClickEvent();
        }
    }

    /**
     * The order of calls matters: initData fills the fields and intent that switchPage (reached
     * from initViews) reads, and initViews must find the markers before initListeners binds them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6131);
        setContentView(R.layout.activity_entrust);
        setTitleBar("提交委托");
        initData();
        initViews();
        initListeners();
        // For appointed orders, step three is renamed to online payment. The tappable markers are
        // reset from accept_status: 0 or 2 allows steps 1 and 2, and 1 allows steps 1 to 3. Any
        // other value, such as the default -1, keeps the index-based set, and page 3 overrides all
        // of these.
        if (is_appoint == 1) {
            select_entrust.setText("线上付款");
            switch (accept_status) {
                case 0:
                case 2:
                    changeProgressBarClickEvent(true, true, false, false);
                    break;
                case 1:
                    changeProgressBarClickEvent(true, true, true, false);
                    break;
            }
            if (selectedPageIndex == 3) {
                changeProgressBarClickEvent(true, false, false, true);
            }
        }
    }

    /**
     * Storing the new intent lets the next onResume read its extras instead of those from the
     * first launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Missing extras default to 0, except accept_status and case_type_id, which default to -1.
     * evaluated is only ever raised to true here, never reset.
     */
    private void initData() {
        intent = getIntent();
        status = intent.getIntExtra("status", 0);
        is_paid = intent.getIntExtra("is_paid", 0);
        entrust_id = intent.getStringExtra("entrust_id");
        is_appoint = intent.getIntExtra("is_appoint", 0);
        accept_status = intent.getIntExtra("accept_status", -1);
        trade_type = intent.getIntExtra("trade_type", 0);
        if (!evaluated) {
            evaluated = intent.getBooleanExtra("evaluated", false);
        }
        selectedPageIndex = intent.getIntExtra("selectedPageIndex", 0);
        ASSESS = intent.getIntExtra("ASSESS", 0);
        PROF_LEVEL = intent.getIntExtra("PROF_LEVEL", 0);
        PROF_QUALITY = intent.getIntExtra("PROF_QUALITY", 0);
        RESP_SPEED = intent.getIntExtra("RESP_SPEED", 0);
        case_type_id = intent.getIntExtra("case_type_id", -1);
        case_type_name = intent.getStringExtra("case_type_name");
        selected_lawyer = (EntrustLawyerBean) intent.getSerializableExtra("selected_lawyer");
        selectedLawyer = (LawyerBean) intent.getSerializableExtra("selectedLawyer");
        if (selected_lawyer != null) {
            bid_amount = selected_lawyer.getBID_PRICE();
        }
        // Assigned second, so when both lawyer objects are present the LawyerBean price wins.
        if (selectedLawyer != null) {
            bid_amount = selectedLawyer.getBID_PRICE();
        }
    }

    private void initViews() {
        btn_customer_service = findViewById(R.id.btn_customer_service);

        view1 = findViewById(R.id.tv_guid1);
        view2 = findViewById(R.id.tv_guid2);
        view3 = findViewById(R.id.tv_guid3);
        view4 = findViewById(R.id.tv_guid4);

        entrust_tv1 = (TextView) findViewById(R.id.entrust_tv1);
        entrust_tv2 = (TextView) findViewById(R.id.entrust_tv2);
        entrust_tv3 = (TextView) findViewById(R.id.entrust_tv3);
        entrust_tv4 = (TextView) findViewById(R.id.entrust_tv4);
        submit_entrust = (TextView) findViewById(R.id.submit_entrust);
        wait_entrust = (TextView) findViewById(R.id.wait_entrust);
        select_entrust = (TextView) findViewById(R.id.select_entrust);
        end_entrust = (TextView) findViewById(R.id.end_entrust);
        switchPage(selectedPageIndex);
    }

    private void initListeners() {
        btn_customer_service.setOnClickListener(this);
        initProgressBarClickEvent();
    }

    /**
     * Step 1 always stays tappable, plus the current step. An index outside 0 to 3 leaves the
     * current listeners unchanged.
     */
    private void initProgressBarClickEvent() {
        switch (selectedPageIndex) {
            case 0:
                changeProgressBarClickEvent(true, false, false, false);
                break;
            case 1:
                changeProgressBarClickEvent(true, true, false, false);
                break;
            case 2:
                changeProgressBarClickEvent(true, false, true, false);
                break;
            case 3:
                changeProgressBarClickEvent(true, false, false, true);
                break;
        }
    }

    /**
     * Behaves like the back key: on the first step a confirm dialog asks before discarding the
     * submission, and on later steps the screen closes at once.
     */
    @Override
    protected void setTitleLeftButtonAction(View v) {
        if (selectedPageIndex == 0) {
            new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否放弃提交？").setPositiveButton("确定", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("取消", null).show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The marker ids reach this point only when changeProgressBarClickEvent has attached this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.btn_customer_service:
                OpenIMHelper.getInstance().contact_cs(getContext());
                break;

            case R.id.tv_guid1:
                switchPage(0);
                break;
            case R.id.tv_guid2:
                switchPage(1);
                break;
            case R.id.tv_guid3:
                switchPage(2);
                break;
            case R.id.tv_guid4:
                switchPage(3);
                break;
        }
    }

    /**
     * Clears every marker, then builds a fresh fragment for the index and highlights its marker
     * and label. An index outside 0 to 3 builds nothing, and the container is replaced with
     * whatever currentFragment already holds.
     */
    public void switchPage(int index) {
        resetProgressViews();
        switch (index) {
            case 0:
                currentFragment = new EntrustSubmitFragment();
                // Only the submit step gets arguments: the case type and the "content" text from
                // the intent.
                Bundle bundle = new Bundle();
                bundle.putInt("case_type_id", case_type_id);
                bundle.putString("case_type_name", case_type_name);
                bundle.putString("content_string", intent.getStringExtra("content"));
                currentFragment.setArguments(bundle);
                if (is_appoint == 1) {
                    title_middle_tv.setText("指定委托");
                } else {
                    title_middle_tv.setText("提交委托");
                }
                btn_customer_service.setVisibility(View.VISIBLE);
                entrust_tv1.setBackgroundResource(R.drawable.entrust);
                entrust_tv1.setTextColor(getResources().getColor(android.R.color.white));
                submit_entrust.setTextColor(getResources().getColor(R.color.app_primary_color));
                break;
            case 1:
                currentFragment = new EntrustWaitFragment();
                title_middle_tv.setText("等待接单");
                btn_customer_service.setVisibility(View.GONE);
                entrust_tv2.setBackgroundResource(R.drawable.entrust);
                entrust_tv2.setTextColor(getResources().getColor(android.R.color.white));
                wait_entrust.setTextColor(getResources().getColor(R.color.app_primary_color));
                break;
            case 2:
                // The third step depends on is_appoint: 0 shows lawyer selection, and any other
                // value shows the online payment fragment.
                if (is_appoint == 0) {
                    currentFragment = new EntrustSelectFragment();
                    title_middle_tv.setText("选择律师");
                } else {
                    currentFragment = new AppointEntrustPayFragment();
                    title_middle_tv.setText("线上付款");
                }
                btn_customer_service.setVisibility(View.GONE);
                entrust_tv3.setBackgroundResource(R.drawable.entrust);
                entrust_tv3.setTextColor(getResources().getColor(android.R.color.white));
                select_entrust.setTextColor(getResources().getColor(R.color.app_primary_color));
                break;
            case 3:
                currentFragment = new EntrustEndFragment();
                title_middle_tv.setText("委托完成");
                btn_customer_service.setVisibility(View.GONE);
                entrust_tv4.setBackgroundResource(R.drawable.entrust);
                entrust_tv4.setTextColor(getResources().getColor(android.R.color.white));
                end_entrust.setTextColor(getResources().getColor(R.color.app_primary_color));
                break;
        }
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved, such as during a resume-time switch. The cost is that the change can be lost if
        // that state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.case_entrust_container, currentFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Returns every marker to the unselected drawable and every label to grey, so switchPage can
     * highlight exactly one.
     */
    private void resetProgressViews() {
        entrust_tv1.setBackgroundResource(R.drawable.un_entrust);
        entrust_tv1.setTextColor(getResources().getColor(R.color.app_primary_color));
        submit_entrust.setTextColor(getResources().getColor(R.color.text_color_grey_light_03));

        entrust_tv2.setBackgroundResource(R.drawable.un_entrust);
        entrust_tv2.setTextColor(getResources().getColor(R.color.app_primary_color));
        wait_entrust.setTextColor(getResources().getColor(R.color.text_color_grey_light_03));

        entrust_tv3.setBackgroundResource(R.drawable.un_entrust);
        entrust_tv3.setTextColor(getResources().getColor(R.color.app_primary_color));
        select_entrust.setTextColor(getResources().getColor(R.color.text_color_grey_light_03));

        entrust_tv4.setBackgroundResource(R.drawable.un_entrust);
        entrust_tv4.setTextColor(getResources().getColor(R.color.app_primary_color));
        end_entrust.setTextColor(getResources().getColor(R.color.text_color_grey_light_03));
    }

    /**
     * Passing null removes a marker's listener, so taps on that step do nothing.
     */
    public void changeProgressBarClickEvent(boolean step1_clickable, boolean step2_clickable, boolean step3_clickable,
            boolean step4_clickable) {
        if (step1_clickable) {
            view1.setOnClickListener(this);
        } else {
            view1.setOnClickListener(null);
        }
        if (step2_clickable) {
            view2.setOnClickListener(this);
        } else {
            view2.setOnClickListener(null);
        }
        if (step3_clickable) {
            view3.setOnClickListener(this);
        } else {
            view3.setOnClickListener(null);
        }
        if (step4_clickable) {
            view4.setOnClickListener(this);
        } else {
            view4.setOnClickListener(null);
        }
    }

    /**
     * The back key is handled here without calling the superclass handler. Other keys pass through
     * to it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://在第一步时确认是否放弃提交，否则直接关闭页面
                if (selectedPageIndex == 0) {
                    new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否放弃提交？").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    finish();
                }
                ret = false;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

}
