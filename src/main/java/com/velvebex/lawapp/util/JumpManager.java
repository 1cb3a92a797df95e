/*
 * Centralizes screen navigation: each static method builds an explicit Intent, attaches the extras
 * the target screen expects, and starts it either plainly or for a result. PDF opening goes
 * through a chain. The three public variants call jumpToPdfOrDownloadPdf, which downloads the file
 * when no local copy exists. It then calls jumpToPdfFileName, which turns the name into a Uri for
 * jumpToPdf, and jumpToPdf checks the file again and picks the viewer. The routine jumps set a
 * static page index on the main screen, start it, close the other open screens and then post
 * EventBus messages. The class keeps no state of its own.
 */
package com.velvebex.lawapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.entity.FileSelectedEntity;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.common.FileSelectedActivity;
import com.velvebex.lawapp.ui.activity.common.PDFAnnotationActivity;
import com.velvebex.lawapp.ui.activity.common.PDFPreviewActivity;
import com.velvebex.lawapp.ui.activity.common.PaymentActivityV3;
import com.velvebex.lawapp.ui.activity.common.TypeSelectedActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.ExaminedActivity;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.activity.main.ResultActivity;
import com.velvebex.lawapp.ui.activity.my.ActiveDetailActivity;
import com.velvebex.lawapp.ui.activity.my.ActiveListActivity;
import com.velvebex.lawapp.ui.activity.my.CaseEntrustActivity;
import com.velvebex.lawapp.ui.activity.my.ConsultSquareActivity;
import com.velvebex.lawapp.ui.activity.my.ContractReviewActivity;
import com.velvebex.lawapp.ui.activity.my.CouponMineActivity;
import com.velvebex.lawapp.ui.activity.my.FeedBackActivity;
import com.velvebex.lawapp.ui.activity.my.LawyerDetailActivity;
import com.velvebex.lawapp.ui.activity.my.MessageDetailActivity;
import com.velvebex.lawapp.ui.activity.my.MyMessageActivity;
import com.velvebex.lawapp.ui.activity.my.MySettingActivity;
import com.velvebex.lawapp.ui.activity.my.MySolutionActivity;
import com.velvebex.lawapp.ui.activity.my.MyTestLogActivity;
import com.velvebex.lawapp.ui.activity.writ.WritActivity;
import com.velvebex.lawapp.util.event.LawyerRoutineFragmentMessage;
import com.velvebex.lawapp.util.event.RoutineMessage;
import com.velvebex.lawapp.util.event.UnUseListRefreshMessage;
import com.velvebex.lawapp.util.event.UserOrderMessage;
import com.velvebex.lawapp.widget.L;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class JumpManager {

    /**
     * Passed to the PDF screens as the "transferType" extra. PREVIEW and PREVIEW_AND_SEND_EMAIL
     * open the same activity, so only this extra tells them apart.
     */
    public enum JumpPdfTypeEnum {
        /**
         * 预览pdf
         */
        PREVIEW,
        /**
         * 预览pdf并发送邮件
         */
        PREVIEW_AND_SEND_EMAIL,
        /**
         * 预览pdf并注释
         */
        ANNOTATION
    }

    /**
     * 跳转 到 登录
     *
     * @param activity 目标activity
     * @param isFinish 是否需要在 登录成功后 结束后退toActivity
     */
    public static void jumpToLogin(Activity activity, boolean isFinish,
                                   int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // isFinish travels under the CommonData.NeedCallBack key. The result comes back to the
        // caller's onActivityResult under the given requestCode.
        intent.putExtra(CommonData.NeedCallBack, isFinish);
        activity.startActivityForResult(intent, requestCode);
        // Must come after startActivityForResult to apply to this transition; the 0 means the
        // current activity gets no exit animation.
        activity.overridePendingTransition(R.anim.animate_activity_enter, 0);
    }

    /**
     * 跳转 到 我的消息
     *
     * @param context
     */
    public static void jumpToMyMessage(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转 我的维权帮啊
     *
     * @param context
     */
    public static void jumpToMyTestLog(Context context) {
        Intent intent = new Intent(context, MyTestLogActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转 到 我的解决方案
     *
     * @param context
     */
    public static void jumpToMySolution(Context context) {
        Intent intent = new Intent(context, MySolutionActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳入消息详情界面
     *
     * @param context
     */
    public static void jumpToMyMessageDetailActivity(Context context) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳入我的委托页面
     *
     * @param context
     * @param position 传入切换页面的位置
     */
    public static void jumpToCaseEntrustActivity(Context context, int position) {
        Intent intent = new Intent(context, CaseEntrustActivity.class);
        // The page index is sent under a literal string key, so the receiving screen must read
        // exactly "selectedPageIndex".
        intent.putExtra("selectedPageIndex", position);
        context.startActivity(intent);
    }

    /**
     * 跳入给我检查的页面
     *
     * @param context
     */
    public static void jumpToExamined(Context context) {
        Intent intent = new Intent(context, ExaminedActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到设置
     *
     * @param context
     */
    public static void jumpToSettingActivity(Context context) {
        Intent intent = new Intent(context, MySettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳入意见反馈界面
     *
     * @param context
     */
    public static void jumpToFeedBack(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳到本月查询结果界面
     *
     * @param context
     */
    public static void jumpToResult(Context context) {
        Intent intent = new Intent(context, ResultActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳到我的咨询广场界面
     *
     * @param context
     */
    public static void jumpToMyConsolut(Context context) {
        Intent intent = new Intent(context, ConsultSquareActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳到 文书服务 列表界面
     *
     * @param context
     */
    public static void jumpToWritService(Activity context) {
        Intent intent = new Intent(context, WritActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳到律师主页
     */
    public static void jumpToLawyerMain(Activity context) {

        Intent intent = new Intent(context, LawyerMainActivity.class);
        context.startActivity(intent);

    }

    /**
     * 跳转到律师详情界面
     *
     * @param context
     * @param id      律师的id
     */
    public static void jumpToLawyerDetailActivity(Activity context, String id) {
        Intent intent = new Intent(context, LawyerDetailActivity.class);
        // The id is sent as a String under the literal key "lawyerid"; a null id is passed through
        // unchanged.
        intent.putExtra("lawyerid", id);
        context.startActivity(intent);
    }

    /**
     * 跳转到 打电话界面
     *
     * @param phoneNum
     */
    public static void jumpToTel(Activity activity, String phoneNum) {

        // A null activity is ignored silently, and no toast is shown.
        if (activity != null) {

            // Both null and "" count as empty, so the user gets a toast and no dialer opens.
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showShort(activity, "号码错误");
                return;
            }

            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call. For example, "10086" becomes the Uri "tel:10086".
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + phoneNum));
            // NEW_TASK starts the dialer in its own task rather than on top of this app's back
            // stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        }

    }


    /**
     * 跳转到 支付界面 v3版本 返回结果 活动
     * 默认支付完成后 关闭自身
     */
    public static void jumpToPayActivityForResult(Activity activity,
                                                  OrderInfoEntity orderInfo) {

        Intent intent = new Intent(activity, PaymentActivityV3.class);
        // This changes the caller's own OrderInfoEntity before it is put in the Intent, so after
        // the call the caller's object also holds FINISH_ACTIVITY_REQUEST.
        orderInfo.setPayActivityFinishJump(OrderInfoEntity.PayActivityFinishJumpEnum.FINISH_ACTIVITY_REQUEST);
        intent.putExtra("payOrderInfo", orderInfo);
        // The request code is fixed; callers must match it in onActivityResult.
        activity.startActivityForResult(intent, PaymentActivityV3.PAY_ACTIVITY_REQUEST_CODE);

    }

    /**
     * 跳转到 支付界面 v3版本 不返回活动接口
     *
     * @param activity
     * @param orderInfo
     */
    public static void jumpToPayActivity(Activity activity,
                                         OrderInfoEntity orderInfo) {
        Intent intent = new Intent(activity, PaymentActivityV3.class);
        // Unlike the ForResult variant, this leaves the entity's payActivityFinishJump as the
        // caller set it. No result is delivered back.
        intent.putExtra("payOrderInfo", orderInfo);
        activity.startActivity(intent);

    }

    /**
     * 跳转到 文件选择 页面
     */
    public static void jumpToFileSelectedActivity(Activity activity, FileSelectedEntity data) {
        Intent intent = new Intent(activity, FileSelectedActivity.class);
        intent.putExtra("fileSelectedData", data);
        activity.startActivity(intent);
    }

    /**
     * 跳转到 类型选择 页面
     */
    public static void jumpToTypeSelectedActivity(Activity activity, String title, ArrayList<String> data) {
        // The result comes back under request code 101.
        Intent intent = new Intent(activity, TypeSelectedActivity.class);
        intent.putExtra("typeSelectedTitleName", title);
        // The list goes in as a String ArrayList extra. The title and list keys are literals that
        // TypeSelectedActivity has to read back.
        intent.putExtra("typeSelectedData", data);
        activity.startActivityForResult(intent, TypeSelectedActivity.TYPE_SELECTED_REQUEST_CODE);
    }

    /**
     * 跳转到 用户 日常法律顾问
     */
    public static void jumpToUserRoutine(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // The tab index is handed over through a static field, not an extra. It is assigned before
        // startActivity so it is already in place when the launch happens.
        MainActivity.currentPageIndex = 1;
        activity.startActivity(intent);
        // Runs after the launch is requested. The other open screens are closed, and the new main
        // screen is not.
        LawApplication.getInstance().exitExceptMainActivity();
        //跳转到已委托页面
        UserOrderMessage userOrderMessage = new UserOrderMessage();
        // alreadyUse = true selects the already-used orders view.
        userOrderMessage.alreadyUse = true;
        // These are plain, non-sticky posts. Only subscribers registered at this moment receive
        // them, so a main screen that is being created anew will not see them.
        EventBus.getDefault().post(userOrderMessage);
        EventBus.getDefault().post(new RoutineMessage());
    }

    /**
     * 跳转到 用户 未使用页
     */
    public static void jumpToUnUserRoutine(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        MainActivity.currentPageIndex = 1;
        activity.startActivity(intent);
        LawApplication.getInstance().exitExceptMainActivity();
        //跳转到未使用页面
        UserOrderMessage userOrderMessage = new UserOrderMessage();
        // alreadyUse = false selects the unused orders view. The refresh message that follows
        // targets that list and not the routine one.
        userOrderMessage.alreadyUse = false;
        EventBus.getDefault().post(userOrderMessage);
        EventBus.getDefault().post(new UnUseListRefreshMessage());
    }

    /**
     * 跳转到 律师 我的日常法律顾问
     *
     * @param context
     */
    public static void jumpToLawyerRoutine(Activity context) {
        Intent intent = new Intent(context, LawyerMainActivity.class);
        // Same pattern as jumpToUserRoutine, but for the lawyer main screen and its own static tab
        // index.
        LawyerMainActivity.currentPageIndex = 1;
        context.startActivity(intent);
        LawApplication.getInstance().exitExceptLawyerMainActivity();
        // Only one message is posted here, and nothing is set on it.
        EventBus.getDefault().post(new LawyerRoutineFragmentMessage());
    }

    /**
     * 跳转到 预览PDF界面 并且可发送邮件
     *
     * @param filePath    文件名称
     * @param url         文件下载路径
     * @param id          跳转所带对应id
     */
    public static void jumpToPdfPreViewAndSendEmail(Activity activity, String filePath, String url, String id) {

        // filePath is the bare file name here, as the download step uses it. url is only used when
        // no local copy exists.
        jumpToPdfOrDownloadPdf(activity, filePath, url, id, JumpPdfTypeEnum.PREVIEW_AND_SEND_EMAIL);

    }

    /**
     * 跳转到 预览PDF界面
     *
     * @param filePath    文件名称
     * @param url         文件下载路径
     * @param id          跳转所带对应id
     */
    public static void jumpToPdfPreView(Activity activity, String filePath, String url, String id) {
        jumpToPdfOrDownloadPdf(activity, filePath, url, id, JumpPdfTypeEnum.PREVIEW);
    }

    /**
     * 跳转到 预览并注释PDF界面
     *
     * @param filePath    文件名称
     * @param url         文件下载路径
     * @param id          跳转所带对应id
     */
    public static void jumpToPdfAnnotation(Activity activity, String filePath, String url, String id) {
        jumpToPdfOrDownloadPdf(activity, filePath, url, id, JumpPdfTypeEnum.ANNOTATION);
    }

    /**
     * 跳转到 PDF界面，本地不存在该文件时先下载
     *
     * @param filePath    文件名称
     * @param url         下载文件的路径
     * @param id
     * @param jumpPdfType
     */
    public static void jumpToPdfOrDownloadPdf(final Activity activity, final String filePath, String url, final String id, final JumpPdfTypeEnum jumpPdfType) {

        // With an empty name nothing is downloaded or opened, even when url is valid.
        if (TextUtils.isEmpty(filePath)) {

            ToastUtils.showShort(activity, "文件名为空");

        } else {

            // When a local copy already exists, no download is made and the viewer opens at once.
            if (UtilsFile.isExistsOfFileName(filePath)) {

                jumpToPdfFileName(activity, filePath, id, jumpPdfType);

            } else {

                //下载该pdf
                UtilsFile.downloadFilePdf(activity, url, UtilsFile.FILE_SAVE_FOLDER_PATH_ADD + filePath, new UtilsFile.FileCall() {
                    @Override
                    public void onFileCall() {
                        // Runs only when the download reports completion. This method itself
                        // returns before that happens.
                        jumpToPdfFileName(activity, filePath, id, jumpPdfType);
                    }
                });
            }
        }

    }


    /**
     * 跳转到 pdf
     *
     * @param filePath    文件路径
     * @param id          跳转所带对应id
     * @param jumpPdfType
     */
    public static void jumpToPdfFilePath(Activity activity, String filePath, String id, JumpPdfTypeEnum jumpPdfType) {
        try {
            // filePath is parsed as a Uri string here, not treated as a bare file name.
            jumpToPdf(activity, Uri.parse(filePath), id, jumpPdfType);
        } catch (Exception e) {
            // Any exception from parsing or launching is only logged, so the caller gets no sign
            // that it failed.
            L.e(e.getMessage());
        }
    }

    /**
     * 跳转到 pdf
     *
     * @param fileName    文件名称
     * @param id          跳转所带对应id
     * @param jumpPdfType
     */
    public static void jumpToPdfFileName(Activity activity, String fileName, String id, JumpPdfTypeEnum jumpPdfType) {
        // Converts the bare name to a Uri and then shares the same existence check and dispatch.
        jumpToPdf(activity, UtilsFile.fileNameToTempFileUri(fileName), id, jumpPdfType);
    }

    /**
     * 跳转到 pdf
     *
     * @param fileUri     文件路径
     * @param id          跳转所带对应id
     * @param jumpPdfType
     */
    public static void jumpToPdfFileUri(Activity activity, Uri fileUri, String id, JumpPdfTypeEnum jumpPdfType) {
        jumpToPdf(activity, fileUri, id, jumpPdfType);
    }

    /**
     * 跳转到 pdf
     *
     * @param fileUri     文件路径 Uri 类
     * @param id          跳转所带对应id
     * @param jumpPdfType
     */
    public static void jumpToPdf(Activity activity, Uri fileUri, String id, JumpPdfTypeEnum jumpPdfType) {

        if (activity != null) {

            // Only activity is null-checked. fileUri itself must not be null, and its path is what
            // gets checked on disk.
            if (UtilsFile.isExistsOfFilePath(fileUri.getPath())) {

                //获取对应界面
                Intent intent;
                // A null jumpPdfType would throw here. The default branch covers any constant not
                // listed and falls back to plain preview.
                switch (jumpPdfType) {
                    case PREVIEW:
                        intent = new Intent(activity, PDFPreviewActivity.class);
                        break;
                    case PREVIEW_AND_SEND_EMAIL:
                        intent = new Intent(activity, PDFPreviewActivity.class);
                        break;
                    case ANNOTATION:
                        intent = new Intent(activity, PDFAnnotationActivity.class);
                        break;
                    default:
                        intent = new Intent(activity, PDFPreviewActivity.class);
                        break;
                }

                // The enum goes in as a Serializable extra. The id goes in as "transferUserPKID",
                // and the file goes in as the Intent data, not as an extra.
                intent.putExtra("transferType", jumpPdfType);
                intent.putExtra("transferUserPKID", id);
                intent.setData(fileUri);

                activity.startActivity(intent);

            } else {
                // Reached both for a missing local file and when a download callback finds no
                // file.
                ToastUtils.showShort(activity, "文件不存在");
            }
        }

    }

    /**
     * 跳转 到 系统应用权限设置界面
     */
    public static void jumpToSystemSettings(Activity activity) {

        // A "package:" Uri with this app's own package name opens this app's details page in
        // system settings, where its permissions are managed.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent =
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        packageURI);
        activity.startActivity(intent);

    }

    /**
     * 跳转 到 系统应用权限设置界面
     */
    public static void jumpToSystemSettings(Activity activity, int requestCode) {

        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent =
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        packageURI);
        // Same screen as the one-argument overload. The caller gets onActivityResult with
        // requestCode after returning from settings.
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * 跳转到活动详情界面
     *
     * @param activity
     * @param promotionalActivityId
     */
    public static void jumpToActiveDetailActivity(Activity activity, String promotionalActivityId) {

        Intent intent = new Intent(activity,
                ActiveDetailActivity.class);
        intent.putExtra("promotionalActivityId", promotionalActivityId);
        activity.startActivity(intent);

    }

    /**
     * 跳转到活动列表界面
     *
     * @param activity
     */
    public static void jumpToActiveListActivity(Activity activity) {

        Intent intent = new Intent(activity, ActiveListActivity.class);
        activity.startActivity(intent);

    }

    /**
     * 跳转到优惠券 使用 界面
     *
     * @param affairType
     */
    public static void jumpToCouponFromAffairType(Activity activity, int affairType) {

        // affairType is used as an ordinal of AffairTypeEnum. For example, a value equal to
        // CONTRACT_REVIEW.ordinal() opens contract review, and any value outside 0 to
        // values().length - 1 throws ArrayIndexOutOfBoundsException.
        switch (CommonData.AffairTypeEnum.values()[affairType]) {
            //合同审查
            case CONTRACT_REVIEW:
                jumpToContractReviewActivity(activity);
                break;
            default:
                // Every other affair type shows the upgrade dialog. Its text comes from a string
                // resource read through YWChannel.getResources().
                UtilsDialog.showUpgradeAppDialog(activity, YWChannel.getResources().getString(R.string.dialog_msg_app_use_coupon));
                break;
        }

    }

    /**
     * 优惠券我的界面
     *
     * @param activity
     */
    public static void jumpToCouponMineActivity(Activity activity) {
        Intent intent = new Intent(activity, CouponMineActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 合同审查 界面
     *
     * @param activity
     */
    public static void jumpToContractReviewActivity(Activity activity) {
        Intent intent = new Intent(activity, ContractReviewActivity.class);
        activity.startActivity(intent);
    }

}
