/*
 * Hosts a two-page pager of document fragments under a tab strip, and takes the start page from
 * the launching intent. Page selection keeps a flag saying whether the first page is showing.
 * While it is, the title bar's left button and key presses go first to a listener that a fragment
 * can register through setOnKeyBackListener. On the second page, or with no listener, key handling
 * falls through to the base activity. The right title button closes the activity.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文书界面主体
 */
public class WritActivity extends AppBaseActivity {

    /**
     * Page order here is the pager order: index 0 is the first page, and selecting it sets
     * mIsAutoWritView.
     */
    List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private int mCurrentItem;
    private OnKeyBackListener mOnKeyBackListener;
    @Bind(R.id.container)
    ViewPager mViewPager;
    @Bind(R.id.tab)
    TabLayout mTab;
    /**
     * Tab titles, indexed by page position in the same order as mFragmentList.
     */
    String names[] = {"智能合同", "定制文书"};
    /**
     * True while page 0 is selected; it starts true because page 0 is the pager's default.
     */
    private boolean mIsAutoWritView = true;

    public interface OnKeyBackListener {
        boolean onKeyDown(int keyCode, KeyEvent event);

        boolean onLeftButtonActionClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initViews();
    }

    private void initVariables() {
        // Defaults to page 0 when the extra is absent; the value is applied only after the adapter
        // is set.
        mCurrentItem = getIntent().getIntExtra("currentItem", 0);
        mFragmentList.add(new AutoWritFragment());
        mFragmentList.add(new CustomWritFragment());
    }


    private void initViews() {
        // The layout must be inflated before ButterKnife.bind, which fills mViewPager and mTab
        // from it.
        setContentView(R.layout.activity_writ);
        ButterKnife.bind(this);
        setTitleBar("我要文书");
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return names[position];
            }
        });
        // Builds one tab per page from getPageTitle, so names needs at least as many entries as
        // getCount returns.
        mTab.setupWithViewPager(mViewPager);
        // Registered before the initial setCurrentItem call, so that starting on page 1 also
        // clears the flag.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    mIsAutoWritView = false;
                } else {
                    mIsAutoWritView = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(mCurrentItem);
        mTitleBarRightText.setBackgroundResource(R.drawable.examined_home_bg);
        mTitleBarRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected void setTitleLeftButtonAction(View titleLeftButton) {
        // Off the first page the base action always applies; on it, the listener is asked first,
        // and the base action is applied only if the listener returns false.
        if (!mIsAutoWritView) {
            super.setTitleLeftButtonAction(titleLeftButton);
        } else if (mOnKeyBackListener != null) {
            if (!mOnKeyBackListener.onLeftButtonActionClick()) {
                super.setTitleLeftButtonAction(titleLeftButton);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!mIsAutoWritView) {
            return super.onKeyDown(keyCode, event);
        } else if (mOnKeyBackListener != null) {
            // A listener returning true means it took the key; the activity then returns false
            // without running the base handling.
            if (mOnKeyBackListener.onKeyDown(keyCode, event)) {
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    public void setOnKeyBackListener(OnKeyBackListener onKeyBackListener) {
        mOnKeyBackListener = onKeyBackListener;
    }
}
