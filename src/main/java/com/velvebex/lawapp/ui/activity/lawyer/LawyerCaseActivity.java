/*
 * Hosts one of six lawyer case screens in a single frame container, chosen by the integer extra
 * "lawyerCase". onCreate inflates the layout and binds the container. initVariables then picks the
 * fragment and title, sets the title bar and commits a replace transaction into the container.
 * Only the share screen also shows an add button, whose click just shows a toast. The title bar's
 * left button closes the activity.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerCaseWritFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerConsultFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerDisputeFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerEntrustFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerExaminationFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerShareFragment;
import com.velvebex.lawapp.util.ToastUtils;

/**
 * 律师所有案件  页面
 */

public class LawyerCaseActivity extends AppBaseActivity {

    @Bind(R.id.lawyer_routine_container)
    FrameLayout mLawyerRoutineContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_lawyercase);
        ButterKnife.bind(this);
        initVariables();

    }

    private void initVariables() {

        // A missing extra defaults to 0, which opens the examination screen.
        int lawyerCase = getIntent().getIntExtra("lawyerCase", 0);
        Fragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This default title remains only when lawyerCase is outside 0 to 5, because each listed
        // case overwrites it; in that case fragment also stays null.
        String title = "律师同行";
        switch (lawyerCase) {
            case 0://体检
                fragment = new LawyerExaminationFragment();
                title = "体检";
                break;

            case 1://纠纷
                fragment = new LawyerDisputeFragment();
                title = "纠纷";
                break;

            case 2://咨询
                fragment = new LawyerConsultFragment();
                title = "咨询";
                break;

            case 3://委托
                fragment = new LawyerEntrustFragment();
                title = "委托";
                break;

            case 4://文书
                fragment = new LawyerCaseWritFragment();
                title = "文书";
                break;

            case 5://分享
                fragment = new LawyerShareFragment();
                title = "分享";
                break;

        }
        setTitleBar(title);
        // Value 5 is the share screen. mShareAdd is made visible and given a listener only then,
        // so on other screens it keeps the visibility the layout gives it.
        if (lawyerCase==5) {
            mShareAdd.setVisibility(View.VISIBLE);
            mShareAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort(getContext(), "添加分享内容");
                }
            });
        }
        // Replace, rather than add, leaves a single fragment in the container. Allowing state loss
        // lets the commit proceed even if the activity state has already been saved.
        transaction.replace(R.id.lawyer_routine_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setTitleLeftButtonAction(View v) {
        // The left title button finishes this activity and returns to the previous screen.
        finish();
    }
}
