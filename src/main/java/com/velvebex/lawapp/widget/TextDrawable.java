package com.velvebex.lawapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with compound drawables (drawableLeft/Top/Right/Bottom), as the layouts give them.
 */
public class TextDrawable extends TextView {

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
