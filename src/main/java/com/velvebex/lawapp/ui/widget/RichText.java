package com.velvebex.lawapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvebex.lawapp.widget.TextDrawable;

/**
 * Title text of the detail screens: a TextDrawable, so an icon beside the title can be given a
 * size with app:drawableWidth / app:drawableHeight.
 */
public class RichText extends TextDrawable {

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
