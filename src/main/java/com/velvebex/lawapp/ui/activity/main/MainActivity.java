/*
 * Runs the user's tab shell. initVariables builds the four tab fragments, reusing any that the
 * FragmentManager restored under their class-name tags, and registers for EventBus events. The
 * radio group's listener maps each checked button to an index, stores it in the static
 * currentPageIndex, and lets showFragment hide the shown fragment and show or add the chosen one.
 * onResume and each MainMessage replay currentPageIndex by clicking the matching button, so tab
 * changes run through that listener. loadData starts the update check; its call callback passes
 * the new version's file URL to CommonUtils.installApk once read permission for storage is held.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.Manifest;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.VersionBean;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.ui.fragment.HomeFragment;
import com.velvebex.lawapp.ui.fragment.MineFragment;
import com.velvebex.lawapp.ui.fragment.MyDossierFragment;
import com.velvebex.lawapp.ui.fragment.MyOrderFragment;
import com.velvebex.lawapp.ui.widget.MyRadioButton;
import com.velvebex.lawapp.update.CheckUpdateManager;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.event.HomeMessage;
import com.velvebex.lawapp.util.event.MainMessage;
import com.velvebex.lawapp.util.event.RoutineMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.mypermissions.EasyPermissions;

/**
 * The user's four-tab main screen: home, orders, dossier and mine. Like LawyerMainActivity, the
 * tab fragments are created once and then hidden or shown, never replaced.
 */
public class MainActivity extends AppNewBaseActivity implements CheckUpdateManager.RequestPermissions {

    @Bind(R.id.main_home_btn)
    MyRadioButton mBtnHome;
    @Bind(R.id.main_order_btn)
    MyRadioButton mBtnOrder;
    @Bind(R.id.main_dossier_btn)
    MyRadioButton mBtnDossier;
    @Bind(R.id.main_mine_btn)
    MyRadioButton mBtnMine;
    @Bind(R.id.main_rg_bottom_bar)
    RadioGroup mRgBottomBar;

    /**
     * Filled once in initVariables and never swapped afterwards, so showFragment can compare
     * entries by identity.
     */
    private List<Fragment> fragment;
    private FragmentManager manager;
    /**
     * Holds only the most recent transaction; each showFragment call begins and commits its own.
     */
    private FragmentTransaction transaction;

    /**
     * The tab to show on the next onResume: 0 home, 1 orders, 2 dossier, 3 mine. Callers set it
     * before they start this screen; a double-back exit resets it to the home tab.
     */
    public static int currentPageIndex = 0;
    /**
     * Back presses in the current window; each press schedules its own reset to 0 after 1500 ms.
     */
    private int mBackClickedCount = 0;
    /**
     * Request code of the storage permission request made in call.
     */
    private final int RC_EXTERNAL_STORAGE = 0x04;

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        manager = getSupportFragmentManager();
        fragment = new ArrayList<>();
        // The order must match the indices of currentPageIndex.
        Fragment home = findRestored(HomeFragment.class);
        fragment.add(home != null ? home : new HomeFragment());
        Fragment order = findRestored(MyOrderFragment.class);
        fragment.add(order != null ? order : new MyOrderFragment());
        Fragment dossier = findRestored(MyDossierFragment.class);
        fragment.add(dossier != null ? dossier : new MyDossierFragment());
        Fragment mine = findRestored(MineFragment.class);
        fragment.add(mine != null ? mine : new MineFragment());
        // Needed so onMessageEvent receives MainMessage; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the fragment re-created under this class-name tag after a state restore, or null. A
     * restored fragment that is added and visible becomes currentFragment, so the next switch
     * hides it instead of the blank placeholder and two tabs are not left showing.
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
        // Each case stores the index before showing the fragment. Home and orders also post
        // HomeMessage or RoutineMessage to other subscribers on every selection.
        mRgBottomBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main_home_btn:
                        currentPageIndex = 0;
                        showFragment(fragment.get(0));
                        EventBus.getDefault().post(new HomeMessage());
                        break;
                    case R.id.main_order_btn:
                        currentPageIndex = 1;
                        showFragment(fragment.get(1));
                        EventBus.getDefault().post(new RoutineMessage());
                        break;
                    case R.id.main_dossier_btn:
                        currentPageIndex = 2;
                        showFragment(fragment.get(2));
                        break;
                    case R.id.main_mine_btn:
                        currentPageIndex = 3;
                        showFragment(fragment.get(3));
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Hands this activity over as the CheckUpdateManager.RequestPermissions callback, whose
        // call method is below.
        CommonUtils.checkUpdate(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the stored tab's button is already checked, performClick leaves it checked and the
        // group's listener does not run, so the shown fragment stays as it is.
        switchPageIndex();
        // Once per start of the app (LawApplication.isShowPromotional), and again after a login
        // that the promotion asked for.
        UtilsDialog.showPromotionalDialog(this);
    }

    /**
     * Another screen set currentPageIndex and asks this shell to show that tab now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainMessage event) {
        switchPageIndex();
    }

    /**
     * 模拟底部选中
     */
    private void switchPageIndex() {
        // Values outside 0 to 3 match no case and leave the tab unchanged.
        switch (currentPageIndex) {
            case 0:
                mBtnHome.performClick();
                break;
            case 1:
                mBtnOrder.performClick();
                break;
            case 2:
                mBtnDossier.performClick();
                break;
            case 3:
                mBtnMine.performClick();
                break;
        }
    }

    /**
     * Starts as a blank Fragment that is never added, so the first switch has something to hide.
     */
    private Fragment currentFragment = new Fragment();

    private void showFragment(Fragment fragment) {
        // Picking the tab that is already shown does nothing, so no empty transaction is
        // committed.
        if (currentFragment != fragment) {
            transaction = manager.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = fragment;
            // The fragment is added on its first show, tagged with its class name, which
            // findRestored looks up after re-creation; after that it is only shown.
            if (!fragment.isAdded()) {
                // commitAllowingStateLoss lets a switch go through even after state was saved, but
                // that change can be lost if the activity is re-created.
                transaction.add(R.id.main_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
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
                // Two presses within 1500 ms exit the app.
                mBackClickedCount++;
                if (mBackClickedCount == 2) {
                    // currentPageIndex is static and outlives this activity, so it is set back to
                    // home before exiting.
                    currentPageIndex = 0;
                    LawApplication.getInstance().exit();
                } else {
                    ToastUtils.showShort(this, "再按一次退出");
                }
                // Example: a press at 0 ms counts 1 and shows the toast, and a press at 900 ms
                // counts 2 and exits. If the second press comes at 1600 ms instead, the first
                // reset has already run at 1500 ms, so it counts 1 again.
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
    public void call(VersionBean.AppMap version) {
        // 下载新版本客户端
        String perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        // Without the read permission, only the request is made here, with RC_EXTERNAL_STORAGE and
        // an empty rationale; the install is not started.
        if (EasyPermissions.hasPermissions(this, perm)) {
            CommonUtils.installApk(this, version.getFILE_URL());
        } else {
            EasyPermissions.requestPermissions(this, "", RC_EXTERNAL_STORAGE, perm);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initVariables, so the bus drops its reference to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
