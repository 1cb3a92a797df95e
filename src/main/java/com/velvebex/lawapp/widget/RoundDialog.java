/*
 * Shows a centered, non-cancelable dialog holding a rounded image loaded from a URL, an action
 * button and a close icon. The constructor inflates the layout, places the window and wires both
 * controls. setRoundedImageView then fills the image through UtilsNetImage. The action button
 * calls the listener and then dismisses, while the close icon only dismisses.
 */
package com.velvebex.lawapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.image.netImage.RoundedImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;

public class RoundDialog extends Dialog {

    private RoundedImageView mRoundedImageView;
    private ImageView mCloseIgv;
    private Button mLookBtn;
    private Context mContext;

    public RoundDialog(Context context) {
        // With no listener, the action button just closes the dialog.
        this(context, R.style.common_style_dialog, null);
    }

    public RoundDialog(Context context, OnListener listener) {
        this(context, R.style.common_style_dialog, listener);
    }

    public RoundDialog(Context context, int theme, OnListener listener) {
        super(context, theme);
        // initViews must come first because initButton attaches handlers to the views it finds.
        initViews(context);
        initButton(listener);
    }

    private void initViews(Context context) {
        mContext = context;
        setContentView(R.layout.widget_dialog_round);
        mRoundedImageView = (RoundedImageView) findViewById(R.id.dialog_round_igv);
        mLookBtn = (Button) findViewById(R.id.dialog_look);
        mCloseIgv = (ImageView) findViewById(R.id.dialog_close);

        // Any failure while adjusting the window is logged and ignored; the -20 offset lifts the
        // dialog only slightly above center.
        try {
            Window dialogWindow = this.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = -20;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside taps and the back key are disabled, leaving the action button and the close icon
        // as the ways to close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initButton(final OnListener listener) {
        mLookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, the reverse of the button order in
                // CommonDialog.
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
            }
        });
        // The close icon never calls the listener.
        mCloseIgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setRoundedImageView(String imgUrl) {
        // Loading, and whatever happens with a null or bad URL, is left to UtilsNetImage.
        UtilsNetImage.setNetImageUrl(imgUrl, mRoundedImageView);
    }

    @Override
    public void show() {
        // Skips showing only when a null context was passed to the constructor.
        if (mContext != null) {
            super.show();
        }
    }

    public static interface OnListener {
        void onClick();
    }
}
