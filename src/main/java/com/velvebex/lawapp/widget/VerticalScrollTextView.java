/*
 * Draws a list of strings one at a time, scrolling each upward: the current text slides out while
 * the next one rises from one view-height below, then it pauses and moves on to the next pair. All
 * timing comes from Runnables posted to the view, with runId acting as a generation counter so
 * that runnables from an earlier start do nothing after setList or a restart. Detaching sets stop,
 * which ends the scroll chain; reattaching restarts it if a list is set. The list must be
 * non-empty once a run begins, since the indexes are taken modulo its size.
 */
package com.velvebex.lawapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class VerticalScrollTextView extends View {

    private Paint paint;
    private String text1, text2;
    private List<String> list;
    private int currY1, currY2;
    private int fromY, interval;
    private int height;
    /**
     * Pixels moved per scroll step; scrollTime is the total time for one full scroll in
     * milliseconds, and delayTime is the pause between items.
     */
    private int speed = 5;
    private int scrollTime = 1000;
    private int delayTime = 3000;
    private boolean stop;
    private int textColor = 0xff000000;
    /**
     * Starts at -1 so the first prepareScroll shows item 0.
     */
    private int currIndex = -1;
    private float textSize = 10;
    /**
     * Generation of the current run; each start increments it so older posted runnables compare
     * unequal and stop.
     */
    private int runId;

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    public VerticalScrollTextView(Context context, List<String> list) {
        super(context);
        this.list = list;
        paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        start();
    }

    public void setList(List<String> list) {
        this.list = list;
        start();
    }

    public int getCurrIndex() {
        // Returns 0 before the first advance; otherwise it returns the index after currIndex, e.g.
        // currIndex 4 with 3 items gives 5 % 3 = 2. A null or empty list throws here.
        return currIndex == 0 ? 0 : (currIndex + 1) % list.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until prepareScroll has picked the first pair.
        if (text1 != null && text2 != null) {
            // The y values are text baselines at x 0.
            canvas.drawText(text1, 0, currY1, paint);
            canvas.drawText(text2, 0, currY2, paint);
        }
    }

    private int getTextHeight(String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Measures the tight bounds of the glyphs, not the font's full line height.
        return rect.bottom - rect.top;
    }

    private void start() {
        stop = false;
        final int id = ++runId;
        // The height is read in a posted Runnable rather than immediately, since a freshly
        // constructed view still has height 0.
        post(new Runnable() {
            @Override
            public void run() {
                if (id != runId) {
                    return;
                }
                height = getHeight();
                // Example: height 50 and speed 5 give 10 steps and an interval of 1000 / 10 = 100
                // ms; at height 0 the max keeps the interval at 1000 ms instead of dividing by
                // zero.
                int moveCount = height / speed;
                interval = scrollTime / Math.max(moveCount, 1);
                prepareScroll();
            }
        });
    }

    private void prepareScroll() {
        currIndex++;
        // The modulo wraps around the list: with 3 items and currIndex 3, index1 is 0 and index2
        // is 1; a single item pairs with itself.
        int index1 = currIndex % list.size();
        int index2 = (index1 + 1) % list.size();
        text1 = list.get(index1);
        text2 = list.get(index2);

        // The baseline that centers text1 vertically: height 50 and text height 10 give 50 - 20 =
        // 30.
        fromY = height - (height - getTextHeight(text1)) / 2;
        currY1 = fromY;
        // text2 stays exactly one view-height below text1 throughout the scroll.
        currY2 = currY1 + height;
        scroll();
    }

    private void scroll() {
        // Once stop is set, no further step is posted and the chain ends.
        if (!stop) {
            currY1 -= speed;
            currY2 = currY1 + height;
            invalidate();
            // Pauses when text2 reaches the centered baseline: with fromY 30, height 50 and speed
            // 5, currY2 starts at 80 and arrives at 30 after 10 steps.
            if (needPause()) {
                pause();
            } else {
                goOnScroll();
            }
        }
    }

    private boolean needPause() {
        return currY2 <= fromY;
    }

    private void goOnScroll() {
        // Captures the current generation so that a newer start cancels this step.
        final int id = runId;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (id == runId) {
                    scroll();
                }
            }
        }, interval);
    }

    private void pause() {
        final int id = runId;
        // After the pause, prepareScroll advances the index, so the text that just scrolled in
        // becomes text1 at its own centered baseline.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (id == runId) {
                    prepareScroll();
                }
            }
        }, delayTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // stop is true only after a detach; start clears it and bumps runId, so no scroll chain
        // from before the detach can resume.
        if (stop && list != null) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the scroll loop, but leaves the run generation and index as they are.
        stop = true;
    }
}
