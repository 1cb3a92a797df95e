/*
 * Shows the user's orders in two tabs, in use and unused, each a child fragment in a pager. The
 * selected tab is kept in the static RoutineFragment.UserOrderIndex. A page swipe writes it,
 * onResume reads it to return to that tab, and a UserOrderMessage event writes it and switches
 * tabs at once. The fragment registers for events in initVariables and unregisters in onDestroy.
 */
package com.velvebex.lawapp.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppNewFramgent;
import com.velvebex.lawapp.util.event.UserOrderMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单Fragment
 * 包含了：1。使用中 ；2。未使用
 */

public class MyOrderFragment extends AppNewFramgent {
    @Bind(R.id.order_tab)
    TabLayout mOrderTab;
    @Bind(R.id.order_vp)
    ViewPager mOrderVp;
    /**
     * Filled in initVariables. The adapter counts and serves pages from this list, and mName gives
     * titles by the same index, so mName needs at least as many entries.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    String[] mName = {"使用中", "未使用"};

    @Override
    protected void initVariables() {
        super.initVariables();
        mFragmentList.add(new RoutineFragment());
        mFragmentList.add(new UnUseRoutineFragment());
        // This registration is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order;
    }

    /**
     * Uses mOrderVp and mOrderTab, so they must be bound before this runs.
     */
    @Override
    protected void initViews(View rootView) {
        setTitleBar(rootView, "我的订单", true);
        mOrderVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mName[position];
            }
        });


        mOrderVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the in-use tab and any other page is the unused tab; storing the
                // choice lets onResume restore it.
                if (position == 0) {
                    RoutineFragment.UserOrderIndex = RoutineFragment.UserOrderIndexEnum.USER_ORDER;
                } else {
                    RoutineFragment.UserOrderIndex = RoutineFragment.UserOrderIndexEnum.UNUSER_ORDER;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mOrderTab.setupWithViewPager(mOrderVp);

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: leaving on the unused tab sets UNUSER_ORDER, so on return the pager goes to
        // page 1.
        if (RoutineFragment.UserOrderIndex == RoutineFragment.UserOrderIndexEnum.USER_ORDER) {
            mOrderVp.setCurrentItem(0);
        } else {
            mOrderVp.setCurrentItem(1);
        }

    }


    /**
     * 根据订单使用状态切换页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserOrderMessage event) {
        // alreadyUse true selects page 0 and false selects page 1. The static index is set too, so
        // a later resume keeps the same tab.
        if (event.alreadyUse) {//处于使用状态
            RoutineFragment.UserOrderIndex = RoutineFragment.UserOrderIndexEnum.USER_ORDER;
            mOrderVp.setCurrentItem(0);
        } else {
            RoutineFragment.UserOrderIndex = RoutineFragment.UserOrderIndexEnum.UNUSER_ORDER;
            mOrderVp.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
