package com.velvebex.lawapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvebex.lawapp.widget.TextDrawable;

/**
 * Title text of the detail screens: a TextDrawable, so an icon may stand beside the title.
 */
public class RichText extends TextDrawable {

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
