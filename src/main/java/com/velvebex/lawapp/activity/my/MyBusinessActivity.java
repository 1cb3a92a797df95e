/*
 * Shows a menu of four business areas, and a click on a row opens that area's list activity. For
 * lawyers the entrust row's label becomes 我的受理. Views are found in initViews and only then given
 * this activity as click listener, so initListeners depends on running after it.
 */
package com.velvebex.lawapp.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.entrust.MyCaseEntrustActivty;
import com.velvebex.lawapp.activity.legalaid.MyLegalAidActivity;
import com.velvebex.lawapp.activity.writ.MyWritCustomActivity;
import com.velvebex.lawapp.util.CommonUtils;

public class MyBusinessActivity extends BaseActivity {

    private TextView my_entrust_tv;
    private LinearLayout my_entrust_ll;
    private LinearLayout my_writ_order;
    private View my_writ_custom;
    private View my_legal_aid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business);
        setTitleBar("我的事务");
        initData();
        // initListeners must follow initViews because it calls setOnClickListener on the fields
        // assigned there.
        initViews();
        initListeners();
    }

    private void initData(){

    }

    private void initListeners(){
        my_entrust_ll.setOnClickListener(this);
        my_writ_order.setOnClickListener(this);
        my_writ_custom.setOnClickListener(this);
        my_legal_aid.setOnClickListener(this);
    }

    private void initViews(){
        my_entrust_ll = (LinearLayout) findViewById(R.id.my_entrust_ll);
        my_writ_order = (LinearLayout) findViewById(R.id.my_writ_order);
        my_entrust_tv = (TextView) findViewById(R.id.my_entrust_tv);
        my_writ_custom = findViewById(R.id.my_writ_custom);
        my_legal_aid = findViewById(R.id.my_legal_aid);
        // The label is chosen once at creation from user_sp, and non-lawyers keep the layout's own
        // text.
        if (CommonUtils.isLawyer(user_sp)){
            my_entrust_tv.setText("我的受理");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        // Each case starts a new activity without finishing this one, so back returns here; other
        // ids do nothing after the BaseActivity handler runs.
        switch (v.getId()){
            case R.id.my_entrust_ll:
                intent = new Intent(getContext(), MyCaseEntrustActivty.class);
                startActivity(intent);
                break;
            case R.id.my_writ_order:
                intent = new Intent(getContext(), MyWritOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.my_writ_custom:
                intent = new Intent(getContext(), MyWritCustomActivity.class);
                startActivity(intent);
                break;
            case R.id.my_legal_aid:
                intent = new Intent(getContext(), MyLegalAidActivity.class);
                startActivity(intent);
                break;
        }
    }
}
