/*
 * Shows an entrust detail screen that only sets its layout and title bar, tagging crash reports
 * with the same scene tag that CaseEntrustActivity uses.
 */
package com.velvebex.lawapp.activity.entrust;

import android.os.Bundle;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;

//案件委托页空页面
public class CaseEntrustEmptyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6131);
        setContentView(R.layout.activity_entrust_empty);
        setTitleBar("案件委托详情");
    }
}
