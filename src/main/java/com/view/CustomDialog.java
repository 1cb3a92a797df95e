package com.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;

import com.velvebex.lawapp.R;

/**
 * Rating dialog used when a consult's answer is accepted: four star ratings (professional level,
 * professional quality, response speed, overall) and a confirm button. Shows itself when built;
 * the listener decides when to dismiss it.
 */
public class CustomDialog extends Dialog {

    private final RatingBar mEvaluate01;
    private final RatingBar mEvaluate02;
    private final RatingBar mEvaluate03;
    private final RatingBar mEvaluate04;

    public CustomDialog(Activity activity, final OnConfirmListener onConfirmListener) {
        super(activity, R.style.common_style_dialog);
        setContentView(R.layout.views_dialog_evaluate);
        mEvaluate01 = (RatingBar) findViewById(R.id.evaluate_01);
        mEvaluate02 = (RatingBar) findViewById(R.id.evaluate_02);
        mEvaluate03 = (RatingBar) findViewById(R.id.evaluate_03);
        mEvaluate04 = (RatingBar) findViewById(R.id.evaluate_04);
        findViewById(R.id.evaluate_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    onConfirmListener.comfirm(mEvaluate01.getRating(), mEvaluate02.getRating(),
                            mEvaluate03.getRating(), mEvaluate04.getRating());
                }
            }
        });
        setCanceledOnTouchOutside(true);
        show();
    }

    public interface OnConfirmListener {
        void comfirm(float evaluate_01, float evaluate_02, float evaluate_03, float evaluate_04);
    }
}
