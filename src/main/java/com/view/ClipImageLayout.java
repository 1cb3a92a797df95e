/*
 * Stacks two full-size children: a picture view moved and scaled only through its image matrix,
 * and a frame view drawn on top of it. Both get the same horizontal padding and compute the same
 * centred square, side = width − 2·padding, so the frame on screen matches the one the picture is
 * held against. The picture is refitted when a bitmap is set or the size changes. Each drag or
 * pinch then changes the matrix, pushes the picture back over the frame and applies it. clip maps
 * the frame back through the inverse matrix into bitmap pixels.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Avatar crop view: the picture can be moved and pinch-zoomed under a square frame; clip()
 * returns the part of the picture inside the frame. The picture always covers the frame.
 */
public class ClipImageLayout extends RelativeLayout {

    /** Space left and right of the square frame, in dp. */
    private static final int HORIZONTAL_PADDING_DP = 20;

    private final ClipZoomImageView mZoomImageView;
    private final ClipBorderView mClipBorderView;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 20 dp to pixels. At density 3 this gives 60 px, so on a 1080 px wide view the
        // frame side is 960.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HORIZONTAL_PADDING_DP,
                getResources().getDisplayMetrics());
        mZoomImageView = new ClipZoomImageView(context, padding);
        mClipBorderView = new ClipBorderView(context, padding);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mZoomImageView, lp);
        // Added second, so the frame is drawn above the picture. As a plain, non-clickable View it
        // does not consume touches, which therefore reach the picture below.
        addView(mClipBorderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmap(Bitmap bitmap) {
        mZoomImageView.setImageBitmap(bitmap);
    }

    /**
     * The part of the picture inside the frame, at the picture's own resolution.
     */
    public Bitmap clip() {
        return mZoomImageView.clip();
    }

    /**
     * The square frame: the inside stays clear, the outside is dimmed.
     */
    private static class ClipBorderView extends View {
        private final int mHorizontalPadding;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mBorderWidth;

        ClipBorderView(Context context, int horizontalPadding) {
            super(context);
            mHorizontalPadding = horizontalPadding;
            mBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth();
            int height = getHeight();
            // Same square as frameRect. For example, a 1080 by 1920 view with 60 px padding gives
            // side 960 and top 480.
            int side = width - 2 * mHorizontalPadding;
            int top = (height - side) / 2;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xAA000000);
            // These four strips (above, below, left and right) dim everything outside the square
            // without drawing over its inside.
            canvas.drawRect(0, 0, width, top, mPaint);
            canvas.drawRect(0, top + side, width, height, mPaint);
            canvas.drawRect(0, top, mHorizontalPadding, top + side, mPaint);
            canvas.drawRect(width - mHorizontalPadding, top, width, top + side, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(Color.WHITE);
            // The white outline is 1 dp wide and sits exactly on the square's edge.
            canvas.drawRect(mHorizontalPadding, top, width - mHorizontalPadding, top + side, mPaint);
        }
    }

    /**
     * The picture, moved and scaled through its image matrix.
     */
    private static class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Zoom limit relative to the cover scale: the picture may grow to four times the scale
         * that just covers the frame.
         */
        private static final float MAX_SCALE_TIMES = 4f;

        private final int mHorizontalPadding;
        private final Matrix mMatrix = new Matrix();
        private final float[] mValues = new float[9];
        private final ScaleGestureDetector mScaleGestureDetector;
        /**
         * Cover scale computed by fitToFrame; pinches never shrink the picture below it.
         */
        private float mMinScale = 1f;
        /**
         * Holds the fingers' centre from the previous event; drags move the picture by the change
         * in this point.
         */
        private float mLastX;
        private float mLastY;
        private int mLastPointerCount;

        ClipZoomImageView(Context context, int horizontalPadding) {
            super(context);
            mHorizontalPadding = horizontalPadding;
            // With the MATRIX scale type the view draws the picture through whatever matrix
            // setImageMatrix was given.
            setScaleType(ScaleType.MATRIX);
            mScaleGestureDetector = new ScaleGestureDetector(context, this);
        }

        @Override
        public void setImageBitmap(Bitmap bm) {
            super.setImageBitmap(bm);
            // Both a new bitmap and a new size call for a refit. fitToFrame returns early until
            // both a drawable and a size exist, so whichever arrives last does the work.
            fitToFrame();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fitToFrame();
        }

        private RectF frameRect() {
            int side = getWidth() - 2 * mHorizontalPadding;
            float top = (getHeight() - side) / 2f;
            return new RectF(mHorizontalPadding, top, mHorizontalPadding + side, top + side);
        }

        /**
         * Scales the picture so that it just covers the frame, centred.
         */
        private void fitToFrame() {
            Drawable d = getDrawable();
            if (d == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            if (dw <= 0 || dh <= 0) {
                return;
            }
            float side = getWidth() - 2 * mHorizontalPadding;
            // The larger ratio makes the picture's shorter side fill the frame. A 960 px frame and
            // a 2000 by 1000 picture give max(0.48, 0.96) = 0.96, which scales the picture to 1920
            // by 960.
            mMinScale = Math.max(side / dw, side / dh);
            mMatrix.reset();
            // The picture is first centred in the view and then scaled about the view's centre, so
            // it stays centred.
            mMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
            mMatrix.postScale(mMinScale, mMinScale, getWidth() / 2f, getHeight() / 2f);
            setImageMatrix(mMatrix);
        }

        private float getScale() {
            mMatrix.getValues(mValues);
            // Only the x scale is read. The matrix is only ever scaled uniformly and translated,
            // never rotated, so this value is the zoom.
            return mValues[Matrix.MSCALE_X];
        }

        private RectF getImageRect() {
            RectF rect = new RectF();
            Drawable d = getDrawable();
            if (d != null) {
                rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                // Maps the picture's bounds through the matrix into view coordinates. With no
                // drawable, an empty rect at 0,0 is returned.
                mMatrix.mapRect(rect);
            }
            return rect;
        }

        /**
         * Moves the picture back so that no part of the frame is left uncovered.
         */
        private void keepFrameCovered() {
            RectF image = getImageRect();
            RectF frame = frameRect();
            float dx = 0;
            float dy = 0;
            // Each axis is corrected on one side only. At or above the cover scale the picture is
            // at least as large as the frame, so moving one edge in never uncovers the other. For
            // example, image.left 100 against frame.left 60 gives dx = −40.
            if (image.left > frame.left) {
                dx = frame.left - image.left;
            } else if (image.right < frame.right) {
                dx = frame.right - image.right;
            }
            if (image.top > frame.top) {
                dy = frame.top - image.top;
            } else if (image.bottom < frame.bottom) {
                dy = frame.bottom - image.bottom;
            }
            // This only changes mMatrix; each caller applies it afterwards with setImageMatrix.
            mMatrix.postTranslate(dx, dy);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (getDrawable() == null) {
                return true;
            }
            float scale = getScale();
            float factor = detector.getScaleFactor();
            float target = scale * factor;
            // The factor is clamped so the new scale stays within mMinScale and 4·mMinScale. At
            // scale 1.0 with a cover scale of 0.96, a factor of 0.9 would give 0.9, so the factor
            // becomes 0.96 instead.
            if (target < mMinScale) {
                factor = mMinScale / scale;
            } else if (target > mMinScale * MAX_SCALE_TIMES) {
                factor = mMinScale * MAX_SCALE_TIMES / scale;
            }
            mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            // Scaling about the fingers' focus can pull an edge inside the frame, so the picture
            // is pushed back before the matrix is applied.
            keepFrameCovered();
            setImageMatrix(mMatrix);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true makes the detector keep delivering onScale for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The detector sees every event first. The drag below also runs during a pinch, moving
            // the picture by the change in the fingers' centre.
            mScaleGestureDetector.onTouchEvent(event);
            float x = 0;
            float y = 0;
            int pointerCount = event.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            // Averages all pointer positions; a MotionEvent always carries at least one pointer,
            // so the division is by at least 1.
            x = x / pointerCount;
            y = y / pointerCount;
            // A change of finger count restarts the drag from the new centre.
            if (pointerCount != mLastPointerCount) {
                mLastX = x;
                mLastY = y;
            }
            mLastPointerCount = pointerCount;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    if (getDrawable() != null) {
                        // Moves the picture by how far the centre has travelled since the previous
                        // event.
                        mMatrix.postTranslate(x - mLastX, y - mLastY);
                        keepFrameCovered();
                        setImageMatrix(mMatrix);
                    }
                    mLastX = x;
                    mLastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The reset makes the first event of the next touch re-seed mLastX and mLastY
                    // instead of jumping from the old point.
                    mLastPointerCount = 0;
                    break;
                default:
                    break;
            }
            // Every event is consumed so that MOVE and UP keep arriving at this view.
            return true;
        }

        /**
         * Cuts the frame's part out of the picture. Reads only the matrix and the bitmap, so it
         * may run off the main thread.
         */
        Bitmap clip() {
            Drawable d = getDrawable();
            if (d == null) {
                throw new IllegalStateException("no picture to clip");
            }
            Bitmap source;
            // A BitmapDrawable hands over its bitmap directly. Any other drawable is rendered into
            // a new bitmap of its intrinsic size.
            if (d instanceof BitmapDrawable) {
                source = ((BitmapDrawable) d).getBitmap();
            } else {
                source = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(source);
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);
            }
            Matrix inverse = new Matrix();
            // The matrix is copied, and the copy's inverse maps view coordinates back to bitmap
            // pixels. With a cover scale of 0.96, a 960 px frame maps to about 1000 px of the
            // picture.
            new Matrix(mMatrix).invert(inverse);
            RectF rect = frameRect();
            inverse.mapRect(rect);
            // Rounding can step just past the bitmap's edge, so the rectangle is clamped to the
            // source bitmap.
            int left = Math.max(0, Math.round(rect.left));
            int top = Math.max(0, Math.round(rect.top));
            int right = Math.min(source.getWidth(), Math.round(rect.right));
            int bottom = Math.min(source.getHeight(), Math.round(rect.bottom));
            // Width and height are kept at least 1, because createBitmap rejects a zero size.
            return Bitmap.createBitmap(source, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
        }
    }
}
