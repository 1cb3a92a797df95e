package com.velvebex.lawapp.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * When a money field loses focus its text is written with two decimals ("12" becomes "12.00").
 * An empty field becomes "0.00" unless fillEmpty is false, in which case it stays empty.
 */
public class MoneyTextFocusChangeListener implements View.OnFocusChangeListener {

    private final EditText mEditText;
    private final boolean mFillEmpty;

    public MoneyTextFocusChangeListener(EditText editText) {
        this(editText, true);
    }

    public MoneyTextFocusChangeListener(EditText editText, boolean fillEmpty) {
        mEditText = editText;
        mFillEmpty = fillEmpty;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String text = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            if (mFillEmpty) {
                mEditText.setText("0.00");
            }
            return;
        }
        try {
            mEditText.setText(new BigDecimal(text).setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        } catch (NumberFormatException e) {
            mEditText.setText(mFillEmpty ? "0.00" : "");
        }
    }
}
