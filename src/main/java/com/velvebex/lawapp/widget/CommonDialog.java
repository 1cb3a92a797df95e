/*
 * Builds a centered, non-cancelable message dialog from one layout, whose mode is fixed by the
 * constructor: two buttons, one button, or an edit text with two buttons. Each constructor first
 * runs initViews to inflate the layout and find the shared views, then wires the buttons for its
 * mode. Title, message and button-text setters may follow before show. In the two-button and
 * one-button modes a click dismisses before calling back, while in the edit-text mode the
 * callback's boolean return decides whether the dialog closes.
 */
package com.velvebex.lawapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvebex.lawapp.R;

public class CommonDialog extends Dialog {
    private TextView mTitleTv;
    private TextView mContentTv;
    private Button mLeftBtn;
    private Button mRightBtn;
    private Context mContext;
    private EditText mEdtv;

    private OnDoubleListener mListener;
    private OnSingleListener mSingleListener;
    private OnEditTextListener mEditTextListener;

    public CommonDialog(Context context) {
        // With a null listener both buttons still dismiss the dialog but call nothing.
        this(context, R.style.common_style_dialog, null);
    }

    public CommonDialog(Context context, OnDoubleListener listener) {
        this(context, R.style.common_style_dialog, listener);
    }

    public CommonDialog(Context context, int theme, OnDoubleListener listener) {
        super(context, theme);
        // initViews must run first because it finds the buttons that the wiring methods attach
        // handlers to; swapping the two calls would dereference null buttons.
        initViews(context);
        initDoubleButton(listener);
    }

    public CommonDialog(Context context, OnSingleListener listener) {
        // Repeats the theme and setup here instead of chaining, because the chained constructor
        // accepts only an OnDoubleListener.
        super(context, R.style.common_style_dialog);
        initViews(context);
        initSingleButton(listener);
    }

    public CommonDialog(Context context, OnEditTextListener listener) {
        // Starts the edit text with an empty string.
        this(context, listener, "");
    }

    public CommonDialog(Context context, OnEditTextListener listener, String edt) {
        super(context, R.style.common_style_dialog);
        initViews(context);
        initEditText(listener, edt);
    }

    private void initViews(Context context) {
        mContext = context;
        // The content view must be set before any findViewById, since the lookups search the
        // inflated layout.
        setContentView(R.layout.widget_common_dialog);
        mTitleTv = (TextView) findViewById(R.id.common_dialog_title_tv);
        mContentTv = (TextView) findViewById(R.id.common_dialog_content_tv);
        // The confirm id is bound to the left button and the cancel id to the right button.
        mLeftBtn = (Button) findViewById(R.id.common_dialog_confirm_btn);
        mRightBtn = (Button) findViewById(R.id.common_dialog_cancel_btn);
        mEdtv = (EditText) findViewById(R.id.common_dialog_et);

        // A failure while adjusting the window is caught and logged, so construction still
        // completes and the dialog keeps the theme's window settings.
        try {
            Window dialogWindow = this.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With CENTER gravity, y is an offset from the center, so -120 lifts the dialog 120
            // pixels above center.
            lp.y = -120;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Neither an outside tap nor the back key closes the dialog, so in every mode it closes
        // only through a button handler or an explicit dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initDoubleButton(final OnDoubleListener listener) {
        mListener = listener;
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so anything the callback shows appears after this
                // dialog has been removed.
                dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    private void initSingleButton(final OnSingleListener listener) {
        // One-button mode hides the right button and gives the left button the background drawable
        // used when it stands alone.
        mRightBtn.setVisibility(View.GONE);
        mLeftBtn.setBackgroundResource(R.drawable.bg_semicircle_border_blue_bottom);
        mSingleListener = listener;
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSingleClick();
                }
            }
        });
    }

    private void initEditText(final OnEditTextListener listener, String edt) {
        mEdtv.setVisibility(View.VISIBLE);
        mEdtv.setText(edt);
        mEditTextListener = listener;
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener these buttons do nothing, and since the dialog is not
                // cancelable, only calling dismiss from outside closes it.
                if (listener != null) {
                    // Returning true closes the dialog; returning false keeps it open with the
                    // entered text intact, for example to let the caller reject invalid input.
                    if (listener.onLeftClick(mEdtv)) {
                        dismiss();
                    }
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (listener.onRightClick(mEdtv)) {
                        dismiss();
                    }
                }
            }
        });
    }

    public void setTitle(String title) {
        // TextUtils.isEmpty already treats null as empty; an empty title leaves the title view
        // with its layout visibility.
        if (title != null && !TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
    }

    public void setMsg(String msg) {
        // An empty message leaves the text that the layout supplies.
        if (msg != null && !TextUtils.isEmpty(msg)){
            mContentTv.setText(msg);
        }
    }

    public void setMsgLeftGravity() {
        mContentTv.setGravity(Gravity.LEFT);
    }

    public void setLeftBtnText(String text) {
        if (text != null && !TextUtils.isEmpty(text)) {
            mLeftBtn.setText(text);
        }
    }

    public void setRightBtnText(String text) {
        if (text != null && !TextUtils.isEmpty(text)) {
            // Also makes the right button visible again, including in one-button mode where
            // initSingleButton hid it.
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(text);
        }
    }

    @Override
    public void show() {
        // mContext is the constructor's context, so show does nothing only when a null context was
        // passed in.
        if (mContext != null) {
            super.show();
        }
    }

    /**
     * Swaps the bottom corner drawables so the right button is blue and the left one orange.
     */
    public void reversalButtonBackground() {
        mRightBtn.setBackgroundResource(R.drawable.bg_semicircle_border_blue_bottom_right);
        mLeftBtn.setBackgroundResource(R.drawable.bg_semicircle_border_orange_bottom_left);
    }

    /**
     * Shows the edit text in the button modes; their callbacks receive no reference to it.
     */
    public void setVisibleEditText() {
        mEdtv.setVisibility(View.VISIBLE);
    }

    public static interface OnDoubleListener {
        void onLeftClick();

        void onRightClick();
    }

    public static interface OnSingleListener {
        void onSingleClick();
    }

    /**
     * Each method returns true to close the dialog or false to keep it open; it receives the
     * dialog's EditText so it can read the input.
     */
    public static interface OnEditTextListener {
        boolean onLeftClick(EditText text);

        boolean onRightClick(EditText text);
    }


}
