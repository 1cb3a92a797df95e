/*
 * Shows a single-choice list, returns the picked entry to the caller through setResult, and then
 * finishes. The comFrom extra picks the mode. Mode 0 fetches theme entries from the server and
 * lists their names, while modes 1 to 5 list strings passed in by the caller, and two of those
 * modes also change the title. The same mode then decides which extras the result carries: the
 * clicked row's ID and name, its position, or its string. Modes outside 0 to 5 show an empty list
 * and ignore clicks.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.bussiness.ThemeBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自动文书类型选择
 */
public class WritTypeSelectedActivity extends AppBaseActivity {

    public static final int WRIT_TYPE_SELECTED_REQUEST_CODE = 101;

    @Bind(R.id.common_selected)
    ListView mWirtSelected;

    private HashMap<String, String> mQueryParams;
    private CommonAdapter<String> mAdapter;
    /**
     * Strings shown in modes 1 to 5; the intent's list replaces the empty list made by the
     * constructor.
     */
    private List<String> mCustomWritTypeBeens;

    /**
     * Rows from the server in mode 0; click positions index straight into this list because the
     * adapter is built over it.
     */
    private List<ThemeBusinessBean.DataBean> mThemeTypes;
    private String mCaseId;
    int mPageNo = 1;
    private int mTypeId;

    /**
     * Values for the comFrom extra, matching the numbered cases in initVariables and in the click
     * handler.
     */
    public static int AUTOWRITFRAGMENT = 0;
    public static int CUSTOMWRITFRAGMENT = 1;
    public static int WRITSPONSORACTIVITY = 2;
    public static int WRITSPONSORACTIVITYLAWYZER = 3;
    public static final int CASETYPE = 4;
    public static final int GOOD_FILED = 5;

    /**
     * Collections are created here so they exist before onCreate reads the intent or a response
     * arrives.
     */
    public WritTypeSelectedActivity() {
        mThemeTypes = new ArrayList<>();
        mCustomWritTypeBeens = new ArrayList<>();
        mQueryParams = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writ_selected);
        setTitleBar("文书类型");
        ButterKnife.bind(this);
        initVariables();
        initViews();
    }

    private void initVariables() {
        Intent intent = getIntent();
        mTypeId = intent.getIntExtra("comFrom", 0);
        // Mode 0 starts the request here; its list appears only when the response arrives.
        switch (mTypeId) {
            case 0:
                getAutoWritType();
                break;
            case 1:
                mCustomWritTypeBeens = intent.getStringArrayListExtra("customCustomType");
                break;
            case 2:
                mCustomWritTypeBeens = intent.getStringArrayListExtra("customCustomType");
                break;
            case 3:
                // Mode 3 uses a string resource as the extra key, and the click handler uses the
                // same key for the result.
                mCustomWritTypeBeens = intent.getStringArrayListExtra(getString(R.string.writ_sponsor_lawyer_put_extra));
                mTitleBarMiddleText.setText("历史服务律师");
                break;
            case 4:
                mCustomWritTypeBeens = intent.getStringArrayListExtra("customCustomType");
                break;
            case 5:
                mCustomWritTypeBeens = intent.getStringArrayListExtra("goodField");
                mTitleBarMiddleText.setText("擅长领域");
                break;
            default:
                break;
        }

    }


    private void initViews() {

        // Mode 0 gets no adapter here, so its list stays empty and cannot be clicked until
        // getAutoWritType's response sets one.
        if (mTypeId == 1 || mTypeId == 2 || mTypeId == 3 || mTypeId == 4 || mTypeId == 5) {
            mAdapter = new CommonAdapter<String>(getContext(), R.layout.item_auto_writ_type_selected, mCustomWritTypeBeens) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, String item, int position) {
                    helper.setText(R.id.writ_type, item.toString());
                }
            };
            mWirtSelected.setAdapter(mAdapter);
        }

        mWirtSelected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (mTypeId) {
                    case 0:
                        // Returns the row's ID as a string under caseid, so ID 12 becomes "12",
                        // and the row's name under caseName.
                        mCaseId = String.valueOf(mThemeTypes.get(position).getID());
                        Intent intent = new Intent();
                        intent.putExtra("caseid", mCaseId);
                        intent.putExtra("caseName", mThemeTypes.get(position).getNAME());
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 1:
                        Intent intent2 = new Intent();
                        // Mode 1 returns only the row index, so the caller must map it back to its
                        // own list.
                        intent2.putExtra("customWritType", position);
                        setResult(RESULT_OK, intent2);
                        finish();
                        break;
                    case 2:
                        Intent intent3 = new Intent();
                        // Modes 2, 4 and 5 return the clicked string read back through the
                        // adapter, each under its own key.
                        intent3.putExtra("customWritType", (String) parent.getAdapter().getItem(position));
                        setResult(RESULT_OK, intent3);
                        finish();
                        break;
                    case 3:
                        Intent intent4 = new Intent();
                        intent4.putExtra(getString(R.string.writ_sponsor_lawyer_put_extra), (String) parent.getAdapter().getItem(position));
                        // Mode 3 returns both the clicked string and its index.
                        intent4.putExtra("custom_writType_position", position);
                        setResult(RESULT_OK, intent4);
                        finish();
                        break;
                    case 4:
                        Intent intent5 = new Intent();
                        intent5.putExtra("caseTypeList", (String) parent.getAdapter().getItem(position));
                        setResult(RESULT_OK, intent5);
                        finish();
                        break;
                    case 5:
                        Intent intent6 = new Intent();
                        intent6.putExtra("goodFieldList", (String) parent.getAdapter().getItem(position));
                        setResult(RESULT_OK, intent6);
                        finish();
                        break;
                    default:
                        break;
                }

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getAutoWritType() {
        // Asks for theme type 3 with status 1, with pageno 1 and pagesize Integer.MAX_VALUE, which
        // becomes "2147483647", so the whole list is requested as a single page.
        mQueryParams.put("themetype", "3");
        mQueryParams.put("status", "1");
        mQueryParams.put("pageno", "" + mPageNo);
        mQueryParams.put("pagesize", "" + Integer.MAX_VALUE);
        post(false, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/theme/list", mQueryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String msg) {
                ThemeBusinessBean data = gson.fromJson(msg, ThemeBusinessBean.class);
                // Rows are appended and a fresh adapter is set only when handleRequestResult
                // accepts the parsed data and that data holds a data part.
                if (handleRequestResult(data) && data.getData() != null) {
                    if (data.getData() != null) {
                        mThemeTypes.addAll(data.getData().getResult());
                        mWirtSelected.setAdapter(new CommonAdapter<ThemeBusinessBean.DataBean>(getContext(), R.layout.item_auto_writ_type_selected, mThemeTypes) {
                            @Override
                            public void onUpdate(BaseAdapterHelper helper, ThemeBusinessBean.DataBean item, int position) {
                                helper.setText(R.id.writ_type, item.getNAME());
                            }
                        });
                    }
                }
                // The progress dialog is dismissed whether or not the result was accepted.
                CommonUtils.dismissProgressDialog();
            }

        }, 30);
    }

}
