/*
 * Fixes the text in afterTextChanged in three steps and writes it back only when something
 * changed, taking itself off the field around setText so its own rewrite does not call it again.
 */
package com.velvebex.lawapp.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money field to a valid amount while typing: at most two decimals, no leading zeros
 * ("05" becomes "5") and a leading "." becomes "0.".
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText mEditText;

    public MoneyTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int dot = fixed.indexOf('.');
        // Example: "1.2345" has its dot at 1 and four digits after it, so it is cut to "1.23".
        if (dot >= 0 && fixed.length() - dot - 1 > 2) {
            fixed = fixed.substring(0, dot + 3);
        }
        // Stops at a lone "0" or at "0.", so "007" becomes "7" while "0.5" stays.
        while (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        if (!fixed.equals(text)) {
            mEditText.removeTextChangedListener(this);
            mEditText.setText(fixed);
            // After a rewrite the cursor is put at the end of the text.
            mEditText.setSelection(fixed.length());
            mEditText.addTextChangedListener(this);
        }
    }
}
