package com.velvebex.lawapp.ui.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.mvp.contract.BootingContract;
import com.velvebex.lawapp.mvp.presenter.BootingPresenterImpl;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.ui.fragment.BootFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pages shown once after the role is chosen. The presenter hands over the role's images;
 * each becomes a BootFragment page, and the last page's start button opens the role's home.
 */
public class BootingActivity extends AppNewBaseActivity implements BootingContract.BootingView {

    @Bind(R.id.booting_vp)
    ViewPager mBootingVp;

    private BootingContract.Presenter mPresenter;

    @Override
    protected void initVariables() {
        super.initVariables();
        mPresenter = new BootingPresenterImpl(this, this);
    }

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_booting);
    }

    @Override
    protected void initViews() {
        mPresenter.initialized();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initializeViews(int[] background) {
        final List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < background.length; i++) {
            // Only the last page shows the start button.
            pages.add(new BootFragment(background[i], i == background.length - 1, this));
        }
        mBootingVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }
}
