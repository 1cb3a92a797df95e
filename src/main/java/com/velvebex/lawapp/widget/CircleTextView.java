/*
 * Draws a grey-by-default filled circle behind centred text, with setBackgroundColor recolouring
 * the circle instead of the view's own background. Measuring forces a square, and onDraw paints
 * the circle before the text.
 */
package com.velvebex.lawapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text on a filled circle; setBackgroundColor sets the circle's colour.
 */
public class CircleTextView extends TextView {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.GRAY);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setBackgroundColor(int color) {
        mCirclePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square, so the circle fills it.
        int side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        // Takes the larger side, so a 40 by 24 measurement becomes 40 by 40 and the text keeps its
        // room.
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw so the text lands on top of it. The radius uses
        // the smaller side in case the layout still hands over a non-square size.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mCirclePaint);
        super.onDraw(canvas);
    }
}
