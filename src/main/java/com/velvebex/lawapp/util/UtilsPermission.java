/*
 * Helpers for runtime permissions built on EasyPermissions. checkPermissions keeps only the names
 * not yet granted and stores them in the shared static mActualRequestPermissions. It then either
 * requests them under REQUEST_PERMISSIONS_CODE, or runs the success callback at once when nothing
 * is missing. After a request, the outcome comes back through the activity's own permission
 * callbacks, not here. The getChMessage and getChNameOfEn methods turn permission names into
 * Chinese labels through the parallel arrays PERMISSIONS_NAME and PERMISSIONS_NAME_CH. The
 * checkPermissionRationale overloads return false as soon as one permission should not show a
 * rationale.
 */
package com.velvebex.lawapp.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.mypermissions.EasyPermissions;

/**
 * 权限工具类
 */
public class UtilsPermission {

    public interface OnSuccessCall {
        void onSuccessCall();
    }

    public interface OnFailCall {
        void onFailCall();
    }

    /********************************************application*********************************************************/

    public static String getChMessage(List<String> permissionsName) {
        // Every label is prefixed with a comma, so the text starts with one. For example, CAMERA
        // and RECORD_AUDIO give ",照相权限,麦克风权限"; unknown names are skipped and an empty input gives
        // "".
        String msg = "";
        List<String> permissionsNameCH = getChNameOfEn(permissionsName);
        for (String temp : permissionsNameCH) {
            msg += "," + temp;
        }
        return msg;
    }

    public static String getChMessage(String[] permissionsName) {
        // Same as the List version, for an array of names.
        String msg = "";
        List<String> permissionsNameCH = getChNameOfEn(permissionsName);
        for (String temp : permissionsNameCH) {
            msg += "," + temp;
        }
        return msg;
    }


    /********************************************Permission Operation*********************************************************/
    /**
     * 英文装中文
     *
     * @param en
     * @return
     */
    public static List<String> getChNameOfEn(List<String> en) {
        List<String> ch = new ArrayList<>();
        for (String temp : en) {
            // Linear scan over the parallel arrays: the label sits at the same index as the
            // matching name, and repeated input names give repeated labels.
            for (int i = 0; i < PERMISSIONS_NAME.length; i++) {
                if (temp.equals(PERMISSIONS_NAME[i])) {
                    ch.add(PERMISSIONS_NAME_CH[i]);
                }
            }
        }
        return ch;
    }

    /**
     * 英文装中文
     *
     * @param en
     * @return
     */
    public static List<String> getChNameOfEn(String[] en) {
        List<String> ch = new ArrayList<>();
        for (String temp : en) {
            for (int i = 0; i < PERMISSIONS_NAME.length; i++) {
                if (temp.equals(PERMISSIONS_NAME[i])) {
                    ch.add(PERMISSIONS_NAME_CH[i]);
                }
            }
        }
        return ch;
    }

    /**
     * Passed to EasyPermissions with each request; the activity's result handling must compare
     * against this code.
     */
    public static final int REQUEST_PERMISSIONS_CODE = 0X1b8;

    public static final int REQUEST_SYSTEM_PERMISSIONS_CODE = 0X1b9;

    /**
     * Parallel to PERMISSIONS_NAME_CH by index, so a permission added here needs its label at the
     * same position there.
     */
    public static final String[] PERMISSIONS_NAME = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECORD_AUDIO};
    public static final String[] PERMISSIONS_NAME_CH = {"存储空间权限", "电话权限", "照相权限", "位置信息权限", "通讯录权限", "麦克风权限"};

    /**
     * Every entry of PERMISSIONS_NAME except WRITE_CONTACTS (index 4).
     */
    public static final String[] APP_MUST_PERMISSIONS = {PERMISSIONS_NAME[0], PERMISSIONS_NAME[1], PERMISSIONS_NAME[2], PERMISSIONS_NAME[3], PERMISSIONS_NAME[5]};

    /**
     * Overwritten by every checkPermissions call; it is null when nothing was missing.
     */
    public static String[] mActualRequestPermissions;

    /**
     * 检查权限
     *
     * @param activity
     * @param permission
     */
    public static void checkPermissions(Activity activity, String permission, OnSuccessCall onSuccessCall) {
        checkPermissions(activity, new String[]{permission}, onSuccessCall);
    }

    /**
     * 检查权限
     *
     * @param activity
     * @param permissions
     */
    public static void checkPermissions(Activity activity, List<String> permissions, OnSuccessCall onSuccessCall) {
        checkPermissions(activity, permissions.toArray(new String[permissions.size()]), onSuccessCall);
    }

    /**
     * 检查权限
     *
     * @param activity
     * @param permissions
     */
    public static void checkPermissions(Activity activity, String[] permissions, OnSuccessCall onSuccessCall) {
        // With no activity the method returns without requesting anything and without calling the
        // callback.
        if (activity == null) return;
        //刷新并获得实际需要申请权限的字符串队列
        mActualRequestPermissions = brushNotPermissions(activity, permissions);
        if (mActualRequestPermissions != null && mActualRequestPermissions.length > 0) {
            // On this path the success callback is not called; the grant result arrives later
            // through the activity.
            EasyPermissions.requestPermissions(activity, "该功能需要有权限才能启动", REQUEST_PERMISSIONS_CODE, mActualRequestPermissions);
        } else {
            if (onSuccessCall != null)
                onSuccessCall.onSuccessCall();
        }
    }

    /**
     * 刷新并获得未申请的权限
     *
     * @param permissions
     */
    public static String[] brushNotPermissions(Activity activity, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String temp : permissions) {
            if (!EasyPermissions.hasPermissions(activity, temp)) {
                list.add(temp);
            }
        }
        // Returns null rather than an empty array, which is why the caller checks for null as well
        // as length.
        return list.isEmpty() ? null : list.toArray(new String[list.size()]);
    }

    /**
     * 如果有任意一个明确的拒绝(没有征求询问\即国产机的isFinish情况)，则跳转
     *
     * @param permissions
     * @return
     */
    public static boolean checkPermissionRationale(Activity activity, List<String> permissions) {
        // A null activity, or a null or empty list, counts as true.
        boolean result = true;
        if (activity == null || permissions == null || permissions.size() <= 0) {
            return result;
        }
        for (String temp : permissions) {
            // Stops at the first permission whose rationale should not be shown.
            if (checkPermissionRationale(activity, temp) == false) return false;
        }
        return result;
    }

    /**
     * 如果有任意一个明确的拒绝(没有征求询问\即国产机的isFinish情况)，则跳转
     *
     * @param permissions
     * @return
     */
    public static boolean checkPermissionRationale(Activity activity, String[] permissions) {
        boolean result = true;
        if (activity == null || permissions == null || permissions.length <= 0) {
            return result;
        }
        for (String temp : permissions) {
            if (checkPermissionRationale(activity, temp) == false) return false;
        }
        return result;
    }

    /**
     * 如果有任意一个明确的拒绝(没有征求询问\即国产机的isFinish情况)，则跳转
     *
     * @param permissions
     * @return
     */
    public static boolean checkPermissionRationale(Activity activity, String permissions) {
        boolean result = true;
        if (activity != null && permissions != null) {
            // Android returns true only when the permission was denied before without "don't ask
            // again"; a null activity or name leaves the default true.
            result = EasyPermissions.shouldShowRequestPermissionRationale(activity, permissions);
        }
        return result;
    }

    public interface OnPermissionsCall {
        void onPermissionsCall();
    }

    /**
     * 判断版本是否大于m (包括m)
     *
     * @return
     */
    public static boolean isVersionHigherM() {
        // API 23 (Android 6.0) is where runtime permission requests begin.
        if (Build.VERSION.SDK_INT >= 23)
            return true;
        return false;
    }
}
