/*
 * Static factories for dialogs. Each returns a new dialog or builder that is not yet shown, so
 * callers can adjust it and must call show themselves. A button given a null listener just closes
 * the dialog.
 */
package com.velvebex.lawapp.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Builders of the plain dialogs: waiting, message with one button, and confirm / cancel.
 */
public class DialogHelper {

    public static ProgressDialog getProgressDialog(Context context) {
        // A bare ProgressDialog with no message or style set; the caller fills these in before
        // showing it.
        return new ProgressDialog(context);
    }

    /**
     * 消息对话框，只有“确定”按钮
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null);
    }

    /**
     * 确认对话框：“确定”执行 onOkClickListener，“取消”关闭
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", null);
    }

    /**
     * 确认对话框，标题、按钮文字和能否取消由调用者给出
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText,
                                                       boolean cancelable,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // The caller supplies the title, both button labels and the cancelable flag; the negative
        // button only closes the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, onOkClickListener)
                .setNegativeButton(negativeText, null);
    }
}
