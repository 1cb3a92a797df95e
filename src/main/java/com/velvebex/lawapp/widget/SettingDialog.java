/*
 * Shows an input dialog with a title, an edit text and cancel and confirm buttons. The constructor
 * calls show at once, and Dialog runs onCreate during that first show, so the layout is inflated
 * and the views are found before the constructor returns. The chained setters therefore work right
 * after construction. Confirm passes the current text to the listener and closes only when it
 * returns true; with no listener set, confirm simply closes.
 */
package com.velvebex.lawapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvebex.lawapp.R;

public class SettingDialog extends Dialog {
    Button mBtnCalcel;
    Button mBtnConfirm;
    EditText  mChange;
    private Object mObject;
    public OnConfirmClickListener mOnConfirmClickListener;
    TextView mTitle;

    public OnConfirmClickListener getOnConfirmClickListener() {
        return mOnConfirmClickListener;
    }

    public SettingDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    public SettingDialog(Context context) {
        super(context, R.style.setting_dialog);
        // Showing here runs onCreate synchronously, which is what makes mChange and mTitle
        // non-null for the setters called after construction.
        super.show();
    }

    public SettingDialog  setDigitsFilter(String digitsFilter){
        // Limits typed characters to those in the given string.
        mChange.setKeyListener(DigitsKeyListener.getInstance(digitsFilter));
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_setting_dialog);
        mChange = (EditText) findViewById(R.id.change);
        mBtnCalcel = (Button) findViewById(R.id.btn_cancel);
        mBtnCalcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls Dialog's own dismiss directly, with no callback on cancel.
                SettingDialog.super.dismiss();
            }
        });
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mTitle = (TextView) findViewById(R.id.setting_dialog_title);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    // The listener validates or consumes the text; returning false keeps the
                    // dialog open with the input unchanged.
                    if (mOnConfirmClickListener.onConfirmClickListener(mChange.getText().toString())) {
                        dismiss();
                    }
                } else {
                    // Without a listener, confirm behaves like cancel.
                    dismiss();
                }
            }
        });
    }


    public SettingDialog setInputType(int type) {
        mChange.setInputType(type);
        return this;
    }


    public SettingDialog setTitle(String title) {
        // An empty or null title keeps the layout's title text.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        return this;
    }

    public SettingDialog setMinLines(int lines) {
        // Top gravity makes text start at the top of the box once the minimum line count makes it
        // taller.
        mChange.setGravity(Gravity.TOP);
        mChange.setMinLines(lines);
        return this;
    }

    public SettingDialog setMaxLines(int lines) {
        mChange.setMaxLines(lines);
        return this;
    }

    public SettingDialog setContent(String title) {
        if (!TextUtils.isEmpty(title)) {
            // An empty or null value leaves the current text, and any hint, unchanged.
            mChange.setText(title);
        }
        return this;
    }

    public SettingDialog setHintContent(String title) {
        mChange.setHint(title);
        return this;
    }

    public SettingDialog setTextMaxLength(int length){
        // A length of zero or less leaves the filters as they are; a positive one replaces the
        // whole filter array with a single length limit.
        if (length > 0){
            mChange.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
        return this;
    }

    public void showMe() {

    }

    /**
     * Holds an arbitrary caller object alongside the dialog; the dialog itself never reads it.
     */
    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    /**
     * Return true from the callback to close the dialog after confirm.
     */
    public static interface OnConfirmClickListener {
        public boolean onConfirmClickListener(String content);
    }
}
