/*
 * Gathers static helpers used across the app. Account data lives in the userInfo preference file:
 * setUserInfo writes it after login and logOut clears it. The user or lawyer edition is read from
 * sysInfo, and the no-argument isUser and isLawyer, getUserType and logOut's choice of home screen
 * all derive from that flag. A single static ProgressDialog is shared by every show and dismiss
 * call, so showing a new one first dismisses the previous one. Server replies count as successful
 * only with the result code "0000", and the share and update helpers call the network, the share
 * library and the system download manager.
 */
package com.velvebex.lawapp.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.LoginBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;
import com.velvebex.lawapp.bussiness.SystemService;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.update.CheckUpdateManager;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by the whole app: the preference files, the logged-in account, the loading
 * dialog, the server result check, the soft keyboard, formatting, and opening other apps.
 */
public class CommonUtils {

    /**
     * 服务器返回成功的结果码
     */
    private static final String RESULT_CODE_SUCCESS = "0000";

    /**
     * The one loading dialog of the app; a new one replaces the one still showing.
     */
    private static ProgressDialog mProgressDialog;

    // ============================ 偏好设置 ============================

    /**
     * 当前账号的信息（userid、lawyerid、myPhone、balance、logged_on 等）
     */
    public static SharedPreferences userInfo(Context context) {
        // Every account helper here reads or writes this private file, and logOut clears it
        // entirely.
        return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * The older screens' name for the account preferences: the same file as userInfo.
     */
    public static SharedPreferences user_sp(Context context) {
        return userInfo(context);
    }

    /**
     * 应用的设置（userType：user / lawyer，been_booted 等）
     */
    public static SharedPreferences sysInfo(Context context) {
        return context.getSharedPreferences("sysInfo", Context.MODE_PRIVATE);
    }

    /**
     * Uses the application instance as its context, so helpers without a Context, such as
     * isLawyer, can still read the edition flag.
     */
    public static SharedPreferences sysInfo() {
        return sysInfo(LawApplication.getInstance());
    }

    /**
     * 服务器下发的字典值
     */
    public static SharedPreferences dictInfo(Context context) {
        return context.getSharedPreferences("dictInfo", Context.MODE_PRIVATE);
    }

    /**
     * 定位信息（province、city、district、longitude、latitude）
     */
    public static SharedPreferences mLocationSp(Context context) {
        return context.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
    }

    // ============================ 账号 ============================

    /**
     * 保存登录返回的账号信息
     *
     * @param type 0 个人用户，1 律师
     */
    public static void setUserInfo(LoginBean loginBean, int type) {
        // The id goes to "userid" for type 0 and to "lawyerid" for any other type, so the other id
        // key keeps whatever value it had before. Null strings from the bean are stored as "", so
        // readers with a "" default see the same result either way.
        SharedPreferences.Editor editor = userInfo(LawApplication.getInstance()).edit();
        editor.putString(type == 0 ? "userid" : "lawyerid", "" + loginBean.getId());
        editor.putString("userType", type == 0 ? "user" : "lawyer");
        editor.putString("myPhone", nullToEmpty(loginBean.getMyPhone()));
        editor.putString("relName", nullToEmpty(loginBean.getRelName()));
        editor.putString("email", nullToEmpty(loginBean.getEmail()));
        editor.putString("photo", nullToEmpty(loginBean.getPhoto()));
        // Amounts are stored as text built by string concatenation, so readers must parse them
        // back into numbers.
        editor.putString("balance", "" + loginBean.getBalance());
        editor.putString("packet", "" + loginBean.getPacket());
        editor.putString("frozen_amount", "" + loginBean.getFrozenAmount());
        editor.putString("province", nullToEmpty(loginBean.getProvince()));
        editor.putString("city", nullToEmpty(loginBean.getCity()));
        editor.putString("district", nullToEmpty(loginBean.getCounty()));
        editor.putString("address", nullToEmpty(loginBean.getAddress()));
        editor.putInt("status", loginBean.getStatus());
        // Lawyer-only profile fields are written only for a non-zero type. For a user login they
        // keep whatever values the file already held.
        if (type != 0) {
            editor.putString("goodfield", nullToEmpty(loginBean.getGoodField()));
            editor.putString("layFirm", nullToEmpty(loginBean.getLayFirm()));
            editor.putString("licenceNum", nullToEmpty(loginBean.getLicenceNum()));
            editor.putString("idnumber", nullToEmpty(loginBean.getIdNumber()));
            editor.putString("worktime", nullToEmpty(loginBean.getWorkTime()));
            editor.putString("profile", nullToEmpty(loginBean.getProfile()));
        }
        // apply writes to disk in the background, while reads from the same preferences see the
        // new values at once.
        editor.apply();
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * @return true 当前为用户版（sysInfo 的 userType 不是 lawyer）
     */
    public static boolean isUser() {
        return !isLawyer();
    }

    /**
     * @return true 当前为律师版
     */
    public static boolean isLawyer() {
        // The edition flag defaults to "user", so a missing or unrecognised value counts as the
        // user edition.
        return "lawyer".equals(sysInfo().getString("userType", "user"));
    }

    /**
     * @return true 账号偏好中登录的是个人用户
     */
    public static boolean isUser(SharedPreferences user_sp) {
        return !isLawyer(user_sp);
    }

    /**
     * @return true 账号偏好中登录的是律师
     */
    public static boolean isLawyer(SharedPreferences user_sp) {
        // Unlike the no-argument form, this reads userType from the given account file with an
        // empty default. A file without userType therefore counts as a user.
        return "lawyer".equals(user_sp.getString("userType", ""));
    }

    public static boolean isLogged() {
        // Defaults to false, so an empty or cleared account file reads as logged out.
        return userInfo(LawApplication.getInstance()).getBoolean("logged_on", false);
    }

    public static String getUserId() {
        return userInfo(LawApplication.getInstance()).getString("userid", "");
    }

    public static String getLawyerId() {
        return userInfo(LawApplication.getInstance()).getString("lawyerid", "");
    }

    /**
     * @return "0" 个人用户，"1" 律师
     */
    public static String getUserType() {
        // Derived from the sysInfo edition flag, not from the account file.
        return isUser() ? "0" : "1";
    }

    public static String getSession() {
        return userInfo(LawApplication.getInstance()).getString("session", "");
    }

    public static String getEmail() {
        return userInfo(LawApplication.getInstance()).getString("email", "");
    }

    /**
     * 律师的擅长领域（以逗号分隔保存）；没有时为 null
     */
    public static String[] getLawyerGoodfield() {
        String goodfield = userInfo(LawApplication.getInstance()).getString("goodfield", "");
        if (TextUtils.isEmpty(goodfield)) {
            return null;
        }
        // Both the ASCII comma and the full-width comma separate fields, so "刑事,民事，婚姻" gives three
        // entries. An empty stored value gives null rather than an empty array.
        return goodfield.split("[,，]");
    }

    /**
     * @return 与 totalFields 等长，擅长的领域处为 true
     */
    public static boolean[] getGoodFieldPosition(String[] goodfields, String[] totalFields) {
        // Marks each totalFields entry that equals a trimmed goodfield, and a null goodfields
        // leaves every entry false. For example, goodfields {" A", "C"} against totalFields {"A",
        // "B", "C"} gives {true, false, true}; equal entries in totalFields are all marked.
        boolean[] positions = new boolean[totalFields.length];
        if (goodfields != null) {
            for (String goodfield : goodfields) {
                for (int i = 0; i < totalFields.length; i++) {
                    if (totalFields[i].equals(goodfield.trim())) {
                        positions[i] = true;
                    }
                }
            }
        }
        return positions;
    }

    /**
     * 退出登录：清除账号信息，退出 IM，回到当前版本的首页
     */
    public static void logOut(Context context) {
        // The account file is cleared before the IM logout and the navigation, so screens started
        // afterwards see a logged-out state. The home screen is still chosen from sysInfo, which
        // is not cleared.
        userInfo(context).edit().clear().apply();
        OpenIMHelper.getInstance().loginOut();
        Intent intent = new Intent(context, isUser() ? MainActivity.class : LawyerMainActivity.class);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP reuses an existing home
        // instance and drops the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // The application then closes every other activity except the home screen chosen above,
        // using the same isUser test.
        if (isUser()) {
            LawApplication.getInstance().exitExceptMainActivity();
        } else {
            LawApplication.getInstance().exitExceptLawyerMainActivity();
        }
    }

    /**
     * 已登录时打开客服聊天
     */
    public static void LoggedOpenIM(Activity activity) {
        OpenIMHelper.getInstance().contact_cs(activity);
    }

    // ============================ 加载对话框 ============================

    public static void showLoadingProgressDialog(Context context) {
        showLoadingProgressDialog(context, false);
    }

    /**
     * @param cancelable true 可按返回键取消
     */
    public static void showLoadingProgressDialog(Context context, boolean cancelable) {
        showDialog(context, "加载中...", cancelable);
    }

    public static void showProgressDialog(Context context, String message) {
        showDialog(context, message, false);
    }

    private static void showDialog(Context context, String message, boolean cancelable) {
        // A dialog needs a live activity window. An application context or a finishing activity
        // shows nothing and leaves any current dialog in place.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // The previous dialog is dismissed first because overwriting the field would otherwise
        // lose the only reference to it, leaving it on screen with no way to dismiss it.
        dismissProgressDialog();
        mProgressDialog = createProgressDialog(context, message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Touches outside the dialog never cancel it; back-key cancelling is set separately by
        // showDialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                // the activity of the dialog is already gone
            }
            // The field is cleared even when dismiss threw, so a later call does not retry a
            // dialog whose activity is gone.
            mProgressDialog = null;
        }
    }

    // ============================ 请求结果 ============================

    /**
     * @return true 服务器处理成功（resultcode 0000）；否则提示服务器返回的描述
     */
    public static boolean handleRequestResult(Context context, BaseBusinessBean bean) {
        // Delegates with errors shown and the server description preferred, so no custom message
        // is ever used.
        return handleRequestResult(context, bean, false, true, null);
    }

    /**
     * @return true 服务器处理成功（resultCode 0000）；否则提示服务器返回的描述
     */
    public static boolean handleRequestResult(Context context, BaseBusinessBeanV2 bean) {
        // This form reads the V2 camel-case getters, and a null bean counts as failure.
        if (bean != null && RESULT_CODE_SUCCESS.equals(bean.getResultCode())) {
            return true;
        }
        ToastUtils.showShort(context, bean == null || TextUtils.isEmpty(bean.getResultDesc()) ? "数据异常" : bean.getResultDesc());
        return false;
    }

    /**
     * @param hideErrorInfo        true 失败时不提示
     * @param showDefaultErrorInfo true 失败时提示服务器返回的描述，false 时提示 customMsg（为空时仍提示描述）
     */
    public static boolean handleRequestResult(Context context, BaseBusinessBean bean,
                                              boolean hideErrorInfo, boolean showDefaultErrorInfo,
                                              String customMsg) {
        // A null bean, or any code other than "0000", counts as failure.
        if (bean != null && RESULT_CODE_SUCCESS.equals(bean.getResultcode())) {
            return true;
        }
        if (!hideErrorInfo) {
            // Message choice, traced: a null bean gives "数据异常". With showDefaultErrorInfo false
            // and customMsg "提交失败", the toast shows "提交失败" instead. With an empty customMsg it
            // falls back to the server description.
            String message = bean == null || TextUtils.isEmpty(bean.getResultdesc()) ? "数据异常" : bean.getResultdesc();
            if (!showDefaultErrorInfo && !TextUtils.isEmpty(customMsg)) {
                message = customMsg;
            }
            ToastUtils.showShort(context, message);
        }
        return false;
    }

    /**
     * 同 handleRequestResult，但失败时不提示
     */
    public static boolean handleRequestResultWithoutErrorInfo(Context context, BaseBusinessBean bean) {
        // With hideErrorInfo true, the two message arguments have no effect.
        return handleRequestResult(context, bean, true, false, null);
    }

    /**
     * 请求地址及参数，如 http://host/law/if/x?a=1&b=2（用于日志）
     */
    public static String getPostUrl(String url, HashMap<String, String> params) {
        // String.valueOf turns a null url into "null" rather than throwing.
        StringBuilder sb = new StringBuilder(String.valueOf(url));
        if (params != null && !params.isEmpty()) {
            // Joins with "&" when the url already has a query, so "x?a=1" plus {b=2} gives
            // "x?a=1&b=2". Values are appended as they are, in HashMap iteration order.
            sb.append(sb.indexOf("?") < 0 ? "?" : "&");
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first) {
                    sb.append("&");
                }
                sb.append(entry.getKey()).append("=").append(entry.getValue());
                first = false;
            }
        }
        return sb.toString();
    }

    // ============================ 格式化 ============================

    /**
     * 保留两位小数（四舍五入）
     */
    public static double formalDouble(double value) {
        // Converting through Double.toString makes rounding work on the shortest decimal form. So
        // 2.675 rounds to 2.68, whereas new BigDecimal(2.675) would hold 2.67499… and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Text that is not a number gives 0.
     */
    public static double formalDouble(String value) {
        // Null, empty or non-numeric text gives 0. Surrounding spaces are trimmed, so " 3.456 "
        // gives 3.46.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return formalDouble(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 隐藏手机号中间四位，如 13800000001 显示为 138****0001
     */
    public static String mixPhone(String phone) {
        // Text shorter than 7 characters is returned unchanged. Otherwise characters 3 to 6 are
        // replaced, so "1234567" gives "123****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 毫秒时间戳显示为 yyyy-MM-dd
     */
    public static String timeStampToYTD(long timeStamp) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe; the
        // device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeStamp));
    }

    /**
     * 毫秒时间戳显示为 yyyy-MM-dd HH:mm
     */
    public static String timeStampToYTDHm(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeStamp));
    }

    /**
     * 毫秒时长显示为 分:秒，如 65000 显示为 01:05
     */
    public static String formalMillisecond(long millisecond) {
        // Minutes are not capped at 60, so 3725000 ms gives "62:05". Leftover milliseconds are
        // dropped.
        long seconds = millisecond / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ============================ 软键盘 ============================

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first, since the input method shows only for a focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ============================ 其他应用 ============================

    public static void copyToSystemClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void openWeixin(Activity activity) {
        openApp(activity, "com.tencent.mm", "请先安装微信");
    }

    public static void openWeibo(Activity activity) {
        openApp(activity, "com.sina.weibo", "请先安装新浪微博");
    }

    private static void openApp(Activity activity, String packageName, String notInstalled) {
        // A null launch intent means the package is not installed or has no launcher activity, so
        // the given message is toasted instead.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showShort(activity, notInstalled);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 用系统浏览器打开链接
     */
    public static void openLinkBySystem(Activity activity, String url) {
        startView(activity, Uri.parse(url), "没有可以打开链接的应用");
    }

    /**
     * 在应用市场中打开本应用（评分）
     */
    public static void openOtherAppMarket(Activity activity) {
        startView(activity, Uri.parse("market://details?id=" + activity.getPackageName()), "没有找到应用市场");
    }

    private static void startView(Activity activity, Uri uri, String notFound) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // throws when no app handles the Uri.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.showShort(activity, notFound);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 分享应用（微信、朋友圈、QQ、微博）
     */
    public static void shareThird(Activity activity, UMShareListener listener) {
        // Uses the default title, text and link from string resources.
        openShare(activity, listener, activity.getString(R.string.share_title),
                activity.getString(R.string.share_content), activity.getString(R.string.share_url));
    }

    /**
     * @param fromServer true 分享内容由服务器的分享详情（netShareDetail，按 shareType）给出，
     *                   取不到时使用默认内容
     */
    public static void shareThird(final Activity activity, final UMShareListener listener, boolean fromServer, String shareType) {
        if (!fromServer) {
            shareThird(activity, listener);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", shareType);
        // The reply arrives asynchronously. A network error, an unparsable reply and an
        // unsuccessful reply all still open the share panel, with the default content filling any
        // gaps.
        LawApi.netShareDetail(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                String title = activity.getString(R.string.share_title);
                String content = activity.getString(R.string.share_content);
                String url = activity.getString(R.string.share_url);
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // Accepts either spelling of the result code key, trying "resultCode" first
                    // and then "resultcode". Each data field that is missing keeps its own
                    // default.
                    if (RESULT_CODE_SUCCESS.equals(json.optString("resultCode", json.optString("resultcode"))) && data != null) {
                        title = data.optString("title", title);
                        content = data.optString("content", content);
                        url = data.optString("url", url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openShare(activity, listener, title, content, url);
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                // A network failure falls back to sharing the default content.
                shareThird(activity, listener);
            }
        }, activity);
    }

    private static void openShare(Activity activity, UMShareListener listener, String title, String content, String url) {
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(url)
                .setCallback(listener)
                .open();
    }

    // ============================ 版本更新 ============================

    /**
     * 检查新版本；有新版本时弹框，确认后交给 caller 下载。同时取服务器的字典存入 dictInfo
     */
    public static void checkUpdate(Context context, CheckUpdateManager.RequestPermissions caller) {
        CheckUpdateManager manager = new CheckUpdateManager(context, false);
        manager.setCaller(caller);
        manager.checkUpdate();
        // The dictionary fetch runs on every call, alongside the update check and whether or not
        // an update exists.
        new SystemService(context, VolleyWrapper.newVolleyWrapper()).getDictInfo();
    }

    /**
     * 用系统下载器下载安装包；下载完成后 InstallApkBroadcastReceiver 按 cache_sp 中的 download_id 打开安装
     */
    public static void installApk(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(context, "下载地址错误");
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The file name is fixed, so every download targets the same name in the public downloads
        // directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "lawapp.apk");
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(context.getString(R.string.app_name));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saving the id lets the completion side tell this download apart from others. A second
        // call overwrites the saved id, so only the latest download is matched.
        long downloadId = downloadManager.enqueue(request);
        context.getSharedPreferences("cache_sp", Context.MODE_PRIVATE).edit().putLong("download_id", downloadId).apply();
        ToastUtils.showShort(context, "正在下载新版本");
    }
}
