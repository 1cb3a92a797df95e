package com.velvebex.lawapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Tab button of the main screens' bottom bar: a RadioButton with its tab icon as a compound
 * drawable (usually drawableTop).
 */
public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
