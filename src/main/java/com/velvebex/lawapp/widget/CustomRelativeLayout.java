package com.velvebex.lawapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout used as a button: it dims while pressed and stays faded while disabled.
 */
public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (!isEnabled()) {
            setAlpha(0.4f);
        } else if (isPressed()) {
            setAlpha(0.6f);
        } else {
            setAlpha(1f);
        }
    }
}
