/*
 * Clips the drawn picture to the largest circle centred in the view; the diameter is the shorter
 * side, e.g. a 100×80 view gets radius 40 centred at (50, 40).
 */
package com.velvebex.lawapp.util.image.netImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture cut to a circle (for avatars).
 */
public class CircleNetImageView extends ImageView {

    private final Path mPath = new Path();

    public CircleNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The path is reused across frames, so it is reset before this frame's circle is added.
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore confine the clip to the image drawing.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
