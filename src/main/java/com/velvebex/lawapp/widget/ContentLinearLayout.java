/*
 * A LinearLayout whose touch interception can be decided by an external listener. When a listener
 * is set, its isIntercept result replaces the default decision for every event; without one, the
 * normal LinearLayout behaviour applies.
 */
package com.velvebex.lawapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ContentLinearLayout extends LinearLayout {

    private ContentListener listener = null;
    public ContentLinearLayout(Context context) {
        super(context);
    }

    public ContentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ContentListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true moves the rest of the gesture to this layout's own onTouchEvent instead
        // of its children.
        if (listener != null)
            return listener.isIntercept();

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface ContentListener {
        boolean isIntercept();
        void doSomething();
    }
}
