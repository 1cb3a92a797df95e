/*
 * Builds a centered, non-cancelable message dialog in builder style: createDialog makes an
 * instance, chained setters fill in title, message, button labels and button handlers, and show
 * displays it. No mode is fixed at construction; a button gets a click handler only through
 * setLeftBtn or setRightBtn. Each listener is stored as its button's view tag and read back on
 * click, so calling the setter again replaces the earlier listener.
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

public class CommonDialogV2 extends Dialog {

    private TextView mTitleTv;
    private TextView mContentTv;
    private Button mLeftBtn;
    private Button mRightBtn;
    private Context mContext;
    private EditText mEdt;


    /**
     * Static factory that uses the default dialog theme, so configuration can be chained straight
     * from creation.
     */
    public static CommonDialogV2 createDialog(Context ctx) {
        return new CommonDialogV2(ctx);
    }

    public CommonDialogV2(Context context) {
        this(context, R.style.common_style_dialog);
    }

    public CommonDialogV2(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // Uses its own layout, but looks up the same view ids as the first dialog class.
        setContentView(R.layout.widget_common_dialog_v2);
        mTitleTv = (TextView) findViewById(R.id.common_dialog_title_tv);
        mContentTv = (TextView) findViewById(R.id.common_dialog_content_tv);
        mLeftBtn = (Button) findViewById(R.id.common_dialog_confirm_btn);
        mRightBtn = (Button) findViewById(R.id.common_dialog_cancel_btn);
        mEdt = (EditText) findViewById(R.id.common_dialog_et);

        // Window tweaks are wrapped so a failure is logged and the dialog keeps the theme's window
        // settings; the -120 offset lifts it above center.
        try {
            Window dialogWindow = this.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = -120;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog closes only through a button handler or an explicit dismiss, never through an
        // outside tap or the back key.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    public CommonDialogV2 setLeftBtn(final OnLeftListener listener) {
        // The listener lives in the view tag, and the handler reads it back from the clicked view
        // instead of from the captured parameter.
        mLeftBtn.setTag(listener);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back; a null listener passes through the cast and the
                // click only closes the dialog.
                dismiss();
                OnLeftListener onLeftListener = (OnLeftListener) v.getTag();
                if (onLeftListener != null) {
                    onLeftListener.onLeftListener();
                }
            }
        });
        return this;
    }

    public CommonDialogV2 setRightBtn(final OnRightListener listener) {
        mRightBtn.setTag(listener);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the left button: dismiss first, then an optional callback read
                // from the tag.
                dismiss();
                OnRightListener onRightListener = (OnRightListener) v.getTag();
                if (onRightListener != null) {
                    onRightListener.onRightListener();
                }
            }
        });
        return this;
    }



    public CommonDialogV2 setTitle(String title) {
        // An empty or null title leaves the title view with its layout visibility.
        if (title != null && !TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    public CommonDialogV2 setMsg(String msg) {
        if (msg != null && !TextUtils.isEmpty(msg)) {
            mContentTv.setText(msg);
        }
        return this;
    }

    /**
     * Returns void, so it must come last in a chain of setters.
     */
    public void setMsgLeftGravity() {
        mContentTv.setGravity(Gravity.LEFT);
    }

    public CommonDialogV2 setLeftBtnText(String text) {
        if (text != null && !TextUtils.isEmpty(text)) {
            // Setting a label also makes the button visible, so a button that never gets a label
            // keeps the layout's visibility.
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText(text);
        }
        return this;
    }

    public CommonDialogV2 setRightBtnText(String text) {
        if (text != null && !TextUtils.isEmpty(text)) {
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(text);
        }
        return this;
    }

    public CommonDialogV2 reversalButtonBackground() {
        mRightBtn.setBackgroundResource(R.drawable.bg_semicircle_border_blue_bottom_right);
        mLeftBtn.setBackgroundResource(R.drawable.bg_semicircle_border_orange_bottom_left);
        return this;
    }

    @Override
    public void show() {
        // The isShowing check makes a repeated show call on a visible dialog do nothing.
        if (mContext != null && !isShowing()) {
            super.show();
        }
    }

    /**
     * Only reveals the edit text; this class offers no method for reading its content.
     */
    public void setVisibleEditText() {
        mEdt.setVisibility(View.VISIBLE);
    }


    public static interface OnLeftListener {
        public void onLeftListener();
    }

    public static interface OnRightListener {
        public void onRightListener();
    }

    public static interface OnEdtLeftListener {
        public void onEdtLeftListener();
    }

    public static interface OnEdtRightListener {
        public void onEdtRightListener();
    }
}
