/*
 * A TextView styled as a red pill with white count text that attaches itself over another view.
 * setTargetView puts it into the target's FrameLayout parent, or wraps the target in a new
 * FrameLayout in the same slot, so the badge's top|right FrameLayout params place it at the
 * target's corner. setBadgeMargin then moves it from that corner, and setBadgeCount sets the text
 * and shows or hides it.
 */
package com.velvebex.lawapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red count badge drawn over the top right corner of a target view. A count of 0 or less hides
 * it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // 5dp side padding and a 16dp minimum width keep a single digit from making a narrow
        // shape.
        setPadding(dp(5), dp(1), dp(5), dp(1));
        setMinWidth(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(9));
        setBackground(background);
        // setBadgeMargin casts to this type; both ways in setTargetView add the badge to a
        // FrameLayout, which keeps these params.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        // Starts hidden, with text "0".
        setBadgeCount(0);
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates, e.g. 5dp at density 2.75 is
        // 13.75 and gives 13 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // GONE rather than INVISIBLE, so a hidden badge takes no space.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Margins inside the target's frame, in dp.
     */
    public void setBadgeMargin(int leftDp, int topDp, int rightDp, int bottomDp) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // With top|right gravity, the top and right margins move the badge down and left from the
        // corner.
        params.setMargins(dp(leftDp), dp(topDp), dp(rightDp), dp(bottomDp));
        setLayoutParams(params);
    }

    /**
     * Puts the badge over target: into target's FrameLayout parent, or else into a FrameLayout
     * that takes target's place and holds both.
     */
    public void setTargetView(View target) {
        // Detaches from any earlier target first, so the badge sits in at most one place; with a
        // null target the call only removes it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A target that is not inside a ViewGroup cannot be wrapped, so the badge stays detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // On a repeated call for a target that is already wrapped, the parent is the wrapper, so
        // no second wrapper is made.
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // Index and params are read before the target is removed, so the wrapper takes exactly the
        // target's slot and size in the old parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, targetParams);
        // The target fills the wrapper, and the badge is added after it, so the badge draws on
        // top.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }
}
