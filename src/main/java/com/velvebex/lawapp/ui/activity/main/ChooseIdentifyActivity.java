package com.velvebex.lawapp.ui.activity.main;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.common.ActivityNameConstants;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;

/**
 * First start: the person says whether they use the app as a user or as a lawyer. The choice is
 * kept as sysInfo "userType" ("user" or "lawyer", as the login stores it), then the guide pages of
 * that role open.
 */
public class ChooseIdentifyActivity extends AppNewBaseActivity {

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_choose_identify);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.choose_identify_user_btn, R.id.choose_identify_lawyer_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_identify_user_btn:
                mSysInfo.edit().putString("userType", "user").apply();
                break;
            case R.id.choose_identify_lawyer_btn:
                mSysInfo.edit().putString("userType", "lawyer").apply();
                break;
        }
        // BootingModelImpl picks the guide images by CommonUtils.isUser(), so the role is stored
        // before the guide opens.
        navigatorTo(ActivityNameConstants.BootingActivity);
        finish();
    }
}
