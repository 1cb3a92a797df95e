/*
 * Shows a list of strings supplied by the caller and returns the index the user taps. The caller
 * passes a title and a string array list under the public extra keys. onCreate sets the layout,
 * binds views, reads the extras into mStringList and then builds the adapter over that list. A tap
 * sets result code TYPE_SELECTED_RESULT_CODE (102) with the tapped position and finishes, so the
 * caller must match 102 rather than the standard OK code.
 */
package com.velvebex.lawapp.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.UtilsAntiShake;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击模板列表后的模板类型列表
 */

public class TypeSelectedActivity extends AppBaseActivity {

    /**
     * 获取标题栏名称
     */
    public static final String TYPE_SELECTED_TITLE_NAME = "typeSelectedTitleName";
    public static final String TYPE_SELECTED_POSITION = "typeSelectedPosition ";
    public static final String TYPE_SELECTED_DATA = "typeSelectedData";
    public static final int TYPE_SELECTED_RESULT_CODE = 102;
    public static final int TYPE_SELECTED_REQUEST_CODE = 101;
    @Bind(R.id.common_selected)
    ListView mSelectedList;
    private List<String> mStringList = new ArrayList<>();
    private CommonAdapter<String> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writ_selected);
        // Binding has to follow setContentView, because the list view is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // initVariables runs before initViews because the adapter keeps whatever list object
        // mStringList holds when the adapter is built. In the other order it would be built over
        // the initial empty list.
        initVariables();
        initViews();
    }

    private void initVariables() {
        String titleName = getIntent().getStringExtra(TYPE_SELECTED_TITLE_NAME);
        setTitleBar(titleName);
        // Replaces the empty default list with the caller's list, so returned positions are
        // indexes into the list the caller sent.
        mStringList = getIntent().getStringArrayListExtra(TYPE_SELECTED_DATA);

    }

    private void initViews() {
        mAdapter = new CommonAdapter<String>(getContext(), R.layout.item_auto_writ_type_selected, mStringList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, String item, int position) {
                helper.setText(R.id.writ_type, item.toString());
            }
        };
        mSelectedList.setAdapter(mAdapter);
        mSelectedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap that comes too soon after a previous one is ignored, so a double tap
                // cannot set the result twice.
                if (!UtilsAntiShake.isDoubleClick()) {
                    Intent intent = new Intent();
                    // Only the index is returned, not the string, so the caller looks the value up
                    // in its own list. For example, tapping the third row returns 2.
                    intent.putExtra(TYPE_SELECTED_POSITION, position);
                    TypeSelectedActivity.this.setResult(TYPE_SELECTED_RESULT_CODE, intent);
                    TypeSelectedActivity.this.finish();
                }

            }
        });
    }
}
