/*
 * Fills a caller-owned PopupWindow with one of three layouts, inflated from pop_consult,
 * pop_phone_connecting and pop_phone_not_connect. It wires the layout's buttons to a
 * popupWindowOnClick callback, then has initPopupWindow show the window at the bottom of the
 * anchor view. Each show method returns without showing anything when contentView or activity is
 * null; popupWindow itself is not checked. The callback class has empty default methods, so a
 * caller overrides only the ones its layout triggers.
 */
package com.velvebex.lawapp.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvebex.lawapp.R;

/**
 * Popupwindow 下方布局扩展
 */

public class UtilsPopupWindow {

    /**
     * num is shown as plain text in pop_remaining_num; the pop_text card calls onClickOne and the
     * pop_phone card calls onClickTwo.
     */
    public static void showConsultPW(final PopupWindow popupWindow, View contentView, Activity activity, String num, final popupWindowOnClick onClick) {
        if (contentView == null || activity == null) {
            return;
        }
        // Inflated without a parent, so the layout root's layout_ attributes are not applied; the
        // window's size comes from the PopupWindow itself.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.pop_consult, null);
        popupWindow.setContentView(view);
        View dismiss = view.findViewById(R.id.pop_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides this close view, touching outside also dismisses the window, as set in
                // initPopupWindow.
                popupWindow.dismiss();
            }
        });

        TextView remainingNum = (TextView) view.findViewById(R.id.pop_remaining_num);
        remainingNum.setText(num);

        CardView mTextConsult = (CardView) view.findViewById(R.id.pop_text);
        mTextConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickOne();
            }
        });
        CardView mPhoneConsult = (CardView) view.findViewById(R.id.pop_phone);
        mPhoneConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickTwo();
            }
        });

        initPopupWindow(popupWindow, contentView, activity);
    }

    /**
     * This layout has no close view; both buttons only notify the callback and leave dismissal to
     * it.
     */
    public static void showTelConnectingPW(PopupWindow popupWindow, View contentView, Activity activity, final popupWindowOnClick onClick) {
        if (contentView == null || activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.pop_phone_connecting, null);

        popupWindow.setContentView(view);
        Button consultCompleteBt = (Button) view.findViewById(R.id.phone_connecting_complete);
        consultCompleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickOne();
            }
        });

        Button consultErrorBt = (Button) view.findViewById(R.id.phone_connecting_error);
        consultErrorBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickTwo();
            }
        });

        initPopupWindow(popupWindow, contentView, activity);
    }

    public static void showTelNotConnectPW(final PopupWindow popupWindow, View contentView, Activity activity, final popupWindowOnClick onClick) {
        if (contentView == null || activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.pop_phone_not_connect, null);
        popupWindow.setContentView(view);
        View dismiss = view.findViewById(R.id.pop_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        Button mPopNotConnectTel = (Button) view.findViewById(R.id.pop_not_connect_tel);

        // Declared final so the wait button's listener can read the text at click time.
        final EditText mPopNotConnectContent = (EditText) view.findViewById(R.id.pop_not_connect_content);
        mPopNotConnectTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickOne();
            }
        });
        Button mPopNotConnectWait = (Button) view.findViewById(R.id.pop_not_connect_wait);
        mPopNotConnectWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mPopNotConnectContent != null) {
                    // The String overload of onClickTwo, not the no-argument one, receives the
                    // typed text.
                    onClick.onClickTwo(mPopNotConnectContent.getText().toString());
                }
            }
        });
        initPopupWindow(popupWindow, contentView, activity);
    }

    /**
     * Popupwindow 设置
     *
     * @param pw
     * @param contentViewOfPW       显示位置所依附的View
     * @param activity
     */
    public static void initPopupWindow(PopupWindow pw, View contentViewOfPW, Activity activity) {
        // Every setting is applied before showAtLocation, since the window takes them when it is
        // shown. Focus lets the EditText raise the keyboard, and ADJUST_RESIZE keeps the popup
        // from being covered by it.
        pw.setAnimationStyle(android.R.style.Animation_InputMethod);
        pw.setFocusable(true);// 取得焦点
        pw.setOutsideTouchable(true);
        //注意    要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the window that holds contentViewOfPW, with no offset.
        pw.showAtLocation(contentViewOfPW, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A concrete class with empty methods, so an anonymous subclass overrides only the clicks it
     * needs.
     */
    public static class popupWindowOnClick {
        public void onClickOne() {
        }

        ;

        public void onClickTwo() {
        }

        ;

        public void onClickTwo(String data) {
        }

        ;
    }
}
