package com.velvebex.lawapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvebex.lawapp.R;

/**
 * TextView whose compound drawables (drawableLeft/Top/Right/Bottom) are shown at the size given
 * by app:drawableWidth / app:drawableHeight; without them the drawables keep their own size.
 */
public class TextDrawable extends TextView {

    public TextDrawable(Context context) {
        super(context);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextDrawable);
        int width = a.getDimensionPixelSize(R.styleable.TextDrawable_drawableWidth, 0);
        int height = a.getDimensionPixelSize(R.styleable.TextDrawable_drawableHeight, 0);
        a.recycle();
        if (width > 0 && height > 0) {
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setBounds(0, 0, width, height);
                }
            }
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
}
