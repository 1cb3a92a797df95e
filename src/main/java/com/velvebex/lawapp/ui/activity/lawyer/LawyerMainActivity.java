/*
 * Hosts the lawyer's home, routine and mine tabs as fragments switched by a bottom radio group.
 * initVariables builds the fragment list, reusing any fragment the FragmentManager restored under
 * its class-name tag. showFragment hides the current fragment and adds or shows the chosen one.
 * The static currentPageIndex outlives the activity, and onResume replays it by clicking the
 * matching tab. A runnable polls the stored message count every five seconds into a badge on the
 * order button.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.VersionBean;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerHomeFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerMineFragment;
import com.velvebex.lawapp.ui.fragment.lawyer.LawyerRoutineFragment;
import com.velvebex.lawapp.ui.widget.MyRadioButton;
import com.velvebex.lawapp.update.CheckUpdateManager;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.event.HomeMessage;
import com.velvebex.lawapp.util.event.LawyerRoutineFragmentMessage;
import com.velvebex.lawapp.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.mypermissions.AfterPermissionGranted;
import pub.devrel.mypermissions.EasyPermissions;

public class LawyerMainActivity extends AppNewBaseActivity implements CheckUpdateManager.RequestPermissions {

    @Bind(R.id.lawyer_home_btn)
    MyRadioButton mBtnHome;
    @Bind(R.id.lawyer_routine_btn)
    MyRadioButton mBtnRoutine;
    @Bind(R.id.lawyer_mine_btn)
    MyRadioButton mBtnMine;
    @Bind(R.id.rg_bottom_bar)
    RadioGroup mRgBottomBar;

    /**
     * Fixed order: index 0 is home, 1 is routine and 2 is mine; currentPageIndex indexes into this
     * list.
     */
    private List<Fragment> fragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    @Bind(R.id.lawyer_order_btn)
    Button mLawyerOrderBtn;

    /**
     * Static, so it survives this activity instance; onResume reads it to choose which tab to
     * click.
     */
    public static int currentPageIndex = 0;
    /**
     * Counts back presses inside a 1.5 second window; a second press within that window exits.
     */
    private int mBackClickedCount = 0;

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_lawyer_main);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        manager = getSupportFragmentManager();
        fragment = new ArrayList<>();
        Fragment home = findRestored(LawyerHomeFragment.class);
        fragment.add(home != null ? home : new LawyerHomeFragment());
        Fragment routine = findRestored(LawyerRoutineFragment.class);
        fragment.add(routine != null ? routine : new LawyerRoutineFragment());
        Fragment mine = findRestored(LawyerMineFragment.class);
        fragment.add(mine != null ? mine : new LawyerMineFragment());
    }

    /**
     * Looks up a fragment the system restored under its class name, which is the tag showFragment
     * adds it with. A restored fragment that is added and visible becomes currentFragment, so the
     * next switch hides it instead of leaving it under the new one. currentFragment's own
     * initializer runs at construction, before this call.
     */
    private Fragment findRestored(Class<? extends Fragment> cls) {
        Fragment restored = manager.findFragmentByTag(cls.getName());
        if (restored != null && restored.isAdded() && !restored.isHidden()) {
            currentFragment = restored;
        }
        return restored;
    }

    @Override
    protected void initViews() {

        mRgBottomBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.lawyer_home_btn:
                        currentPageIndex = 0;
                        showFragment(fragment.get(0));

                        // Home subscribers on EventBus get a HomeMessage each time the tab is
                        // selected.
                        EventBus.getDefault().post(new HomeMessage());
                        break;
                    case R.id.lawyer_routine_btn:
                        currentPageIndex = 1;
                        // Opening the routine tab sets both the badge and the stored msg_count to
                        // 0. The polling runnable then keeps showing 0 until the count is stored
                        // again.
                        mOrderBadgeView.setBadgeCount(0);
                        mUserInfo.edit().putInt("msg_count", 0).apply();
                        showFragment(fragment.get(1));

                        EventBus.getDefault().post(new LawyerRoutineFragmentMessage());
                        break;
                    case R.id.lawyer_mine_btn:
                        currentPageIndex = 2;
                        showFragment(fragment.get(2));
                        break;
                }
            }
        });

        //消息数字
        mOrderBadgeView = new BadgeView(this);
        mOrderBadgeView.setTargetView(mLawyerOrderBtn);
        // This 5 lasts only until messageNotify runs, which is posted with no delay and replaces
        // it with the stored count.
        mOrderBadgeView.setBadgeCount(5);
        mOrderBadgeView.setBadgeMargin(0, 0, 36, 0);

        //handler循环获取消息事件
        mLawyerOrderBtn.postDelayed(messageNotify, 0);
    }

    @Override
    protected void loadData() {
        // This activity is passed as the update callback, so call receives the version to
        // download.
        CommonUtils.checkUpdate(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // performClick on an unchecked radio button checks it and fires the group listener, which
        // shows the fragment. A tab that is already checked fires no change.
        switchPageIndex();
    }

    /**
     * 模拟底部选中
     */
    private void switchPageIndex() {
        switch (currentPageIndex) {
            case 0:
                mBtnHome.performClick();
                break;
            case 1:
                mBtnRoutine.performClick();
                break;
            case 2:
                mBtnMine.performClick();
                break;
        }
    }

    /**
     * Starts as a placeholder Fragment that is never added; the first showFragment hides it,
     * unless findRestored replaced it.
     */
    private Fragment currentFragment = new Fragment();

    private void showFragment(Fragment fragment) {
        //两个fragment不相等才有效
        if (currentFragment != fragment) {
            transaction = manager.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = fragment;
            // On the first visit, the fragment is added to lawyer_main_container tagged with its
            // class name, the tag findRestored looks up. Later visits only show it.
            // commitAllowingStateLoss lets the commit go through even after state is saved, but
            // such a change may be lost on restore.
            if (!fragment.isAdded()) {
                transaction.add(R.id.lawyer_main_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handel = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Worked example: the first press makes the count 1 and shows a toast. A second
                // press before the reset makes the count 2, sets currentPageIndex back to 0 and
                // exits. Each press schedules a reset, so the first press's reset clears the count
                // 1.5 s later.
                mBackClickedCount++;
                if (mBackClickedCount == 2) {
                    currentPageIndex = 0;
                    LawApplication.getInstance().exit();
                } else {
                    ToastUtils.showShort(this, "再按一次退出");
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBackClickedCount = 0;
                    }
                }, 1500);
                break;

            default:
                handel = super.onKeyDown(keyCode, event);
                break;
        }

        return handel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LawyerMineFragment.SETTING_ACTIVITY:
                    // The value 3 is outside the tab range 0–2, so after returning from settings
                    // with RESULT_OK, onResume clicks no tab.
                    currentPageIndex = 3;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void call(VersionBean.AppMap version) {
        // 下载下载客户端
        requestExternalStorage(version.getFILE_URL(), RC_EXTERNAL_STORAGE);
    }

    @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
    public void requestExternalStorage(String url, int num) {
        String perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (EasyPermissions.hasPermissions(this, perm)) {
            CommonUtils.installApk(this, url);
        } else {
            // 第一次进来，请求权限危险Android版本>=6.0权限
            EasyPermissions.requestPermissions(this, "", num, perm);
        }
    }

    /**
     * The annotation on requestExternalStorage uses this value, so it must remain a constant
     * expression.
     */
    private final int RC_EXTERNAL_STORAGE = 0x04;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removing the pending callback ends the five-second polling loop; the null check and
            // the catch keep teardown from failing if the button is gone.
            if (mLawyerOrderBtn != null) {
                mLawyerOrderBtn.removeCallbacks(messageNotify);
            }
        } catch (Exception ignore) {
        }
    }

    Runnable messageNotify = new Runnable() {
        public void run() {
            // Each run reads msg_count from mUserInfo, defaulting to 0, and reposts itself. If the
            // button or badge is null, the loop stops and is not restarted.
            if (mLawyerOrderBtn != null && mOrderBadgeView != null) {
                mOrderBadgeView.setBadgeCount(mUserInfo.getInt("msg_count", 0));
                mLawyerOrderBtn.postDelayed(messageNotify, 5000);
            }
        }
    };
    private BadgeView mOrderBadgeView;
}
