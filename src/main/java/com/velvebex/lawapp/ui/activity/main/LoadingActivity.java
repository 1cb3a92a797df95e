/*
 * Splash screen that, on Android M and later, first obtains the required permissions through
 * UtilsPermission and then routes the user. Until "been_booted" is set it opens
 * ChooseIdentifyActivity; after that it opens MainActivity or LawyerMainActivity depending on
 * CommonUtils.isUser(). Only the first start in a process waits two seconds on a static Handler,
 * and onDestroy removes the pending runnable. Denied permissions bring up a dialog that either
 * carries on without them or asks again. Permanently denied ones lead to the system settings page,
 * and returning from it runs the check again.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.UtilsPermission;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.widget.L;

import java.util.List;

import pub.devrel.mypermissions.EasyPermissions;

public class LoadingActivity extends AppCompatActivity implements pub.devrel.mypermissions.EasyPermissions.PermissionCallbacks {
    /**
     * Shared by all instances; onDestroy removes goMainRunnable so a destroyed splash does not
     * launch the next screen.
     */
    private static Handler handler = new Handler();
    /**
     * Static, so it stays false for the rest of the process once the first start has passed.
     */
    public static boolean isFirstStart = true;// 是否第一次启动
    private final Runnable goMainRunnable = new Runnable() {
        @Override
        public void run() {
            goMainActivity();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        // Below M, permissions are granted at install, so the app starts at once.
        if (UtilsPermission.isVersionHigherM()) {
            getPermission();
        } else {
            startApp();
        }


        // The launch scheme and data URI are only logged, not used for routing.
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        L.e("scheme:" + scheme);
        if (null != uri) {
            L.e(uri.toString());
        }


    }

    private void getPermission() {
        // 更高的版本权限获取
        UtilsPermission.checkPermissions(this, UtilsPermission.APP_MUST_PERMISSIONS, new UtilsPermission.OnSuccessCall() {
            @Override
            public void onSuccessCall() {
                // Runs once all required permissions are held; the SDKs that need them are
                // initialised after startApp.
                startApp();
                // 需要用到权限的SDK在此处初始化
                LawApplication.initNeedPermissionsSDK();
            }
        });
    }

    /**
     * 开始逻辑,默认两秒跳转
     */
    private void startApp() {
        // E.g. the first launch waits 2000 ms, while reopening the splash later in the same
        // process moves on at once.
        if (isFirstStart) {
            isFirstStart = false;//以后启动不是第一次
            handler.postDelayed(goMainRunnable, 2000);
        } else {
            goMainActivity();
        }
    }


    private void goMainActivity() {
        Intent intent;
        SharedPreferences sysInfo = CommonUtils.sysInfo(this);
        // A missing "been_booted" counts as a first run.
        if (!sysInfo.getBoolean("been_booted", false)) {
            intent = new Intent(this, ChooseIdentifyActivity.class);
        } else {
            intent = new Intent();
            if (CommonUtils.isUser()) {
                intent.setClass(this, MainActivity.class);
            } else {
                intent.setClass(this, LawyerMainActivity.class);
            }
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        finish();
    }

    private Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(goMainRunnable);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e("权限申请结果" + requestCode);
        // 441: 从系统设置页返回
        if (requestCode == UtilsPermission.REQUEST_SYSTEM_PERMISSIONS_CODE) {
            //权限请求结果
            getPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.e("权限申请成功");
        // Continues only when every permission actually requested was granted; a partial grant
        // leaves the decision to onPermissionsDenied.
        if (!perms.isEmpty() && perms.size() == UtilsPermission.mActualRequestPermissions.length) {
            startApp();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, final List<String> perms) {
        L.e("权限申请失败");
        // With nothing denied there is nothing to ask about.
        if (perms.isEmpty() || perms.size() == 0) {
            return;
        }
        CommonDialog commonDialog = new CommonDialog(getActivity(), new CommonDialog.OnDoubleListener() {
            @Override
            public void onLeftClick() {
                // "直接进入" carries on without the denied permissions.
                startApp();
            }

            @Override
            public void onRightClick() {
                // When no rationale can be shown, the denial counts as permanent and only the
                // settings page can change it.
                if (!UtilsPermission.checkPermissionRationale(getActivity(), perms)) {
                    //如果永久拒绝, 则跳转到应用的详情页面
                    JumpManager.jumpToSystemSettings(getActivity(), UtilsPermission.REQUEST_SYSTEM_PERMISSIONS_CODE);
                } else {
                    //申请权限
                    getPermission();
                }
            }
        });
        commonDialog.setMsg("权限申请被拒绝，会导致部分功能无法使用请手动开启\n");
        commonDialog.setLeftBtnText("直接进入");
        commonDialog.setRightBtnText("设置");
        commonDialog.show();
    }
}
