/*
 * Shows a list screen: onCreate sets the layout, finds the list view and attaches a
 * MySolutionTestAdapter built with null as its first argument, while the variable and data setup
 * steps do nothing.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.os.Bundle;
import android.widget.ListView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.adapter.MySolutionTestAdapter;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;

/**
 * Description:
 *        我的解答
 */
public class MySolutionActivity extends AppBaseActivity {
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariables();
        initViews();
        initData();
    }

    private void initVariables() {

    }

    private void initViews() {
        // setContentView has to run before findViewById, otherwise the lookup below finds no list
        // view.
        setContentView(R.layout.activity_solution_test);
        //列表预览
        mListView= (ListView) findViewById(R.id.my_solution_lv);
        mListView.setAdapter(new MySolutionTestAdapter(null,getContext()));
    }

    private void initData() {

    }
}
