package com.velvebex.lawapp.activity.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.business.CaseTypeDBService;
import com.velvebex.lawapp.util.image.PicassoImageLoader;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;

/**
 * Base of the older screens (activity.*), kept thin over AppBaseActivity: it gives them the
 * names they were written against (user_sp, dict_sp, location_sp, mImageLoader, volleyWrapper,
 * caseTypeDBService, the title views) and routes clicks on the title bar, which the screens send
 * to this class through super.onClick(v).
 * Like AppBaseActivity it does not call setContentView; each screen does that after super.onCreate.
 */
public abstract class BaseActivity extends AppBaseActivity implements View.OnClickListener {

    protected SharedPreferences user_sp;
    protected SharedPreferences dict_sp;
    protected SharedPreferences location_sp;

    protected PicassoImageLoader mImageLoader;
    protected VolleyWrapper volleyWrapper;
    protected CaseTypeDBService caseTypeDBService;

    protected TextView title_middle_tv;
    protected TextView title_right_tv;
    protected View title_right_clk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user_sp = mUserInfo;
        dict_sp = mDictInfo;
        location_sp = CommonUtils.mLocationSp(this);
        mImageLoader = PicassoImageLoader.getInstance(this);
        volleyWrapper = mVolleyWrapper;
        caseTypeDBService = new CaseTypeDBService(this);
    }

    /**
     * Looks up the title views without setting any text, for screens that fill them themselves.
     */
    @Override
    protected void setTitleBar() {
        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        title_right_clk = findViewById(R.id.title_right_clk);
        findViewById(R.id.title_left_clk).setOnClickListener(this);
    }

    @Override
    protected void setTitleBar(String centerTitle, String rightTitle) {
        super.setTitleBar(centerTitle, rightTitle);
        title_middle_tv = mTitleBarMiddleText;
        title_right_tv = mTitleBarRightText;
        title_right_clk = mTitleRightClk;
        // With a right-hand title the whole right area answers, not only its text.
        if (rightTitle != null) {
            title_right_clk.setOnClickListener(this);
        }
    }

    /**
     * Title-bar clicks go to setTitleLeftButtonAction / setTitleRightButtonAction; screens add
     * their own cases after calling super.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_clk) {
            setTitleLeftButtonAction(v);
        } else if (v.getId() == R.id.title_right_clk) {
            setTitleRightButtonAction(v);
        }
    }
}
