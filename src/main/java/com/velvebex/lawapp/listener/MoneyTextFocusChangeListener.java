package com.velvebex.lawapp.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * When a money field loses focus its text is cut to two decimals ("12.345" becomes "12.34"); a
 * whole amount stays whole ("12"), as the entrust form reads its day count, a field with this
 * listener, with Integer.parseInt. An empty field becomes "0" unless fillEmpty is false, in which
 * case it stays empty.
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
                mEditText.setText("0");
            }
            return;
        }
        try {
            BigDecimal amount = new BigDecimal(text).setScale(2, BigDecimal.ROUND_DOWN);
            mEditText.setText(amount.stripTrailingZeros().scale() <= 0 ? amount.toBigInteger().toString() : amount.toPlainString());
        } catch (NumberFormatException e) {
            mEditText.setText(mFillEmpty ? "0" : "");
        }
    }
}
