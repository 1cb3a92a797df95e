/*
 * Detects whether any watched text field differs from a snapshot. initTextAndTextChangedListener
 * records each view's text in list order and attaches one shared watcher; every edit then re-runs
 * compare, and isTextChange reports the stored outcome. The flag follows the latest edit: typing
 * "ab" into a field that held "a" sets it to true, and deleting back to "a" sets it to false
 * again.
 */
package com.cndemoz.aformchange;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether a form was changed: initTextAndTextChangedListener keeps the texts the fields hold
 * at that moment and watches them; after each edit the fields are compared with the kept texts.
 */
public class FormHandler {

    /**
     * Held by reference; index i here pairs with index i of mInitTexts.
     */
    private final List<? extends TextView> mViews;
    private final List<String> mInitTexts = new ArrayList<>();
    private boolean mTextChange = false;
    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputed over all views on every edit, so an edit in one field can clear a change
            // in no field but itself.
            mTextChange = compare();
        }
    };

    public FormHandler(List<? extends TextView> views) {
        mViews = views;
    }

    /**
     * 记录各输入框当前的文字，并监听其变化
     */
    public void initTextAndTextChangedListener() {
        mInitTexts.clear();
        mTextChange = false;
        for (int i = 0; i < mViews.size(); i++) {
            final TextView view = mViews.get(i);
            mInitTexts.add(view.getText().toString());
            // Removing first keeps a repeated init from attaching the same watcher to a view
            // twice.
            view.removeTextChangedListener(mWatcher);
            view.addTextChangedListener(mWatcher);
        }
    }

    /**
     * @return true 有输入框的文字与记录时不同
     */
    public boolean isTextChange() {
        return mTextChange;
    }

    private boolean compare() {
        // Bounded by both sizes, so views added to the list after init are never compared.
        for (int i = 0; i < mViews.size() && i < mInitTexts.size(); i++) {
            if (!mInitTexts.get(i).equals(mViews.get(i).getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
