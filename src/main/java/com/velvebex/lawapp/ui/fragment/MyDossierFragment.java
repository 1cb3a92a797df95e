/*
 * Shows a titled page with two tabs, each a child fragment, driven by a pager. onCreateView
 * inflates the layout, sets the title bar, binds the views, fills mFragmentList and then wires the
 * adapter and tabs. The list must be filled before initViews runs. onDestroyView undoes the
 * binding.
 */
package com.velvebex.lawapp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyDossierFragment extends BaseFragment {
    @Bind(R.id.dossier_tab)
    TabLayout mDossierTab;
    @Bind(R.id.dossier_viewpager)
    ViewPager mDossierViewpager;
    /**
     * Pages in tab order; getItem returns entries by position, and mName supplies the matching
     * titles.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    String[] mName = {"法律随手记", "体检日志"};

    public MyDossierFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.dossier_fragment, container, false);
        setTitleBar(rootView, "我的卷宗", true);
        ButterKnife.bind(this, rootView);
        initVariables();
        initViews();
        return rootView;
    }

    private void initVariables() {
        mFragmentList.add(new LawyerWritFragment());
        mFragmentList.add(new ExaminedFragment());
    }

    private void initViews() {
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        mDossierViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // Fixed at two to match the two fragments added in initVariables and the two
                // titles in mName; adding a page means changing all three.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mName[position];
            }
        });
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        mDossierTab.setupWithViewPager(mDossierViewpager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
