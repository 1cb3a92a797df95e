// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): its text-input dialog: a title, a prompt, an input field and OK/Cancel buttons.
package com.foxit.uiextensions.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UITextEditDialog {

    private final Dialog mDialog;
    private final TextView mTitleView;
    private final TextView mPromptView;
    private final EditText mInput;
    private final Button mOkButton;
    private final Button mCancelButton;

    public UITextEditDialog(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(context);
        mPromptView = new TextView(context);
        mInput = new EditText(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCancelButton = new Button(context);
        mCancelButton.setText("取消");
        mOkButton = new Button(context);
        mOkButton.setText("确定");
        buttons.addView(mCancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mOkButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(mTitleView);
        root.addView(mPromptView);
        root.addView(mInput);
        root.addView(buttons);
        mDialog.setContentView(root);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public TextView getPromptTextView() {
        return mPromptView;
    }

    public EditText getInputEditText() {
        return mInput;
    }

    public Button getOKButton() {
        return mOkButton;
    }

    public Button getCancelButton() {
        return mCancelButton;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
