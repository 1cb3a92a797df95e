/*
 * Guards user actions with checks: an email regex, login checks that either jump to login or ask
 * through a dialog, a check that the user has an email set, and a network query of remaining
 * contract-review uses. The checks report back either through their boolean result or through the
 * CheckCall and CheckFailCall callbacks. A false return from the dialog variants means only that a
 * dialog was shown; the user's choice arrives later through the dialog's buttons.
 */
package com.velvebex.lawapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.bean.json.common.ContactReviewCountJsonV2;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.common.PaymentActivityV3;
import com.velvebex.lawapp.ui.activity.my.MySettingActivity;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.widget.L;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilsCheck {


    /**
     * Run when a check passes. For the dialog variant of checkLogin, it runs when the user cancels
     * instead.
     */
    public interface CheckCall {

        public void onCheckCall();

    }

    /**
     * Run only when the contract-count request fails at the network level.
     */
    public interface CheckFailCall {

        public void onCheckFailCall();

    }

    /**
     * 验证邮箱格式
     */
    public static boolean checkEmailFormat(String emailAddress) {

        // Null and "" return false before any regex work.
        if (TextUtils.isEmpty(emailAddress))
            return false;

        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(emailAddress);
        return m.matches();
    }

    /**
     * 验证 登录
     *
     * @param activity
     * @return
     */
    public static boolean checkLogin(Activity activity) {

        if (!CommonUtils.isLogged()) {

            // Opens login with isFinish true and request code 0, then reports false right away.
            JumpManager.jumpToLogin(activity, true, 0);
            return false;
        }

        return true;

    }

    /**
     * 验证 登录
     *
     * @param activity
     * @param call     未登录且在对话框中点击取消时的 call
     * @return true 已经登录 false 未登录 且弹出提示对话框
     */
    public static boolean checkLogin(final Activity activity, final CheckCall call) {

        if (!CommonUtils.isLogged()) {

            // The dialog is asynchronous, and false is returned before the user chooses anything.
            CommonDialog dialog = new CommonDialog(activity, new CommonDialog.OnDoubleListener() {
                @Override
                public void onLeftClick() {
                    // Exceptions thrown by the caller's callback are logged and swallowed, so the
                    // dialog handler does not propagate them.
                    try {
                        if (call != null) {
                            call.onCheckCall();
                        }
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }

                @Override
                public void onRightClick() {
                    // Same login jump as the one-argument checkLogin, with isFinish true and
                    // request code 0.
                    JumpManager.jumpToLogin(activity, true, 0);
                }
            });
            dialog.setMsg("您还未登录");
            dialog.setRightBtnText("登录");
            dialog.setLeftBtnText("取消");

            dialog.show();

            return false;
        }

        return true;

    }

    /**
     * 检查 邮箱 是否有值
     *
     * @param activity
     * @return
     */
    public static boolean checkUserEmail(final Activity activity) {

        // A null activity returns false without showing anything.
        if (activity != null) {

            // A missing "email" value is read as "", so missing and empty are treated the same.
            if (TextUtils.isEmpty(CommonUtils.userInfo(activity).getString("email", ""))) {

                CommonDialog dialog = new CommonDialog(activity, new CommonDialog.OnDoubleListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // Opens settings so the user can set an email, and the check is not run
                        // again afterward.
                        activity.startActivity(new Intent(activity, MySettingActivity.class));
                    }
                });
                dialog.setMsg("您的邮箱还未设置，无法购买");
                dialog.setLeftBtnText("取消");
                dialog.setRightBtnText("设置");

                dialog.show();

            } else {
                return true;
            }
        }

        return false;

    }

    /**
     * 验证 合同审查的次数
     *
     * @param context
     * @param isFinish
     * @param call     true成功调用回调
     * @param failCall 失败回调
     */
    public static void checkContractCount(final Context context, final boolean isFinish, final CheckCall call, final CheckFailCall failCall, final OrderInfoEntity.PayActivityFinishJumpEnum finishJumpEnum) {

        // With a null context, no request is made and neither callback runs.
        if (context != null) {

            //检查次数
            HashMap<String, String> param = new HashMap<>();
            param.put("userId", CommonUtils.getUserId());

            // The result is asynchronous, so the method returns before either callback can fire.
            LawApi.netContactReviewGetCount(true, param, new NetResponse<String>() {
                        @Override
                        public void onSuccessResponse(String data) {
                            ContactReviewCountJsonV2 response = new Gson().fromJson(data, ContactReviewCountJsonV2.class);

                            // When handleRequestResult rejects the response, neither call nor
                            // failCall runs.
                            if (CommonUtils.handleRequestResult(context, response)) {
                                //判断次数是否有值,0则需要跳入购买页面 >0则即是结果
                                if (response.getData().getPaidCount() + response.getData().getFreeCount() > 0) {

                                    if (call != null) {
                                        call.onCheckCall();
                                    }

                                } else {
                                    //弹对话框 提示去购买次数
                                    UtilsDialog.showPayDialog(context, YWChannel.getResources().getString(R.string.dialog_msg_pay_count),
                                            new CommonDialog.OnDoubleListener() {
                                                @Override
                                                public void onLeftClick() {
                                                    // When isFinish is true, context must be an
                                                    // Activity, or this cast throws ClassCastException.
                                                    if (isFinish) {
                                                        ((Activity) context).finish();
                                                    }
                                                }

                                                @Override
                                                public void onRightClick() {

                                                    Intent intent = new Intent();

                                                    //封装 订单信息
                                                    OrderInfoEntity orderInfoEntity = new OrderInfoEntity();

                                                    // The order asks for one paid contract review. How
                                                    // the payment screen closes is set by
                                                    // finishJumpEnum.
                                                    orderInfoEntity.setUserId(CommonUtils.getUserId());
                                                    orderInfoEntity.setAffairType(CommonData.AffairTypeEnum.CONTRACT_REVIEW);
                                                    orderInfoEntity.setPaidCount(1);
                                                    orderInfoEntity.setPayActivityFinishJump(finishJumpEnum);
                                                    // The payment screen is started plainly, not for a
                                                    // result, so this check is not run again
                                                    // automatically after payment.
                                                    intent.setClass(context, PaymentActivityV3.class);
                                                    intent.putExtra("payOrderInfo", orderInfoEntity);
                                                    //跳转 至 支付界面
                                                    context.startActivity(intent);

                                                }
                                            });

                                }
                            }
                        }

                        @Override
                        public void onFailResponse(VolleyError error) {

                            // Only the failure path dismisses the progress dialog here. After that
                            // the user gets a toast and then failCall.
                            CommonUtils.dismissProgressDialog();
                            ToastUtils.showShort(context, "网络异常");

                            //执行 错误call
                            if (failCall != null) {
                                failCall.onCheckFailCall();
                            }

                        }
                    },
                    context);
        }
    }

}
