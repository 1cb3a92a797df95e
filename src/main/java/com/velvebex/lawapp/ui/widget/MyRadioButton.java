package com.velvebex.lawapp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.velvebex.lawapp.R;

/**
 * Tab button of the main screens' bottom bar: a RadioButton whose compound drawables (the tab
 * icon, usually drawableTop) are shown at app:drawableWidth x app:drawableHeight when given.
 */
public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        int width = a.getDimensionPixelSize(R.styleable.MyRadioButton_drawableWidth, 0);
        int height = a.getDimensionPixelSize(R.styleable.MyRadioButton_drawableHeight, 0);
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
