/*
 * Static helpers that build and show the app's dialogs: plain AlertDialogs with a fixed title and
 * OK/Cancel buttons, CommonDialog and CommonDialogV2 variants that take caller-supplied listeners,
 * an email-entry dialog that sends a contract by mail, and a promotional image dialog fed by a
 * network call. Most helpers return silently when the context is null, so a caller on a finished
 * screen gets no dialog and no error. The promotional path starts in showPromotionalDialog, which
 * asks the server for an active promotion and passes its cover image to showRoundDialog. The
 * shared LawApplication.isShowPromotional flag decides whether that request is made at all, and
 * showRoundDialog clears it each time it shows the dialog.
 */
package com.velvebex.lawapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alibaba.mobileim.YWChannel;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.json.common.PromotionalActiveJsonV2;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.widget.CommonDialogV2;
import com.velvebex.lawapp.widget.RoundDialog;
import com.google.gson.Gson;

import java.util.HashMap;

public class UtilsDialog {
    /**
     * 简单AlertDialog通用样式
     *
     * @param context
     * @param msg
     */
    public static void showDialog(Context context, String msg) {
        if (context != null) {
            // The title and button label are fixed and only the message varies; a null context
            // skips the dialog entirely.
            new AlertDialog.Builder(context).setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("确定", null)
                    .show();
        }
    }


    /**
     * Same fixed-title dialog, but rightBt runs when OK is pressed; with a null rightBt the button
     * still closes the dialog, as in the one-argument form.
     */
    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener rightBt) {
        if (context != null) {
            new AlertDialog.Builder(context).setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("确定", rightBt).show();
        }
    }

    /**
     * Two-button form: rightBt is bound to the positive OK button and leftBt to the negative
     * Cancel button, so the right and left names follow the button roles.
     */
    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener rightBt, DialogInterface.OnClickListener leftBt) {
        if (context != null) {
            new AlertDialog.Builder(context).setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("确定", rightBt)
                    .setNegativeButton("取消", leftBt)
                    .show();
        }
    }


    /**
     * 双按钮的CommonDialog
     *
     * @param context
     * @param msg
     * @param dialogListener
     */
    public static void showCommonDoubleDialog(Context context, String msg, CommonDialog.OnDoubleListener dialogListener) {
        if (context != null) {
            // The listener's type decides which CommonDialog constructor runs: an OnDoubleListener
            // here, an OnSingleListener in showCommonSingleDialog.
            final CommonDialog dialog = new CommonDialog(context, dialogListener);
            dialog.setMsg(msg);
            dialog.show();
        }
    }

    /**
     * 单按钮的CommonDialog
     *
     * @param context
     * @param msg
     * @param dialogListener
     */
    public static void showCommonSingleDialog(Context context, String msg, CommonDialog.OnSingleListener dialogListener) {
        if (context != null) {
            final CommonDialog dialog = new CommonDialog(context, dialogListener);
            dialog.setMsg(msg);
            dialog.show();
        }
    }

    /**
     * 不可取消的dialog
     *
     * @param context
     * @param msg
     * @param rightBt
     */

    public static void showNotCanceledDialog(Context context, String msg, DialogInterface.OnClickListener rightBt) {
        if (context != null) {
            // setCanceledOnTouchOutside is applied to the dialog that show() returns, so it takes
            // effect once the dialog is visible; only outside touches are blocked, and
            // setCancelable is not called, so the back key is not disabled here.
            new AlertDialog.Builder(context).setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("确定", rightBt).show().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 支付的dialog
     *
     * @param context
     * @param msg
     * @param dialogListener
     */
    public static void showPayDialog(Context context, String msg, CommonDialog.OnDoubleListener dialogListener) {
        if (context != null) {
            // Same double-button dialog as showCommonDoubleDialog, with the left button relabelled
            // "go back" and the right one "buy"; the OnDoubleListener decides what each button
            // does.
            final CommonDialog dialog = new CommonDialog(context, dialogListener);
            dialog.setMsg(msg);
            dialog.setLeftBtnText("返回");
            dialog.setRightBtnText("购买");
            dialog.show();
        }
    }

    /**
     * Shows an editable dialog for an email address and, when the send button is pressed, posts
     * the contract id and address to the endpoint chosen by sendEmailTypeEnum. The parameters are
     * final because the anonymous listener reads them after this method has returned.
     */
    public static void showSendEmailDialog(final Context context, final String contractId, final SendEmailTypeEnum sendEmailTypeEnum) {
        if (context != null) {
            final CommonDialog dialog = new CommonDialog(context, new CommonDialog.OnEditTextListener() {
                @Override
                public boolean onLeftClick(EditText editTextContent) {
                    // An address that fails UtilsCheck.checkEmailFormat sends nothing and makes
                    // onLeftClick return false; a valid one returns true as soon as the request is
                    // issued, whatever its later outcome.
                    if (!UtilsCheck.checkEmailFormat(editTextContent.getText().toString())) {
                        return false;
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", contractId);
                        // Appending "" turns the Editable into a String holding the same text that
                        // was just checked.
                        params.put("email", editTextContent.getText() + "");
                        NetResponse<Object> netResponse = new NetResponse<Object>() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                ToastUtils.showShort(context, "发送邮件成功");
                            }

                            @Override
                            public void onFailResponse(VolleyError volleyError) {
                                ToastUtils.showShort(context, "发送邮件失败");
                            }
                        };
                        // Only the two enum values choose an endpoint; a null sendEmailTypeEnum
                        // issues no request but still returns true.
                        if (sendEmailTypeEnum == SendEmailTypeEnum.CONTRACT) {
                            LawApi.netContactReviewSendEmail(true, params, netResponse, context);
                        } else if (sendEmailTypeEnum == SendEmailTypeEnum.MADE_CONTRACT) {
                            LawApi.netContactMadeSendEmail(true, params, netResponse, context);
                        }
                        return true;
                    }
                }

                @Override
                public boolean onRightClick(EditText editTextContent) {
                    // The right button needs no work here and always returns true.
                    return true;
                }
            }, CommonUtils.getEmail());
            dialog.setMsg("发送的邮箱为:");
            dialog.setMsgLeftGravity();
            dialog.setLeftBtnText("发送");
            dialog.show();
        }
    }

    /**
     * Selects the mail endpoint in showSendEmailDialog: CONTRACT goes to
     * LawApi.netContactReviewSendEmail and MADE_CONTRACT to LawApi.netContactMadeSendEmail.
     */
    public enum SendEmailTypeEnum {
        CONTRACT, MADE_CONTRACT
    }

    public static void showUpgradeAppDialog(Context context) {
        // Uses the R.string.dialog_msg_app_no text as the message, read through
        // YWChannel.getResources().
        showUpgradeAppDialog(context, YWChannel.getResources().getString(R.string.dialog_msg_app_no));
    }

    public static void showUpgradeAppDialog(Context context, String msg) {
        // The single button's callback is empty, so pressing it does nothing beyond CommonDialog's
        // own handling.
        CommonDialog commonDialog = new CommonDialog(context, new CommonDialog.OnSingleListener() {
            @Override
            public void onSingleClick() {
            }
        });
        commonDialog.setMsg(msg);
        commonDialog.show();
    }

    public static void showPromotionalDialog(final Activity activity) {
        // The flag gates the request: when it is false, nothing is fetched. showRoundDialog clears
        // it, and the click handler below sets it again for a user who is not logged in, so the
        // promotion is offered again on a later call.
        if (LawApplication.isShowPromotional) {
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", CommonUtils.getUserId());
            params.put("affairType", "-1");
            LawApi.netPromotionalActive(true, params, new NetResponse<String>() {
                @Override
                public void onSuccessResponse(String response) {
                    Gson gson = new Gson();
                    // The response is parsed as PromotionalActiveJsonV2 and only its data part is
                    // kept; if the data part is null, no dialog is shown.
                    final PromotionalActiveJsonV2.PromotionalActiveData activeData = gson.fromJson(response, PromotionalActiveJsonV2.class).getData();
                    if (activeData != null) {
                        showRoundDialog(activity, new RoundDialog.OnListener() {
                            @Override
                            public void onClick() {
                                // A logged-in user who taps the image is taken to the activity
                                // detail by its id; otherwise the flag is set again so the next
                                // showPromotionalDialog call fetches and shows the dialog again.
                                if (UtilsCheck.checkLogin(activity)) {
                                    //进行跳转
                                    JumpManager.jumpToActiveDetailActivity(activity, activeData.getId());
                                } else {
                                    //没登录的情况，在登录后继续弹这个框框
                                    LawApplication.isShowPromotional = true;
                                }
                            }
                        }, activeData.getCoverUrl());
                    }
                }

                @Override
                public void onFailResponse(VolleyError volleyError) {
                    // A failed request only shows a toast; the flag is still true because
                    // showRoundDialog never ran, so a later call tries again.
                    ToastUtils.showShort(activity, "网络异常");
                }
            }, activity);
        }
    }

    /**
     * Synchronized on the UtilsDialog class, so concurrent callers show their round dialogs one at
     * a time, and each call clears LawApplication.isShowPromotional after showing its dialog.
     */
    public synchronized static void showRoundDialog(Activity activity, RoundDialog.OnListener onListener, String imgUrl) {
        RoundDialog roundDialog = new RoundDialog(activity, onListener);
        roundDialog.setRoundedImageView(imgUrl);
        roundDialog.show();
        LawApplication.isShowPromotional = false;
    }

    public static void showAboutDialog(Context context, String title, String msg, CommonDialogV2.OnRightListener onRightListener) {
        if (context != null) {
            // The left Cancel button gets a null listener and the right Open button carries
            // onRightListener; reversalButtonBackground is applied only in this helper.
            CommonDialogV2.createDialog(context)
                    .setTitle(title)
                    .setMsg(msg)
                    .setLeftBtnText("取消")
                    .setRightBtnText("打开")
                    .setLeftBtn(null)
                    .setRightBtn(onRightListener)
                    .reversalButtonBackground()
                    .show();
        }
    }

    public static void showDoubleDialog(Context context, String msg, String leftText, String rightText, CommonDialogV2.OnLeftListener onLeftListener, CommonDialogV2.OnRightListener onRightListener) {
        // Delegates with an empty title, so the message-only form reuses the full builder chain
        // below.
        showDoubleDialog(context, "", msg, leftText, rightText, onLeftListener, onRightListener);
    }

    public static void showDoubleDialog(Context context, String title, String msg, String leftText, String rightText, CommonDialogV2.OnLeftListener onLeftListener, CommonDialogV2.OnRightListener onRightListener) {
        if (context != null) {
            // Each setter returns the builder, so the whole chain configures and shows the dialog
            // in one statement; texts and listeners pair up by side, left with left and right with
            // right.
            CommonDialogV2.createDialog(context)
                    .setTitle(title)
                    .setMsg(msg)
                    .setLeftBtnText(leftText)
                    .setRightBtnText(rightText)
                    .setLeftBtn(onLeftListener)
                    .setRightBtn(onRightListener)
                    .show();
        }
    }

    public static void showSingleDialog(Context context, String title, String msg, String leftText, CommonDialogV2.OnLeftListener onLeftListener) {
        if (context != null) {
            // Only the left button is configured; no right-button text or listener is set.
            CommonDialogV2.createDialog(context)
                    .setTitle(title)
                    .setMsg(msg)
                    .setLeftBtnText(leftText)
                    .setLeftBtn(onLeftListener)
                    .show();
        }
    }

}
